/*
 * Collects a user's name, email and phone number, and prefills the form from the first stored
 * registration each time the screen resumes. While typing, the phone field is held to a dashed
 * ###-###-#### layout. On submit the number must have at least ten characters once dashes are
 * removed, and the dashes are then stripped. A valid submission saves email and phone to the
 * shared preferences and stores the registration through DBHelper. The tournament list opens only
 * when the database add returns 1.
 */
package com.telmetra.gomax.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.RegistrationModel;
import com.telmetra.gomax.util.GoMaxUtil;

import java.util.List;

public class RegistrationActvity extends SherlockActivity implements
		View.OnClickListener {
	private static final String TAG = "RegistrationActvity";
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";
	private Context context = null;
	private EditText edit_lastname = null;
	private EditText edit_firstname = null;
	private EditText edit_middlename = null;
	private EditText edit_email = null;
	private EditText edit_phonenumber = null;
	private ImageButton btn_submit = null;
	private ProgressDialog dialog = null;
	private String firstname = null;
	private String lastname = null;
	private String middlename = null;
	private String email = null;
	private String phonenumber = null;
	private DBHelper db = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		context = this;

		edit_lastname = (EditText) findViewById(R.id.editText_lastname);
		edit_firstname = (EditText) findViewById(R.id.editText_firstname);
		edit_middlename = (EditText) findViewById(R.id.editText_middlename);
		edit_email = (EditText) findViewById(R.id.editText_email);
		edit_phonenumber = (EditText) findViewById(R.id.editText_phone);

		btn_submit = (ImageButton) findViewById(R.id.imageButton_submit);
		btn_submit.setOnClickListener(this);
		db = new DBHelper(context);

		// Accepts digits only and inserts dashes as ###-###-####
		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Worked trace: typing 1, 2, 3 returns "3-" at dstart 2, giving "123-"; typing 7
				// at dstart 7 returns "-7", giving "123-456-7"; once "123-456-7890" fills 12
				// characters, further input is rejected. Returning null keeps the typed text
				// unchanged, and deletions have an empty source so they pass through.
				if (source.length() > 0) {
					if (!Character.isDigit(source.charAt(0)))
						return "";
					else if (dstart == 2) {
						return source + "-";
					} else if (dstart == 7) {
						return "-" + source;
					} else if (dstart >= 12)
						return "";
				}
				return null;

			}

		};
		edit_phonenumber.setFilters(new InputFilter[] { filter });

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only the first row fills the form; an empty list leaves the fields as they are.
		List<RegistrationModel> list = db.GetRegistrationData();

		if (list.size() > 0) {
			RegistrationModel model = list.get(0);

			int id = model.getId();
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

	@Override
	public void onClick(View v) {

		lastname = edit_lastname.getText().toString().trim();
		firstname = edit_firstname.getText().toString().trim();
		middlename = edit_middlename.getText().toString().trim();
		email = edit_email.getText().toString().trim();
		phonenumber = edit_phonenumber.getText().toString().trim();

		// Checks the untrimmed field length first, then requires at least ten characters with
		// dashes removed; for example "123-456-789" leaves 9 and is rejected.
		if (edit_phonenumber.length() < 1) {
			GoMaxUtil.showAlert(this, "Phone Number is required.");
			edit_phonenumber.requestFocus();
		} else if (phonenumber.replace("-", "").length() < 10) {
			GoMaxUtil.showAlert(this, "Please enter a valid phone number.");
			edit_phonenumber.requestFocus();
		}
		else {
			// A dashed number such as "123-456-7890" (12 characters) is split on "-" and rejoined
			// as "1234567890"; a plain ten-digit entry is stored as typed.
			if (phonenumber.length() > 10) {
				String[] splitphone = phonenumber.split("-");
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < splitphone.length; i++) {

					builder.append(splitphone[i]);
				}
				phonenumber = builder.toString();
			}
			Prefs = context.getSharedPreferences(prefname, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = Prefs.edit();
			editor.putString("email", email);
			editor.putString("phonenumber", phonenumber);
			// commit writes synchronously, so the values are saved before the database work and
			// the next screen start.
			editor.commit();

			RegistrationModel model = new RegistrationModel(firstname,
					lastname, middlename, email, phonenumber);
			int status;
			List<RegistrationModel> list = db.GetRegistrationData();
			// When registration data already exists, deleteRegistrationdata is called before the
			// new model is added; in both branches the tournament list opens only when
			// addRegistration returns 1, otherwise the screen stays put.
			if (list.size() > 0) {

				db.deleteRegistrationdata();
				status = db.addRegistration(model);
				if (status == 1) {

					Intent intent = new Intent(this,
							TurnamentListActivity.class);
					startActivity(intent);
				}

			} else {

				status = db.addRegistration(model);
				if (status == 1) {

					Intent intent = new Intent(this,
							TurnamentListActivity.class);
					startActivity(intent);
				}

			}

		}

	}

	public boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Null or empty input returns false before the platform PHONE pattern is applied to the whole
	 * text.
	 */
	public boolean isValidPhoneNumber(CharSequence phone) {
		if (phone == null || TextUtils.isEmpty(phone)) {
			return false;
		} else {
			return Patterns.PHONE.matcher(phone).matches();
		}
	}

}
