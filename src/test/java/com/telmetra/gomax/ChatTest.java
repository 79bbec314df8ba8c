/*
 * Drives the group chat end to end under Robolectric. Each test joins game 101 by phone through
 * Flow.home and opens the chat from the home screen's menu. Messages are sent by typing into the
 * chat field and clicking send. The test then polls the main looper through Flow.waitFor until the
 * chat list's adapter reaches an expected row count, because the app fetches messages off the main
 * thread. Results on the server side are checked by posting straight to the API that Flow.standIn
 * resets before each test.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetra.gomax.activity.HomeScreenActvity;
import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.SmackChatActvity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The chat, its send checks, the Team and Individual pickers and links in messages. */
@RunWith(OutingTestRunner.class)
public class ChatTest {

	/**
	 * Chats opened through chat(String), kept so leaveChats can back out of each one after its
	 * test; closedChatPollsNoMore builds its own chat and does not add it here.
	 */
	private final List<SmackChatActvity> opened = new ArrayList<>();

	@Before
	public void setUp() {
		// Resets the server's data and Flow's view counter before every test, so row counts never
		// include messages from an earlier test.
		Flow.standIn();
	}

	/**
	 * Runs after every test, failed ones included, so no chat opened through the helper keeps
	 * running into the next test.
	 */
	@After
	public void leaveChats() {
		// Leaving the chat is what stops its 3 s poll.
		for (SmackChatActvity chat : opened) {
			chat.onBackPressed();
		}
	}

	/**
	 * Two players share one chat: the other player's link shows on the left with a name, and the
	 * sender's own message shows on the right in a green bubble with no name.
	 */
	@Test
	public void playersChatOwnMessagesRightOthersLeftAndLinksOpen() {
		SmackChatActvity peters = chat(Flow.PETER);
		send(peters, "http://golf-scores.example/uploads/gallery1.png");
		// Waits until PETER's own list shows the link, so it is stored before JOHN opens the chat
		// and JOHN's first poll finds exactly one row.
		rowsBecome(peters, 1);

		SmackChatActvity johns = chat(Flow.JOHN);
		rowsBecome(johns, 1);
		send(johns, "Nice shot");
		ListView list = rowsBecome(johns, 2);

		// getView with a null convertView inflates a fresh row for position 0, the other player's
		// message, so its views can be read directly.
		View other = list.getAdapter().getView(0, null, list);
		assertEquals("Peter Brown", text(other, R.id.textView_username));
		assertEquals(Gravity.LEFT, gravity(other));
		View own = list.getAdapter().getView(1, null, list);
		assertEquals("Nice shot", text(own, R.id.textView_chatmessage));
		assertEquals(View.GONE, own.findViewById(R.id.textView_username).getVisibility());
		assertEquals(Gravity.RIGHT, gravity(own));
		assertEquals(R.drawable.bubble_green,
				shadowOf(own.findViewById(R.id.textView_chatmessage).getBackground()).getCreatedFromResId());

		// A long press on a row whose message is a URL starts ACTION_VIEW for that URL; the same
		// press on JOHN's plain-text row starts nothing, which the null next intent shows.
		list.getOnItemLongClickListener().onItemLongClick(list, other, 0, 0);
		Intent view = shadowOf(johns).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://golf-scores.example/uploads/gallery1.png"), view.getData());
		list.getOnItemLongClickListener().onItemLongClick(list, own, 1, 1);
		assertNull(shadowOf(johns).getNextStartedActivity());
	}

	/**
	 * TOM's phone belongs to a member not registered for the game; two spaces count as an empty
	 * message and are refused first, and only a non-blank message reaches the membership alert.
	 */
	@Test
	public void sendNeedsAMessageAndAMemberOfTheGame() {
		SmackChatActvity toms = chat(Flow.TOM);
		send(toms, "  ");
		assertEquals("Please Enter message.", Flow.alert());
		send(toms, "Hello");
		assertEquals("You are not registered for this game", Flow.alert());
	}

	@Test
	public void teamPickerFiltersAndTheChatShowsOnlyThatTeamsMessages() {
		SmackChatActvity johns = chat(Flow.JOHN);
		send(johns, "Hello all");
		rowsBecome(johns, 1);

		johns.findViewById(R.id.imageButton_team).performClick();
		// picker() returns the dialog's layout, whose child 0 is the search field and child 1 the
		// list.
		LinearLayout picker = picker();
		ListView teams = (ListView) picker.getChildAt(1);
		// Two teams before filtering; "EAG" still matches Eagles, so the filter ignores case and
		// leaves one row.
		assertEquals(2, teams.getAdapter().getCount());
		((EditText) picker.getChildAt(0)).setText("EAG");
		assertEquals(1, teams.getAdapter().getCount());
		teams.performItemClick(null, 0, 0);
		assertEquals("Team Name: Eagles", text(johns.getWindow().getDecorView(), R.id.textView_type));

		// Once a team is picked, the chat lists only that team's messages, so the earlier message
		// to all drops out and the count is one again.
		send(johns, "Eagles only");
		ListView list = rowsBecome(johns, 1);
		// A count of one could still be the old message before the refresh, so the test also waits
		// until row 0 holds the team message.
		Flow.waitFor(() -> "Eagles only".equals(text(list.getAdapter().getView(0, null, list), R.id.textView_chatmessage)));
	}

