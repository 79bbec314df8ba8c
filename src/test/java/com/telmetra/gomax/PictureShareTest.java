/*
 * Covers the picture screen that the home screen's Pictures grid opens, started here directly with
 * a url extra after Flow.home has joined game 101. The main test waits for the image to load, then
 * checks that Share starts a chooser around an ACTION_SEND carrying the picture's URI, and that
 * the chat menu posts a message naming the picture. The other tests check the chat refusal for an
 * unregistered member, and that Share still starts a chooser when the screen was started with no
 * url.
 */
package com.telmetra.gomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.telmetra.gomax.activity.HomeScreenActvity;
import com.telmetra.gomax.activity.PictureShareActvity;
import com.telmetra.gomax.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A gallery picture shown, shared through a chooser and posted to the chat. */
@RunWith(OutingTestRunner.class)
public class PictureShareTest {

	/**
	 * The gallery picture the server serves, the same one HomeScreenTest's grid loads, so the
	 * screen has a real file to show.
	 */
	private static final String PICTURE = "http://golf-scores.example/uploads/gallery1.png";

	@Before
	public void setUp() {
		Flow.standIn();
	}

	@Test
	public void pictureIsShownSharedAndPostedToChat() throws Exception {
		final PictureShareActvity picture = picture(Flow.JOHN);
		final ImageView image = (ImageView) picture.findViewById(R.id.imageView_pic);
		// The image loads off the main thread, so the test waits for a bitmap before using the
		// menu.
		Flow.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

		shadowOf(picture).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(picture).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse(PICTURE), send.getParcelableExtra(Intent.EXTRA_STREAM));

		shadowOf(picture).clickMenuItem(R.id.menu_chat);
		Flow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Send in chat successfully.", ShadowToast.getTextOfLatestToast());
		// Member 2, not the sender, reads the message back from the server, so the chat post was
		// made.
		assertTrue(ChatTest.messagesFor("2").contains("I have uploaded picture " + PICTURE));
	}

	@Test
	public void nonRegisteredPlayerCanNotPostToChat() {
		// TOM is not registered for the game, so the chat menu shows an alert and posts nothing.
		PictureShareActvity picture = picture(Flow.TOM);
		shadowOf(picture).clickMenuItem(R.id.menu_chat);
		assertEquals("You are not a registered for this game.", Flow.alert());
	}

	@Test
	public void shareWithoutAPictureStillOpensTheChooser() {
		// Built with no intent extras, so there is no url; Share must still start a chooser.
		PictureShareActvity picture = Robolectric.buildActivity(PictureShareActvity.class).setup().get();
		shadowOf(picture).clickMenuItem(R.id.menu_share);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(picture).getNextStartedActivity().getAction());
	}

	/** The picture screen as the home screen's Pictures grid opens it (HomeScreenTest covers the tap). */
	private static PictureShareActvity picture(String phone) {
		HomeScreenActvity home = Flow.home(phone, 0);
		// Flow.open checks the intent targets PictureShareActvity and runs its full lifecycle.
		return Flow.open(PictureShareActvity.class, new Intent(home, PictureShareActvity.class).putExtra("url", PICTURE));
	}
}
