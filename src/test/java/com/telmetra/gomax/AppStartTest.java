/*
 * Starts OutingApiStandIn, launches the activity that the manifest marks as launcher, and checks
 * that it is RegistrationActvity with its six form views. It then prints the visible texts or
 * hints of the window's view tree and draws the window at 480 by 800 into target/start-screen.png.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.RegistrationActvity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.OutingApiStandIn;

/**
 * The app's start: launches the manifest's launcher activity with the stand-in server up, prints
 * the texts on its screen and writes target/start-screen.png.
 */
@RunWith(OutingTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherOpensRegistrationForm() throws Exception {
		OutingApiStandIn.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is looked up through the package manager, so the test follows
		// whatever the manifest declares.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume before the views are
		// checked.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals(RegistrationActvity.class, activity.getClass());
		for (int id : new int[] { R.id.editText_firstname, R.id.editText_middlename, R.id.editText_lastname,
				R.id.editText_email, R.id.editText_phone, R.id.imageButton_submit }) {
			assertNotNull(activity.findViewById(id));
		}

		View decor = activity.getWindow().getDecorView();
		printTexts(decor);
		// An exact measure and layout give the decor view the same size as the bitmap it is drawn
		// into.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// The target folder must already exist, or FileOutputStream throws and the test fails.
		FileOutputStream out = new FileOutputStream("target/start-screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/start-screen.png");
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint. String.valueOf turns a missing hint into "null",
			// which the next check drops.
			String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
			if (!shown.equals("null")) {
				System.out.println("  " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
