/*
 * Opens VolunteerFragment from HomeScreenActvity's menu and fills in its form. The form has a
 * CustomEditText whose suggestions are the getreguser roster, achievement and hole spinners, an
 * optional Other text and a chat box. Saving posts a keystatus record, and the tests read the
 * outcome from alerts, toasts, OutingApiStandIn.records() and a refreshchat post. Tests that fill
 * the form wait until the player adapter holds entries before they touch a spinner.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.telmetra.gomax.activity.HomeScreenActvity;
import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.fragment.VolunteerFragment;
import com.telmetra.gomax.util.CustomEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.OutingApiStandIn;

/** Staff, volunteers and admins record a player's achievement from the home screen's menu. */
@RunWith(OutingTestRunner.class)
public class VolunteerTest {

	@Before
	public void setUp() {
		Flow.standIn();
	}

	/** Karen's (volunteer, game 101) form, once the roster is in the player field. */
	private static HomeScreenActvity form() {
		HomeScreenActvity home = Flow.home(Flow.KAREN, 0);
		shadowOf(home).clickMenuItem(R.id.menu_volunteer);
		// The view stays null until the fragment is attached, and the adapter stays empty until
		// getreguser answers, so both conditions are checked.
		Flow.waitFor(() -> home.findViewById(R.id.editText_playername) != null
				&& ((CustomEditText) home.findViewById(R.id.editText_playername)).getAdapter().getCount() > 0);
		return home;
	}

	private static void choose(HomeScreenActvity home, int spinner, int position) {
		((Spinner) home.findViewById(spinner)).setSelection(position);
		// A spinner's selection listener runs from a posted callback. Idling the main looper runs
		// that callback, so visibility and the chosen value are set before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String save(HomeScreenActvity home, String player) {
		((CustomEditText) home.findViewById(R.id.editText_playername)).setText(player);
		home.findViewById(R.id.button_save).performClick();
		// Returns the alert text. In formChecks this is a message the app shows before anything is
		// posted.
		return Flow.alert();
	}

	@Test
	public void recordIsSavedAndPostedToChat() throws Exception {
		HomeScreenActvity home = form();
		ListAdapter players = ((CustomEditText) home.findViewById(R.id.editText_playername)).getAdapter();
		// The 9 entries are game 101's whole roster from getreguser, whatever each player's team
		// or flag.
		assertEquals(9, players.getCount());
		assertEquals("John A Smith", players.getItem(0));

		// Position 1 is Longest Drive and hole position 3 is hole 3, as the chat text below shows.
		// Leaving position 0 selected is refused by formChecks.
		choose(home, R.id.spinner_achievents, 1);
		choose(home, R.id.spinner_hole, 3);
		((CheckBox) home.findViewById(R.id.checkBox_chat)).setChecked(true);
		save(home, "John A Smith");
		Flow.waitFor(() -> "Send in chat successfully.".equals(ShadowToast.getTextOfLatestToast()));
		// With no tmname, refreshchat lists all-type chats from games where member 8 is on the
		// roster, plus individual chats to or from member 8.
		String chat = Flow.post("refreshchat", "{\"member_id\":\"8\",\"gameid\":\"101\"}");
		assertTrue(chat, chat.contains("Player John A Smith got Longest Drive in Hole number 3"));
	}

	@Test
	public void otherAchievementIsSavedWithItsDescription() {
		HomeScreenActvity home = form();
		// Position 6 is the Other entry. It reveals otherlayout, and the typed text is sent as
		// achvmnt in place of a listed name.
		choose(home, R.id.spinner_achievents, 6);
		((EditText) home.findViewById(R.id.EditText_other)).setText("Longest chip-in");
		choose(home, R.id.spinner_hole, 3);
		save(home, "John A Smith");
		// records() holds sndreq and keystatus posts in posting order. This test makes one, so it
		// is at index 0.
		Flow.waitFor(() -> !OutingApiStandIn.records().isEmpty());
		assertEquals("Longest chip-in", OutingApiStandIn.records().get(0).optString("achvmnt"));
	}

	@Test
	public void recordTheServerRefusesShowsItsAnswer() {
		// John's phone still holds staff rights that the server no longer grants him.
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		// commit writes synchronously, so the fragment opened next reads staff_flag 1 and shows
		// the form.
		home.getSharedPreferences("gomaxPrefs", 0).edit().putString("staff_flag", "1").commit();
		shadowOf(home).clickMenuItem(R.id.menu_volunteer);
		Flow.waitFor(() -> home.findViewById(R.id.editText_playername) != null
				&& ((CustomEditText) home.findViewById(R.id.editText_playername)).getAdapter().getCount() > 0);
		choose(home, R.id.spinner_achievents, 1);
		choose(home, R.id.spinner_hole, 3);
		save(home, "Peter C Brown");
		// keystatus finds John's roster entry in game 101 with none of StaffFlag, VolunteerFlag or
		// AdminFlag set to 1, so its refusal text comes back. The answer arrives in the
		// background, hence the wait.
		Flow.waitFor(() -> "Only staff, volunteers or admins of this game can add records".equals(Flow.alert()));
	}

	@Test
	public void formChecks() {
		HomeScreenActvity home = form();
		assertEquals("Please enter the player name", save(home, ""));
		assertEquals("Please select Achivements", save(home, "John A Smith"));
		choose(home, R.id.spinner_achievents, 1);
		assertEquals("Please select hole number", save(home, "John A Smith"));
		choose(home, R.id.spinner_hole, 3);
		// Both spinners now pass, so only the name check fails, because Tom I Clark is not among
		// game 101's roster names.
		assertEquals("Please Enter registered player.", save(home, "Tom I Clark"));

		assertEquals(View.GONE, home.findViewById(R.id.otherlayout).getVisibility());
		choose(home, R.id.spinner_achievents, 6);
		assertEquals(View.VISIBLE, home.findViewById(R.id.otherlayout).getVisibility());
	}

	@Test
	public void playerWithoutFlagsGetsNoForm() {
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		shadowOf(home).clickMenuItem(R.id.menu_volunteer);
		Flow.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof VolunteerFragment);
		assertEquals("You are not registered as a Volunteer/Staff", Flow.alert());
		// There is no save button, which means the form layout was never inflated.
		assertNull(home.findViewById(R.id.button_save));
	}
}
