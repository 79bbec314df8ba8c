/*
 * Opens the suggest screen from HomeScreenActvity's menu and waits for the member check boxes
 * built from the SNAPList answer. Each test then presses button_sugg and checks the outcome: a
 * mail chooser and a toast for checked members, or an alert when nothing is checked or the user is
 * not in the game. The helpers find the boxes as the first child of a ScrollView that is the last
 * child of mainlayout, so they depend on that view order.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telmetra.gomax.activity.HomeScreenActvity;
import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.fragment.EditProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Suggesting members without a team from the home screen's menu. */
@RunWith(OutingTestRunner.class)
public class SuggestTest {

	@Before
	public void setUp() {
		Flow.standIn();
	}

	/** The members' check boxes, once SNAPList has answered. */
	private static LinearLayout suggest(HomeScreenActvity home) {
		shadowOf(home).clickMenuItem(R.id.menu_suggest);
		return boxes(home);
	}

	private static LinearLayout boxes(HomeScreenActvity home) {
		// The one-element array lets the lambda hand out the layout it finds, since a lambda can
		// only read effectively final locals.
		final LinearLayout[] boxes = new LinearLayout[1];
		Flow.waitFor(() -> {
			LinearLayout main = (LinearLayout) home.findViewById(R.id.mainlayout);
			// Until SNAPList answers, the last child is not a ScrollView, and mainlayout may not
			// be attached yet; either case keeps the wait going.
			if (main == null || !(main.getChildAt(main.getChildCount() - 1) instanceof ScrollView)) {
				return false;
			}
			boxes[0] = (LinearLayout) ((ScrollView) main.getChildAt(main.getChildCount() - 1)).getChildAt(0);
			// A box layout with no children does not count as ready.
			return boxes[0].getChildCount() > 0;
		});
		return boxes[0];
	}

	@Test
	public void checkedMemberIsMailedAndSentToAdmin() {
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		LinearLayout boxes = suggest(home);
		// OutingApiStandIn's SNAPList returns only roster entries with an empty TeamName, so
		// players on teams get no box.
		assertEquals(3, boxes.getChildCount());
		CheckBox james = (CheckBox) boxes.getChildAt(0);
		assertEquals("James Moore", james.getText().toString());
		assertEquals("Karen White", ((CheckBox) boxes.getChildAt(1)).getText().toString());

		james.setChecked(true);
		home.findViewById(R.id.button_sugg).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT. Only the checked member's
		// address appears in EXTRA_EMAIL.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "james.moore@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The toast follows a post that finishes in the background, so the test waits for it.
		Flow.waitFor(() -> "Sent to admin successfully.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void listShownAgainFromTheBackStackSendsOnlyItsOwnChoice() {
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		((CheckBox) suggest(home).getChildAt(0)).setChecked(true);
		shadowOf(home).clickMenuItem(R.id.menu_editprofile);
		Flow.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof EditProfileFragment);
		home.getFragmentManager().popBackStackImmediate(); // what Back does on a phone with a back stack
		// Popping the back stack brings the suggest screen back and rebuilds its boxes, so boxes()
		// searches again instead of reusing the earlier layout.
		LinearLayout boxes = boxes(home);
		assertEquals(3, boxes.getChildCount());
		((CheckBox) boxes.getChildAt(1)).setChecked(true);
		home.findViewById(R.id.button_sugg).performClick();
		Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Only Karen is mailed, so the box for James checked before leaving does not carry over
		// into the rebuilt list.
		assertArrayEquals(new String[] { "karen.white@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void nothingCheckedOrNotRegisteredSendsNothing() {
		// Order matters: the empty selection is rejected before the registration check, so Tom
		// sees the selection message first.
		HomeScreenActvity home = Flow.home(Flow.TOM, 0);
		LinearLayout boxes = suggest(home);
		home.findViewById(R.id.button_sugg).performClick();
		assertEquals("Please select atleast one member for suggestion.", Flow.alert());

		((CheckBox) boxes.getChildAt(0)).setChecked(true);
		home.findViewById(R.id.button_sugg).performClick();
		assertEquals("You are not registered for this game.", Flow.alert());
		// Neither refusal starts the mail chooser.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
