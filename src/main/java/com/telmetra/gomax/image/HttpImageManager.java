package com.telmetra.gomax.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.telmetra.gomax.util.MyByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL through a memory cache, then a BitmapCache on disk, then the network.
 */
public class HttpImageManager {

	public static class LoadRequest {
		private final Uri uri;
		private final ImageView imageView;

		public LoadRequest(Uri uri, ImageView imageView) {
			this.uri = uri;
			this.imageView = imageView;
		}
	}

	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(40);
	private final BitmapCache persistence;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpImageManager(BitmapCache persistence) {
		this.persistence = persistence;
	}

	/**
	 * Reads the whole body at url; only the first size() bytes of the buffer are valid.
	 */
	public static MyByteArrayOutputStream fetch(String url) throws IOException {
		InputStream is = new URL(url).openStream();
		MyByteArrayOutputStream bytes = new MyByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = is.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		is.close();
		return bytes;
	}

	/**
	 * Returns the image when a cache holds it. Otherwise returns null, fetches it in the background
	 * and sets it on the request's ImageView once it has arrived.
	 */
	public Bitmap loadImage(final LoadRequest request) {
		final String key = request.uri.toString();
		Bitmap bitmap = memory.get(key);
		if (bitmap == null && persistence.exists(key)) {
			bitmap = persistence.loadData(key);
			if (bitmap != null) {
				memory.put(key, bitmap);
			}
		}
		if (bitmap != null) {
			return bitmap;
		}
		executor.execute(new Runnable() {
			public void run() {
				try {
					MyByteArrayOutputStream bytes = fetch(key);
					final Bitmap loaded = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
					if (loaded == null) {
						return;
					}
					memory.put(key, loaded);
					persistence.storeData(key, loaded);
					handler.post(new Runnable() {
						public void run() {
							if (request.imageView != null) {
								request.imageView.setImageBitmap(loaded);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return null;
	}
}
