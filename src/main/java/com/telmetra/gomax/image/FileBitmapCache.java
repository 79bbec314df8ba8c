/*
 * Stores bitmaps as PNG files in one folder. fileOf turns a key into the same path for exists,
 * loadData, storeData and invalidate, while clear deletes every file in the folder.
 */
package com.telmetra.gomax.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps bitmaps as PNG files in one folder, a file a key.
 */
public class FileBitmapCache implements BitmapCache {

	private final File folder;

	public FileBitmapCache(String path) {
		folder = new File(path);
		// mkdirs creates missing parents as well and leaves an existing folder as it is.
		folder.mkdirs();
	}

	private File fileOf(String key) {
		// Example: a key whose hashCode is 255 maps to ff.png, and one with hashCode -1 maps to
		// ffffffff.png. Keys with equal hash codes share a file.
		return new File(folder, Integer.toHexString(key.hashCode()) + ".png");
	}

	public boolean exists(String key) {
		return fileOf(key).exists();
	}

	public Bitmap loadData(String key) {
		return BitmapFactory.decodeFile(fileOf(key).getPath());
	}

	public void storeData(String key, Object data) {
		try {
			FileOutputStream out = new FileOutputStream(fileOf(key));
			((Bitmap) data).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void invalidate(String key) {
		fileOf(key).delete();
	}

	public void clear() {
		File[] files = folder.listFiles();
		// listFiles returns null when the folder is missing or cannot be read.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
