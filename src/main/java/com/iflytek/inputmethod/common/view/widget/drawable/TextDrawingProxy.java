package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws and measures the text of a TextDrawable in some font.
 */
public interface TextDrawingProxy {

    /** The typeface the proxy draws with, or null for the paint's own. */
    Typeface getTypeface();

    float measureText(String text, Paint paint);

    void drawText(Canvas canvas, String text, int start, int end, float x, float y, Paint paint);
}
