package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telmetra.gomax.activity.HomeScreenActvity;
import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.RegistrationActvity;
import com.telmetra.gomax.activity.TurnamentListActivity;
import com.telmetra.gomax.util.GoMaxConstant;
import com.telmetra.gomax.web.WebHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.OutingApiStandIn;

/**
 * Test support: the stand-in server afresh for each test, waiting for the app's background
 * posts, and the user's way from registration to a game's home screen.
 */
public final class Flow {

	/** Members of the stand-in's data (stubs/outing.json): phone = 55510000 + two-digit id. */
	public static final String JOHN = "5551000001", PETER = "5551000003", KAREN = "5551000008",
			TOM = "5551000009", NANCY = "5551000010";

	private Flow() {
	}

	private static int ownViews;

	public static void standIn() {
		OutingApiStandIn.start();
		OutingApiStandIn.reset();
		ownViews = 0;
	}

	/** Whether the app has posted SPLView for the special of game 101: the stand-in counts more views than this check posted. */
	public static boolean viewCounted(String special) {
		try {
			String answer = post("SPLView", "{\"gameid\":\"101\",\"specialid\":\"" + special + "\"}");
			return new JSONArray(answer).getJSONObject(0).getInt("ViewCount") > ++ownViews;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until done holds (the app's posts run on background threads). */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting for the app");
	}

	/** Posts json to the stand-in's API name, as the app does, and returns the answer. */
	public static String post(String name, String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(GoMaxConstant.BASEURLAPI + name).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(json.getBytes("UTF-8"));
		return new WebHelper().convertStreamToString(connection.getInputStream());
	}

	/** Whether the view shows the file the stand-in serves under /uploads/name, as loaded or scaled by the app. */
	public static boolean showsServed(ImageView view, String name) {
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		Bitmap served = BitmapFactory.decodeFile("stubs/uploads/" + name);
		return Bitmap.createScaledBitmap(served, shown.getWidth(), shown.getHeight(), true).sameAs(shown);
	}

	/** The text of cell (row, column) of a table the boards build. */
	public static String cell(TableLayout table, int row, int column) {
		ViewGroup cell = (ViewGroup) ((TableRow) table.getChildAt(row)).getChildAt(column);
		return ((TextView) cell.getChildAt(0)).getText().toString();
	}

	/** The first view of the given type in the tree under view, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The message of the latest alert shown (progress dialogs aside), or null. */
	public static String alert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
				return String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage());
			}
		}
		return null;
	}

	/** Fills the registration form and submits it; returns the registration screen. */
	public static RegistrationActvity register(String first, String last, String email, String phone) {
		RegistrationActvity activity = Robolectric.buildActivity(RegistrationActvity.class).setup().get();
		((EditText) activity.findViewById(R.id.editText_firstname)).setText(first);
		((EditText) activity.findViewById(R.id.editText_lastname)).setText(last);
		((EditText) activity.findViewById(R.id.editText_email)).setText(email);
		((EditText) activity.findViewById(R.id.editText_phone)).setText(phone);
		activity.findViewById(R.id.imageButton_submit).performClick();
		return activity;
	}

	/** Opens the intent's activity as Android would after startActivity. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertNotNull("nothing was started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The tournament list as registration opens it, with its games loaded. */
	public static TurnamentListActivity tournaments(String phone) {
		Intent next = shadowOf(register("Test", "User", "test@example.com", phone)).getNextStartedActivity();
		final TurnamentListActivity list = open(TurnamentListActivity.class, next);
		final ListView games = (ListView) list.findViewById(R.id.listView_turnamnets);
		waitFor(() -> games.getAdapter() != null || alert() != null);
		return list;
	}

	/** Taps the game at row on the tournament list and returns the home screen it opens. */
	public static HomeScreenActvity home(String phone, int row) {
		final TurnamentListActivity list = tournaments(phone);
		ListView games = (ListView) list.findViewById(R.id.listView_turnamnets);
		games.performItemClick(null, row, row);
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
		final HomeScreenActvity home = open(HomeScreenActvity.class, next[0]);
		waitFor(() -> ((ListView) home.findViewById(R.id.listView_holes)).getCount() > 0
				&& home.getSharedPreferences("gomaxPrefs", 0).contains("initialscore"));
		return home;
	}
}
