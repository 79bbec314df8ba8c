/*
 * Lets a member flagged as staff, volunteer or admin record a player's achievement on a hole for
 * the current game. onCreateView reads the game and role values from shared preferences and builds
 * the hole list. If a connection is available, it starts LaodPlayerTask, which fills the name and
 * id lists behind the player-name autocomplete. Save checks the form and maps the typed name to a
 * member id with getplayerid, then UploadingTask posts the record. After a success, if the chat
 * box is checked, ChatUploadTask posts a summary line to the game chat. The spinner callbacks keep
 * selectedvalue and holeno current, and the tasks read these fragment fields directly rather than
 * taking parameters.
 */
package com.telmetra.gomax.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.model.PlayerDetails;
import com.telmetra.gomax.util.CustomEditText;
import com.telmetra.gomax.util.GoMaxUtil;
import com.telmetra.gomax.web.WebHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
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

public class VolunteerFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener{
	private static final String TAG = "VolunteerFragment";

	/**
	 * Static, but reassigned on every onCreateView from the same private preferences file.
	 */
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";

	private CustomEditText edit_playername;
	private Spinner spinner_achivments,spinner_numofhole;
	private EditText edit_others, edit_comments;
	private CheckBox checkbox_chat;
	private ImageButton btn_save;

	/**
	 * Achievement text taken from achivmentsname by the spinner callback; onClick, UploadingTask
	 * and the chat message all read it.
	 */
	private String selectedvalue;

	private LinearLayout otherlayout;
	
	private ProgressDialog prodialog = null;

	/**
	 * Game, recorder and tournament values loaded from preferences in onCreateView; each defaults
	 * to an empty string when its key is absent.
	 */
	String gameid = null;
	String memberid = null;
	String turnamentname = null;
	String turnamentdate = null;

	private String playername = "", achivments = "", others = "",
			comments = "", holeno = "";
	/**
	 * Member id resolved by getplayerid in onClick and sent by UploadingTask as member_id.
	 */
	String player_id = "";
	private ProgressDialog prodialog1 = null;

	private int numberofhole = 0;
	/**
	 * Index 0 is the prompt that onClick rejects, and "Other" shows the free-text field, whose
	 * text is then sent instead.
	 */
	String[] achivmentsname = { "Select Achivements", "Longest Drive",
			"Straightest Drive", "Longest Putt", "closest to the pin",
			" hole in one", "Other" };
	
	/**
	 * Built in UploadingTask.onPostExecute and read by ChatUploadTask, so it must be set before
	 * that task runs.
	 */
	private String message;
	
	/**
	 * listofplayer and listplayerid are filled together, so the same index refers to the same
	 * player; getplayerid depends on this.
	 */
	List<String> listofplayer = new ArrayList<String>();
	List<PlayerDetails> listplayerid = new ArrayList<PlayerDetails>();
	/**
	 * Position 0 holds the prompt and positions 1..n hold the hole numbers, so a spinner position
	 * equals its hole number.
	 */
	List<String> listholes = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
        Prefs = getActivity().getSharedPreferences(prefname, Context.MODE_PRIVATE);
        gameid = Prefs.getString("game_id", "");
		memberid = Prefs.getString("member_id", "");
		turnamentname = Prefs.getString("game_name", "");
		turnamentdate = Prefs.getString("game_date", "");

		String noofhole = Prefs.getString("numofhole", "");
		String volunterflag = Prefs.getString("volentier_flag", "");
		String staffflag = Prefs.getString("staff_flag", "");
		String adminflag = Prefs.getString("admin_flag", "");
		// The stored numofhole must be a decimal integer; parseInt throws on the empty default.
		int numofhole = Integer.parseInt(noofhole);
		listholes.clear();
		// The loop runs inclusive of numofhole to make room for the prompt, e.g. 3 gives "Select
		// Hole","1","2","3".
		for(int i=0;i<=numofhole;i++){
			if(i==0){
				listholes.add("Select Hole");
			}else{
				listholes.add(String.valueOf(i));
			}
			
		}

