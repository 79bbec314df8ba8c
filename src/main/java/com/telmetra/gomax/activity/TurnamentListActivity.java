/*
 * Lists the games available to the locally registered user and, on a tap, runs a three-step chain
 * before opening HomeScreenActvity. GetTurnamentTask posts the stored phone number and fills the
 * list. onItemClick saves the chosen game and starts GetResultTask, which posts the user details
 * plus gameid and stores member flags from the reply. LaodSpecialTask then replaces the locally
 * stored specials for that game. Each step first checks connectivity and shows its own
 * ProgressDialog, which its onPostExecute dismisses. Results travel between steps through the
 * fields gameid and the user details, and through the "gomaxPrefs" SharedPreferences.
 */
package com.telmetra.gomax.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.telmetra.gomax.adapter.TurnamentAdapter;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.RegistrationModel;
import com.telmetra.gomax.model.SpecialModel;
import com.telmetra.gomax.model.TurnamentModel;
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

public class TurnamentListActivity extends SherlockActivity implements AdapterView.OnItemClickListener{

	private static final String TAG="TurnamentListActivity";
	private Context context=null;
	private ListView listview_turnaments=null;
	private static SharedPreferences Prefs=null;
	private static String prefname="gomaxPrefs";
	/**
	 * Dialog for the registration step; dialog1 covers loading the list and dialog2 covers loading
	 * specials.
	 */
	private ProgressDialog dialog=null;
	private ProgressDialog dialog1=null;
	private ProgressDialog dialog2=null;
	String[] game_name={"Cof Charity Game","Olmpiyad charity game"};
	String[] game_date={"1-jan-2014 - 8-jan-2014","10-april-2014 - 20-april-2014"};
	/**
	 * Rows in adapter order. Each index matches the same index in listadminemail, because both
	 * lists are appended in the same loop.
	 */
	List<TurnamentModel> list=new ArrayList<TurnamentModel>();
	private DBHelper db=null;
	/**
	 * These stay empty strings when no registration row exists, and are then sent to the server as
	 * empty values.
	 */
	private String firtsname="";
	private String lastname="";
	private String middlename="";
	private String email="";
	private String phonenum="";
	/**
	 * Set by onItemClick and read on background threads by GetResultTask and LaodSpecialTask; it
	 * is never replaced by the server's GameID.
	 */
	private int gameid=0;
	private String adminemail="";
	private List<String> listadminemail=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.turnamentlist);
		
		context=this;
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("  GOLF OUTING MAXMIZER");
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		listview_turnaments=(ListView)findViewById(R.id.listView_turnamnets);
		listview_turnaments.setOnItemClickListener(this);
		
		db=new DBHelper(context);
		
		// Only the first stored registration row is used.
		List<RegistrationModel> listuser=db.GetRegistrationData();
		if(listuser.size()>0)
		{
			RegistrationModel model=listuser.get(0);
			firtsname=model.getFirstname();
			lastname=model.getLastname();
			middlename=model.getMiddlename();
			email=model.getEmail();
			phonenum=model.getPhonenumber();
		}
		
		boolean status=GoMaxUtil.isInternetOn(context);
		// Without a connection only a toast appears, and the list stays empty for the life of this
		// screen.
		if(status)
		{
			dialog1 = ProgressDialog.show(context, "", "Loading Game...", true);
			GetTurnamentTask task=new GetTurnamentTask();
			task.execute();
		}
		else
		{
			Toast.makeText(context, "Internet connection error.", Toast.LENGTH_LONG).show();
		}
	
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position and indexes both list and listadminemail.
		TurnamentModel turnamadel=list.get(arg2);
		gameid=turnamadel.getGame_id();
		String turnamentname=turnamadel.getGame_name();
		String gamedate=turnamadel.getGame_date();
		String scoretype=turnamadel.getGametype();
		String noofhole=turnamadel.getNumofholes();
		
		// The selection is written before the network call, so these keys name the tapped game
		// whatever the reply turns out to be.
		Prefs=context.getSharedPreferences(prefname, context.MODE_PRIVATE);
		SharedPreferences.Editor editor=Prefs.edit();
		editor.putString("game_id", String.valueOf(gameid));
		editor.putString("game_name", turnamentname);
		editor.putString("game_date", gamedate);
		editor.putString("scoretype", scoretype);
		editor.putString("numofhole", noofhole);
		// Replaces the last-row value that GetTurnamentTask wrote under the same key with this
		// row's own admin email.
		editor.putString("adminemail", listadminemail.get(arg2));
		editor.commit();
		
		boolean status=GoMaxUtil.isInternetOn(context);
		if(status)
		{
			dialog = ProgressDialog.show(context, "", "Registering...", true);
			GetResultTask task=new GetResultTask();
			task.execute();
		}
		else
		{
			Toast.makeText(context, "Internet connection error.", Toast.LENGTH_LONG).show();
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				retVal = super.onOptionsItemSelected(item);
				break;
		}
		return retVal;
	}
	
	/**
	 * Posts the user's details for the chosen game. It returns the body as a string, or null when
	 * the request throws.
	 */
	private class GetResultTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response1=null;
			String url="https://api.tournament.example/api/getUD";
			
			JSONObject obj1=new JSONObject();
			try {
				obj1.put("fname", firtsname);
				obj1.put("lname",lastname);
				obj1.put("mname",middlename);
				obj1.put("phoneno",phonenum);
				obj1.put("uemail",email);
				// Stored as an int, so the JSON carries a number, e.g. 12 rather than "12".
				obj1.put("gameid", gameid);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			HttpClient httpclient=new DefaultHttpClient();
			HttpPost httppost=new HttpPost(url);
			
			try {
				StringEntity se=new StringEntity(obj1.toString());
				httppost.setEntity(se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");
				// Unlike the other two tasks, the body is read whatever the HTTP status, so an
				// error page reaches onPostExecute and usually fails JSON parsing there.
				HttpResponse response=httpclient.execute(httppost);
				
				InputStream is=response.getEntity().getContent();
				WebHelper webHelper=new WebHelper();
				response1=webHelper.convertStreamToString(is);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Each task builds its own client and shuts it down after the one request.
			httpclient.getConnectionManager().shutdown();
			return response1;
		}
		
		/**
		 * The first array element's "Status" decides the branch. Any value other than the two
		 * handled ones just closes the dialog and does nothing else.
		 */
		protected void onPostExecute(String result)
		{
			dialog.dismiss();
			if(result!=null && !result.isEmpty())
			{
				try {
					JSONArray jsonarray=new JSONArray(result);
					JSONObject jsonobj=jsonarray.getJSONObject(0);
					String status=jsonobj.getString("Status");
					
					if(status.equalsIgnoreCase("Registered Player"))
					{
						String memberflag=jsonobj.getString("MemberFlag");
						// This local shadows the gameid field. The server's GameID overwrites the
						// "game_id" pref, but LaodSpecialTask still sends the field set by the
						// tap.
						String gameid=jsonobj.getString("GameID");
						String memberid=jsonobj.getString("MemberID");
						String StaffFlag=jsonobj.getString("StaffFlag");
						String VolunteerFlag=jsonobj.getString("VolunteerFlag");
						String DinnerAttendeFlag=jsonobj.getString("DinnerAttendeFlag");
						String adminflag=jsonobj.getString("AdminFlag");
						
						Prefs=context.getSharedPreferences(prefname, context.MODE_PRIVATE);
						SharedPreferences.Editor editor=Prefs.edit();
						editor.putString("game_id",gameid);
						editor.putString("member_id", memberid);
						editor.putString("member_flag",memberflag);
						editor.putString("staff_flag", StaffFlag);
						editor.putString("volentier_flag", VolunteerFlag);
						editor.putString("dinner_flag",  DinnerAttendeFlag);
						editor.putString("admin_flag", adminflag);
						editor.commit();
						
						boolean statusinter=GoMaxUtil.isInternetOn(context);
						if(statusinter)
						{
							dialog2 = ProgressDialog.show(TurnamentListActivity.this, "", "Loading..");
							LaodSpecialTask task=new LaodSpecialTask();
							task.execute();
						}
						else
						{
							Toast.makeText(context, "Internet Connection Error.",Toast.LENGTH_LONG).show();
						}
						
					}
					else if(status.equalsIgnoreCase("Non Registered Player"))
					{
						// A non-registered player keeps no member id: "member_id" is cleared to ""
						// so a previous member's id does not linger.
						String memberflag=jsonobj.getString("MemberFlag");
						
						Prefs=context.getSharedPreferences(prefname, context.MODE_PRIVATE);
						SharedPreferences.Editor editor=Prefs.edit();
						editor.putString("member_flag",memberflag);
						editor.putString("member_id","");
						editor.commit();
						
						boolean statusinter=GoMaxUtil.isInternetOn(context);
						if(statusinter)
						{
							dialog2 = ProgressDialog.show(TurnamentListActivity.this, "", "Loading..");
							LaodSpecialTask task=new LaodSpecialTask();
							task.execute();
						}
						else
						{
							Toast.makeText(context, "Internet Connection Error.",Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Only JSON errors raise an alert; any other exception is logged and the
					// screen stays as it is.
					GoMaxUtil.showAlert(TurnamentListActivity.this, "Problem in Internet Processing, Please try again.");
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			else
			{
				GoMaxUtil.showAlert(TurnamentListActivity.this, "Problem in Internet Processing, Please try again.");
			}
		}
		
	}

	/**
	 * Fetches the game list for the stored phone number. A non-200 status yields "" and a thrown
	 * exception yields null, and onPostExecute treats both as a connection failure.
	 */
	private class GetTurnamentTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {

			String response1 = null;
			String url="http://api.tournament.example/api/gL";
			
			JSONObject obj1=new JSONObject();
			try {
				obj1.put("phoneno",phonenum);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			HttpClient httpclient=new DefaultHttpClient();
			HttpPost httppost=new HttpPost(url);
			
			try {
				StringEntity entity = new StringEntity(obj1.toString());
				httppost.setEntity(entity);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				
				if(response.getStatusLine().getStatusCode()==200) {
					
					InputStream is = response.getEntity().getContent();
					WebHelper webHelper = new WebHelper();
					response1 = webHelper.convertStreamToString(is);	
				} else {
					response1 ="";
				}
							
							
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpclient.getConnectionManager().shutdown();
			return response1;
		}
		
		protected void onPostExecute(String result)
		{
			dialog1.dismiss();
			if(result!=null && !result.isEmpty()) {
				try {
					JSONArray jsonarray = new JSONArray(result);
					JSONObject jsonobj1 = jsonarray.getJSONObject(0);
					// A first element without a usable "status" key means the array is a list of
					// games. Otherwise it is a single message object.
					if(jsonobj1.isNull("status")) {
						for(int i=0;i<jsonarray.length();i++) {
							JSONObject jsonobj = jsonarray.getJSONObject(i);
							String gamename=jsonobj.getString("GameName");
							String gameid=jsonobj.getString("GameID");
							String startdate=jsonobj.getString("StartDate");
							// The value is not kept, but the key must exist: getString throws
							// JSONException when it is missing, which aborts the loop and raises
							// an alert.
							jsonobj.getString("EndDate");
							// A non-numeric GameID throws NumberFormatException, which the generic
							// catch only logs. Rows added before it stay in list, but no adapter
							// is set.
							int gid=Integer.parseInt(gameid);
							// Overwritten on each row, so after the loop it holds the last game's
							// admin email.
							adminemail=jsonobj.getString("AdminEmailID");
							String gamedate=startdate;
							String numofhole=jsonobj.getString("Noofholes");
							String scoretype=jsonobj.getString("ScoreType");
							String turnamentlogo=jsonobj.getString("tournament_logo");
							
							TurnamentModel model=new TurnamentModel(gid, gamename, gamedate, turnamentlogo,numofhole,scoretype);
							list.add(model);
							listadminemail.add(adminemail);
						}
						// The adapter is built once, after every row has parsed.
						TurnamentAdapter adapter=new TurnamentAdapter(TurnamentListActivity.this,list);
						listview_turnaments.setAdapter(adapter);
						
						Prefs=context.getSharedPreferences(prefname, context.MODE_PRIVATE);
						SharedPreferences.Editor editor=Prefs.edit();
						editor.putString("adminemail", adminemail);
						editor.commit();
						
					} else {
						String status=jsonobj1.getString("status");
						if(status.equalsIgnoreCase("No registered user with the given phone no")) {
							// Only this exact message is shown; any other status text leaves the
							// screen empty with no alert.
							GoMaxUtil.showAlert(TurnamentListActivity.this, status);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					GoMaxUtil.showAlert(TurnamentListActivity.this, "Unable to connect to server, Please try again.");
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				GoMaxUtil.showAlert(TurnamentListActivity.this, "Unable to connect to server, Please try again.");
			}
		}
		
	}
	
	
	/**
	 * Downloads the specials for the tapped game, replaces the local specials table with them,
	 * then opens the home screen.
	 */
	private class LaodSpecialTask extends AsyncTask<String, Void, String>
	{
		/**
		 * Starts as "", so a request that throws returns "" rather than null and ends in the same
		 * alert as a failed status.
		 */
		String response1="";
		@Override
		protected String doInBackground(String... urls) {
			String url="http://api.tournament.example/api/specialslist";
			JSONObject obj1=new JSONObject();
			try {
				obj1.put("gameid",gameid);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			HttpClient httpclient=new DefaultHttpClient();
			HttpPost httppost=new HttpPost(url);
			
			try {
				StringEntity entity = new StringEntity(obj1.toString());
				httppost.setEntity(entity);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");
				HttpResponse response = httpclient.execute(httppost);
				
				if(response.getStatusLine().getStatusCode()==200) {
					
					InputStream is = response.getEntity().getContent();
					WebHelper webHelper = new WebHelper();
					response1 = webHelper.convertStreamToString(is);	
				} else {
					response1 ="";
				}
							
							
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpclient.getConnectionManager().shutdown();
			return response1;
		}
		
		protected void onPostExecute(String result)
		{
			if(dialog2!=null)
			{
				dialog2.dismiss();
			}
			if(result!=null && !result.isEmpty()) {
				try {
					JSONArray jsonarray = new JSONArray(result);
					// Old specials are deleted only after the whole array has parsed. If a later
					// row fails, the table holds just the rows added before the failure.
					List<SpecialModel> list_special=db.GetSpecialdata();
					if(list_special.size()>0)
					{
						db.DeleteSpecialdata();
					}
					for(int i=0;i<jsonarray.length();i++) {
						JSONObject jsonobj = jsonarray.getJSONObject(i);
						// Elements that carry a status are skipped; only the others are saved as
						// specials.
						if(jsonobj.isNull("status")) {
							int specialid=0;
							String thumpurl="";
							String url="";
							String title="";
							String description="";
							String specialtype="";
							String dislapytype="";
							String holeno="";
							
							jsonobj.getString("Gameid");
							String special_id=jsonobj.getString("special_id");
							// isNull is true both for a missing key and for a JSON null, and
							// either case becomes "".
							if(jsonobj.isNull("filename"))
							{
								url="";
							}
							else
							{
								url=jsonobj.getString("filename");
							}
							if(jsonobj.isNull("thumb_fname"))
							{
								thumpurl="";
							}
							else
							{
								thumpurl=jsonobj.getString("thumb_fname");
							}
							if(jsonobj.isNull("display_type"))
							{
								dislapytype="";
							}
							else
							{
								dislapytype=jsonobj.getString("display_type");
							}
							if(jsonobj.isNull("special_type"))
							{
								specialtype="";
							}
							else
							{
								specialtype=jsonobj.getString("special_type");
							}
							if(jsonobj.isNull("hole_no"))
							{
								holeno="";
							}
							else
							{
								holeno=jsonobj.getString("hole_no");
							}
							if(jsonobj.isNull("Title"))
							{
								title="";
							}
							else
							{
								title=jsonobj.getString("Title");
							}
							if(jsonobj.isNull("Description"))
							{
								description="";
							}
							else
							{
								description=jsonobj.getString("Description");
							}
							// A non-numeric special_id throws NumberFormatException, which the
							// generic catch turns into an alert, and navigation does not happen.
							specialid=Integer.parseInt(special_id);
							SpecialModel model=new SpecialModel(specialid, url, thumpurl, title, description, specialtype, dislapytype, holeno);
							db.addSpecial(model);
						} else {
							jsonobj.getString("status");
						}
					}
					// Reached even when every element was a status object, so the home screen can
					// open with no specials stored. This activity stays on the back stack.
					Intent intent=new Intent(TurnamentListActivity.this,HomeScreenActvity.class);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
					GoMaxUtil.showAlert(TurnamentListActivity.this, "Unable to connect to server, Please try again.");
				}catch (Exception e) {
					e.printStackTrace();
					GoMaxUtil.showAlert(TurnamentListActivity.this, "Unable to connect to server, Please try again.");
				}
				
			} else {
				GoMaxUtil.showAlert(TurnamentListActivity.this, "Unable to connect to server, Please try again.");
			}
		}
		
	}
}
