/*
 * Default gesture handler that tells a tap from a swipe. Events go to the input side while the
 * finger stays within the touch slop. Once it moves farther, the input gets a synthetic cancel,
 * the saved down and current events are replayed to forwardTouchToHost, and the move handler takes
 * over. A second pointer, or a down outside the touch region, passes the gesture to the release
 * handler.
 */
package app;

import android.view.MotionEvent;

class TapSwipeGestureHandler extends EmptyMotionListener {
    final TouchDispatchView owner;
    private MotionEvent downEvent;

    TapSwipeGestureHandler(TouchDispatchView owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Without a saved down, only ACTION_DOWN is accepted and other events are dropped, which
        // also keeps the move branch from reading a null downEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN || downEvent != null) {
            if (event.getPointerCount() > 1) {
                owner.forwardTouchToInput(event);
                owner.setActiveHandler(owner.releaseHandler);
            } else {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A copy is kept because the passed event may be reused after this call. If
                    // the down lies outside the region, switching handlers runs onShow, which
                    // recycles this copy at once, yet the down is still forwarded below.
                    downEvent = MotionEvent.obtain(event);
                    if (!owner.isInTouchRegion((int) event.getX(), (int) event.getY())) {
                        owner.setActiveHandler(owner.releaseHandler);
                    }
                    owner.forwardTouchToInput(event);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    owner.forwardTouchToInput(event);
                    recycleDownEvent();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float dx = downEvent.getX() - event.getX();
                    float dy = downEvent.getY() - event.getY();
                    // Squared distances avoid a square root. With a slop of 45, a move of (30, 40)
                    // gives 2500 >= 2025 and starts a swipe, while (20, 30) gives 1300 and stays a
                    // tap.
                    if (dx * dx + dy * dy >= owner.touchSlopPx * owner.touchSlopPx) {
                        // The input side sees the gesture end as cancelled rather than as a tap;
                        // the copy is recycled right after use.
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        owner.forwardTouchToInput(cancelEvent);
                        cancelEvent.recycle();
                        owner.forwardTouchToHost(downEvent);
                        owner.forwardTouchToHost(event);
                        // Recycled before the switch, so the onShow that setActiveHandler triggers
                        // finds nothing left to free.
                        recycleDownEvent();
                        owner.setActiveHandler(owner.moveHandler);
                    }
                    break;
                }
                }
            }
        }
    }

    @Override
    public void onShow() {
        // Called when another handler takes over, so a half-finished tap leaves no saved down
        // behind.
        recycleDownEvent();
    }

    private void recycleDownEvent() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