		// A value of "1" in any one of the three role flags grants the form; otherwise no layout
		// is inflated, the method returns null and only an alert is shown.
		if (staffflag.equalsIgnoreCase("1") || volunterflag.equalsIgnoreCase("1") || adminflag.equalsIgnoreCase("1")) {
			boolean status = GoMaxUtil.isInternetOn(getActivity());
			if (status) {
				// The player download starts before the views exist; its results arrive later in
				// listofplayer, which the autocomplete adapter below is built over.
				prodialog = ProgressDialog.show(getActivity(), "",
						"Loading..");
				LaodPlayerTask task = new LaodPlayerTask();
				task.execute();
			} else {
				Toast.makeText(getActivity(),
						"Internet Connection Error.", Toast.LENGTH_LONG)
						.show();
			}

			rootView = inflater.inflate(R.layout.staffvolentier, container,
					false);

			otherlayout=(LinearLayout)rootView.findViewById(R.id.otherlayout);
			edit_playername = (CustomEditText) rootView
					.findViewById(R.id.editText_playername);
			// Suggestions appear after the first typed character.
			edit_playername.setThreshold(1);
			spinner_numofhole=(Spinner)rootView.findViewById(R.id.spinner_hole);
			spinner_achivments = (Spinner) rootView
					.findViewById(R.id.spinner_achievents);
			edit_others = (EditText) rootView.findViewById(R.id.EditText_other);
			edit_comments = (EditText) rootView
					.findViewById(R.id.EditText_comments);
			checkbox_chat = (CheckBox) rootView
					.findViewById(R.id.checkBox_chat);

			btn_save = (ImageButton) rootView.findViewById(R.id.button_save);
			btn_save.setOnClickListener(this);
			// The free-text achievement row stays hidden until "Other" is picked.
			otherlayout.setVisibility(View.GONE);
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
	                android.R.layout.simple_spinner_dropdown_item, listofplayer);
			edit_playername.setAdapter(adapter);

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity(),  android.R.layout.simple_spinner_item, achivmentsname);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_achivments.setAdapter(dataAdapter);
			spinner_achivments.setOnItemSelectedListener(this);
			
			ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
					getActivity(),  android.R.layout.simple_spinner_item, listholes);
			dataAdapter1
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_numofhole.setAdapter(dataAdapter1);
			spinner_numofhole.setOnItemSelectedListener(this);
		} else {
			GoMaxUtil.showAlert(getActivity(),
					"You are not registered as a Volunteer/Staff");
			
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		
		playername = edit_playername.getText().toString().trim();
		others = edit_others.getText().toString().trim();
		comments = edit_comments.getText().toString().trim();
		
		// Checks run in order: name, then achievement, then hole, then the registered-player
		// lookup, and only the first failing check is reported.
		if(playername.length() < 1){
			GoMaxUtil.showAlert(getActivity(),
					"Please enter the player name");
		}else if(selectedvalue.equalsIgnoreCase("Select Achivements")){
			GoMaxUtil.showAlert(getActivity(),
					"Please select Achivements");
		}else if(holeno.equalsIgnoreCase("Select Hole")){
			GoMaxUtil.showAlert(getActivity(),
					"Please select hole number");
		}else{
			// An empty result means no downloaded player name matched the text.
			player_id = getplayerid(playername);
			
			if(player_id.equalsIgnoreCase("")){
				
				
				GoMaxUtil.showAlert(getActivity(),
						"Please Enter registered player.");
				
			}else{
			
			boolean isinternet = GoMaxUtil.isInternetOn(getActivity());
			if (isinternet) {
				prodialog = ProgressDialog.show(getActivity(), "",
						"Please wait..");
				UploadingTask task = new UploadingTask();
				task.execute();
			} else {
				GoMaxUtil.showAlert(getActivity(),
						"Internet Connection Error.");
			}
			
			}
		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		switch (arg0.getId()) {
		case R.id.spinner_achievents:
			// The position indexes achivmentsname directly because that array backs this spinner's
			// adapter.
			selectedvalue = achivmentsname[arg2];
			
			if(selectedvalue.equalsIgnoreCase("Other")){
				otherlayout.setVisibility(View.VISIBLE);
			}else{
				otherlayout.setVisibility(View.GONE);
			}
			
			break;
			
		case R.id.spinner_hole:
			// Stores the hole text, so "Select Hole" stays here until a real hole is picked.
			holeno = listholes.get(arg2);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

private class LaodPlayerTask extends AsyncTask<String, Void, String> {
		
		/**
		 * Stays empty when the request throws, which onPostExecute reports as a connection
		 * failure.
		 */
		String response1 = "";

		@Override
		protected String doInBackground(String... urls) {
			String url = "http://golfscores.example/api/getreguser"; 
			
			JSONObject obj1 = new JSONObject();
			try{
				// The request body is {"gameid": ...}, and the reply is expected to be a JSON
				// array of players.
				obj1.put("gameid", gameid);
			}catch (JSONException e) {
				e.printStackTrace();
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

				InputStream is = response.getEntity().getContent();
				WebHelper webHelper = new WebHelper();
				response1 = webHelper.convertStreamToString(is); 
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Runs after both success and failure, because the catch blocks do not return early.
			httpclient.getConnectionManager().shutdown();
			return response1;
		}

		@Override
		protected void onPostExecute(String resultString) {
			// prodialog was set by onCreateView before this task started.
			prodialog.dismiss();
			if (resultString != null && !resultString.isEmpty()) {
				try {
					// Both lists are cleared together so a reload cannot leave them out of step or
					// duplicated.
					listofplayer.clear();
					listplayerid.clear();
					
					JSONArray jsonarray = new JSONArray(resultString);
					for(int i=0;i<jsonarray.length();i++){
						JSONObject obj=jsonarray.getJSONObject(i);
						
						String mmemberid=obj.getString("MemberID");
						String firstname=obj.getString("FirstName");
						String middlename=obj.getString("MiddleInitial");
						String lastname=obj.getString("LastName");
						// These values are not used, but getString throws when a key is missing,
						// so each record must carry all three or the whole list fails to parse.
						obj.getString("Playerflag");
						obj.getString("PhoneNo");
						obj.getString("EmailId");
								
						 // The display name is first, middle and last joined by single spaces,
						 // e.g. "Ann B Cole"; an empty middle initial leaves two spaces, and the
						 // user must type that exact string.
						 PlayerDetails ps=new PlayerDetails(firstname+" "+middlename+" "+lastname,mmemberid);
						 listplayerid.add(ps);
						listofplayer.add(firstname+" "+middlename+" "+lastname);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					GoMaxUtil.showAlert(getActivity(), "Unable to connect to server. Please try again.");
				}catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				GoMaxUtil.showAlert(getActivity(),
						"Unable to connect to server. Please try again.");
			}
		}
	}

private class UploadingTask extends AsyncTask<String, Void, String> {
		
		String response1 = "";

		@Override
		protected String doInBackground(String... urls) {
			String url = "http://golfscores.example/api/keystatus"; 
			
			JSONObject obj1 = new JSONObject();
			try{
				obj1.put("Recorder_id", memberid);
				obj1.put("gameid", gameid);
				obj1.put("member_id", player_id);
				obj1.put("Hole_No", holeno);
				obj1.put("gameid", gameid);
				// With "Other", the text captured from edit_others in onClick is sent instead of
				// the label.
				obj1.put("achvmnt", selectedvalue.equalsIgnoreCase("Other") ? others : selectedvalue);
				obj1.put("cmnts", edit_comments.getText().toString().trim());
			}catch (JSONException e) {
				e.printStackTrace();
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

				InputStream is = response.getEntity().getContent();
				WebHelper webHelper = new WebHelper();
				response1 = webHelper.convertStreamToString(is); 
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			httpclient.getConnectionManager().shutdown();
			return response1;
		}

		@Override
		protected void onPostExecute(String resultString) {
			prodialog.dismiss();
			if (resultString != null && !resultString.isEmpty()) {
				try {
					
					JSONObject json = new JSONObject(resultString);
					String Status =json.getString("Status");
					
					// Only this status text, compared ignoring case, counts as success; any other
					// status is shown to the user verbatim.
					if(Status.equalsIgnoreCase("Successfully added")){
						
						
						boolean isinternet = GoMaxUtil.isInternetOn(getActivity());
						if (isinternet) {
							// The chat post is optional and happens only after the server has
							// accepted the record.
							if(checkbox_chat.isChecked()){
								
								// Overwrites selectedvalue itself, so it holds the typed text
								// until the spinner reports a new selection.
								if(selectedvalue.equalsIgnoreCase("Other")){
									selectedvalue = edit_others.getText().toString().trim();
								}
								
								// For example: "Player Ann B Cole got Longest Drive in Hole number
								// 7".
								message = "Player "+ playername + " got "+selectedvalue+" in Hole number "+holeno;
								prodialog1 = ProgressDialog.show(getActivity(), "",
										"Posting to chat..");
								ChatUploadTask task = new ChatUploadTask();
								task.execute();
							}
						} else {
							GoMaxUtil.showAlert(getActivity(),
									"Internet Connection Error.");
						}
					} else {
						GoMaxUtil.showAlert(getActivity(), Status);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					GoMaxUtil.showAlert(getActivity(), "Unable to connect to server, Please try again.");
				}catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// An empty reply here gets a Toast, whereas a parse failure gets an alert.
				Toast.makeText(getActivity(), "Unable to connect to server, Please try again.",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private class ChatUploadTask extends AsyncTask<String, Void, String> {

		String response1 = "";

		@Override
		protected String doInBackground(String... urls) {
			String url = "http://golfscores.example/api/chat"; 
			JSONObject obj1 = new JSONObject();
			try{
				obj1.put("gameid", gameid);
				obj1.put("member_id", memberid);
				obj1.put("msg", message);
				obj1.put("msg_to", "");
				// Chat type "all" is sent with empty recipient fields.
				obj1.put("chattype", "all");
				obj1.put("to_mem_id", "");
			}catch (JSONException e) {
				e.printStackTrace();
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

				// Only HTTP 200 reads the body; any other code leaves the reply empty, which
				// onPostExecute reports as a failure.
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

			httpclient.getConnectionManager().shutdown();
			return response1;
		}

		@Override
		protected void onPostExecute(String resultString) {
			// Uses its own dialog field so it does not clash with prodialog, which UploadingTask
			// has already dismissed.
			prodialog1.dismiss();
			if (resultString != null && !resultString.isEmpty()) {
				Toast.makeText(getActivity(), "Send in chat successfully.", Toast.LENGTH_LONG).show();
			} else {
				GoMaxUtil.showAlert(getActivity(),
						"Unable to connect to server, Please try again.");
			}
		}
	}
	
	/**
	 * Walks the parallel lists and compares the trimmed stored name with the input, ignoring case.
	 * It returns the member id of the first match, or "" when nothing matches or the list is still
	 * empty. The input has already been trimmed by onClick, so padding on either side does not
	 * block a match.
	 */
	public String getplayerid(String playername){
		String playerid="";
		for(int i=0;i<listofplayer.size();i++){
			PlayerDetails pl =listplayerid.get(i);
			String playname=pl.getPlayername();
			String playerkey=pl.getPlayerid();
			if(playername.equalsIgnoreCase(playname.trim())){
				playerid=playerkey;
				break;
			}else{
				playerid="";
			}
		}
		
		return playerid;
	}
	
}