	@Test
	public void individualMessageGoesToThePickedPlayerOnly() throws Exception {
		SmackChatActvity johns = chat(Flow.JOHN);
		johns.findViewById(R.id.imageButton_individual).performClick();
		LinearLayout picker = picker();
		ListView players = (ListView) picker.getChildAt(1);
		ListAdapter names = players.getAdapter();
		// Eight names, none of them the sender's own full name, so the player picker leaves out
		// the current user.
		assertEquals(8, names.getCount());
		for (int i = 0; i < names.getCount(); i++) {
			assertFalse("John A Smith".equals(names.getItem(i)));
		}
		((EditText) picker.getChildAt(0)).setText("peter");
		players.performItemClick(null, 0, 0);
		assertEquals("Player Name: Peter C Brown", text(johns.getWindow().getDecorView(), R.id.textView_type));

		send(johns, "Meet at the clubhouse");
		rowsBecome(johns, 1);
		// Read back from the server: member 3 (PETER) holds the message and member 2 does not, so
		// it went to the picked member only.
		assertTrue(messagesFor("3").contains("Meet at the clubhouse"));
		assertFalse(messagesFor("2").contains("Meet at the clubhouse"));
	}

	/** Joins game 101 as phone and opens the chat from the home screen's menu. */
	private SmackChatActvity chat(String phone) {
		HomeScreenActvity home = Flow.home(phone, 0);
		shadowOf(home).clickMenuItem(R.id.menu_groupchat);
		// Flow.open fails unless the started intent targets SmackChatActvity, then runs its full
		// lifecycle.
		SmackChatActvity chat = Flow.open(SmackChatActvity.class, shadowOf(home).getNextStartedActivity());
		opened.add(chat);
		return chat;
	}

	/**
	 * Uses its own controller so the chat can be paused, stopped and destroyed; a message posted
	 * to the server afterwards must never reach the list, even after more than one 3 s poll
	 * period.
	 */
	@Test
	public void closedChatPollsNoMore() throws Exception {
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		shadowOf(home).clickMenuItem(R.id.menu_groupchat);
		ActivityController<SmackChatActvity> chat = Robolectric.buildActivity(SmackChatActvity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		ListView list = (ListView) chat.get().findViewById(R.id.listView_chat);
		idleFor(1000); // the first poll finds no messages
		// The lifecycle teardown, not onBackPressed, is what this test shows ends the polling.
		chat.pause().stop().destroy();
		// A message to all from member 3 for game 101, posted straight to the server as the app's
		// send would post it.
		Flow.post("chat", "{\"gameid\":\"101\",\"member_id\":\"3\",\"msg\":\"Hello\",\"chattype\":\"all\","
				+ "\"msg_to\":\"\",\"to_mem_id\":\"\"}");
		idleFor(3500);
		// The first poll found nothing and left the adapter unset, so a null adapter means no poll
		// ran after destroy.
		assertNull(list.getAdapter());
	}

	/**
	 * Idles the main looper and sleeps in 250 ms steps until millis has passed, then idles once
	 * more so work posted during the last sleep runs; 1000 ms gives four steps plus the final
	 * idle.
	 */
	private static void idleFor(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 250) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(250);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text and clicks send without waiting, so callers follow with rowsBecome or an alert
	 * check.
	 */
	private static void send(SmackChatActvity chat, String message) {
		((EditText) chat.findViewById(R.id.editText_chat)).setText(message);
		chat.findViewById(R.id.button_send).performClick();
	}

	/**
	 * Waits until the adapter exists and holds exactly rows items; Flow.waitFor gives up after 400
	 * tries of about 25 ms each.
	 */
	private static ListView rowsBecome(SmackChatActvity chat, int rows) {
		final ListView list = (ListView) chat.findViewById(R.id.listView_chat);
		Flow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/** The searchable picker's layout (search field, then the list) once its names are loaded. */
	private static LinearLayout picker() {
		// ProgressDialog extends AlertDialog, so the loading dialog is excluded explicitly and the
		// wait ends only when the picker itself is the latest dialog.
		Flow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return (LinearLayout) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Masks off vertical gravity so LEFT or RIGHT compare exactly; LEFT combined with
	 * CENTER_VERTICAL still yields LEFT.
	 */
	private static int gravity(View row) {
		return ((LinearLayout) row.findViewById(R.id.mainlayout)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
	}

	/** The messages the stand-in's refreshchat holds for a member (all and individual ones). */
	static List<String> messagesFor(String memberId) throws IOException, JSONException {
		// Collects the ChatMsg of each row in the answer; optString adds an empty entry for a row
		// without one instead of throwing.
		JSONArray rows = new JSONArray(Flow.post("refreshchat", "{\"member_id\":\"" + memberId + "\",\"tmname\":\"\"}"));
		List<String> messages = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			messages.add(rows.getJSONObject(i).optString("ChatMsg"));
		}
		return messages;
	}
}
