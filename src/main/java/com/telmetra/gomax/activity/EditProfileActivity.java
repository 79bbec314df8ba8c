/*
 * Lets the user edit the locally stored registration profile. On creation it reads the
 * registration rows from DBHelper and, if any exist, fills the five fields from the first row and
 * keeps that row's id. Submitting re-reads and trims the fields, checks the phone number, then
 * writes all five columns back through an ORMLite UpdateBuilder filtered on that id. Each result
 * dialog comes from showAlert, so dismissing it closes the screen.
 */
package com.telmetra.gomax.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.RegistrationModel;
import com.telmetra.gomax.util.GoMaxUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class EditProfileActivity.
 */
public class EditProfileActivity extends SherlockActivity implements
		View.OnClickListener {

	/** The Constant TAG. */
	private static final String TAG = "TurnamentListActivity";

	/** The context. */
	private Context context = null;
	
	/** The db. */
	private DBHelper db = null;

	/** The edit_lastname. */
	private EditText edit_lastname = null;
	
	/** The edit_firstname. */
	private EditText edit_firstname = null;
	
	/** The edit_middlename. */
	private EditText edit_middlename = null;
	
	/** The edit_email. */
	private EditText edit_email = null;
	
	/** The edit_phonenumber. */
	private EditText edit_phonenumber = null;
	
	/** The btn_submit. */
	private ImageButton btn_submit = null;

	/** The prefs. */
	private static SharedPreferences Prefs = null;
	
	/** The prefname. */
	private static String prefname = "gomaxPrefs";
	
	/** The list. */
	List<RegistrationModel> list = new ArrayList<RegistrationModel>();
	
	/** The firstname. */
	private String firstname = null;
	
	/** The lastname. */
	private String lastname = null;
	
	/** The middlename. */
	private String middlename = "";
	
	/** The email. */
	private String email = null;
	
	/** The phonenumber. */
	private String phonenumber = null;
	
	/** The id. */
	int id = 0;
	
	
	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editprofile);
		context = this;

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("  GOLF OUTING MAXMIZER");
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		edit_lastname = (EditText) findViewById(R.id.editText_lastname);
		edit_firstname = (EditText) findViewById(R.id.editText_firstname);
		edit_middlename = (EditText) findViewById(R.id.editText_middlename);
		edit_email = (EditText) findViewById(R.id.editText_email);
		edit_phonenumber = (EditText) findViewById(R.id.editText_phone);
		btn_submit = (ImageButton) findViewById(R.id.imageButton_submit);
		btn_submit.setOnClickListener(this);

		db = new DBHelper(context);
		
		// Only the first row is used. With no rows the fields stay blank and id stays 0, so a
		// later update filters on id 0.
		List<RegistrationModel> list = db.GetRegistrationData();
		if(list.size()>0){
			RegistrationModel model = list.get(0);
			// The id is kept for the WHERE clause in onClick, which ties the update to the row
			// that was loaded here.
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
		
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		// The fields are trimmed before they are validated and stored, so leading or trailing
		// spaces are never saved.
		lastname = edit_lastname.getText().toString().trim();
		firstname = edit_firstname.getText().toString().trim();
		middlename = edit_middlename.getText().toString().trim();
		email = edit_email.getText().toString().trim();
		phonenumber = edit_phonenumber.getText().toString().trim();

		// if phone number is empty
		if (edit_phonenumber.length() < 1) {
			// This emptiness test reads the untrimmed EditText length, so a field of only spaces
			// passes here. The digit-count check then catches it, because its trimmed text has
			// length 0.
			GoMaxUtil.showAlert(this, "Phone Number is required.");
			edit_phonenumber.requestFocus();
		}
		// check if phone number has fewer than 10 digits
		else if (phonenumber.replace("-", "").length() < 10) {
			// Only hyphens are stripped before counting. "555-123-4567" becomes "5551234567" (10
			// chars) and passes, while "555-1234" gives 7 and is rejected. Spaces, parentheses or
			// a plus sign still count toward the 10.
			GoMaxUtil
					.showAlert(this, "Please enter a valid phone number.");
			edit_phonenumber.requestFocus();
		} else {
			try {
				// The builder comes from DBHelper. Each updateColumnValue names a column of the
				// RegistrationModel table, so these strings must match its column names exactly.
				UpdateBuilder<RegistrationModel, String> updateBuilder = db.updateRegistrationData();
				
				updateBuilder.updateColumnValue("firstname", firstname);
				updateBuilder.updateColumnValue("lastname", lastname);
				updateBuilder.updateColumnValue("middlename", middlename);
				updateBuilder.updateColumnValue("email", email);
				updateBuilder.updateColumnValue("phonenumber", phonenumber);
				// Without this where clause the update would apply to every row of the table, not
				// just the loaded profile.
				updateBuilder.where().eq("id", id);
				
				// update() returns the number of rows changed, so a count of 1 means the loaded
				// row was found and rewritten.
				int status = updateBuilder.update();

				if (status == 1) {
					showAlert(this, "Profile Updated Successfully.");
					// The fields are cleared behind the dialog, and the dialog finishes the
					// activity when OK is pressed.
					edit_lastname.setText("");
					edit_firstname.setText("");
					edit_middlename.setText("");
					edit_email.setText("");
					edit_phonenumber.setText("");
				}
			} catch (SQLException e) {
				e.printStackTrace();
				// A failed statement gets the same closing dialog, so the user leaves the screen
				// on both success and failure.
				showAlert(this, "Unable to update the profile.");
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockActivity#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean value = false;
        switch (item.getItemId()) {
            // The action-bar up arrow, enabled in onCreate, simply finishes this activity and
            // returns to the previous screen on the back stack.
            case android.R.id.home:
                finish();
                value = true;
                break;
 
            default:
            	   value= super.onOptionsItemSelected(item);
            	   break;
        }
 
        return value;
    }
	
	
	/**
	 * Checks if is email valid.
	 *
	 * @param target the target
	 * @return true, if is email valid
	 */
	public boolean isEmailValid(CharSequence target) {
		// Uses Android's built-in email pattern. matches() requires the whole text to fit the
		// pattern, not just part of it.
		return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Checks if is valid phone number.
	 *
	 * @param target the target
	 * @return true, if is valid phone number
	 */
	public boolean isValidPhoneNumber(CharSequence target) {
		// Null or empty input returns false before the PHONE pattern is applied, so the matcher
		// never receives null.
		return (target != null && !TextUtils.isEmpty(target)) ? android.util.Patterns.PHONE
				.matcher(target).matches() : false;
	}

	/**
	 * Show alert.
	 *
	 * @param act the act
	 * @param msg the msg
	 */
	public void showAlert(Activity act, String msg) {
		// The dialog is not cancelable, so Back and outside taps do not dismiss it. The only way
		// out is OK, which also finishes this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}
		});
		AlertDialog alert11 = builder.create();
		alert11.show();
		// The message view is looked up after show(), once the dialog's views exist, so that its
		// text can be centred.
		TextView textView = (TextView) alert11
				.findViewById(android.R.id.message);
		textView.setGravity(Gravity.CENTER);

	}
}
