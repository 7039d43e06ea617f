package com.iflytek.common.util.display;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseIntArray;

/** Colour arithmetic for skins. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour with its alpha replaced (0..255). */
    public static int changeColorAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }

    /** The colour as skins show it filtered (disabled): at half its alpha. */
    public static int getDefaultFilteredColor(int color) {
        return changeColorAlpha(color, Color.alpha(color) / 2);
    }

    /**
     * The most frequent colour of the bitmap, counted on a sampled grid with each channel
     * rounded to 16 steps; transparent pixels are not counted. 0 for an empty bitmap.
     */
    public static int getMainColor(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return 0;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int stepX = Math.max(1, w / 32);
        int stepY = Math.max(1, h / 32);
        SparseIntArray counts = new SparseIntArray();
        int best = 0;
        int bestCount = 0;
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) < 0x80) {
                    continue;
                }
                int key = 0xff000000 | (p & 0x00f0f0f0);
                int n = counts.get(key) + 1;
                counts.put(key, n);
                if (n > bestCount) {
                    bestCount = n;
                    best = key;
                }
            }
        }
        return best;
    }
}
