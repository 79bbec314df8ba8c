package com.telmetra.gomax.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.telmetra.gomax.image.HttpImageManager;

/**
 * Plays the animated GIF at the given URL. The file is fetched in the background; where it can
 * not be decoded as a movie, its first frame is drawn still.
 */
public class ShowGifView extends View
{
	private Movie movie = null;
	private Bitmap firstframe = null;
	private long moviestart = 0;

	public ShowGifView(Context context, final String url) {
		super(context);
		new Thread(new Runnable() {
			public void run() {
				try {
					MyByteArrayOutputStream bytes = HttpImageManager.fetch(url);
					movie = Movie.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
					firstframe = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
					postInvalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null && movie.duration() > 0) {
			long now = SystemClock.uptimeMillis();
			if (moviestart == 0) {
				moviestart = now;
			}
			movie.setTime((int) ((now - moviestart) % movie.duration()));
			movie.draw(canvas, 0, 0);
			invalidate();
		} else if (firstframe != null) {
			canvas.drawBitmap(firstframe, 0, 0, null);
		}
	}
}
