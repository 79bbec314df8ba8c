/*
 * Contract for a bitmap store addressed by string key: test for a key, load, store any object,
 * remove one key, or clear everything.
 */
package com.telmetra.gomax.image;

import android.graphics.Bitmap;

public interface BitmapCache {
    public abstract  boolean exists(String key);

    public abstract  Bitmap loadData(String key) ;

    public abstract  void storeData(String key, Object data);

    public abstract  void invalidate(String key) ;

    public abstract  void clear() ;
}
