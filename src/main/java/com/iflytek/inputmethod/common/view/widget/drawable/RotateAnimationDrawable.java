/*
 * Spins an inner AbsDrawable. start posts this object as a Runnable through scheduleSelf, and each
 * run adds the increment to the angle modulo 360, invalidates, and posts itself again until stop
 * clears the running flag and unschedules it. draw lays the inner drawable out by scale type
 * inside the bounds and rotates the canvas around the centre of that layout rectangle. Scale,
 * colour and alpha calls pass straight to the inner drawable.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.common.view.widget.interfaces.ISwitcher;

/**
 * Turns a drawable around its centre by a fixed increment (degrees) every interval (ms) while
 * started, as a waiting indicator.
 */
public class RotateAnimationDrawable extends AbsDrawable implements ISwitcher, Runnable {

    private final AbsDrawable mDrawable;
    private int mIncrement = 30;
    private int mInterval = 100;
    private int mDegrees;
    private boolean mRunning;
    private final Rect mDst = new Rect();

    public RotateAnimationDrawable(AbsDrawable drawable) {
        mDrawable = drawable;
    }

    public void setRotateIncrement(int degrees) {
        mIncrement = degrees;
    }

    public void setRotateInterval(int interval) {
        // The interval is at least 1 ms, so run never reposts itself with no delay.
        mInterval = Math.max(1, interval);
    }

    public int getDegrees() {
        return mDegrees;
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            // The first step comes one interval after start rather than at once; the mRunning
            // guard keeps a second start from opening a second chain of posts.
            scheduleSelf(this, SystemClock.uptimeMillis() + mInterval);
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
        // A run already queued when stop was called returns here without reposting, which ends the
        // loop.
        if (!mRunning) {
            return;
        }
        // The modulo keeps the angle under one turn: 330 + 30 gives 0. A negative increment gives
        // a negative angle, which canvas.rotate accepts.
        mDegrees = (mDegrees + mIncrement) % 360;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + mInterval);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        Rect b = getBounds();
        layoutByScaleType(mScaleType, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), b, mDst);
        // The inner drawable's bounds are reset on every draw, so they follow this drawable's
        // bounds and scale type.
        mDrawable.setBounds(mDst);
        canvas.save();
        // Rotating about the centre of the layout rectangle spins the drawable in place; save and
        // restore keep the rotation off later drawing.
        canvas.rotate(mDegrees, mDst.exactCenterX(), mDst.exactCenterY());
        mDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable != null ? mDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable != null ? mDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void scale(float scale) {
        if (mDrawable != null) {
            mDrawable.scale(scale);
        }
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colors);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }
}
