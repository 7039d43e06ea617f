/*
 * Dismisses the guide on every touch event. On up or cancel it also returns the controller to
 * Idle, switching mode before the dismiss call.
 */
package app;

import android.view.MotionEvent;

public class ReleasedState extends EmptyMotionListener {
    
    private GuideHost controller;

    public ReleasedState(GuideHost controller) {
        this.controller = controller;
    }
    
    @Override
    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            controller.setListener(ComposeMode.Idle);
        }
        controller.dismissGuide();
    }
}
