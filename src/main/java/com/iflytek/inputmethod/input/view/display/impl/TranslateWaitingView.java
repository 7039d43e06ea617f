/*
 * Shows a waiting animation of three dots placed at the left edge, the centre and the right edge
 * inside the padding. Each draw paints one dot in the active colour, advances to the next dot and
 * schedules another draw after the interval. The loop therefore runs only while the view is
 * visible. configure must supply the radius, interval and colours first, or they stay 0.
 */
package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A waiting animation of three dots that light up in turn.
 *
 */
public class TranslateWaitingView extends View {
    /**
     * horizontal coordinates of the 3 dots
     */
    private int[] dotX;
    /**
     * vertical coordinate of the 3 dots
     */
    private int centerY;
    /**
     * time delay to redraw the 3 dots
     */
    private long interval;
    /**
     * index of current active dot
     */
    private int activeIndex = 0;
    /**
     * radius of a dot
     */
    private int dotRadius;

    private int activeColor;
    private int inactiveColor;

    private Paint dotPaint;

    public TranslateWaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotX = new int[3];
        dotPaint = new Paint();
    }

    public void configure(long interval, int dotRadius, int activeColor, int inactiveColor) {
        this.interval = interval;
        this.dotRadius = dotRadius;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int left = getPaddingLeft();
        int right = getPaddingRight();
        // E.g. bounds 120 wide with padding 10 on each side give 100, so the dots sit at x 16, 60
        // and 104 for radius 6.
        int actualWidth = r - l - left - right;
        dotX[0] = left + dotRadius;
        dotX[1] = left + actualWidth / 2;
        dotX[2] = left + actualWidth - dotRadius;

        centerY = (b - t) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When not visible, nothing is drawn and no redraw is posted, so the loop stops until
        // something invalidates the view again.
        if (getVisibility() == VISIBLE) {
            for (int i = 0; i < 3; i++) {
                if (activeIndex == i) {
                    dotPaint.setColor(activeColor);
                } else {
                    dotPaint.setColor(inactiveColor);
                }
                canvas.drawCircle(dotX[i], centerY, dotRadius, dotPaint);
            }
            // Cycles 0, 1, 2, 0, so each redraw lights the next dot.
            activeIndex = (activeIndex + 1) % 3;
            postInvalidateDelayed(interval);
        }
    }
}
