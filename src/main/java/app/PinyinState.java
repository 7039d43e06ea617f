/*
 * Forwards every touch event of the Pinyin mode to the controller while tracking whether a finger
 * is down. This lets a request to end Pinyin wait until the touch is released. onEnd returns to
 * Idle at once when no touch is active; otherwise the next ACTION_UP or ACTION_CANCEL does. onShow
 * ends an unfinished gesture with a synthetic cancel event.
 */
package app;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;

public class PinyinState extends EmptyMotionListener {

    /**
     * Set by any event other than up or cancel; onShow uses it to tell whether a gesture is still
     * in progress.
     */
    private boolean moved;
    
    private boolean touchReleased = true;
    
    /**
     * Set by onEnd and acted on at the next release when a touch was active at the time.
     */
    private boolean endRequested;
    
    private GuideHost controller;

    public PinyinState(GuideHost controller) {
        this.controller = controller;
        endRequested = false;
        touchReleased = true;
        moved = false;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchReleased = true;
            moved = false;
            if (endRequested) {
                if (Logging.isDebugLogging()) {
                    Logging.i("PinyinState", "switchState: Pinyin -> Idle(onTouchUP & CANCEL)");
                }
                resetFlags();
                controller.setListener(ComposeMode.Idle);
            }
        }
        else {
            touchReleased = false;
            moved = true;
        }
        // The event is forwarded after any mode switch, so the controller still receives the final
        // up or cancel.
        controller.onTouchDown(event);
    }
    
    @Override
    public void onEnd() {
        // The request is recorded even when it is handled at once, and resetFlags then clears it.
        endRequested = true;
        if (touchReleased) {
            if (Logging.isDebugLogging()) {
                Logging.i("PinyinState", "switchState: Pinyin -> Idle(endPinyin)");
            }
            resetFlags();
            controller.setListener(ComposeMode.Idle);
        }
    }
    
    @Override
    public void onShow() {
        if (moved) {// cancel the gesture that is still in progress
            // Flags are reset first, keeping a pending end request. The synthetic cancel at (0,0)
            // goes through onTouchEvent, which completes that request and forwards it.
            boolean pendingEnd = endRequested;
            resetFlags();
            endRequested = pendingEnd;
            long uptimeMillis = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            onTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }
    }
    
    @Override
    public void onStop() {
        // Drops any pending end request without switching mode.
        resetFlags();
    }
    
    private void resetFlags() {
        endRequested = false;
        touchReleased = true;
        moved = false;
    }
}
