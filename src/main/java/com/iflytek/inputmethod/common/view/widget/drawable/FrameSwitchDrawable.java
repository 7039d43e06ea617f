/*
 * Holds a list of AbsDrawable frames and shows only the one at mCurrent. start schedules this
 * object as a Runnable through the drawable callback. Each run moves to the next frame, wrapping
 * to the first, invalidates, and schedules itself again after mInterval milliseconds, until stop
 * clears mRunning and removes the pending run. Frames can also be chosen directly with
 * switchFrame. Scale, alpha, colours and scale type go to every frame, but size and drawing use
 * only the current one.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.ISwitcher;

import java.util.ArrayList;

/**
 * Frames kept in memory, one shown at a time; start() steps through them in a loop.
 */
public class FrameSwitchDrawable extends AbsDrawable implements IFrameDrawable, ISwitcher, Runnable {

    /**
     * Milliseconds between frames when setInterval is not called.
     */
    private static final int DEFAULT_INTERVAL = 100;

    private final ArrayList<AbsDrawable> mFrames;
    private int mCurrent;
    private int mInterval = DEFAULT_INTERVAL;
    private boolean mRunning;
    private int mAlpha = 255;

    public FrameSwitchDrawable() {
        mFrames = new ArrayList<AbsDrawable>();
    }

    /**
     * Used by cloneFrameDrawable to share an existing frame list.
     */
    private FrameSwitchDrawable(ArrayList<AbsDrawable> frames) {
        mFrames = frames;
    }

    public void add(AbsDrawable frame) {
        if (frame != null) {
            mFrames.add(frame);
        }
    }

    public int size() {
        return mFrames.size();
    }

    public void setInterval(int interval) {
        // Values below 1 become 1, so 0 or a negative value gives 1 ms between frames.
        mInterval = Math.max(1, interval);
    }

    @Override
    public int getFrameCount() {
        return mFrames.size();
    }

    @Override
    public void switchFrame(int index) {
        // Out-of-range and unchanged indexes are ignored, so there is no needless redraw.
        if (index >= 0 && index < mFrames.size() && index != mCurrent) {
            mCurrent = index;
            invalidateSelf();
        }
    }

    public int getCurrentFrame() {
        return mCurrent;
    }

    @Override
    public void reset() {
        switchFrame(0);
    }

    @Override
    public AbsDrawable getChildAt(int index) {
        return index >= 0 && index < mFrames.size() ? mFrames.get(index) : null;
    }

    @Override
    public IFrameDrawable cloneFrameDrawable() {
        // The clone shares this frame list, so frames added to either one appear in both. Interval
        // and bounds are copied. The clone starts at frame 0, stopped, with alpha 255.
        FrameSwitchDrawable d = new FrameSwitchDrawable(mFrames);
        d.mInterval = mInterval;
        d.setBounds(getBounds());
        return d;
    }

    @Override
    public void start() {
        // A single frame or none has nothing to switch to, so no run is scheduled. scheduleSelf
        // reaches the host through the callback; without a callback nothing is scheduled, though
        // mRunning is still set.
        if (!mRunning && mFrames.size() > 1) {
            mRunning = true;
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

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void run() {
        // A run already posted when stop was called returns here without rescheduling.
        if (!mRunning || mFrames.isEmpty()) {
            return;
        }
        // Wraps to the first frame: with 3 frames, index 2 goes to 0.
        mCurrent = (mCurrent + 1) % mFrames.size();
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + mInterval);
    }

    @Override
    public void draw(Canvas canvas) {
        AbsDrawable d = getChildAt(mCurrent);
        if (d != null) {
            d.setBounds(getBounds());
            d.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Only the current frame counts, so the reported size can change as frames switch.
        AbsDrawable d = getChildAt(mCurrent);
        return d != null ? d.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        AbsDrawable d = getChildAt(mCurrent);
        return d != null ? d.getIntrinsicHeight() : -1;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        for (AbsDrawable d : mFrames) {
            d.setScaleType(scaleType);
        }
    }

    @Override
    public void scale(float scale) {
        for (AbsDrawable d : mFrames) {
            d.scale(scale);
        }
    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {
        for (AbsDrawable d : mFrames) {
            d.merge(drawable, isUserSetColor);
        }
    }

    @Override
    public void setColorFilter(SparseIntArray colors) {
        for (AbsDrawable d : mFrames) {
            d.setColorFilter(colors);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        for (AbsDrawable d : mFrames) {
            d.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (AbsDrawable d : mFrames) {
            d.setColorFilter(colorFilter);
        }
    }
}
