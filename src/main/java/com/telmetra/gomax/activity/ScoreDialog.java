/*
 * Acts as a score picker for one hole: plus and minus move a score between 1 and 15, starting at
 * 5, and OK sends it to the score update endpoint. The hole comes from the "hole" extra. The game
 * id, member id, member flag and comma-separated per-hole score list come from the "gomaxPrefs"
 * preferences, read in onCreate. The screen finishes as soon as the upload task starts, so the
 * task's onPostExecute runs afterwards. For each successful update it then records the score in
 * the preferences and in the local score table through DBHelper.
 */
package com.telmetra.gomax.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.ScoreModel;
import com.telmetra.gomax.util.GoMaxUtil;
import com.telmetra.gomax.web.WebHelper;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreDialog extends Activity implements View.OnClickListener {
	private static final String TAG = "PictureShareActivity";
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";
	private Context context = null;

	/**
	 * Filled from preferences in onCreate and read by UpdateTask on its background thread.
	 */
	String gameid = null;
	String memberid = null;
	String memberflag = null;
	String initailscorevalues = null;

	private TextView txt_score = null;
	private ImageButton btnplus = null;
	private ImageButton btnminus = null;
	private Button btnokay = null;
	private String hole = null;
	private String par = null;
	private String score = null;
	int scorevalue = 0;

	private DBHelper db = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scoredialog);
		context = this;

		txt_score = (TextView) findViewById(R.id.textView_score);
		btnminus = (ImageButton) findViewById(R.id.ImageButton_minus);
		btnokay = (Button) findViewById(R.id.button_okay);
		btnplus = (ImageButton) findViewById(R.id.imageButton_plus);

		btnminus.setOnClickListener(this);
		btnplus.setOnClickListener(this);
		btnokay.setOnClickListener(this);
		db = new DBHelper(context);

		Bundle bundle = getIntent().getExtras();

		par = bundle.getString("par");
		hole = bundle.getString("hole");

		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		gameid = Prefs.getString("game_id", "");
		memberid = Prefs.getString("member_id", "");
		memberflag = Prefs.getString("member_flag", "");
		// A snapshot of the comma-separated score list, taken once here; updateIndexofscore
		// rebuilds from this snapshot, not from the current preference value.
		initailscorevalues = Prefs.getString("initialscore", "");

		txt_score.setText("5");
		// The score text and scorevalue both start at 5 and are kept in step by the plus and minus
		// handlers.
		scorevalue = Integer.parseInt("5");
	}

	@Override
	public void onClick(View v) {

		if (v == btnokay) {

			boolean isinternert = GoMaxUtil.isInternetOn(context);
			if (isinternert == true) {
				// Only a member flag of "1" may submit; the chosen score is saved under "score"
				// before the upload, so it is stored even if the request fails.
				if (memberflag.equalsIgnoreCase("1")) {
					Prefs = context.getSharedPreferences(prefname,
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = Prefs.edit();
					editor.putString("score", String.valueOf(scorevalue));
					editor.commit();
					UpdateTask task = new UpdateTask();
					task.execute();

					// The activity finishes right after execute while the task keeps running,
					// which is why the task's toasts use the application context.
					finish();

				} else {

					showAlert(this, "You are not a player");
				}
			} else {
				showAlert(this, "Internet Connection error");
			}

		} else if (v == btnplus) {

			// The bounds are inclusive, so with the minus check below the score stays within 1 to
			// 15.
			if (scorevalue < 15) {
				scorevalue++;
				txt_score.setText(String.valueOf(scorevalue));
			}
		}

		else if (v == btnminus) {

			if (scorevalue > 1) {
				scorevalue--;
				txt_score.setText(String.valueOf(scorevalue));
			}
		}

	}

	/**
	 * Builds an alert with a centred "GoMax" title; its OK button also finishes this activity, so
	 * dismissing either alert closes the picker.
	 */
	public void showAlert(Activity activity, String message) {
		TextView title = new TextView(activity);
		title.setText("GoMax");
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(20);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCustomTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		// The message view is looked up after show(), once the dialog's content exists, so its
		// text can be centred.
		TextView messageText = (TextView) alert
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
	}

	// Replaces the score of the given (1-based) hole in the comma-separated
	// list and stores the result
	public String updateIndexofscore(int hole, int scorevalue,
			String initialscore) {

		// Example: "4,5,3" with hole 2 and score 6 yields "4,6,3". A hole outside 1 to the list
		// length leaves the values unchanged. An empty list splits to one empty element, so hole 1
		// gives "6".
		StringBuilder sb = new StringBuilder();
		String[] spiltscore = initialscore.split(",");
		for (int i = 1; i <= spiltscore.length; i++) {

			if (i == hole) {
				sb.append(scorevalue);
				sb.append(",");
			} else {

				sb.append(spiltscore[i - 1]);
				sb.append(",");
			}
		}
		// Drops the comma appended after the final value.
		sb = sb.deleteCharAt(sb.length() - 1);

		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = Prefs.edit();
		editor.putString("initialscore", sb.toString());
		editor.commit();

		return sb.toString();
	}

	private class UpdateTask extends AsyncTask<String, Void, String> {
		/**
		 * Stays "" unless a 200 response body is read, so failures reach onPostExecute as an empty
		 * string.
		 */
		String response1 = "";

		protected String doInBackground(String... urls) {

			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"yyyy-MM-dd");
			// The date is formatted in the device's default time zone as yyyy-MM-dd.
			String date = simpledateformat.format(new Date());
			String url = "http://golfapp.example/api/UdScore";

			JSONObject obj1 = new JSONObject();
			try {
				obj1.put("gameid", gameid);
				obj1.put("member_id", memberid);
				obj1.put("hole_no", hole);
				// hole is sent as the string taken from the intent extra, while score is sent as a
				// number.
				obj1.put("score", scorevalue);
				obj1.put("date", date);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {

				StringEntity se = new StringEntity(obj1.toString());
				httppost.setEntity(se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");
				HttpResponse response;

				response = httpclient.execute(httppost);

				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream is = response.getEntity().getContent();
					WebHelper webHelper = new WebHelper();
					response1 = webHelper.convertStreamToString(is);

				} else {
					response1 = "";
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return response1;
		}

		protected void onPostExecute(String resultString) {

			if (resultString == null || resultString.isEmpty()) {

				// the dialog has finished by now: tell the screen below
				Toast.makeText(getApplicationContext(),
						"Unable to connect to server, Please try again.", Toast.LENGTH_LONG).show();

			} else {

				try {
					// The body must be a JSON array; each element whose Status is "Successfully
					// updated" is applied locally, and any other status text is shown as a toast.
					JSONArray arrayresult = new JSONArray(resultString);
					for (int i = 0; i < arrayresult.length(); i++) {

						JSONObject obj = arrayresult.getJSONObject(i);
						String status = obj.getString("Status");

						if (status.equalsIgnoreCase("Successfully updated")) {

							String MemberID = obj.getString("MemberID");
							String TeamID = obj.getString("TeamID");
							String GameID = obj.getString("GameID");
							String HoleNo = obj.getString("HoleNo");
							String Score = obj.getString("Score");

							// Score and HoleNo are parsed as integers; a non-numeric value throws
							// and lands in the generic catch below.
							int scorevale = Integer.parseInt(Score);

							Prefs = context.getSharedPreferences(prefname,
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = Prefs.edit();
							editor.putString("score", Score);
							editor.commit();

							// Rewrites this hole's entry in the stored score list using the
							// server's hole number and score, not the locally chosen ones.
							updateIndexofscore(Integer.parseInt(HoleNo),
									scorevale, initailscorevalues);

							// With no row yet for the hole, a new ScoreModel is added; otherwise
							// the first matching row's score column is updated by its id.
							List<ScoreModel> list = db.GetDataHole(HoleNo);
							if (list.size() < 1) {

								ScoreModel model = new ScoreModel(HoleNo, "3",
										scorevale, MemberID, TeamID, GameID);
								db.addScore(model);
							}

							else if (list.size() > 0) {

								ScoreModel model = list.get(0);
								int id = model.getId();

								UpdateBuilder<ScoreModel, String> updateBuilder = db
										.updatescore();
								updateBuilder.updateColumnValue("score",
										scorevale);
								updateBuilder.where().eq("id", id);
								updateBuilder.update();

							}

						} else {

							Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();
						}

					}

				} catch (JSONException e) {
					// A malformed body is reported like a connection failure, while database or
					// number errors get the storage message instead.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Unable to connect to server, Please try again.", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Unable to store the score.", Toast.LENGTH_LONG).show();
				}

			}

		}
	}

}
