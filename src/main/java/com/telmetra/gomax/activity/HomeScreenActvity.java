/*
 * Shows the current game's holes with par and score, read from shared prefs, and sends the options
 * menu to the boards, the gallery, the chat, the specials and three fragments. onCreate reads the
 * game and member ids from prefs, registers a prefs listener and posts getscore. The task's
 * onPostExecute writes Par and Score back to prefs, and fillHoles rebuilds the rows from them.
 * Server calls go through post, which runs a PostTask; its answer is sent on by api name into
 * prefs, a gallery dialog or a board activity. Fragments replace frame_container on the back
 * stack, and the hole list is hidden while the stack holds any.
 */
package com.telmetra.gomax.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetra.gomax.adapter.CustomGridAdapter;
import com.telmetra.gomax.adapter.CustomVideoAdapter;
import com.telmetra.gomax.adapter.SpecialAdapter;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.fragment.EditProfileFragment;
import com.telmetra.gomax.fragment.SuggestedMemberFragment;
import com.telmetra.gomax.fragment.VolunteerFragment;
import com.telmetra.gomax.model.SpecialModel;
import com.telmetra.gomax.util.GoMaxConstant;
import com.telmetra.gomax.util.GoMaxUtil;
import com.telmetra.gomax.web.WebHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's home: its holes with par and score, and a menu to every other screen of the game.
 */
public class HomeScreenActvity extends Activity implements AdapterView.OnItemClickListener {
	private static final String TAG = "HomeScreenActvity";
	/**
	 * Static, and assigned again in onCreate and fillHoles, so it refers to the gomaxPrefs file of
	 * the last call.
	 */
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";
	/**
	 * Set to this in onCreate; post needs it for the connectivity check, the progress dialog and
	 * the toast.
	 */
	private Context context = null;
	private ListView listview_holes = null;
	/**
	 * The progress dialog of the last post other than SPLView; onPostExecute dismisses it when it
	 * is non-null.
	 */
	private ProgressDialog dialog = null;
	private DBHelper db = null;
	/**
	 * gameid and memberid are read once in onCreate, are empty when prefs lack them, and go out as
	 * JSON values.
	 */
	private String gameid = null;
	private String memberid = null;
	/**
	 * Filled by fillHoles and read by onItemClick to pass on the par of the tapped row.
	 */
	private String[] pars = {};
	// The part of the gallery that the menu asked for: "image" or "video".
	private String gallerytype = "";
	// Refills the hole list when a score is stored in prefs while the screen exists.
	private final SharedPreferences.OnSharedPreferenceChangeListener scorelistener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			// Other keys are ignored, including INTITALPAR, which getscore writes in the same
			// commit as the scores.
			if (GoMaxConstant.INITIALSCORES.equals(key)) {
				fillHoles();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		context = this;

		ActionBar actionBar = getActionBar();
		actionBar.setTitle("  GOLF OUTING MAXMIZER");
		actionBar.setDisplayShowTitleEnabled(true);
		// Home-as-up makes the bar's icon arrive as android.R.id.home in onOptionsItemSelected,
		// which finishes the screen.
		actionBar.setDisplayHomeAsUpEnabled(true);

		db = new DBHelper(context);
		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		gameid = Prefs.getString(GoMaxConstant.GAMEID, "");
		memberid = Prefs.getString(GoMaxConstant.MEMBERID, "");
		((TextView) findViewById(R.id.textView_gamename)).setText(Prefs.getString(GoMaxConstant.GAMENAME, ""));

		listview_holes = (ListView) findViewById(R.id.listView_holes);
		listview_holes.setOnItemClickListener(this);

		// The hole list shows again once the last fragment is taken off with back.
		getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			public void onBackStackChanged() {
				// A count of 0 means no fragment covers the screen, so the list shows; any other
				// count hides it.
				listview_holes.setVisibility(getFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});

		// The listener is registered before getscore is posted, so the getscore commit can also
		// reach fillHoles through it.
		Prefs.registerOnSharedPreferenceChangeListener(scorelistener);
		post("getscore", new String[] { "gameid", gameid, "member_id", memberid });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows whatever prefs hold before the getscore answer arrives, and again each time the
		// screen returns to the front.
		fillHoles();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the same listener instance, which the final field keeps, from the same prefs
		// file.
		getSharedPreferences(prefname, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(scorelistener);
		super.onDestroy();
	}

	// One row a hole from the par and score lists in prefs; a score of 99 or none shows "-".
	private void fillHoles() {
		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		// Splitting an empty string gives one empty element, so pars is never empty. split does
		// not trim, so a value such as " 4" keeps its space.
		pars = Prefs.getString(GoMaxConstant.INTITALPAR, "").split(",");
		String[] scores = Prefs.getString(GoMaxConstant.INITIALSCORES, "").split(",");
		// NUMOFHOLE must hold a decimal integer; with no value it is 0 and the list is empty.
		int numofhole = Integer.parseInt(Prefs.getString(GoMaxConstant.NUMOFHOLE, "0"));
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < numofhole; i++) {
			String par = i < pars.length ? pars[i] : "";
			// Example: par "4,5,3", scores "5,99" and 3 holes give Score 5, then "-" for the 99,
			// then "-" because there is no third score.
			String score = i < scores.length && !scores[i].equals("99") && !scores[i].isEmpty() ? scores[i] : "-";
			rows.add("Hole " + (i + 1) + "  Par " + par + "  Score " + score);
		}
		listview_holes.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this, ScoreDialog.class);
		// The row position counts from 0 and the hole number from 1, so row 0 is hole 1. The par
		// is empty when pars is shorter than the list.
		intent.putExtra(GoMaxConstant.HOLE, String.valueOf(arg2 + 1));
		intent.putExtra(GoMaxConstant.PAR, arg2 < pars.length ? pars[arg2] : "");
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_leaderboard:
			post("leaderboard", new String[] { "gameid", gameid });
			break;
		case R.id.menu_scoreboard:
			post("scoreboard", new String[] { "gameid", gameid, "member_id", memberid });
			break;
		case R.id.menu_groupchat:
			startActivity(new Intent(this, SmackChatActvity.class));
			break;
		case R.id.menu_specials:
			showSpecials();
			break;
		case R.id.menu_pictures:
			// The gallery answer handler reads this field, not the request, to know which items to
			// show.
			gallerytype = "image";
			post("gallery", new String[] { "gameid", gameid });
			break;
		case R.id.menu_videos:
			gallerytype = "video";
			post("gallery", new String[] { "gameid", gameid });
			break;
		case R.id.menu_editprofile:
			showFragment(new EditProfileFragment());
			break;
		case R.id.menu_suggest:
			showFragment(new SuggestedMemberFragment());
			break;
		case R.id.menu_volunteer:
			showFragment(new VolunteerFragment());
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void showFragment(Fragment fragment) {
		// Putting the fragment on the back stack lets back pop it, and the back-stack listener
		// then shows the hole list again.
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
	}

