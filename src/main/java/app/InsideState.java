package app;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

/**
 * Holds a touch that starts inside the guide (the writing area over the keys) until it shows
 * what it is: moving farther than the sensitivity threshold makes it handwriting, and the recorded
 * events are replayed to the handwriting side; lifting before that makes it a key tap, replayed
 * to the keys. Recorded events are copies.
 */
public class InsideState extends EmptyMotionListener {

    private GuideHost controller;

    private KeyboardLayoutProvider keyboard;

    private KeyboardSettings settings;

    private HcrOptions editStatus;

    private final java.util.ArrayList<MotionEvent> eventHistory = new java.util.ArrayList<MotionEvent>();

    private final PointF lastPoint = new PointF();

    private float moveDistance;

    /** The side chosen for the touch in progress; later events of it go there directly. */
    private ComposeMode decided;

    public InsideState(GuideHost controller, KeyboardLayoutProvider keyboard, KeyboardSettings settings,
            HcrOptions editStatus) {
        this.controller = controller;
        this.keyboard = keyboard;
        this.settings = settings;
        this.editStatus = editStatus;
    }

    /** Recycles the recorded copies and empties the list. */
    static void recycleEvents(List<MotionEvent> events) {
        for (MotionEvent event : events) {
            event.recycle();
        }
        events.clear();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (controller.isSuspended()) {
            recycleEvents(eventHistory);
            controller.setListener(ComposeMode.Idle);
            return;
        }
        int action = event.getActionMasked();
        if (decided != null && action != MotionEvent.ACTION_DOWN) {
            if (decided == ComposeMode.Hcr) {
                controller.onTouchUp(event);
            } else {
                controller.onTouchDown(event);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                decided = null;
            }
            return;
        }
        decided = null;
        eventHistory.add(MotionEvent.obtain(event));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                moveDistance = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // path length, as in OutsideState
                moveDistance += (float) Math.hypot(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                lastPoint.set(event.getX(), event.getY());
                if (moveDistance > settings.getSensitiveThreshold()) {
                    replay(ComposeMode.Hcr);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger is no handwriting
                replay(ComposeMode.Pinyin);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                replay(ComposeMode.Pinyin);
                decided = null;
                break;
            default:
                break;
        }
    }

    /**
     * Hands the recorded events to the chosen side: handwriting through onTouchUp after the mode
     * is set, key taps through onTouchDown.
     */
    private void replay(ComposeMode mode) {
        decided = mode;
        controller.setListener(mode);
        for (MotionEvent event : eventHistory) {
            if (mode == ComposeMode.Hcr) {
                controller.onTouchUp(event);
            } else {
                controller.onTouchDown(event);
            }
            event.recycle();
        }
        eventHistory.clear();
        moveDistance = 0.0f;
    }

    @Override
    public void onShow() {
        decided = null;
        recycleEvents(eventHistory);
    }

    @Override
    public void onStop() {
        decided = null;
        recycleEvents(eventHistory);
    }
}
