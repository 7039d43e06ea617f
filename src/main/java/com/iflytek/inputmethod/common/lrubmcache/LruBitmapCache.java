package com.iflytek.inputmethod.common.lrubmcache;

import android.graphics.Bitmap;

/**
 * A small cache of bitmaps by key: push keeps one, pull takes it out again. Bitmaps that fall
 * out (too many, or kept too long) are handed to the listener to recycle or reuse.
 */
public interface LruBitmapCache<K> {

    /** Hears the bitmaps the cache lets go of. */
    interface OnBitmapCacheListener {
        void onBitmapRecycle(Bitmap bitmap);
    }

    void push(K key, Bitmap bitmap);

    /** Takes the bitmap of key out of the cache; null when it is not there. */
    Bitmap pull(K key);

    int size();

    /** Lets go of all bitmaps. */
    void clear();

    void setOnBitmapCacheListener(OnBitmapCacheListener listener);
}
