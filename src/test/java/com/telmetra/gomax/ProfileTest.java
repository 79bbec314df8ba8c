/*
 * Checks profile editing two ways: through the fragment that the home screen's menu puts in
 * frame_container, and through the older EditProfileActivity form. The fragment test edits the
 * fields and submits. It then compares the local registration row from DBHelper with the server's
 * getreguser answer for game 101. Another test covers the phone checks and the no-network toast,
 * in the order the app applies them. The form test registers locally through Flow.register and
 * edits only the first name.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.telmetra.gomax.activity.EditProfileActivity;
import com.telmetra.gomax.activity.HomeScreenActvity;
import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.fragment.EditProfileFragment;
import com.telmetra.gomax.model.RegistrationModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile from the home screen's menu. */
@RunWith(OutingTestRunner.class)
public class ProfileTest {

	@Before
	public void setUp() {
		// Resets the server, so member 1's names on the server start from its initial data in each
		// test.
		Flow.standIn();
	}

	/**
	 * Opens the editor from the menu and waits until the fragment is attached; it returns the same
	 * home, so it can wrap Flow.home.
	 */
	private static HomeScreenActvity profile(HomeScreenActvity home) {
		shadowOf(home).clickMenuItem(R.id.menu_editprofile);
		Flow.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof EditProfileFragment);
		return home;
	}

	private static void type(HomeScreenActvity home, int id, String text) {
		((EditText) home.findViewById(id)).setText(text);
	}

	@Test
	public void editedProfileIsSavedHereAndOnTheServer() throws Exception {
		// The fields start from registration: Flow.home registered first name "Test" with JOHN's
		// phone.
		HomeScreenActvity home = profile(Flow.home(Flow.JOHN, 0));
		// The hole list is hidden while the editor fills the frame.
		assertEquals(View.GONE, home.findViewById(R.id.listView_holes).getVisibility());
		assertEquals("Test", ((EditText) home.findViewById(R.id.editText_firstname)).getText().toString());
		assertEquals("5551000001", ((EditText) home.findViewById(R.id.editText_phone)).getText().toString());

		type(home, R.id.editText_firstname, "Johnny");
		type(home, R.id.editText_middlename, "Q");
		type(home, R.id.editText_lastname, "Smithers");
		type(home, R.id.editText_email, "johnny@example.com");
		home.findViewById(R.id.imageButton_submit).performClick();
		// The update goes to the server off the main thread, so the test waits for the result
		// alert before reading it.
		Flow.waitFor(() -> Flow.alert() != null);
		assertEquals("Successfully Updated User Profile", Flow.alert());

		// The local registration row now holds the new names and email, with the phone unchanged.
		RegistrationModel saved = new DBHelper(home).GetRegistrationData().get(0);
		assertEquals("Johnny Q Smithers johnny@example.com 5551000001", saved.getFirstname() + " "
				+ saved.getMiddlename() + " " + saved.getLastname() + " " + saved.getEmail() + " " + saved.getPhonenumber());
		// Member 1 is the first row of getreguser, and its fields show the server received the
		// same edits.
		JSONObject john = new JSONArray(Flow.post("getreguser", "{\"gameid\":\"101\"}")).getJSONObject(0);
		assertEquals("1 Johnny Q Smithers johnny@example.com", john.getString("MemberID") + " " + john.getString("FirstName")
				+ " " + john.getString("MiddleInitial") + " " + john.getString("LastName") + " " + john.getString("EmailId"));

		// Robolectric's shadow of onBackPressed only finishes; back pops the fragment on a device.
		home.getFragmentManager().popBackStack();
		// Idling runs the queued pop, so the hole list is visible again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.listView_holes).getVisibility());
	}

	@Test
	public void phoneChecksAndNoInternet() {
		HomeScreenActvity home = profile(Flow.home(Flow.JOHN, 0));
		// An empty phone fails the required check, and "555-100" then fails the validity check;
		// each gives its own alert.
		type(home, R.id.editText_phone, "");
		home.findViewById(R.id.imageButton_submit).performClick();
		assertEquals("Phone Number is required.", Flow.alert());
		type(home, R.id.editText_phone, "555-100");
		home.findViewById(R.id.imageButton_submit).performClick();
		assertEquals("Please enter a valid phone number.", Flow.alert());

		type(home, R.id.editText_phone, "5551000001");
		// With a valid phone but no network, submitting gives a toast instead of an alert.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.findViewById(R.id.imageButton_submit).performClick();
		assertEquals("Internet Connection Error.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void olderProfileFormUpdatesTheLocalRegistration() {
		// Registers locally without opening the tournament list, so the form reads this
		// registration.
		Flow.register("John", "Smith", "john@example.com", Flow.JOHN);
		EditProfileActivity form = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		assertEquals("John", ((EditText) form.findViewById(R.id.editText_firstname)).getText().toString());
		((EditText) form.findViewById(R.id.editText_firstname)).setText("Johnny");
		form.findViewById(R.id.imageButton_submit).performClick();
		// This form's success alert differs in wording from the fragment's, and the change is
		// checked only in the local database.
		assertEquals("Profile Updated Successfully.", Flow.alert());
		assertEquals("Johnny", new DBHelper(form).GetRegistrationData().get(0).getFirstname());
	}
}
