/*
 * Sends every event to the input side until the gesture ends. Its callers switch to it once a
 * gesture goes multi-touch or starts outside the touch region.
 */
package app;

import android.view.MotionEvent;

class ReleaseGestureHandler extends EmptyMotionListener {
    final TouchDispatchView owner;

    ReleaseGestureHandler(TouchDispatchView owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        owner.forwardTouchToInput(event);
        int action = event.getAction();
        // Tap handling resumes after either.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            owner.setActiveHandler(owner.tapHandler);
        }
    }
}