	private void showSpecials() {
		// Specials come from the local database, not from the server.
		final List<SpecialModel> listspecial = db.GetSpecialdata();
		ListView listview = new ListView(this);
		listview.setAdapter(new SpecialAdapter(this, listspecial));
		// show() returns the dialog, which the item listener needs in order to dismiss it.
		final AlertDialog specials = new AlertDialog.Builder(this).setTitle("Specials").setView(listview).show();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				specials.dismiss();
				// arg2 indexes listspecial because the adapter was built from the same list.
				openSpecial(listspecial.get(arg2));
			}
		});
	}

	// As the leader board's pager does: a video or image opens SpecialViewActivity, anything
	// else shows its description; the view is counted with SPLView.
	private void openSpecial(SpecialModel model) {
		String type = model.getSpecialtype();
		// Example: a type of "Video" sets only videourl. A type such as "text", or a matching type
		// with an empty url, leaves both empty and shows the description instead.
		String videourl = type.equalsIgnoreCase("video") ? model.getImageurl() : "";
		String imageurl = type.equalsIgnoreCase("image") ? model.getImageurl() : "";
		if (videourl.equalsIgnoreCase("") && imageurl.equalsIgnoreCase("")) {
			GoMaxUtil.showAlert(this, model.getSpecialdiscription());
		} else {
			Intent intent = new Intent(this, SpecialViewActivity.class);
			intent.putExtra("videourl", videourl);
			intent.putExtra("imageurl", imageurl);
			startActivity(intent);
		}
		// The view is counted on both branches. An SPLView post shows no progress dialog, and its
		// answer is ignored.
		post("SPLView", new String[] { "gameid", gameid, "member_id", memberid, "specialid", String.valueOf(model.getSpecialid()) });
	}

	// type is "image" or "video": the gallery's items of that type in a grid or a list.
	private void showGallery(JSONArray array, final String type) throws JSONException {
		final List<String> urls = new ArrayList<String>();
		List<String> thumbs = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			// Items are filtered by a case-insensitive match on "type". getString throws
			// JSONException when filename or thumb_fname is missing, and onPostExecute catches it.
			if (type.equalsIgnoreCase(obj.optString("type"))) {
				urls.add(obj.getString("filename"));
				thumbs.add(obj.getString("thumb_fname"));
			}
		}
		AdapterView<?> view;
		// This is an exact match, so it relies on gallerytype being set in lower case by the menu.
		if (type.equals("image")) {
			GridView grid = new GridView(this);
			grid.setNumColumns(3);
			grid.setAdapter(new CustomGridAdapter(this, urls, thumbs));
			view = grid;
		} else {
			ListView list = new ListView(this);
			list.setAdapter(new CustomVideoAdapter(this, urls, thumbs));
			view = list;
		}
		final AlertDialog gallery = new AlertDialog.Builder(this).setTitle(type.equals("image") ? "Pictures" : "Videos").setView(view).show();
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				gallery.dismiss();
				Intent intent;
				if (type.equals("image")) {
					intent = new Intent(HomeScreenActvity.this, PictureShareActvity.class);
					// An image opens PictureShareActvity with "url"; a video opens
					// SpecialViewActivity with only "videourl".
					intent.putExtra("url", urls.get(arg2));
				} else {
					intent = new Intent(HomeScreenActvity.this, SpecialViewActivity.class);
					intent.putExtra("videourl", urls.get(arg2));
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * Posts the key/value pairs as a JSON object to the API named api, and hands the answer to
	 * onPostExecute.
	 */
	private void post(String api, String[] pairs) {
		// When offline, only a toast shows and no task runs.
		if (GoMaxUtil.isInternetOn(context)) {
			if (!api.equals("SPLView")) {
				dialog = ProgressDialog.show(context, "", "Loading..", true);
			}
			// The api and pairs reach the task through its fields; execute gets no arguments.
			new PostTask(api, pairs).execute();
		} else {
			Toast.makeText(context, "Internet connection error.", Toast.LENGTH_LONG).show();
		}
	}

	private class PostTask extends AsyncTask<String, Void, String> {
		private final String api;
		private final String[] pairs;

		PostTask(String api, String[] pairs) {
			this.api = api;
			this.pairs = pairs;
		}

		@Override
		protected String doInBackground(String... urls) {
			String response1 = null;
			JSONObject obj1 = new JSONObject();
			try {
				// pairs alternate key and value and must have even length;
				// {"gameid","101","member_id","1"} becomes {"gameid":"101","member_id":"1"}.
				for (int i = 0; i < pairs.length; i += 2) {
					obj1.put(pairs[i], pairs[i + 1]);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			HttpClient httpclient = new DefaultHttpClient();
			// The endpoint is BASEURLAPI with the api name appended, for example BASEURLAPI +
			// "getscore".
			HttpPost httppost = new HttpPost(GoMaxConstant.BASEURLAPI + api);
			try {
				StringEntity se = new StringEntity(obj1.toString());
				httppost.setEntity(se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				// A status other than 200 gives "" and an IOException leaves null; onPostExecute
				// treats both as a failed connection.
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream is = response.getEntity().getContent();
					response1 = new WebHelper().convertStreamToString(is);
				} else {
					response1 = "";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response1;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// SPLView returns before the empty-result check, so its failures show nothing.
			if (api.equals("SPLView")) {
				return;
			}
			if (result == null || result.isEmpty()) {
				GoMaxUtil.showAlert(HomeScreenActvity.this, "Unable to connect to server, Please try again.");
				return;
			}
			try {
				if (api.equals("getscore")) {
					// getscore answers with an array; its first object holds Par and Score as
					// comma lists, the format fillHoles splits.
					JSONObject obj = new JSONArray(result).getJSONObject(0);
					SharedPreferences.Editor editor = getSharedPreferences(prefname, Context.MODE_PRIVATE).edit();
					editor.putString(GoMaxConstant.INTITALPAR, obj.getString("Par"));
					editor.putString(GoMaxConstant.INITIALSCORES, obj.getString("Score"));
					// commit writes at once, so the fillHoles that follows reads the new values.
					editor.commit();
					fillHoles();
				} else if (api.equals("gallery")) {
					showGallery(new JSONArray(result), gallerytype);
				} else {
					// Any other api, such as leaderboard or scoreboard, hands its raw JSON answer
					// to the board in the JSONAPI extra.
					Intent intent = new Intent(HomeScreenActvity.this,
							api.equals("leaderboard") ? LeaderBoardActvity.class : ViewScoreBoard.class);
					intent.putExtra("JSONAPI", result);
					startActivity(intent);
				}
			} catch (JSONException e) {
				// Malformed JSON is only printed; the user sees no message.
				e.printStackTrace();
			}
		}
	}
}
