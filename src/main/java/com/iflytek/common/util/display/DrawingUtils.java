package com.iflytek.common.util.display;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** Drawing helpers for candidate and icon views. */
public final class DrawingUtils {

    private DrawingUtils() {
    }

    /** Draws the drawable into the bounds; alpha -1 keeps the drawable's own alpha. */
    public static void drawImage(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom,
            int alpha) {
        if (canvas == null || drawable == null) {
            return;
        }
        drawable.setBounds(left, top, right, bottom);
        if (alpha >= 0) {
            drawable.setAlpha(alpha);
        }
        drawable.draw(canvas);
    }

    /** Tints the drawable with the colour (SRC_IN). */
    public static void setColorFilter(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /** Shows the drawable without colour. */
    public static void setDrawableToGray(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** The colour with the amounts taken off its red, green and blue (not below 0). */
    public static int filterColor(int color, int red, int green, int blue) {
        int a = color >>> 24;
        int r = Math.max(0, ((color >> 16) & 0xff) - red);
        int g = Math.max(0, ((color >> 8) & 0xff) - green);
        int b = Math.max(0, (color & 0xff) - blue);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Breaks the text into lines no wider than lineWidth, filling lines. The paint's size goes
     * down from baseSize (one pixel at a time, not below minSize) until the text fits in
     * maxLines; the paint keeps the size used.
     */
    public static void measureText(Paint paint, String text, ArrayList<String> lines, int lineWidth, float baseSize,
            float minSize, int maxLines) {
        if (lines == null) {
            return;
        }
        lines.clear();
        if (paint == null || text == null || text.length() == 0) {
            return;
        }
        float size = baseSize;
        while (true) {
            paint.setTextSize(size);
            lines.clear();
            breakLines(paint, text, lines, Math.max(1, lineWidth));
            if (lines.size() <= maxLines || size - 1f < minSize) {
                return;
            }
            size -= 1f;
        }
    }

    private static void breakLines(Paint paint, String text, ArrayList<String> lines, int lineWidth) {
        int start = 0;
        int len = text.length();
        while (start < len) {
            int count = paint.breakText(text, start, len, true, lineWidth, null);
            if (count <= 0) {
                count = 1;
            }
            lines.add(text.substring(start, start + count));
            start += count;
        }
    }
}
