/*
 * Provides a clearable text field that can paint a rounded, coloured background behind its text.
 * setColors creates the paint and setRadius sets the corner radius. The default radius of 0 gives
 * square corners. Without setColors no background is drawn.
 */
package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.iflytek.inputmethod.common.view.widget.ClearableEditText;

public class TranslationViewEditText extends ClearableEditText {
    private float radius;
    private Paint backgroundPaint;
    private RectF rect;

    public TranslationViewEditText(Context context) {
        super(context);
        rect = new RectF();
    }

    public TranslationViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        rect = new RectF();
    }

    public TranslationViewEditText(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        rect = new RectF();
    }

    public void setRadius(float r) {
        radius = r;
    }

    public void setColors(int bgColor) {
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
        }
        backgroundPaint.setColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundPaint != null) {
            int scrollX = getScrollX();
            // The rectangle is shifted by the horizontal scroll so the background stays put while
            // the text scrolls.
            rect.set(scrollX, 0, scrollX + getWidth(), getHeight());
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        }
        // The background is drawn before the superclass so the text lands on top of it.
        super.onDraw(canvas);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
