/*
 * Buffers touch events that start in the band above the guide while the guide is locked, then
 * decides whether they become handwriting or are dropped. Every event is copied into eventHistory.
 * A second touch-down, or a path longer than the sensitivity threshold, replays the buffer to the
 * controller's onTouchUp and switches to Hcr mode. A single first touch-down in a narrow zone at
 * the right of the screen, in a matching editor, refreshes candidates and returns to Idle. After a
 * touch ends, a 300 ms timeout returns to Idle and hides candidates unless a new touch-down
 * cancels it.
 */
package app;

import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;

public class OutsideState extends EmptyMotionListener {
   
    private GuideHost controller;
    
    private KeyboardHost session;
    
    private KeyboardLayoutProvider keyboard;
    
    private KeyboardSettings settings;
    
    private HcrOptions editStatus;

    /**
     * Counts touch-downs since the last clear; 1 means the first stroke, and more means the user
     * went on writing.
     */
    private int pointerCount;
    
    /**
     * Holds copies made by MotionEvent.obtain, so each one must be recycled; replayEvents and
     * clearEvents do this.
     */
    private ArrayList<MotionEvent> eventHistory;
    
    private PointF lastPoint;
    
    /**
     * Path length summed over moves since the last clear, compared against moveThreshold.
     */
    private float moveDistance;
    
    private float moveThreshold;
    
    private String targetPackage;
    
    private Handler timeoutHandler;
    
    /**
     * Runs from OutsideHandler once the 300 ms wait after a release passes with no new touch-down.
     */
    final void onTimeout() {
        clearEvents();
        controller.setListener(ComposeMode.Idle);
        session.hideCandidates();
    }
    
    public OutsideState(GuideHost controller, KeyboardLayoutProvider keyboard, KeyboardHost session, KeyboardSettings settings, HcrOptions editStatus) {
        this.controller = controller;
        this.session = session;
        this.keyboard = keyboard;
        this.settings = settings;
        this.editStatus = editStatus;
        pointerCount = 0;
        eventHistory = new ArrayList<MotionEvent>();
        lastPoint = new PointF();
        moveDistance = 0.0f;
        moveThreshold = this.settings.getSensitiveThreshold();
        // A package name read from a string resource; shouldStartSwipe compares the editor's
        // package against it.
        targetPackage = controller.getHostContext().getString(R.string.setting_tencent_mm_package);
        timeoutHandler = new OutsideHandler(this);
    }
    
    @Override
    public void onTouchEvent(MotionEvent event) {
        // While the controller is suspended, the buffer is dropped and control returns to Idle
        // without handling this event.
        if (controller.isSuspended()) {
            clearEvents();
            controller.setListener(ComposeMode.Idle);
            return;
        }
        eventHistory.add(MotionEvent.obtain(event));
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch-down cancels the pending timeout, so a stroke that follows within 300 ms
            // keeps the buffer.
            timeoutHandler.removeMessages(0);
            lastPoint.set(event.getX(), event.getY());
            pointerCount++;
            if (pointerCount <= 1) {
                // The threshold is read again at the start of each gesture, so a changed setting
                // applies from the next gesture on.
                moveThreshold = settings.getSensitiveThreshold();
                if (shouldStartSwipe(event)) {
                    session.refreshCandidates();
                    clearEvents();
                    controller.setListener(ComposeMode.Idle);
                }
            } 
            else {
                // A second touch-down means several strokes, so the buffer is handed over as
                // handwriting.
                replayEvents();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Adds the straight-line step from the last point; for example, a move from (10,10) to
            // (13,14) adds 5.
            moveDistance += (float) Math.sqrt(Math.pow(event.getX() - lastPoint.x, 2) + Math.pow(event.getY() - lastPoint.y, 2));
            lastPoint.set(event.getX(), event.getY());
            if (moveDistance > moveThreshold) {
                replayEvents();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // A release waits 300 ms for another stroke before giving up.
            timeoutHandler.sendEmptyMessageDelayed(0, 300L);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onShow() {
        clearEvents();
    }
    
    @Override
    public void onStop() {
        clearEvents();
    }

    private void clearEvents() {
        timeoutHandler.removeMessages(0);
        InsideState.recycleEvents(eventHistory);
        moveDistance = 0.0f;
        pointerCount = 0;
    }

    /**
     * Forwards buffered events in arrival order and recycles each one after use. The list is
     * cleared before clearEvents runs, so that call gets an empty list and only resets the
     * counters and the timeout.
     */
    private void replayEvents() {
        for (MotionEvent event : eventHistory) {
            controller.onTouchUp(event);
            event.recycle();
        }
        eventHistory.clear();
        clearEvents();
        controller.setListener(ComposeMode.Hcr);
    }

    /**
     * Returns true only when handwriting is not disabled and an editor is present whose package
     * equals targetPackage. The editor must also have empty hint text and not have both low bits
     * of imeOptions set, and the touch must lie in the trigger zone. The result is then whether
     * the session can handle the back key through canHandleKey2.
     */
    private boolean shouldStartSwipe(MotionEvent event) {
        boolean shouldStart = false;
        EditorInfo editor = session.getEditorInfo();
        if (!editStatus.isDisabled() && editor != null && targetPackage.equals(editor.packageName) 
            && TextUtils.isEmpty(editor.hintText) && (editor.imeOptions & 3) != 3) {
            if (isInTriggerZone(event)) {
                shouldStart = session.canHandleKey2(KeyEvent.KEYCODE_BACK);
            }
        }
        return shouldStart;
    }
    
    private boolean isInTriggerZone(MotionEvent event) {
        int screenWidth = PhoneInfoUtils.getScreenWidth(controller.getHostContext());
        int keyboardHeight = keyboard.getKeyboardHeight();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // y is measured down from the top of the anchor rect, so fromBottom is the distance up
        // from its bottom edge.
        int fromBottom = controller.getAnchorRect().height() - y;
        // For example, on a screen 1080 px wide with a 600 px keyboard, x must exceed 928.8 and
        // fromBottom must lie strictly between 600 and 768.
        return x > screenWidth * 0.86f && fromBottom > keyboardHeight && fromBottom < keyboardHeight * 1.28f;
    }
}
