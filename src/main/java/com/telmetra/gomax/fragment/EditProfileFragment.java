/*
 * Shows an edit form for the user's profile and fills it from the first locally stored
 * registration row. On submit it validates the phone number, then posts the edited fields, with
 * the game and member ids from shared preferences, to a profile web service. On a success status
 * it writes the same values back to that local row. onCreate must run first, because it loads the
 * ids sent in the request, and onCreateView keeps the row id that the later local update uses. The
 * name, email and phone fields are shared state: onClick fills them and the background task and
 * local update read them.
 */
package com.telmetra.gomax.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.RegistrationModel;
import com.telmetra.gomax.util.GoMaxUtil;
import com.telmetra.gomax.web.WebHelper;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "EditProfileFragment";
	
	private Context context = null;
	
	private DBHelper db = null;

	private EditText edit_lastname = null;

	private EditText edit_firstname = null;

	private EditText edit_middlename = null;

	private EditText edit_email = null;

	private EditText edit_phonenumber = null;

	private ImageButton btn_submit = null;
	
	private ProgressDialog prodialog = null;

	List<RegistrationModel> list = new ArrayList<>();

	/**
	 * Filled from the stored row when the view is created, then overwritten from the form on each
	 * submit. The request and local update read these values, not the widgets.
	 */
	private String firstname = null, lastname = null, middlename = "", email = null, phonenumber = null;

	/**
	 * Primary key of the stored registration row. It stays 0 when the table is empty, and then
	 * there is no row for the later update to change.
	 */
	int id = 0;
	/**
	 * Static, so it outlives this fragment instance; it is reassigned in every onCreate.
	 */
	private static SharedPreferences Prefs = null;

	private static String prefname = "gomaxPrefs";
	
	private String gameid = null,memberid = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Missing keys fall back to an empty string, which is then sent as is in the request.
		Prefs = getActivity().getSharedPreferences(prefname, Context.MODE_PRIVATE);
		
		gameid   = Prefs.getString("game_id", "");
	
		memberid = Prefs.getString("member_id", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_editprofile,
				container, false);

		edit_lastname = (EditText) rootView.findViewById(R.id.editText_lastname);

		edit_firstname = (EditText) rootView.findViewById(R.id.editText_firstname);

		edit_middlename = (EditText) rootView.findViewById(R.id.editText_middlename);

		edit_email = (EditText) rootView.findViewById(R.id.editText_email);

		edit_phonenumber = (EditText) rootView.findViewById(R.id.editText_phone);

		btn_submit = (ImageButton) rootView.findViewById(R.id.imageButton_submit);

		btn_submit.setOnClickListener(this);
		
		// A new helper for each view creation; the registration DAO it caches belongs to this
		// instance.
		db = new DBHelper(getActivity());
		
		
		// Called for each edit with the inserted text in source and the insertion point in dstart.
		// Only the first character of source is checked: a non-digit is dropped by returning an
		// empty string, and null keeps the edit unchanged, which also lets deletions through.
		// Typing 1234567890 gives 123-456-7890.
		InputFilter filter = new InputFilter() {
		    @Override
		    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		    	
		    	if ( source.length() > 0 ) {
		    		
		        char ch = source.charAt(0);
		        if (!Character.isDigit(ch))
		            return "";
		        
		        // dstart is the cursor position: insert dashes as xxx-xxx-xxxx and stop after 12 characters
		        if ( dstart == 2 )
		           return source+"-";
		        
		        if ( dstart == 7 )
		        	return "-"+source;
		        
		        if ( dstart >= 12 )
		            return "";
		    	}
		    	
		        return null;
		    }
		};
		
		// setFilters replaces any input filters set on this field before, such as a maximum length
		// from the layout.
		edit_phonenumber.setFilters(new InputFilter[]{filter});
		
			
			// Only the first registration row is used; this local list shadows the field of the
			// same name.
			List<RegistrationModel> list = db.GetRegistrationData();

			if (list.size() > 0) {

				RegistrationModel model = list.get(0);

				id = model.getId();
				lastname = model.getLastname();
				firstname = model.getFirstname();
				middlename = model.getMiddlename();
				email = model.getEmail();
				phonenumber = model.getPhonenumber();

				edit_lastname.setText(lastname);
				edit_firstname.setText(firstname);
				edit_middlename.setText(middlename);
				edit_email.setText(email);
				edit_phonenumber.setText(phonenumber);

			}

		return rootView;
	}

	@Override
	public void onClick(View view) {

		lastname = edit_lastname.getText().toString().trim();
		firstname = edit_firstname.getText().toString().trim();
		middlename = edit_middlename.getText().toString().trim();
		email = edit_email.getText().toString().trim();
		phonenumber = edit_phonenumber.getText().toString().trim();

		// An empty field stops here. The next check removes dashes and needs at least ten
		// characters, so 123-456-78 leaves 8 and is rejected.
		if (edit_phonenumber.length() < 1) {

			GoMaxUtil.showAlert(getActivity(), "Phone Number is required.");

			edit_phonenumber.requestFocus();

		} else if (phonenumber.replace("-", "").length() < 10) {

			GoMaxUtil.showAlert(getActivity(), "Please enter a valid phone number.");

			edit_phonenumber.requestFocus();

		} else {
			
			// Strips dashes so the server and the local row get plain digits. For example,
			// 123-456-7890 (12 characters) splits into 123, 456 and 7890 and joins to 1234567890.
			// A value of ten characters or fewer is left as typed.
			if(phonenumber.length() > 10){
				
				String[] splitphone = phonenumber.split("-");
				
				StringBuilder builder = new StringBuilder();
				
				for(int i = 0; i<splitphone.length; i++){
					
					builder.append(splitphone[i]);
					
				}
				
			phonenumber = builder.toString();
				
			}
			
			
			// The request starts only when a connection is reported; the progress dialog opened
			// here is dismissed in onPostExecute.
			boolean internetstatus = GoMaxUtil.isInternetOn(getActivity());
			
			if(internetstatus){
				
				prodialog = ProgressDialog.show(getActivity(), "", "updating profile..", true);
				
				UpdateProfileTask task = new UpdateProfileTask();
				
				task.execute();
				
			}else{
				
				Toast.makeText(getActivity(), "Internet Connection Error.", Toast.LENGTH_LONG).show();
				
				
			}

		}



	}
	
