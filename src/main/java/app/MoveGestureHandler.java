/*
 * Handles touches once a swipe is under way. Single-pointer events go to forwardTouchToHost until
 * up or cancel hands control back to the tap handler. A second pointer sends the event to the
 * input side and switches to the release handler.
 */
package app;

import android.view.MotionEvent;

class MoveGestureHandler extends EmptyMotionListener {
    final TouchDispatchView owner;

    MoveGestureHandler(TouchDispatchView owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            owner.forwardTouchToInput(event);
            owner.setActiveHandler(owner.releaseHandler);
        } else {
            owner.forwardTouchToHost(event);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                owner.setActiveHandler(owner.tapHandler);
            }
        }
    }
}
