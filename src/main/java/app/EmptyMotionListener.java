/*
 * No-op MotionCallbacks whose every callback does nothing, so it can be passed wherever
 * MotionCallbacks is required without reacting to any touch or lifecycle event.
 */
package app;

import android.view.MotionEvent;

/**
 * Empty implementation about MotionCallbacks.
 *
 */
public class EmptyMotionListener implements MotionCallbacks {
    @Override
    public void onShow() {
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onEnd() {
    }
}
