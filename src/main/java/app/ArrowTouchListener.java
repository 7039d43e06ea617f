/*
 * Turns touches on the speech ball into the controller's callbacks. A drag is reported as
 * incremental onDrag deltas and ends in onDismiss. A press held 800 ms without dragging fires
 * onLongPress through LongPressTask, and a plain tap reports action code 4.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

import com.iflytek.common.util.data.ConvertUtils;

class ArrowTouchListener implements View.OnTouchListener {
    final ArrowHintController owner;

    ArrowTouchListener(ArrowHintController arrowHintController) {
        owner = arrowHintController;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no callback the event is not consumed, so the view handles it normally.
        if (owner.callback == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.pressing = true;
                owner.dragging = false;
                owner.longPressFired = false;
                owner.downX = event.getRawX();
                owner.downY = event.getRawY();
                // The long-press check runs 800 ms after the press; up and cancel remove it so it
                // never fires for a finished gesture.
                v.postDelayed(owner.longPressTask, 800L);
                break;

            case MotionEvent.ACTION_MOVE:
                // After a long press has fired, moves are ignored for the rest of the gesture.
                if (!owner.pressing || owner.longPressFired) {
                    break;
                }

                // Once dragging, any move over 5 raw pixels on either axis is reported, while the
                // first step needs 5 dip. Example: last point (100, 200) and a move to (106, 201)
                // give onDrag(6, 1), and (106, 201) becomes the new base.
                if (owner.dragging) {
                    if (Math.abs(event.getRawX() - owner.downX) > 5.0f
                            || Math.abs(event.getRawY() - owner.downY) > 5.0f) {
                        owner.callback.onDrag(event.getRawX() - owner.downX,
                                event.getRawY() - owner.downY);
                        owner.downX = event.getRawX();
                        owner.downY = event.getRawY();
                    }
                } else {
                    if (Math.abs(event.getRawX() - owner.downX) > ConvertUtils.convertDipOrPx(
                            owner.context, 5)
                            || Math.abs(event.getRawY() - owner.downY) > ConvertUtils
                            .convertDipOrPx(owner.context, 5)) {
                        // Setting dragging here also stops LongPressTask from firing if it runs
                        // later.
                        owner.dragging = true;
                        owner.callback.onDrag(event.getRawX() - owner.downX,
                                event.getRawY() - owner.downY);
                        owner.downX = event.getRawX();
                        owner.downY = event.getRawY();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                v.removeCallbacks(owner.longPressTask);
                if (owner.pressing) {
                    // The choice uses only pressing and dragging, so a release after a long press
                    // still takes the non-drag branch.
                    if (owner.dragging) {
                        owner.callback.onDismiss();
                    } else {
                        owner.callback.onAction(4);
                    }
                }
                owner.pressing = false;
                owner.dragging = false;
                owner.longPressFired = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                v.removeCallbacks(owner.longPressTask);
                // Cancel reports onDismiss only for a drag that was in progress; a cancelled tap
                // reports nothing.
                if (!(!owner.pressing || !owner.dragging)) {
                    owner.callback.onDismiss();
                }
                owner.pressing = false;
                owner.dragging = false;
                owner.longPressFired = false;
                break;
        }
        return true;
    }
}
