/*
 * Opens the boards from the home screen's menu through Flow. setUp posts three scores for game 101
 * through UdScore. Each menu test opens HomeScreenActvity for a row, clicks a menu item, waits for
 * the started intent and opens the board with it. Cells are checked by row and column, along with
 * the specials pager, its alert or intent, and the SPLView count by special id. Two tests launch
 * ViewScoreBoard, oldscoreboard and unused directly with a JSONAPI extra.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.telmetra.gomax.activity.HomeScreenActvity;
import com.telmetra.gomax.activity.LeaderBoardActvity;
import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.SpecialViewActivity;
import com.telmetra.gomax.activity.ViewScoreBoard;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The leader board and the score board with their specials, and the older boards. */
@RunWith(OutingTestRunner.class)
public class BoardsTest {

	@Before
	public void setUp() throws Exception {
		Flow.standIn();
		// Member 1 scores 5 on hole 1 and 6 on hole 10, and member 2 scores 3 on hole 1; the
		// totals 11 and 3 asserted below come from these.
		score("1", "1", "5");
		score("1", "10", "6");
		score("2", "1", "3");
	}

	private static void score(String member, String hole, String score) throws Exception {
		// The values are digit strings, so plain concatenation gives valid JSON.
		Flow.post("UdScore", "{\"gameid\":\"101\",\"member_id\":\"" + member + "\",\"hole_no\":\"" + hole
				+ "\",\"score\":\"" + score + "\"}");
	}

	/**
	 * row selects which game the home screen opens for; row 1 is the game used for game 102 below.
	 */
	private static <T extends Activity> T fromHomeMenu(int row, int item, Class<T> board) {
		final HomeScreenActvity home = Flow.home(Flow.JOHN, row);
		shadowOf(home).clickMenuItem(item);
		// A one-element array holds the intent because the lambda can only capture effectively
		// final locals. waitFor polls until the PostTask's answer has started the board.
		final Intent[] next = new Intent[1];
		Flow.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
		return Flow.open(board, next[0]);
	}

	private static TableLayout table(Activity board) {
		// Takes the first TableLayout found inside mainlayout.
		return Flow.find(board.findViewById(R.id.mainlayout), TableLayout.class);
	}

	@Test
	public void leaderBoardRanksByTotalAndOpensItsSpecials() {
		LeaderBoardActvity board = fromHomeMenu(0, R.id.menu_leaderboard, LeaderBoardActvity.class);
		TableLayout table = table(board);
		// 8 rows: the header and seven entries. Row 7 shows member 1's 5 + 6 = 11, and row 6 shows
		// member 2's 3.
		assertEquals(8, table.getChildCount());
		assertEquals("Player/Team", Flow.cell(table, 0, 1));
		assertEquals("0", Flow.cell(table, 1, 2));
		assertEquals("Mary Jones/Eagles", Flow.cell(table, 6, 1));
		assertEquals("3", Flow.cell(table, 6, 2));
		assertEquals("7", Flow.cell(table, 7, 0));
		assertEquals("John Smith/Eagles", Flow.cell(table, 7, 1));
		assertEquals("11", Flow.cell(table, 7, 2));
		assertEquals("10", Flow.cell(table, 7, 3));
		assertEquals("Total Par: 72", ((TextView) board.findViewById(R.id.textView_totalpar)).getText().toString());

		ViewPager pager = (ViewPager) board.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		board.findViewById(R.id.imageView_view).performClick();
		assertEquals("Closest to the pin on hole 3 wins a dozen balls.", Flow.alert());
		board.findViewById(R.id.swipe_right).performClick();
		board.findViewById(R.id.swipe_right).performClick();
		board.findViewById(R.id.swipe_left).performClick();
		// From page 0, right, right and left pass through 1 and 2 and end on page 1, the image
		// special.
		assertEquals(1, pager.getCurrentItem());
		board.findViewById(R.id.imageView_view).performClick();
		Intent special = shadowOf(board).getNextStartedActivity();
		assertEquals(SpecialViewActivity.class.getName(), special.getComponent().getClassName());
		assertEquals("http://golf-scores.example/uploads/special1.png", special.getStringExtra("imageurl"));
		// Waits for the SPLView post for special 202 that the click on the image special sent.
		Flow.waitFor(() -> Flow.viewCounted("202"));

		board.findViewById(R.id.hide_popup_button).performClick();
		assertEquals(View.GONE, board.findViewById(R.id.popup_window).getVisibility());
	}

	@Test
	public void leaderBoardWithNoSpecialOfItsOwnShowsNoPopup() {
		// Game 102's specials are all for the score board.
		LeaderBoardActvity board = fromHomeMenu(1, R.id.menu_leaderboard, LeaderBoardActvity.class);
		assertEquals(View.GONE, board.findViewById(R.id.popup_window).getVisibility());
	}

