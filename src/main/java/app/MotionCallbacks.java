package app;

import android.view.MotionEvent;

/**
 * Callbacks about events of touching.
 *
 */
public interface MotionCallbacks {
    void onShow();
    /**
     * Returns nothing, so implementers cannot report the event as consumed.
     */
    void onTouchEvent(MotionEvent event);
    void onReset();
    void onStart();
    void onStop();
    void onEnd();
}
