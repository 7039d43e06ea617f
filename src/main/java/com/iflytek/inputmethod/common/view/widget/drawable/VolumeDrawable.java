/*
 * Draws a row of thin vertical bars centred in the bounds, as many as fit at the scaled step
 * width. In volume mode each bar's height comes from the clamped level and from how close the bar
 * is to the middle. In wait mode the heights follow a sine wave shifted by a phase counter. Once
 * running in wait mode, the drawable posts itself as a Runnable every 80 ms. Each run bumps the
 * phase, invalidates and posts again, until stop clears the running flag. After disable, every bar
 * is drawn at minimum height until setVolume or reset is called.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.interfaces.ISwitcher;

/**
 * Vertical bars showing the speech volume. Mode 1: bar heights follow the volume (0..30), the
 * middle bars highest; mode 2: a wave runs along the bars while started (waiting). A disabled
 * drawable draws all bars at their minimum height.
 */
public class VolumeDrawable extends AbsDrawable implements ISwitcher, Runnable {

    public static final int MODE_VOLUME = 1;
    public static final int MODE_WAIT = 2;
    private static final int MAX_VOLUME = 30;
    private static final int WAIT_INTERVAL = 80;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_VOLUME;
    private int mLineWidth = 3;
    private int mStepWidth = 8;
    private int mMinHeight = 3;
    private float mScale = 1f;
    private int mVolume;
    private int mPhase;
    private boolean mDisabled;
    private boolean mRunning;

    public VolumeDrawable() {
        mPaint.setColor(0xff1e90ff);
    }

    public void setMode(int mode) {
        mMode = mode;
        // start only posts a tick when the mode is already wait, so switching to wait while
        // running must post the first tick here. Unscheduling first keeps only one tick pending.
        if (mRunning && mode == MODE_WAIT) {
            unscheduleSelf(this);
            scheduleSelf(this, SystemClock.uptimeMillis() + WAIT_INTERVAL);
        }
        invalidateSelf();
    }

    public void setLineWidth(int width) {
        mLineWidth = width;
    }

    public void setStepWidth(int width) {
        mStepWidth = width;
    }

    public void setMinHeight(int height) {
        mMinHeight = height;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /** Shows level (0..30) and enables the bars again. */
    public void setVolume(int level) {
        mDisabled = false;
        // Clamps to 0..30, so 45 becomes 30 and -5 becomes 0.
        mVolume = Math.max(0, Math.min(MAX_VOLUME, level));
        invalidateSelf();
    }

    public int getVolume() {
        return mVolume;
    }

    public void disable() {
        mDisabled = true;
        invalidateSelf();
    }

    public void reset() {
        mVolume = 0;
        mPhase = 0;
        mDisabled = false;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            if (mMode == MODE_WAIT) {
                scheduleSelf(this, SystemClock.uptimeMillis() + WAIT_INTERVAL);
            }
        }
    }

    @Override
    public void stop() {
        if (mRunning) {
            mRunning = false;
            unscheduleSelf(this);
        }
    }

    @Override
    public void run() {
        // Ends the tick loop if a run still arrives after stop.
        if (!mRunning) {
            return;
        }
        mPhase++;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + WAIT_INTERVAL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float step = mStepWidth * mScale;
        float line = mLineWidth * mScale;
        float min = mMinHeight * mScale;
        // A zero or negative step would divide by zero in the bar count below.
        if (step <= 0 || b.isEmpty()) {
            return;
        }
        // For example, width 100 and step 8 give 12 bars; there is at least one bar even when the
        // bounds are narrower than a step.
        int count = Math.max(1, (int) (b.width() / step));
        // The bars span (count-1)*step + line. With 100, 12, 8 and 3 that is 91, so the first bar
        // starts 4.5 px in.
        float left = b.left + (b.width() - (count - 1) * step - line) / 2f;
        float cy = b.exactCenterY();
        for (int i = 0; i < count; i++) {
            float h = min;
            if (!mDisabled) {
                // Weight of 1 at the middle, falling off linearly toward the ends. With 12 bars
                // the middle is 5.5 and the divisor is 6, so bar 0 gets about 0.08 and bars 5 and
                // 6 about 0.92. The max(1, ...) keeps the divisor at 1 for a single bar, where
                // count/2 is 0.5.
                float centre = 1f - Math.abs(i - (count - 1) / 2f) / Math.max(1f, count / 2f);
                if (mMode == MODE_WAIT) {
                    // The wave lies between 0 and 1. Neighbouring bars are 0.8 rad apart, and each
                    // tick shifts the wave by one bar, so it travels along the row.
                    float wave = (float) (0.5 + 0.5 * Math.sin((i + mPhase) * 0.8));
                    h = Math.max(min, b.height() * 0.6f * wave);
                } else {
                    // At volume 30 the middle bars nearly fill the height; at volume 15 they reach
                    // about half of it.
                    h = Math.max(min, b.height() * centre * mVolume / MAX_VOLUME);
                }
            }
            float x = left + i * step;
            canvas.drawRect(x, cy - h / 2f, x + line, cy + h / 2f, mPaint);
        }
    }

    @Override
    public void scale(float scale) {
        mScale = scale;
        invalidateSelf();
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
        if (drawable != null && !isUserSetColor) {
            // Takes the normal-state colour of the merged text drawable unless the user set a
            // colour.
            mPaint.setColor(drawable.getColor(com.iflytek.inputmethod.common.view.widget.constants.KeyState.NORMAL_SET));
        }
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }
}