	@Test
	public void scoreBoardShowsTheTeamsHolesWithParAndTotals() {
		ViewScoreBoard board = fromHomeMenu(0, R.id.menu_scoreboard, ViewScoreBoard.class);
		TableLayout table = table(board);
		// 12 rows: the front and back halves each have a header, a par row and four player rows.
		// The back-nine row of member 1 is row 8.
		assertEquals(12, table.getChildCount());
		assertEquals("Regular", ((TextView) board.findViewById(R.id.textView_scoretype)).getText().toString());
		assertEquals("Spring Charity Classic", ((TextView) board.findViewById(R.id.textView_turnmentname)).getText().toString());
		assertEquals("5", Flow.cell(table, 1, 3));
		assertEquals("36", Flow.cell(table, 1, 10));
		assertEquals("72", Flow.cell(table, 1, 11));
		assertEquals("John Smith", Flow.cell(table, 2, 0));
		assertEquals("5", Flow.cell(table, 2, 1));
		// Hole 2 has no score, so its cell shows "-".
		assertEquals("-", Flow.cell(table, 2, 2));
		assertEquals("5", Flow.cell(table, 2, 10));
		assertEquals("11", Flow.cell(table, 2, 11));
		assertEquals("3", Flow.cell(table, 3, 1));
		assertEquals("6", Flow.cell(table, 8, 1));
		assertEquals("6", Flow.cell(table, 8, 10));

		ViewPager pager = (ViewPager) board.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		board.findViewById(R.id.imageView_view).performClick();
		assertEquals("Longest drive on hole 12 wins a new driver.", Flow.alert());
		Flow.waitFor(() -> Flow.viewCounted("204"));
	}

	@Test
	public void scoreBoardTakesSixEntriesAndSkipsAPaddedPar() throws Exception {
		StringBuilder par = new StringBuilder("4");
		for (int hole = 2; hole <= 18; hole++) {
			// Eighteen pars of 4, but hole 12 is written as ", 4" with a space.
			par.append(hole == 12 ? ", 4" : ",4");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("gomaxPrefs", 0).edit()
				.putString("initialpar", par.toString()).commit();
		JSONArray entries = new JSONArray();
		// Entry n scores n on all 18 holes, so entry 6 sums to 6 × 9 = 54 on the back nine.
		for (int n = 1; n <= 6; n++) {
			StringBuilder score = new StringBuilder(String.valueOf(n));
			for (int hole = 2; hole <= 18; hole++) {
				score.append(",").append(n);
			}
			entries.put(new JSONObject().put("MemberID", String.valueOf(n)).put("TeamName", "Team " + n)
					.put("PlayerName", "Player " + n).put("ScoreType", "Regular").put("Score", score.toString()));
		}
		Activity board = Robolectric.buildActivity(ViewScoreBoard.class,
				new Intent().putExtra("JSONAPI", entries.toString())).setup().get();
		TableLayout table = table(board);
		// 16 rows: each half has a header, a par row and six team rows, so all six entries are
		// shown.
		assertEquals(16, table.getChildCount());
		assertEquals("Team 6", Flow.cell(table, 7, 0));
		assertEquals("6", Flow.cell(table, 7, 1));
		// The back-nine par row sums to 32, eight holes of 4, because hole 12's padded par is
		// skipped.
		assertEquals("32", Flow.cell(table, 9, 10));
		assertEquals("Team 6", Flow.cell(table, 15, 0));
		assertEquals("54", Flow.cell(table, 15, 10));
	}

	@Test
	public void olderScoreBoardsRenderWhenLaunchedDirectly() throws Exception {
		// Member 1 plays in a team of four, member 8 plays alone.
		for (String member : new String[] { "1", "8" }) {
			// The scoreboard answer for each member is passed unchanged as the JSONAPI extra.
			String answer = Flow.post("scoreboard", "{\"gameid\":\"101\",\"member_id\":\"" + member + "\"}");
			Intent intent = new Intent().putExtra("JSONAPI", answer);
			for (String screen : new String[] { "oldscoreboard", "unused" }) {
				// The class names oldscoreboard and unused are loaded by reflection from the
				// default package.
				Activity board = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
				LinearLayout layout = (LinearLayout) board.findViewById(R.id.mainlayout);
				TableLayout table = Flow.find(layout, TableLayout.class);
				// The message names the screen and the member, so a failure shows which pair
				// broke.
				assertTrue(screen + " " + member, table != null && table.getChildCount() > 0);
				assertEquals("Regular", ((TextView) board.findViewById(R.id.textView_scoretype)).getText().toString());
			}
		}
	}
}