/**
 * Runs the POST off the main thread and hands the response body to onPostExecute on the main
 * thread. The varargs parameter is not read.
 */
private class UpdateProfileTask extends AsyncTask<String, Void, String>{
		
		
		/**
		 * Stays empty unless the server answers 200, and onPostExecute treats an empty result as a
		 * connection failure.
		 */
		String response1 = "";

		@Override
		protected String doInBackground(String... urls) {
			
			String url = "https://scores.example/api/UMProfile";
		    
			JSONObject obj1 = new JSONObject();
		    
		    try {
		    	
				// These keys form the JSON request body. A JSONException here is only logged, and
				// the request is still sent with whatever was put.
				obj1.put("fname", firstname);
				obj1.put("lname", lastname);
				obj1.put("mname", middlename );
				obj1.put("phoneno", phonenumber);
				obj1.put("uemail", email);
			    obj1.put("gameid", gameid);
			    obj1.put("member_id", memberid);
			    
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
		    	
		    	// Any status other than 200 leaves an empty body. The network errors caught below
		    	// are logged and also leave it empty.
		    	if(response.getStatusLine().getStatusCode() == 200){
		    	
		    		InputStream	is = response.getEntity().getContent();
			    	
			    	WebHelper webHelper = new WebHelper();
			    	
			    	 response1 = webHelper.convertStreamToString(is);
		    	
		    	} else{
		    		
		    		response1 = "";
		    		
		    	}
		    	
		    	
			} catch (ClientProtocolException e) {
				
				e.printStackTrace();
				
			} catch (IOException e) {
				
				e.printStackTrace();
				
			}
			
			// Releases the client's connections whether or not the request succeeded, since the
			// catches above do not rethrow.
			httpclient.getConnectionManager().shutdown();
			return response1;
		}
		
		@Override
		protected void onPostExecute(String resultString) {
			
			
			// Dismissed first, so the dialog opened in onClick closes on every outcome.
			if (prodialog != null) {

				prodialog.dismiss();

			}
			
			if(resultString != null && !(resultString.isEmpty())){
				
				try {
					
					JSONObject json = new JSONObject(resultString);

					String updatestatus = json.getString("Status");
					
					// The server's status text is shown to the user whatever it says. Only the
					// exact success phrase, ignoring case, updates the local copy.
					showAlert(getActivity(), updatestatus);
					
					if(updatestatus.equalsIgnoreCase("Successfully Updated User Profile")){
						
						try{
						
						UpdateBuilder<RegistrationModel, String> updateBuilder = db.updateRegistrationData();
						
						updateBuilder.updateColumnValue("firstname", firstname);
						updateBuilder.updateColumnValue("lastname", lastname);
						updateBuilder.updateColumnValue("middlename", middlename);
						updateBuilder.updateColumnValue("email", email);
						updateBuilder.updateColumnValue("phonenumber", phonenumber);
						
						// Limits the update to the row loaded in onCreateView; update() returns
						// the number of rows changed.
						updateBuilder.where().eq("id", id);
						
						int i = updateBuilder.update();
						
						// The form is cleared only when exactly one row was changed.
						if (i == 1) {
							
							edit_lastname.setText("");
							edit_firstname.setText("");
							edit_middlename.setText("");
							edit_email.setText("");
							edit_phonenumber.setText("");

							
						}
						
						}catch(SQLException e){
							
							e.printStackTrace();
							GoMaxUtil.showAlert(getActivity(), "Unable to save the profile on this phone.");
							
						}
						
					}	
				
					
				} catch (JSONException e) {

					// A body that is not JSON or has no Status key lands here and is reported like
					// a connection failure.
					e.printStackTrace();
					GoMaxUtil.showAlert(getActivity(), "Unable to connect to server, Please try again.");

				} catch (Exception e) {
					
					// Any other exception is only logged, with no message to the user.
					e.printStackTrace();
					
				}
				
			}else{
				
				GoMaxUtil.showAlert(getActivity(), "Unable to connect to server, Please try again.");
				
			}
			
		
			
		}
		
	}


	public boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Returns false for null or empty input before matching the platform phone pattern against the
	 * whole text.
	 */
	public boolean isValidPhoneNumber(CharSequence phone) {

		if (phone != null && !TextUtils.isEmpty(phone)) {

			return Patterns.PHONE.matcher(phone).matches();

		} else {

			return false;

		}

	}
	
	/**
	 * Shows a non-cancelable dialog with a single OK button and centres its text. The message view
	 * is looked up after show(), because the dialog builds its views when shown.
	 */
	public void showAlert(Activity activity, String message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		
		TextView messageText = (TextView)alert.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		
	}

}
