/*
 * Opens SpecialViewActivity with an intent that carries videourl and imageurl extras, then checks
 * which of its two layouts, linear_image or linear_video, is visible. An empty extra marks the
 * kind of media that is absent. The files come from OutingApiStandIn's uploads, which setUp makes
 * available through Flow.standIn before each test.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.SpecialViewActivity;
import com.telmetra.gomax.util.ShowGifView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A special's image, animated gif or video. */
@RunWith(OutingTestRunner.class)
public class SpecialViewTest {

	/**
	 * Same prefix as OutingApiStandIn.UPLOADS_URL, so each name here maps to a file under
	 * stubs/uploads.
	 */
	private static final String UPLOADS = "http://golf-scores.example/uploads/";

	@Before
	public void setUp() {
		Flow.standIn();
	}

	@Test
	public void imageSpecialIsShown() {
		SpecialViewActivity special = open("", UPLOADS + "special1.png");
		final ImageView image = (ImageView) special.findViewById(R.id.imageView_specialimage);
		// The bitmap arrives from a background download, so the test waits for the drawable to
		// become a BitmapDrawable instead of asserting at once.
		Flow.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, special.findViewById(R.id.linear_image).getVisibility());
		assertEquals(View.GONE, special.findViewById(R.id.linear_video).getVisibility());
	}

	@Test
	public void gifPlaysInItsOwnViewAndVideoInTheVideoView() {
		SpecialViewActivity gif = open("", UPLOADS + "special2.gif");
		LinearLayout images = (LinearLayout) gif.findViewById(R.id.linear_image);
		assertEquals(View.VISIBLE, images.getVisibility());
		// A gif is not put into imageView_specialimage. It is added as the last child of
		// linear_image as a ShowGifView, and the static image view is hidden.
		assertTrue(images.getChildAt(images.getChildCount() - 1) instanceof ShowGifView);
		assertEquals(View.GONE, gif.findViewById(R.id.imageView_specialimage).getVisibility());

		SpecialViewActivity video = open(UPLOADS + "clip1.mp4", "");
		assertEquals(View.VISIBLE, video.findViewById(R.id.linear_video).getVisibility());
		assertEquals(View.GONE, video.findViewById(R.id.linear_image).getVisibility());
		// The VideoView's shadow records the URI it was given, so the URL can be checked without
		// playing anything.
		assertEquals(UPLOADS + "clip1.mp4",
				shadowOf((VideoView) video.findViewById(R.id.videoView_special)).getVideoURIString());
	}

	/**
	 * Either argument may be empty, and the activity reads both extras by exactly these keys.
	 */
	private static SpecialViewActivity open(String videourl, String imageurl) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialViewActivity.class)
				.putExtra("videourl", videourl).putExtra("imageurl", imageurl);
		return Robolectric.buildActivity(SpecialViewActivity.class, intent).setup().get();
	}
}
