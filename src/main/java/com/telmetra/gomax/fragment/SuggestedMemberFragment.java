/*
 * Lists the members the server returns for the saved game as a scrollable set of checkboxes, then
 * emails the checked ones and reports them to the server. onCreate reads the game and member
 * details from shared preferences. onCreateView builds the list container and, when online, starts
 * LaodMemberTask, which posts the game id and fills ll, cbArray and listregistered from the JSON
 * array it gets back. onClick depends on cbArray and listregistered being filled in the same
 * order: it collects the checked members' emails and ids, opens an email chooser and runs
 * UpdateToAdminTask to post the ids. Both tasks do network work in doInBackground and touch views
 * only in onPostExecute.
 */
package com.telmetra.gomax.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.model.SuggestedModel;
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

public class SuggestedMemberFragment extends Fragment implements
		View.OnClickListener {
	private static final String TAG = "SuggestedMemberFragment";
	private ProgressDialog prodialog = null;
	/**
	 * Static, so it is shared by every instance of this fragment; each onCreate reassigns it.
	 */
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";
	/**
	 * These four are set in onCreate; a missing key yields "" rather than null, so later
	 * equalsIgnoreCase calls on memberid get a non-null receiver.
	 */
	String gameid = null;
	String memberid = null;
	String turnamentname = null;
	String turnamentdate = null;

	/**
	 * Index-aligned with cbArray: checkbox i belongs to model i. Both are cleared and refilled
	 * together in LaodMemberTask.onPostExecute.
	 */
	List<SuggestedModel> listregistered = new ArrayList<SuggestedModel>();
	ArrayList<CheckBox> cbArray = new ArrayList<CheckBox>();
	ArrayList<String> selectmemblist = new ArrayList<String>();

	LinearLayout ll = null;
	LinearLayout layout = null;
	private Button btnsend = null;
	CheckBox cb = null;
	/**
	 * Rebuilt on each tap; holds each checked id followed by a comma.
	 */
	StringBuilder sbbuilder = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Prefs = getActivity().getSharedPreferences(prefname, Context.MODE_PRIVATE);
		gameid = Prefs.getString("game_id", "");
		memberid = Prefs.getString("member_id", "");
		turnamentname = Prefs.getString("game_name", "");
		turnamentdate = Prefs.getString("game_date", "");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.suggestedmember, container,
				false);

		btnsend=(Button)rootView.findViewById(R.id.button_sugg);
		layout = (LinearLayout) rootView.findViewById(R.id.mainlayout);
		// A ScrollView takes one direct child, so the checkboxes go into ll and only ll is added
		// to the scroll view.
		ScrollView sv = new ScrollView(getActivity());
		ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		sv.addView(ll);
		layout.addView(sv);

		// Stays hidden until a reply parses as a JSON array.
		btnsend.setVisibility(View.GONE);
		btnsend.setOnClickListener(this);
		boolean status = GoMaxUtil.isInternetOn(getActivity());
		if (status) {
			// The dialog is dismissed at the start of LaodMemberTask.onPostExecute.
			prodialog = ProgressDialog
					.show(getActivity(), "", "Loading...");
			
			LaodMemberTask task = new LaodMemberTask();
			task.execute();
		} else {
			Toast.makeText(getActivity(),
					"Internet Connection Error.",
					Toast.LENGTH_LONG).show();
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		 sbbuilder = new StringBuilder();
		selectmemblist.clear();
		// Loops over cbArray, and get(i) relies on listregistered having an entry at the same
		// index.
		for (int i = 0; i < cbArray.size(); i++) {
			SuggestedModel model = listregistered.get(i);
			String emailid=model.getEmailid();
			int memid=model.getMmemberid();
			if (cbArray.get(i).isChecked()) {
				selectmemblist.add(emailid);
				// Example: checking members 12 and 40 gives "12,40," here and puts both of their
				// emails in selectmemblist.
				sbbuilder.append(String.valueOf(memid));
				sbbuilder.append(",");
			}
		}
		
		if (selectmemblist.size()>0) {
			
			
			boolean isinternet = GoMaxUtil.isInternetOn(getActivity());

			if (isinternet) {
				// An empty memberid means "member_id" was absent from preferences.
				if (!memberid.equalsIgnoreCase("")) {
					String subject = "Join My Team";
					String message = "Hi," + "\n" + "I would like to add you as part of my 4Some in "+turnamentname+" to be played on "+turnamentdate;
					
					Intent email = new Intent(Intent.ACTION_SEND);

					for (int i = 0; i < selectmemblist.size(); i++) {
						
						// EXTRA_EMAIL takes a String array, so every selected address goes into
						// the To field of one message.
						email.putExtra(Intent.EXTRA_EMAIL, selectmemblist.toArray(new String[selectmemblist.size()]));
					}
					
					email.putExtra(Intent.EXTRA_SUBJECT, subject);
					email.putExtra(Intent.EXTRA_TEXT, message);

					email.setType("text/plain");
					// startActivity returns at once, so the next task starts without waiting for
					// the user to send the email.
					startActivity(Intent.createChooser(email,
							"Choose an Email client :"));
					
					UpdateToAdminTask task=new UpdateToAdminTask();
					task.execute();

				} else {
					GoMaxUtil.showAlert(
							getActivity(),
							"You are not registered for this game.");
				}

			} else {
				GoMaxUtil.showAlert(
						getActivity(),
						"Internet connection error.");
			}

		} else {
			GoMaxUtil
					.showAlert(
							getActivity(),
							"Please select atleast one member for suggestion.");
		}

	}

	/**
	 * Fetches the member list for gameid and builds one checkbox per member.
	 */
	private class LaodMemberTask extends AsyncTask<String, Void, String> {

		String response1 = "";

		@Override
		protected String doInBackground(String... urls) {
			String url = "http://golfapp.example/api/SNAPList";
			JSONObject obj1 = new JSONObject();
			try {
				obj1.put("gameid", gameid);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {
				// The request body is a JSON object holding only gameid.
				StringEntity se = new StringEntity(obj1.toString());
				httppost.setEntity(se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");

				HttpResponse response = httpclient.execute(httppost);
				// A non-200 status gives "", and a caught exception leaves response1 at its
				// initial ""; onPostExecute treats either as a connection failure.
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

			// Reached on both success and caught-exception paths, so the client's connections are
			// always released.
			httpclient.getConnectionManager().shutdown();
			return response1;
		}

		@Override
		protected void onPostExecute(String resultString) {
			// Dismissed before parsing so the dialog closes on every outcome.
			prodialog.dismiss();
			if (resultString != null && !resultString.isEmpty()) {
				try {
					JSONArray jsonarray = new JSONArray(resultString);
					// Clearing the views and both lists together keeps the index alignment that
					// onClick needs.
					ll.removeAllViews();
					cbArray.clear();
					listregistered.clear();
					btnsend.setVisibility(View.VISIBLE);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject obj = jsonarray.getJSONObject(i);

						// A missing key throws JSONException, which ends the loop and shows the
						// connection alert while keeping rows already added. A non-numeric
						// MemberID makes parseInt throw NumberFormatException, which the generic
						// catch only logs.
						String mmemberid = obj.getString("MemberID");
						String membername = obj.getString("MemberName");
						String phonenumber = obj.getString("PhoneNo");
						String emailid = obj.getString("EmailId");
						String memberflag = obj.getString("MemberFlag");

						// cb keeps only the latest checkbox; cbArray keeps all of them.
						cb = new CheckBox(getActivity());

						cb.setText(membername);

						ll.addView(cb);
						cbArray.add(cb);

						SuggestedModel model = new SuggestedModel(Integer.parseInt(mmemberid),membername,
								phonenumber, emailid, memberflag);
						listregistered.add(model);
					}
					
					if (listregistered.size()>0) {
					}else{
						// An empty array reaches this alert even though the send button is already
						// visible.
						GoMaxUtil.showAlert(getActivity(), "No any member are available for suggestion.");	
					}

				} catch (JSONException e) {
					e.printStackTrace();
					GoMaxUtil.showAlert(getActivity(), "Unable to connect to server. Please try again.");
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				GoMaxUtil
						.showAlert(
								getActivity(),
								"Unable to connect to server. Please try again.");
			}
		}
	}

	/**
	 * Posts the game, the current member and the suggested member ids, then shows the server's
	 * status.
	 */
	private class UpdateToAdminTask extends
	AsyncTask<String, Void, String> {

		String response1 = "";
		// this send's own ids: a later tap builds a new list
		StringBuilder sbbuilder = SuggestedMemberFragment.this.sbbuilder;

		@Override
		protected String doInBackground(String... urls) {
			
			// drop the trailing comma
			if (sbbuilder.length() > 0) {
				// Example: "12,40," becomes "12,40".
				sbbuilder.deleteCharAt(sbbuilder.length() - 1);
			}
			
			String url = "http://golfapp.example/api/sndreq";
			JSONObject obj1 = new JSONObject();
			try {
				obj1.put("gameid", gameid);
				obj1.put("member_id", memberid);
				// sgst_mem carries the ids as one comma-separated string, not a JSON array.
				obj1.put("sgst_mem", sbbuilder.toString());
				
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
				// As in LaodMemberTask, any status other than 200 or a caught exception gives ""
				// and leads to the alert below.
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
			if (resultString != null && !resultString.isEmpty()) {
				try {
					// The reply must be an object with a Status key; otherwise JSONException is
					// only logged and the user sees nothing.
					JSONObject jobj=new JSONObject(resultString);
					
					String statusresult=jobj.getString("Status");
					
					// The match ignores case; any other status text is shown to the user as-is.
					if (statusresult.equalsIgnoreCase("Successfully added")) {
						Toast.makeText(getActivity(), "Sent to admin successfully.", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(getActivity(), statusresult, Toast.LENGTH_LONG).show();
					}
					

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				// Reached when the reply is empty, which covers a non-200 status and a failed
				// request.
				GoMaxUtil
						.showAlert(
								getActivity(),
								"Unable to connect to server, Please try again.");
			}
		}
	}

}
