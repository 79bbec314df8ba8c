/*
 * Covers TurnamentListActivity's list built from the gL answer, and what joining a game through
 * Flow.home leaves in gomaxPrefs and in DBHelper's specials. The expected values come from
 * OutingApiStandIn's data through gL, getUD and specialslist: two games, six and two specials,
 * member id 8 and the flags. The last test removes the active network before the activity is
 * built, then expects a toast and no adapter.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetra.gomax.activity.HomeScreenActvity;
import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.TurnamentListActivity;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.SpecialModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tournament list, and joining a game as a registered or other player. */
@RunWith(OutingTestRunner.class)
public class TournamentTest {

	@Before
	public void setUp() {
		Flow.standIn();
	}

	@Test
	public void listShowsEveryGameWithItsLogo() {
		TurnamentListActivity list = Flow.tournaments(Flow.JOHN);
		final ListView games = (ListView) list.findViewById(R.id.listView_turnamnets);
		// Once the phone matches a member, gL lists every game in the data regardless of that
		// member's roster, hence two rows.
		assertEquals(2, games.getAdapter().getCount());
		// Calling getView directly builds row 0 without laying out the ListView. The null argument
		// means there is no view to recycle.
		final View row = games.getAdapter().getView(0, null, games);
		assertEquals("Spring Charity Classic", ((TextView) row.findViewById(R.id.textView_gametitle)).getText().toString());
		assertEquals("2014-05-10", ((TextView) row.findViewById(R.id.textView_gamedate)).getText().toString());
		// The logo arrives in the background through HttpImageManager.
		Flow.waitFor(() -> Flow.showsServed((ImageView) row.findViewById(R.id.imageView_gameprofile), "logo1.png"));
	}

	@Test
	public void unknownPhoneShowsTheServersStatus() {
		// For a phone that matches no member, gL answers a one-object array carrying only a
		// status, and the activity shows that status as an alert.
		Flow.tournaments("5559999999");
		assertEquals("No registered user with the given phone no",
				Flow.alert());
	}

	@Test
	public void registeredPlayerJoinsWithFlagsAndSpecials() {
		HomeScreenActvity home = Flow.home(Flow.KAREN, 0);
		SharedPreferences prefs = home.getSharedPreferences("gomaxPrefs", 0);
		assertEquals("101", prefs.getString("game_id", ""));
		assertEquals("8", prefs.getString("member_id", ""));
		// These two flags are the MemberFlag and VolunteerFlag that getUD copies from Karen's
		// roster entry in game 101.
		assertEquals("0", prefs.getString("member_flag", ""));
		assertEquals("1", prefs.getString("volentier_flag", ""));
		assertEquals("Spring Charity Classic", prefs.getString("game_name", ""));
		assertEquals("18", prefs.getString("numofhole", ""));
		assertEquals("admin@golf-scores.example", prefs.getString("adminemail", ""));
		List<SpecialModel> specials = new DBHelper(home).GetSpecialdata();
		assertEquals(6, specials.size());
		// specialslist passes each file name through url(), which adds the uploads prefix unless
		// the name already starts with http, so the stored URL is absolute.
		assertEquals("http://golf-scores.example/uploads/special1.png", specials.get(1).getImageurl());
	}

	@Test
	public void nonRegisteredPlayerJoinsTooWithNoMemberId() {
		HomeScreenActvity home = Flow.home(Flow.TOM, 1);
		SharedPreferences prefs = home.getSharedPreferences("gomaxPrefs", 0);
		assertEquals("0", prefs.getString("member_flag", ""));
		// The default x tells an empty stored id apart from a missing key. getUD's non-registered
		// answer carries no MemberID.
		assertEquals("", prefs.getString("member_id", "x"));
		assertEquals("102", prefs.getString("game_id", ""));
		assertEquals(2, new DBHelper(home).GetSpecialdata().size());
	}

	@Test
	public void noInternetLoadsNothing() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app's connection check treats as being offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		TurnamentListActivity list = Robolectric.buildActivity(TurnamentListActivity.class).setup().get();
		assertEquals("Internet connection error.", ShadowToast.getTextOfLatestToast());
		// No adapter is set at all, which is different from setting an empty one.
		assertNull(((ListView) list.findViewById(R.id.listView_turnamnets)).getAdapter());
		assertNotNull(list);
	}
}
