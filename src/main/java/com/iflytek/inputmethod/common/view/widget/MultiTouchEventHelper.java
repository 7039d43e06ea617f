package com.iflytek.inputmethod.common.view.widget;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Follows the touches of a keyboard view: which pointers are down, and whether the current
 * press has lasted long enough to be a long click (so that a parent stops taking the events).
 */
public class MultiTouchEventHelper {

    /** Asked by a parent view whether the keyboard is in a long click. */
    public interface OnMultiTouchEventListener {
        boolean isLongClicked();
    }

    private long mDownTime = -1;
    private int mPointers;

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTime = event.getDownTime();
                mPointers = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mPointers = event.getPointerCount();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mPointers = event.getPointerCount() - 1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownTime = -1;
                mPointers = 0;
                break;
            default:
                break;
        }
    }

    public int getPointerCount() {
        return mPointers;
    }

    /** Whether a press is held longer than the long-press timeout at time now (uptime ms). */
    public boolean isLongClicked(long now) {
        return mDownTime >= 0 && now - mDownTime >= ViewConfiguration.getLongPressTimeout();
    }
}
