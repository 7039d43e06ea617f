/*
 * Fills an LruBitmapCacheImpl built with 2 and 1000, which the assertions treat as a capacity of
 * two entries and a lifetime of 1000 ms. Every bitmap handed to the recycle listener is recorded,
 * so the test can check which bitmaps the cache let go and in what order.
 */
package com.iflytek.inputmethod.common.lrubmcache;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The frame cache lets go of the oldest and the stale bitmaps, and tells who can reuse them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LruBitmapCacheImplTest {

    @Test
    public void oldestAndStaleBitmapsAreLetGo() {
        final List<Bitmap> released = new ArrayList<Bitmap>();
        LruBitmapCacheImpl<Integer> cache = new LruBitmapCacheImpl<Integer>(2, 1000);
        cache.setOnBitmapCacheListener(new LruBitmapCache.OnBitmapCacheListener() {
            @Override
            public void onBitmapRecycle(Bitmap bitmap) {
                released.add(bitmap);
            }
        });
        Bitmap a = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap c = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        cache.push(1, a);
        cache.push(2, b);
        // The third push exceeds two entries, so the oldest one, a under key 1, is handed to the
        // listener.
        cache.push(3, c);
        assertEquals(1, released.size());
        assertSame(a, released.get(0));
        assertSame(b, cache.pull(2));
        // A pull takes the entry out, so pulling key 2 a second time finds nothing.
        assertNull(cache.pull(2));
        // Advancing the Robolectric clock by 1500 ms passes the 1000 ms lifetime, so c is stale:
        // pulling key 3 returns null and c becomes the second released bitmap.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1500));
        assertNull(cache.pull(3));
        assertSame(c, released.get(1));
    }
}
