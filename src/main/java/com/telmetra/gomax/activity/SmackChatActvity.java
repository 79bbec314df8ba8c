/*
 * Runs the chat screen for one game. A timer polls the server every three seconds for messages,
 * the send button posts the typed text, and three image buttons pick the chat scope: all, team or
 * individual. State is shared through the "gomaxPrefs" preferences. "chattype" holds the scope,
 * "playerid" the chosen player, "chatlist" the message count last drawn, and the
 * "chatscreenteam"/"chatscreenindividual" flags mark whether team or player lists are already
 * stored in the local database. Team and player lists are fetched once into DBHelper and then
 * offered in a searchable picker dialog; the chosen name feeds the upload and poll requests.
 */
package com.telmetra.gomax.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetra.gomax.adapter.CustomAlertAdapter;
import com.telmetra.gomax.adapter.CustomChatAdapter;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.ChatModel;
import com.telmetra.gomax.model.PlayerModel;
import com.telmetra.gomax.model.TeamModel;
import com.telmetra.gomax.util.GoMaxUtil;
import com.telmetra.gomax.web.WebHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmackChatActvity extends Activity implements OnClickListener,
		OnItemClickListener, OnItemLongClickListener {
	private final String TAG = "LeaderBoardActvity";
	private Context context = null;
	private ListView listview_chat = null;
	private EditText edit_chat = null;
	private Button btn_send = null;
	/**
	 * Both ids are read from preferences in onCreate with an empty-string default; an empty
	 * memberid blocks sending in onClick.
	 */
	private String gameid = null;
	private String memberid = null;
	private static String prefname = "gomaxPrefs";
	/**
	 * Static and reassigned from many methods and tasks, always to the same "gomaxPrefs" file.
	 */
	private static SharedPreferences Prefs = null;
	/**
	 * Text being sent, shared between onClick and ChatUploadTask, which puts it back into the edit
	 * box when the upload gets no response.
	 */
	String message = null;
	/**
	 * Messages from the latest poll; SheduleTask clears and refills it, and long-click positions
	 * index into it.
	 */
	List<ChatModel> listchat = new ArrayList<ChatModel>();
	/**
	 * Drives the three-second poll; cancelled on home, back and onDestroy.
	 */
	private Timer timer = null;
	private DBHelper db = null;
	/**
	 * prodialog covers the team fetch and prodialog1 the player fetch; each is dismissed in its
	 * task's onPostExecute.
	 */
	private ProgressDialog prodialog = null;
	private ProgressDialog prodialog1 = null;
	private EditText txt_item = null;
	/**
	 * Length of the search text typed in a picker dialog, used by the filter to skip names shorter
	 * than it.
	 */
	int textlength = 0;
	/**
	 * The picker dialog currently shown; onItemClick dismisses it.
	 */
	private AlertDialog myalertDialog = null;
	/**
	 * 0 when the team picker was opened last and 1 for the player picker; onItemClick branches on
	 * it.
	 */
	private int click = 0;
	/**
	 * Selected team or player name, empty in "all" mode; sent as "msg_to" on upload and as
	 * "tmname" when polling outside Individual mode.
	 */
	String name = "";
	/**
	 * Filtered name lists behind the team (array_sort) and player (array_sort1) pickers; click
	 * positions index into whichever is shown.
	 */
	private ArrayList<String> array_sort;
	private ArrayList<String> array_sort1;
	private TextView txt_typename = null;
	/**
	 * Players for this game as loaded from the database; getplayerid searches it by name.
	 */
	List<PlayerModel> listplayer = new ArrayList<PlayerModel>();
	private ImageButton rb_all, rb_individual, rb_team;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupchatscreen);
		context = this;
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("  GOLF OUTING MAXMIZER");
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		db = new DBHelper(context);
		rb_all = (ImageButton) findViewById(R.id.imageButton_all);
		rb_team = (ImageButton) findViewById(R.id.imageButton_team);
		rb_individual = (ImageButton) findViewById(R.id.imageButton_individual);
		txt_typename = (TextView) findViewById(R.id.textView_type);
		listview_chat = (ListView) findViewById(R.id.listView_chat);
		edit_chat = (EditText) findViewById(R.id.editText_chat);
		btn_send = (Button) findViewById(R.id.button_send);
		btn_send.setOnClickListener(this);
		rb_all.setOnClickListener(this);
		rb_team.setOnClickListener(this);
		rb_individual.setOnClickListener(this);
		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		gameid = Prefs.getString("game_id", "");
		memberid = Prefs.getString("member_id", "");
		 // Transcript mode with stack-from-bottom keeps the newest message in view each time the
		 // adapter is replaced.
		 listview_chat.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		 listview_chat.setStackFromBottom(true);
		listview_chat.setOnItemLongClickListener(this);
		// Starting with chatlist "0" and chattype "all" puts the screen in all mode, and the first
		// poll that returns any messages redraws the list.
		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		Editor editor = Prefs.edit();
		editor.putString("chatlist", String.valueOf(0));
		editor.commit();
		name = "";
		editor.putString("chattype", "all");
		editor.commit();
		txt_typename.setVisibility(View.GONE);
		rb_all.setImageResource(R.drawable.radio_on);
		// The handler is created on the main thread, so each timer tick posts back to it and the
		// AsyncTask is created and executed from the UI thread.
		final Handler handler = new Handler();
		timer = new Timer();

		// Poll the server for new chat messages every 3 seconds
		TimerTask doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						boolean isinternet = GoMaxUtil.isInternetOn(context);
						if (isinternet) {
							SheduleTask task = new SheduleTask();
							task.execute();
						}
					}
				});
			}
		};
		// Zero delay makes the first poll run at once, then every 3000 ms; a poll is skipped when
		// there is no connection.
		timer.scheduleAtFixedRate(doAsynchronousTask, 0, 3000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		int id = item.getItemId();

		switch (id) {
		// Clearing both screen flags makes the next visit refetch team and player lists, matching
		// the deletion of their cached rows below.
		case android.R.id.home:
			timer.cancel();
			Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
			Editor editor = Prefs.edit();
			editor.putString("chatlist", String.valueOf(0));
			editor.putString("chatscreenindividual", "false");
			editor.putString("chatscreenteam", "false");
			editor.commit();
			db.DeletePlayer();
			db.DeleteTeam();
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Sending needs a non-empty trimmed message, a connection and a registered member id,
		// checked in that order with an alert for each failure.
		if (v == btn_send) {
			message = edit_chat.getText().toString().trim();
			if (message.length() > 0) {
				boolean status = GoMaxUtil.isInternetOn(context);
				if (status) {
					Log.v(TAG, "member id: " + memberid);
					if (memberid.equalsIgnoreCase("")) {
						GoMaxUtil.showAlert(this,
								"You are not registered for this game");
					} else {
						// The box is cleared before the upload starts; the task reads the message
						// field, not the box.
						edit_chat.setText("");
						ChatUploadTask task = new ChatUploadTask();
						task.execute();
					}
				} else {
					GoMaxUtil.showAlert(this, "Internet Connection Error.");
				}
			} else {
				GoMaxUtil.showAlert(this, "Please Enter message.");
			}
		} else if (v == rb_all) {
			name = "";
			Editor editor = Prefs.edit();
			editor.putString("chattype", "all");
			editor.putString("chatlist", String.valueOf(0));
			editor.commit();
			txt_typename.setVisibility(View.GONE);
			rb_all.setImageResource(R.drawable.radio_on);
			rb_team.setImageResource(R.drawable.radio_off);
			rb_individual.setImageResource(R.drawable.radio_off);
			listchat.clear();
			CustomChatAdapter adapter = new CustomChatAdapter(this, listchat);
			adapter.notifyDataSetChanged();
			listview_chat.setAdapter(adapter);
			
		} else if (v == rb_team) {
			rb_all.setImageResource(R.drawable.radio_off);
			rb_team.setImageResource(R.drawable.radio_on);
			rb_individual.setImageResource(R.drawable.radio_off);
			Editor editor = Prefs.edit();
			editor.putString("chattype", "team");
			editor.putString("chatlist", String.valueOf(0));
			editor.commit();
			// Any flag value other than "false" or empty counts as cached, so the team list is
			// read from the database instead of the server.
			String chatscreen = Prefs.getString("chatscreenteam", "");
			if (chatscreen.equalsIgnoreCase("false")
					|| chatscreen.equalsIgnoreCase("")) {
				boolean isinternet = GoMaxUtil.isInternetOn(context);
				if (isinternet) {
					prodialog = ProgressDialog.show(context, "",
							"Loading Team..");
					TeamTask task = new TeamTask();
					task.execute();
				} else {
					Toast.makeText(context, "Internet Connection Error.",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					List<TeamModel> listteam = db.GetTeamGameID(gameid);
					if (listteam.size() > 0) {
						Log.v(TAG, "Team available in the list");
						getAlertBox(listteam);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} else if (v == rb_individual) {
			rb_all.setImageResource(R.drawable.radio_off);
			rb_team.setImageResource(R.drawable.radio_off);
			rb_individual.setImageResource(R.drawable.radio_on);
			Editor editor = Prefs.edit();
			editor.putString("chattype", "Individual");
			editor.putString("chatlist", String.valueOf(0));
			editor.commit();
			// Same cache rule as the team branch, keyed by "chatscreenindividual".
			String chatscreen = Prefs.getString("chatscreenindividual", "");
			if (chatscreen.equalsIgnoreCase("false")
					|| chatscreen.equalsIgnoreCase("")) {
				boolean isinternet = GoMaxUtil.isInternetOn(context);
				if (isinternet) {
					prodialog1 = ProgressDialog.show(context, "",
							"Loading Players..");
					IndividualTask task = new IndividualTask();
					task.execute();
				} else {
					Toast.makeText(context, "Internet Connection Error.",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					// listplayer is replaced by the database result so getplayerid later searches
					// the same list the dialog shows.
					listplayer.clear();
					listplayer = db.GetPlayerGameID(gameid);
					if(listplayer.size()>0)
					{
						getAlertBoxPlayer(listplayer);
					}
				  }
				catch(SQLException e)
				{
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Stops the timer so no poll task is started after the activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Same reset as the home button: screen flags cleared, cached players and teams deleted,
		// polling stopped.
		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		Editor editor = Prefs.edit();
		editor.putString("chatlist", String.valueOf(0));
		editor.putString("chatscreenindividual", "false");
		editor.putString("chatscreenteam", "false");
		editor.commit();
		timer.cancel();
		db.DeletePlayer();
		db.DeleteTeam();
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is a position in the filtered list currently shown, so it indexes array_sort or
		// array_sort1, whichever click selects.
		if (click == 0) {
			myalertDialog.dismiss();
			name = array_sort.get(arg2);
			txt_typename.setVisibility(View.VISIBLE);
			txt_typename.setText("Team Name: " + name);
			// Clearing the list and resetting chatlist to "0" makes the next poll redraw for the
			// new scope.
			listchat.clear();
			Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
			Editor editor = Prefs.edit();
			editor.putString("chatlist", String.valueOf(0));
			// A team choice clears playerid so an earlier player selection is not sent as the
			// recipient.
			editor.putString("playerid", "");
			editor.commit();
			CustomChatAdapter adapter = new CustomChatAdapter(this, listchat);
			adapter.notifyDataSetChanged();
			listview_chat.setAdapter(adapter);
		} else if (click == 1) {
			myalertDialog.dismiss();
			name = array_sort1.get(arg2);
			txt_typename.setVisibility(View.VISIBLE);
			txt_typename.setText("Player Name: " + name);
			listchat.clear();
			// The player id is found by name in listplayer; an unmatched name stores an empty id.
			String playerid = getplayerid(name);
			Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
			Editor editor = Prefs.edit();
			editor.putString("chatlist", String.valueOf(0));
			editor.putString("playerid", playerid);
			editor.commit();
			CustomChatAdapter adapter = new CustomChatAdapter(this, listchat);
			adapter.notifyDataSetChanged();
			listview_chat.setAdapter(adapter);
		}
	}

	/**
	 * Opens a searchable picker over the team names. TitleName keeps the full list and array_sort
	 * the filtered one; on each text change the filter keeps names that contain the trimmed text,
	 * ignoring case, and are not shorter than the untrimmed text. For example, typing "ea" over
	 * "Eagles", "Bears" and "Jo" keeps "Eagles" and "Bears"; "Jo" passes the length test but does
	 * not match. A new adapter is set after each change, and the search icon is removed on the
	 * first keystroke.
	 */
	public void getAlertBox(List<TeamModel> list) {
		click = 0;
		final String TitleName[] = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			TeamModel details = list.get(i);
			TitleName[i] = details.getTeamname();
		}
		AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
		final EditText editText = new EditText(this);
		final ListView listview = new ListView(this);
		editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search, 0,
				0, 0);
		array_sort = new ArrayList<String>(Arrays.asList(TitleName));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(editText);
		layout.addView(listview);
		myDialog.setView(layout);
		CustomAlertAdapter arrayAdapter = new CustomAlertAdapter(this,
				array_sort);
		listview.setAdapter(arrayAdapter);
		listview.setOnItemClickListener(this);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				textlength = editText.getText().length();
				array_sort.clear();
				for (int i = 0; i < TitleName.length; i++) {
					if (textlength <= TitleName[i].length()) {
						if (TitleName[i]
								.toLowerCase()
								.contains(
										editText.getText().toString()
												.toLowerCase().trim())) {
							array_sort.add(TitleName[i]);
						}
					}
				}
				listview.setAdapter(new CustomAlertAdapter(
						SmackChatActvity.this, array_sort));
			}
		});
		// The dialog can't be closed by touching outside it, only by choosing an entry or pressing
		// back.
		myalertDialog = myDialog.show();
		myalertDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Player picker built the same way as the team picker, but over player names and array_sort1,
	 * with click set to 1 so onItemClick resolves the choice to a player id.
	 */
	public void getAlertBoxPlayer(List<PlayerModel> list) {
		click = 1;
		final String TitleName[] = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			PlayerModel details = list.get(i);
			TitleName[i] = details.getPlayername();
			String name = details.getPlayername();
			String playerid = details.getPlayerid();
		}
		AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
		final EditText editText = new EditText(this);
		final ListView listview = new ListView(this);
		editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search, 0,
				0, 0);
		array_sort1 = new ArrayList<String>(Arrays.asList(TitleName));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(editText);
		layout.addView(listview);
		myDialog.setView(layout);
		CustomAlertAdapter arrayAdapter = new CustomAlertAdapter(this,
				array_sort1);
		listview.setAdapter(arrayAdapter);
		listview.setOnItemClickListener(this);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				textlength = editText.getText().length();
				array_sort1.clear();
				for (int i = 0; i < TitleName.length; i++) {
					if (textlength <= TitleName[i].length()) {
						if (TitleName[i]
								.toLowerCase()
								.contains(
										editText.getText().toString()
												.toLowerCase().trim())) {
							array_sort1.add(TitleName[i]);
						}
					}
				}
				listview.setAdapter(new CustomAlertAdapter(
						SmackChatActvity.this, array_sort1));
			}
		});
		myalertDialog = myDialog.show();
		myalertDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The pressed message opens in a browsable activity only when its text parses as an http
		// or https URL; other text throws MalformedURLException, which is logged and ignored.
		ChatModel model = listchat.get(arg2);
		String urlstring = model.getChatmessage();
		try {
			URL url = new URL(urlstring);
			String protocol = url.getProtocol();
			if ("http".equalsIgnoreCase(protocol)
					|| "https".equalsIgnoreCase(protocol)) {
				Uri uri = Uri.parse(urlstring);
				Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
				sendIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				startActivity(sendIntent);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}

	/**
	 * Linear search of listplayer comparing trimmed names without regard to case; the first match
	 * wins, so duplicate names resolve to the earliest player, and an empty list or no match gives
	 * "".
	 */
	public String getplayerid(String playername) {
		String playerid = "";
		for (int i = 0; i < listplayer.size(); i++) {
			PlayerModel details = listplayer.get(i);
			String playname = details.getPlayername();
			String playerkey = details.getPlayerid();
			if (playername.trim().equalsIgnoreCase(playname.trim())) {
				playerid = playerkey;
				break;
			} else {
				playerid = "";
			}
		}
		return playerid;
	}

	/** Send Chat */

	private class ChatUploadTask extends AsyncTask<String, Void, String> {
		/**
		 * Stays empty when the request throws, which onPostExecute treats as a failed send.
		 */
		String response1 = "";

		@Override
		protected String doInBackground(String... urls) {
			Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
			String chattype = Prefs.getString("chattype", "");
			String playerid = Prefs.getString("playerid", "");
			Log.v(TAG, "Player id: " + playerid);
			// In all mode the recipient id is sent empty even if a player was picked earlier; in
			// team mode it is the empty value stored by the team choice.
			if (chattype.equalsIgnoreCase("") || chattype.equalsIgnoreCase("all")) {
				playerid = "";
			}
			Log.v(TAG, "chat type is: " + chattype);
			Log.v(TAG, "message is: " + message);
			String url = "http://golfapi.example/api/chat";
			JSONObject obj1 = new JSONObject();
			try {
				obj1.put("gameid", gameid);
				obj1.put("chattype", chattype);
				obj1.put("member_id", memberid);
				// The trimmed selected name, empty in all mode.
				obj1.put("msg_to", name.trim());
				obj1.put("msg", message);
				obj1.put("to_mem_id", playerid);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Log.v(TAG, "Json object is: " + obj1.toString());
			HttpClient httpclient = new DefaultHttpClient();
			Log.v(TAG, "url is: " + url);
			HttpPost httppost = new HttpPost(url);
			try {
				StringEntity se = new StringEntity(obj1.toString());
				httppost.setEntity(se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");
				// The response body is read whole into a string by WebHelper.
				HttpResponse response = httpclient.execute(httppost);
				InputStream is = response.getEntity().getContent();
				WebHelper webHelper = new WebHelper();
				response1 = webHelper.convertStreamToString(is);
				Log.v(TAG + ".doInBackground", "json response is:" + response1);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response1;
		}

		@Override
		protected void onPostExecute(String resultString) {
			// A non-empty reply is parsed as a JSON array whose first object carries "Status",
			// which is only logged; a parse error is logged too.
			if (resultString != null && !resultString.isEmpty()) {
				try {
					JSONArray array = new JSONArray(resultString);
					JSONObject obj = array.getJSONObject(0);
					String status = obj.getString("Status");
					Log.v(TAG, status);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// With no reply the unsent text goes back into the edit box so it can be sent
				// again.
				Toast.makeText(context, "Porblem in Internet Processing.",
						Toast.LENGTH_LONG).show();
				edit_chat.setText(message);
			}
		}
	}

	/** Individual Task */
	private class IndividualTask extends AsyncTask<String, Void, String> {
		String response1 = "";

		@Override
		protected String doInBackground(String... urls) {
			String url = "http://golfapi.example/api/getreguser";
			JSONObject obj1 = new JSONObject();
			try {
				// The request carries only the game id.
				obj1.put("gameid", gameid);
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
				HttpResponse response = httpclient.execute(httppost);
				InputStream is = response.getEntity().getContent();
				WebHelper webHelper = new WebHelper();
				response1 = webHelper.convertStreamToString(is);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response1;
		}

		@Override
		protected void onPostExecute(String resultString) {
			prodialog1.dismiss();
			if (resultString != null && !resultString.isEmpty()) {
				try {
					Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
					Editor editor = Prefs.edit();
					// The flag is set before parsing, so later taps read players from the database
					// whatever the parse outcome.
					editor.putString("chatscreenindividual", "true");
					editor.commit();
					JSONArray jsonarray = new JSONArray(resultString);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject obj = jsonarray.getJSONObject(i);
						String mmemberid = obj.getString("MemberID");
						String firstname = obj.getString("FirstName");
						String middlename = obj.getString("MiddleInitial");
						String lastname = obj.getString("LastName");
						String Flag = obj.getString("Playerflag");
						String phoneno = obj.getString("PhoneNo");
						String emailid = obj.getString("EmailId");
						// Name parts are joined with single spaces, e.g. "Ann", "B", "Lee" gives
						// "Ann B Lee"; the joined name is what the picker shows and getplayerid
						// matches.
						String playername = firstname + " " + middlename + " "
								+ lastname;
						// The signed-in member is left out so they can't pick themselves.
						if (!mmemberid.equalsIgnoreCase(memberid)) {
							PlayerModel model = new PlayerModel(playername,
									mmemberid, gameid);
							db.addPlayer(model);
						}
					}
					// Reloading from the database includes any rows already stored for this game
					// along with the new ones.
					listplayer = db.GetPlayerGameID(gameid);
					if (listplayer.size() > 0) {
						getAlertBoxPlayer(listplayer);
					} else {
						GoMaxUtil.showAlert(SmackChatActvity.this,
								"No Player available.");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				GoMaxUtil.showAlert(SmackChatActvity.this,
						"Unable to connect to server, Please try again.");
			}
		}
	}

	/** Scheduled Fetching Task */
	private class SheduleTask extends AsyncTask<String, Void, String> {
		String response1 = "";

		@Override
		protected String doInBackground(String... urls) {
			Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
			String chattype = Prefs.getString("chattype", "");
			Log.v(TAG, "chat type is : " + chattype);
			// The selected name goes out as "tmname" except in Individual mode, where it is sent
			// empty.
			String tmcaptain = name;
			
			if (!chattype.equalsIgnoreCase("")&& chattype.equalsIgnoreCase("Individual")) {
				tmcaptain = "";
			}
			String url = "http://golfapi.example/api/refreshchat";
			JSONObject obj1 = new JSONObject();
			try {
				obj1.put("member_id", memberid);
				obj1.put("tmname", tmcaptain);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Log.v(TAG, "Json object is: " + obj1.toString());
			HttpClient httpclient = new DefaultHttpClient();
			Log.v(TAG, "url is: " + url);
			HttpPost httppost = new HttpPost(url);
			try {
				StringEntity se = new StringEntity(obj1.toString());
				httppost.setEntity(se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				InputStream is = response.getEntity().getContent();
				WebHelper webHelper = new WebHelper();
				response1 = webHelper.convertStreamToString(is);
				Log.v(TAG + ".doInBackground", "json response is:" + response1);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response1;
		}

		@Override
		protected void onPostExecute(String resultString) {
			// An empty body fails in the JSONArray constructor and is caught, leaving the list as
			// it was.
			if (resultString != null) {

				try {
					JSONArray array = new JSONArray(resultString);
					JSONObject obj = array.getJSONObject(0);
					listchat.clear();
					// A first object without a "Status" value is treated as a message list and
					// copied in full; otherwise the status is read and listchat stays cleared.
					boolean status = obj.isNull("Status");
					if (status) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonobj = array.getJSONObject(i);
							String chattime = jsonobj.getString("chatdatetime");
							String UserName = jsonobj.getString("UserName");
							String UserID = jsonobj.getString("UserID");
							String GameID = jsonobj.getString("GameID");
							String ChatMsg = jsonobj.getString("ChatMsg");
							ChatModel model = new ChatModel(chattime,
									UserName, UserID, GameID, ChatMsg);
							listchat.add(model);
						}
					} else {
						String statusindicator = obj.getString("Status");
					}
					// Only refresh the list when the message count changed
					Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
					// chatlist holds the count last drawn, and the list is redrawn only when the
					// new count differs. For example, a stored "5" and a poll returning 6 messages
					// gives a new adapter and stores "6"; a second poll with 6 does nothing. An
					// empty stored value always redraws, and a non-numeric one makes parseInt
					// throw, which the generic catch logs.
					String listnum = Prefs.getString("chatlist", "");
					if (listnum.equalsIgnoreCase("")) {
						CustomChatAdapter adapter = new CustomChatAdapter(
								SmackChatActvity.this, listchat);
						adapter.notifyDataSetChanged();
						listview_chat.setAdapter(adapter);
						Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
						Editor editor = Prefs.edit();
						editor.putString("chatlist",
								String.valueOf(listchat.size()));
						editor.commit();
					} else {
						if (listchat.size() != Integer.parseInt(listnum)) {
							CustomChatAdapter adapter = new CustomChatAdapter(
									SmackChatActvity.this, listchat);
							adapter.notifyDataSetChanged();
							listview_chat.setAdapter(adapter);
							Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
							Editor editor = Prefs.edit();
							editor.putString("chatlist",
									String.valueOf(listchat.size()));
							editor.commit();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Team WebService Task */
	private class TeamTask extends AsyncTask<String, Void, String> {
		String response1 = "";

		@Override
		protected String doInBackground(String... urls) {
			String url = "http://golfapi.example/api/teamlist";
			JSONObject obj1 = new JSONObject();
			try {
				// The request carries only the game id.
				obj1.put("gameid", gameid);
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
				HttpResponse response = httpclient.execute(httppost);
				InputStream is = response.getEntity().getContent();
				WebHelper webHelper = new WebHelper();
				response1 = webHelper.convertStreamToString(is);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response1;
		}

		@Override
		protected void onPostExecute(String resultString) {
			prodialog.dismiss();
			if (resultString != null && !resultString.isEmpty()) {
				Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
				Editor editor = Prefs.edit();
				// The flag is set before parsing, so later team taps read from the database.
				editor.putString("chatscreenteam", "true");
				editor.commit();
				try {
					JSONArray jsonarray = new JSONArray(resultString);
					for (int index = 0; index < jsonarray.length(); index++) {
						JSONObject obj = jsonarray.getJSONObject(index);
						// Each array element names its team under the key "Team Name", with the
						// space.
						String teamname = obj.getString("Team Name");
						TeamModel model = new TeamModel(teamname, gameid);
						db.addTeam(model);
					}
					// Teams are read back from the database for this game, so rows stored earlier
					// are included.
					List<TeamModel> listteam = db.GetTeamGameID(gameid);
					if (listteam.size() > 0) {
						getAlertBox(listteam);
					} else {
						GoMaxUtil.showAlert(SmackChatActvity.this,
								"Unable to connect to server, Please try again.");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				GoMaxUtil.showAlert(SmackChatActvity.this,
						"No Player available.");
			}
		}
	}

}
