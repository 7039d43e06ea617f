package com.iflytek.inputmethod.common.view.widget.constants;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Touch timings and fling speeds of the grids.
 */
public final class GridConfiguration {

    /** Delay before a held key starts repeating (ms). */
    private static final int REPEAT_START_TIMEOUT = 400;
    /** Interval between repeats of a held key (ms). */
    private static final int REPEAT_PROCESS_TIMEOUT = 50;

    private static GridConfiguration sInstance;

    private final int mMaximumFlingVelocity;
    private final int mMinimumFlingVelocity;
    private final int mTouchSlop;

    private GridConfiguration(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMaximumFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mTouchSlop = vc.getScaledTouchSlop();
    }

    public static synchronized GridConfiguration get(Context context) {
        if (sInstance == null) {
            sInstance = new GridConfiguration(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public static int getRepeatStartTimeout() {
        return REPEAT_START_TIMEOUT;
    }

    public static int getRepeatProcessTimeout() {
        return REPEAT_PROCESS_TIMEOUT;
    }

    /** A fling speed limit that keeps list grids readable: half the system maximum. */
    public int getPerfectMaximumFlingVelocity() {
        return mMaximumFlingVelocity / 2;
    }

    public int getScaledMinimumFlingVelocity() {
        return mMinimumFlingVelocity;
    }

    public int getScaledTouchSlop() {
        return mTouchSlop;
    }
}
