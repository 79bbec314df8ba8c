package com.telmetra.gomax.activity;

import android.app.Application;

import com.telmetra.gomax.image.FileBitmapCache;
import com.telmetra.gomax.image.HttpImageManager;
import com.telmetra.gomax.util.GoMaxConstant;

/**
 * The application: holds the one image manager that the screens and adapters share.
 */
public class TestApplication extends Application {

	private HttpImageManager mHttpImageManager = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mHttpImageManager = new HttpImageManager(new FileBitmapCache(getCacheDir().getPath()
				+ GoMaxConstant.HTTP_IMAGES_DIR));
	}

	public HttpImageManager getHttpImageManager() {
		return mHttpImageManager;
	}
}
