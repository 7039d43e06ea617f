/*
 * Draws a full faint ring as the track and, over it, an arc from the top whose sweep is
 * progress/max of 360 degrees. setMax keeps max at 1 or more, so the sweep division never divides
 * by zero. setProgress clamps the value into 0..max. Each setter invalidates the view so the ring
 * redraws.
 */
package com.iflytek.inputmethod.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress shown as a ring filling clockwise from the top.
 */
public class CircleProgressBar extends View {

    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3dp in pixels. For example, at density 2 both paints draw 6px wide.
        float w = 3 * getResources().getDisplayMetrics().density;
        mTrack.setStyle(Paint.Style.STROKE);
        mTrack.setStrokeWidth(w);
        mTrack.setColor(0x33000000);
        mArc.setStyle(Paint.Style.STROKE);
        mArc.setStrokeWidth(w);
        mArc.setColor(0xff1e90ff);
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width, so the stroke stays inside the padding. With
        // a 6px stroke, the edge lies 3px within each padded side.
        float half = mArc.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(mOval, mTrack);
        // A start of -90 degrees is twelve o'clock, and a positive sweep runs clockwise. Progress
        // 25 of max 100 sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mArc);
    }
}
