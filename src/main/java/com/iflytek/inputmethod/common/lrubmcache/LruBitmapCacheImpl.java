/*
 * Keeps bitmaps in an access-ordered LinkedHashMap, each stamped with SystemClock.uptimeMillis
 * when pushed. push and pull call trim, which walks from the eldest entry and drops entries that
 * are over mMaxCount or older than mCacheTime. Every dropped or replaced bitmap goes to the
 * listener through release. pull removes its entry without telling the listener, so the caller
 * then holds the bitmap. All public methods lock on the instance.
 */
package com.iflytek.inputmethod.common.lrubmcache;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LruBitmapCache holding at most maxCount bitmaps, each for at most cacheTime ms (0: no time
 * limit); the least recently pushed go first.
 */
public class LruBitmapCacheImpl<K> implements LruBitmapCache<K> {

    private static class Entry {
        final Bitmap bitmap;
        final long time;

        Entry(Bitmap bitmap, long time) {
            this.bitmap = bitmap;
            this.time = time;
        }
    }

    private final int mMaxCount;
    private final long mCacheTime;
    /**
     * Access order (the true argument) makes put move a key to the end, so iteration starts with
     * the entry pushed longest ago.
     */
    private final LinkedHashMap<K, Entry> mMap = new LinkedHashMap<K, Entry>(16, 0.75f, true);
    private OnBitmapCacheListener mListener;

    public LruBitmapCacheImpl(int maxCount, long cacheTime) {
        // A maxCount of 0 or below still allows one bitmap.
        mMaxCount = Math.max(1, maxCount);
        mCacheTime = cacheTime;
    }

    @Override
    public synchronized void push(K key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Entry old = mMap.put(key, new Entry(bitmap, SystemClock.uptimeMillis()));
        // Pushing the same bitmap again under its key only refreshes its time; a different bitmap
        // replaces the old one, which goes to the listener.
        if (old != null && old.bitmap != bitmap) {
            release(old.bitmap);
        }
        trim();
    }

    @Override
    public synchronized Bitmap pull(K key) {
        trim();
        Entry e = mMap.remove(key);
        return e != null ? e.bitmap : null;
    }

    @Override
    public synchronized int size() {
        return mMap.size();
    }

    @Override
    public synchronized void clear() {
        for (Entry e : mMap.values()) {
            release(e.bitmap);
        }
        mMap.clear();
    }

    @Override
    public synchronized void setOnBitmapCacheListener(OnBitmapCacheListener listener) {
        mListener = listener;
    }

    private void trim() {
        long now = SystemClock.uptimeMillis();
        Iterator<Map.Entry<K, Entry>> it = mMap.entrySet().iterator();
        while (it.hasNext()) {
            Entry e = it.next().getValue();
            // The size is checked at each step, so with mMaxCount 3 and 5 entries the first two
            // are dropped. The rest go only if older than mCacheTime, e.g. pushed 6000 ms ago with
            // a 5000 ms limit.
            if (mMap.size() > mMaxCount || (mCacheTime > 0 && now - e.time > mCacheTime)) {
                it.remove();
                release(e.bitmap);
            }
        }
    }

    private void release(Bitmap bitmap) {
        if (mListener != null) {
            mListener.onBitmapRecycle(bitmap);
        }
    }
}
