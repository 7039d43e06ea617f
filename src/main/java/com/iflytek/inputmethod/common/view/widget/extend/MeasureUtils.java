package com.iflytek.inputmethod.common.view.widget.extend;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * Sizes and places of contents inside a grid.
 */
public final class MeasureUtils {

    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    private MeasureUtils() {
    }

    /** Where drawable goes inside bounds under scaleType (its intrinsic size), into out. */
    public static void measurePosition(Rect out, Drawable drawable, ImageView.ScaleType scaleType, Rect bounds) {
        int w = drawable != null ? drawable.getIntrinsicWidth() : -1;
        int h = drawable != null ? drawable.getIntrinsicHeight() : -1;
        measurePosition(out, w, h, scaleType, bounds);
    }

    /** Where content of width x height goes inside bounds under scaleType, into out (which may be bounds). */
    public static void measurePosition(Rect out, int width, int height, ImageView.ScaleType scaleType, Rect bounds) {
        if (bounds == null || out == null) {
            return;
        }
        Rect b = new Rect(bounds);
        AbsDrawable.layoutByScaleType(scaleType, width, height, b, out);
    }

    /** The line height of text of size textSize. */
    public static int getIntrinsicHeightByTextSize(float textSize) {
        synchronized (PAINT) {
            PAINT.setTextSize(textSize);
            Paint.FontMetrics fm = PAINT.getFontMetrics();
            return (int) Math.ceil(fm.descent - fm.ascent);
        }
    }

    /** The width of a width x height image shown targetHeight high. */
    public static int getWidthByHeight(int width, int height, int targetHeight) {
        if (height <= 0) {
            return 0;
        }
        return Math.round(width * (targetHeight / (float) height));
    }
}
