/*
 * Turns touches on the cloud candidate into CandidateData state and callbacks. Each down, up or
 * cancel sets the pressed state and asks for a redraw before the gesture detector sees the event.
 * A scroll redraws only when it moved the text. The first tap, long press or confirmed tap in a
 * gesture requests the data once.
 */
package app;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TouchHandler extends GestureDetector.SimpleOnGestureListener {

    private ResultGridCallback callback;
    private GestureDetector detector;
    /**
     * Cleared in onDown, so the request fires at most once per gesture even when tap-up, long
     * press and tap-confirmed all arrive.
     */
    private boolean tapHandled;
    private CandidateData candidateData;

    public TouchHandler(Context context, CandidateData candidateData, ResultGridCallback callback) {
        detector = new GestureDetector(context, this);
        this.candidateData = candidateData;
        this.callback = callback;
    }

    public boolean onTouchEvent(MotionEvent event) {
        handleAction(event);
        // The pressed state is updated before the detector runs, whatever the detector returns.
        return detector.onTouchEvent(event);
    }

    private void handleAction(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                candidateData.setPressed(true);
                callback.onInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                candidateData.setPressed(false);
                callback.onInvalidate();
                break;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is positive when the finger moves up; scrollBy treats a positive value as
        // moving further down the text.
        boolean result = candidateData.scrollBy(distanceX, distanceY);
        if (result) {
            callback.onInvalidate();
        }
        return result;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!tapHandled) {
            callback.onRequestData();
            tapHandled = true;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (!tapHandled) {
            callback.onRequestData();
            tapHandled = true;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (!tapHandled) {
            callback.onRequestData();
            tapHandled = true;
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        tapHandled = false;
        return true;
    }
}
