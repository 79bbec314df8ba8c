/*
 * Exercises the home screen reached through Flow.home: its hole list, the score dialog that a tap
 * on a hole opens, and the dialogs behind the specials, pictures and videos menu items. Each test
 * starts from a freshly reset server and joins game 101 by phone. Results are checked in three
 * places: the list rows, the app's local database through DBHelper, and the server's answer to
 * direct posts. The app talks to the server off the main thread, so checks that follow a network
 * call wait through Flow.waitFor instead of asserting at once.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telmetra.gomax.activity.HomeScreenActvity;
import com.telmetra.gomax.activity.PictureShareActvity;
import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.ScoreDialog;
import com.telmetra.gomax.activity.SpecialViewActivity;
import com.telmetra.gomax.db.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's holes, a hole's score, specials, pictures, videos. */
@RunWith(OutingTestRunner.class)
public class HomeScreenTest {

	/**
	 * Each test gets the server's data afresh, so scores posted in one test never show in another.
	 */
	@Before
	public void setUp() {
		Flow.standIn();
	}

	/**
	 * Reads the row through the adapter item's toString, such as "Hole 2  Par 3  Score 6" with two
	 * spaces between parts.
	 */
	private static String row(HomeScreenActvity home, int position) {
		return ((ListView) home.findViewById(R.id.listView_holes)).getItemAtPosition(position).toString();
	}

	/**
	 * position is zero-based, so position 2 opens hole 3; Flow.open fails if nothing or something
	 * other than ScoreDialog was started.
	 */
	private ScoreDialog tapHole(HomeScreenActvity home, int position) {
		ListView holes = (ListView) home.findViewById(R.id.listView_holes);
		holes.performItemClick(null, position, position);
		return Flow.open(ScoreDialog.class, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void homeListsEveryHoleWithParAndTheServersScore() throws Exception {
		// The score is on the server before the app loads, so the list must show the server's 6
		// for hole 2; holes without a score show "-".
		Flow.post("UdScore", "{\"gameid\":\"101\",\"member_id\":\"1\",\"hole_no\":\"2\",\"score\":\"6\"}");
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		assertEquals("Spring Charity Classic", ((TextView) home.findViewById(R.id.textView_gamename)).getText().toString());
		assertEquals(18, ((ListView) home.findViewById(R.id.listView_holes)).getCount());
		assertEquals("Hole 1  Par 4  Score -", row(home, 0));
		assertEquals("Hole 2  Par 3  Score 6", row(home, 1));
		assertEquals("Hole 18  Par 4  Score -", row(home, 17));
	}

	@Test
	public void playerEntersAHoleScore() throws Exception {
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		// Tapping position 2 passes hole "3" and par "5" as extras; with par 5, two plus clicks
		// end at the saved score of 7.
		ScoreDialog dialog = tapHole(home, 2);
		assertEquals("3", dialog.getIntent().getStringExtra("hole"));
		assertEquals("5", dialog.getIntent().getStringExtra("par"));
		dialog.findViewById(R.id.imageButton_plus).performClick();
		dialog.findViewById(R.id.imageButton_plus).performClick();
		dialog.findViewById(R.id.button_okay).performClick();
		// The dialog has finished: the home screen is back before the answer comes.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		// The local score table gains its row only after the server's answer arrives, so its first
		// row marks the end of the post.
		Flow.waitFor(() -> !new DBHelper(home).GetScoreData().isEmpty());

		// Only the third comma-separated entry of member 1's score string changes to 7, and the
		// neighbouring list rows stay unscored.
		assertTrue(Flow.post("getscore", "{\"gameid\":\"101\",\"member_id\":\"1\"}").contains("\"Score\":\"99,99,7,99"));
		assertEquals(7, new DBHelper(home).GetDataHole("3").get(0).getScore());
		assertEquals("Hole 2  Par 3  Score -", row(home, 1));
		assertEquals("Hole 3  Par 5  Score 7", row(home, 2));
		assertEquals("Hole 4  Par 4  Score -", row(home, 3));
	}

	/**
	 * Twenty clicks each way show the score clamps at 15 and at 1; the second entry for the same
	 * hole must replace the stored one instead of adding a row.
	 */
	@Test
	public void scoreStaysWithinOneToFifteenAndASecondScoreReplacesTheStoredOne() throws Exception {
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		ScoreDialog dialog = tapHole(home, 0);
		TextView score = (TextView) dialog.findViewById(R.id.textView_score);
		for (int i = 0; i < 20; i++) {
			dialog.findViewById(R.id.imageButton_plus).performClick();
		}
		assertEquals("15", score.getText().toString());
		for (int i = 0; i < 20; i++) {
			dialog.findViewById(R.id.ImageButton_minus).performClick();
		}
		assertEquals("1", score.getText().toString());
		dialog.findViewById(R.id.button_okay).performClick();
		Flow.waitFor(() -> !new DBHelper(home).GetScoreData().isEmpty());

		ScoreDialog again = tapHole(home, 0);
		again.findViewById(R.id.imageButton_plus).performClick();
		again.findViewById(R.id.button_okay).performClick();
		// The second dialog's single plus click ends as 6, and the wait holds until that value has
		// replaced the stored 1.
		Flow.waitFor(() -> new DBHelper(home).GetScoreData().get(0).getScore() == 6);
		assertEquals(1, new DBHelper(home).GetScoreData().size());
		// initialscore in the shared preferences now starts with hole 1's 6, followed by the next
		// hole's entry.
		assertTrue(home.getSharedPreferences("gomaxPrefs", 0).getString("initialscore", "").startsWith("6,99,"));
	}

	/**
	 * KAREN is a member but not a player; once the network is removed, the same tap gives the
	 * connection alert instead, so the connection check runs before the player check.
	 */
	@Test
	public void onlyPlayersOnlineMayScore() throws Exception {
		HomeScreenActvity home = Flow.home(Flow.KAREN, 0);
		tapHole(home, 0).findViewById(R.id.button_okay).performClick();
		assertEquals("You are not a player", Flow.alert());

		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app sees no connection for the rest of the test.
		shadowOf(manager).setActiveNetworkInfo(null);
		tapHole(home, 0).findViewById(R.id.button_okay).performClick();
		assertEquals("Internet Connection error", Flow.alert());
		// The leaderboard also checks the connection first, using a toast rather than an alert.
		shadowOf(home).clickMenuItem(R.id.menu_leaderboard);
		assertEquals("Internet connection error.", ShadowToast.getTextOfLatestToast());
		// Neither attempt reached the server: member 8's score string still begins as it was set
		// up.
		assertTrue(Flow.post("getscore", "{\"gameid\":\"101\",\"member_id\":\"8\"}").contains("\"Score\":\"99,99,99"));
	}

	// The list in the dialog the home menu shows, once its answer is in.
	private static AdapterView<?> dialogList(Class<? extends AdapterView<?>> type) {
		// The dialog can exist before its list is inflated, so the wait checks both; Flow.find
		// walks the decor view depth-first for the first view of the type.
		Flow.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& Flow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type) != null);
		return Flow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
	}

