/*
 * Finds the most common colour in a pixel region off the main thread, in three narrowing passes
 * per ARGB channel. The first pass uses 16-wide buckets over the full range, the second 4-wide
 * buckets inside the winner, and the third 2-wide buckets. The colour is then posted to the main
 * looper together with its mode.
 */
package app;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

class DominantColorTask implements Runnable {
    final KeyboardColorHelper owner;
    final int[] pixels;
    final IndexChangeListener callback;
    final int mode;

    DominantColorTask(KeyboardColorHelper owner, int[] pixels, IndexChangeListener callback, int mode) {
        this.owner = owner;
        this.pixels = pixels;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        final int[] a = new int[4];
        owner.quantizeColors(pixels, 0, 0, 0, 0, 256, 16, a);
        final int[] b = new int[4];
        owner.quantizeColors(pixels, a[0], a[1], a[2], a[3], 16, 4, b);
        final int[] c = new int[4];
        owner.quantizeColors(pixels, b[0], b[1], b[2], b[3], 4, 2, c);
        // Each channel is the lower bound of a 2-wide bucket, so a dominant red of 201 comes out
        // as 200.
        final int index = Color.argb(c[0], c[1], c[2], c[3]);
        if (owner.handler == null) {
            owner.handler = new Handler(Looper.getMainLooper());
        }
        owner.handler.post(new MainThreadColorPoster(this,index));
    }
}
