/*
 * Checks HttpImageManager's memory and disk caching, and DBHelper's filtered queries, against the
 * Robolectric application. The image test asks for one URL three times. The first load returns
 * null and fills the view later, the second returns the very bitmap held in memory, and a newly
 * built manager over the same folder returns a bitmap at once from the files already written.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.telmetra.gomax.activity.TestApplication;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.image.FileBitmapCache;
import com.telmetra.gomax.image.HttpImageManager;
import com.telmetra.gomax.model.PlayerModel;
import com.telmetra.gomax.model.ScoreModel;
import com.telmetra.gomax.model.TeamModel;
import com.telmetra.gomax.util.GoMaxConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The image cache on a miss and a hit, and DBHelper's queries by game and by hole. */
@RunWith(OutingTestRunner.class)
public class StorageTest {

	@Test
	public void imageIsFetchedOnceThenServedFromMemoryAndDisk() {
		Flow.standIn();
		TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();
		Uri url = Uri.parse("http://golf-scores.example/uploads/gallery1.png");
		final ImageView view = new ImageView(app);
		HttpImageManager manager = app.getHttpImageManager();

		// A null result means a miss: the load goes on in the background and sets the view's
		// drawable when it is done.
		assertNull(manager.loadImage(new HttpImageManager.LoadRequest(url, view)));
		Flow.waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
		// The test uses assertSame rather than assertEquals, because the second request must get
		// the same bitmap object, not a fresh decode.
		assertSame(((BitmapDrawable) view.getDrawable()).getBitmap(),
				manager.loadImage(new HttpImageManager.LoadRequest(url, new ImageView(app))));

		// The disk folder is the app's cache directory plus HTTP_IMAGES_DIR. The new manager
		// shares no in-memory state with the first one, so its non-null answer has to come from
		// files in this folder.
		String folder = app.getCacheDir().getPath() + GoMaxConstant.HTTP_IMAGES_DIR;
		HttpImageManager restarted = new HttpImageManager(new FileBitmapCache(folder));
		assertNotNull(restarted.loadImage(new HttpImageManager.LoadRequest(url, new ImageView(app))));
	}

	@Test
	public void queriesKeepToTheirGameAndHole() throws Exception {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.addTeam(new TeamModel("Eagles", "101"));
		db.addTeam(new TeamModel("Condors", "102"));
		db.addPlayer(new PlayerModel("John A Smith", "1", "101"));
		db.addPlayer(new PlayerModel("Peter C Brown", "3", "102"));
		// These rows are hole 3 with 7 strokes and hole 13 with 4. GetDataHole("3") below returns
		// only the score 7, so hole matching is exact and 13 is not taken for 3.
		db.addScore(new ScoreModel("3", "5", 7, "1", "1", "101"));
		db.addScore(new ScoreModel("13", "5", 4, "1", "1", "101"));

		// Every query runs with a row of the other game or hole present, so a size of 1 proves the
		// filter works and does not just pick up the first row.
		assertEquals("Condors", db.GetTeamGameID("102").get(0).getTeamname());
		assertEquals(1, db.GetTeamGameID("102").size());
		assertEquals("1", db.GetPlayerGameID("101").get(0).getPlayerid());
		assertEquals(1, db.GetPlayerGameID("101").size());
		assertEquals(7, db.GetDataHole("3").get(0).getScore());
		assertEquals(1, db.GetDataHole("3").size());
	}
}