	/**
	 * Row 0 is a text special whose tap shows its text in an alert and starts nothing; row 1 has
	 * an image, whose tap starts SpecialViewActivity with the image URL and has the view counted
	 * on the server.
	 */
	@Test
	public void specialsListOpensAnImageOrShowsTheText() throws Exception {
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		shadowOf(home).clickMenuItem(R.id.menu_specials);
		AdapterView<?> specials = dialogList(ListView.class);
		assertEquals(6, specials.getCount());
		assertEquals("Closest to the Pin", ((TextView) specials.getAdapter().getView(0, null, specials)
				.findViewById(R.id.textView_specialtitle)).getText().toString());
		specials.performItemClick(null, 0, 0);
		assertEquals("Closest to the pin on hole 3 wins a dozen balls.", Flow.alert());
		assertNull(shadowOf(home).getNextStartedActivity());

		shadowOf(home).clickMenuItem(R.id.menu_specials);
		dialogList(ListView.class).performItemClick(null, 1, 1);
		Intent image = shadowOf(home).getNextStartedActivity();
		assertEquals(SpecialViewActivity.class.getName(), image.getComponent().getClassName());
		assertEquals("http://golf-scores.example/uploads/special1.png", image.getStringExtra("imageurl"));
		// viewCounted posts SPLView itself on each try, so it turns true only when the server's
		// count exceeds the check's own posts, which shows the app posted too.
		Flow.waitFor(() -> Flow.viewCounted("202"));
	}

	@Test
	public void pictureTapOpensPictureShare() {
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		shadowOf(home).clickMenuItem(R.id.menu_pictures);
		// The grid holds two pictures, and the first cell must show gallery1.png as served, scaled
		// to the view's size.
		AdapterView<?> grid = dialogList(GridView.class);
		assertEquals(2, grid.getCount());
		Flow.waitFor(() -> Flow.showsServed((ImageView) grid.getChildAt(0).findViewById(R.id.grid_image), "gallery1.png"));
		// Scrolling hands the first cell back for the second picture.
		View recycled = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
		// The reused cell must switch to gallery2.png, not keep the earlier bitmap.
		Flow.waitFor(() -> Flow.showsServed((ImageView) recycled.findViewById(R.id.grid_image), "gallery2.png"));
		// Tapping position 1 starts PictureShareActvity with that picture's URL as the url extra.
		grid.performItemClick(null, 1, 1);
		Intent picture = shadowOf(home).getNextStartedActivity();
		assertEquals(PictureShareActvity.class.getName(), picture.getComponent().getClassName());
		assertEquals("http://golf-scores.example/uploads/gallery2.png", picture.getStringExtra("url"));
	}

	@Test
	public void videoTapOpensTheVideo() {
		HomeScreenActvity home = Flow.home(Flow.JOHN, 0);
		shadowOf(home).clickMenuItem(R.id.menu_videos);
		AdapterView<?> videos = dialogList(ListView.class);
		// One video in the list; tapping it starts SpecialViewActivity with its URL as videourl.
		assertEquals(1, videos.getCount());
		videos.performItemClick(null, 0, 0);
		Intent video = shadowOf(home).getNextStartedActivity();
		assertEquals(SpecialViewActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://golf-scores.example/uploads/clip2.mp4", video.getStringExtra("videourl"));
	}
}
