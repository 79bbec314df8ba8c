/*
 * Drives RegistrationActvity through Flow.register and through typing into its widgets. The tests
 * check three places a registration lands: the TurnamentListActivity intent it starts, DBHelper's
 * registration rows and the gomaxPrefs preferences. Activities are built fresh with Robolectric,
 * so an activity built later in a test reads what an earlier one stored.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.RegistrationActvity;
import com.telmetra.gomax.activity.TurnamentListActivity;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.RegistrationModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Registration, its phone filter and checks, and the form filled again on resume. */
@RunWith(OutingTestRunner.class)
public class RegistrationTest {

	@Test
	public void registeringSavesTheUserAndOpensTheTournamentList() {
		RegistrationActvity activity = Flow.register("John", "Smith", "john@example.com", "5551000001");

		assertEquals(TurnamentListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		List<RegistrationModel> saved = new DBHelper(activity).GetRegistrationData();
		assertEquals(1, saved.size());
		assertEquals("John", saved.get(0).getFirstname());
		assertEquals("5551000001", saved.get(0).getPhonenumber());
		// Mode 0 is Context.MODE_PRIVATE. The empty default makes a missing key fail the
		// comparison rather than throw.
		SharedPreferences prefs = activity.getSharedPreferences("gomaxPrefs", 0);
		assertEquals("5551000001", prefs.getString("phonenumber", ""));
		assertEquals("john@example.com", prefs.getString("email", ""));

		// Registering again replaces the one saved registration; the form shows it on resume.
		Flow.register("Jim", "Smith", "jim@example.com", "5551000002");
		assertEquals(1, new DBHelper(activity).GetRegistrationData().size());
		// A newly built activity is used, not the first one, so the filled fields must come from
		// storage read on setup and not from widget state left behind.
		RegistrationActvity again = Robolectric.buildActivity(RegistrationActvity.class).setup().get();
		assertEquals("Jim", ((EditText) again.findViewById(R.id.editText_firstname)).getText().toString());
		assertEquals("5551000002", ((EditText) again.findViewById(R.id.editText_phone)).getText().toString());
	}

	@Test
	public void phoneFilterTypesDigitsAsGroupsOfThreeThreeFour() {
		RegistrationActvity activity = Robolectric.buildActivity(RegistrationActvity.class).setup().get();
		EditText phone = (EditText) activity.findViewById(R.id.editText_phone);
		// Typing one character at a time runs the filter on each keystroke. The letter a is
		// dropped, the first ten digits 5551000001 are grouped as 555-100-0001, and the 999 beyond
		// ten digits is refused.
		for (char c : "55a51000001999".toCharArray()) {
			phone.append(String.valueOf(c));
		}
		assertEquals("555-100-0001", phone.getText().toString());

		// The dashed number is saved with its digits only.
		activity.findViewById(R.id.imageButton_submit).performClick();
		assertEquals("5551000001", new DBHelper(activity).GetRegistrationData().get(0).getPhonenumber());
	}

	@Test
	public void phoneChecks() {
		// With email and phone both empty, the phone message is the one shown, and no next
		// activity is started.
		RegistrationActvity empty = Flow.register("A", "B", "", "");
		assertEquals("Phone Number is required.", Flow.alert());
		assertNull(shadowOf(empty).getNextStartedActivity());

		// 555-100 holds six digits, short of the ten the filter groups, so it fails the validity
		// check and no row reaches the database.
		RegistrationActvity shortPhone = Flow.register("A", "B", "", "555-100");
		assertEquals("Please enter a valid phone number.",
				Flow.alert());
		assertNull(shadowOf(shortPhone).getNextStartedActivity());
		assertEquals(0, new DBHelper(shortPhone).GetRegistrationData().size());
	}
}
