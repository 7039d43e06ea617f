/*
 * Chooses, at each touch-down in the idle composing mode, which mode will handle the gesture, and
 * then forwards later events to the sub-state it picked. When the edit status is not locked,
 * touches switch the controller to Pinyin. When it is locked, a touch above the guide height while
 * the guide shows goes to an OutsideState, and a touch inside the guide rect goes to an
 * InsideState. Any other locked touch goes to PrePinyin. Sub-states are built lazily, reused, and
 * kept in activeState until onShow or onStop clears it.
 */
package app;

import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;

public class IdleState implements MotionCallbacks {

    private GuideHost controller;
    
    private KeyboardLayoutProvider keyboard;
    
    private KeyboardHost session;
    
    private KeyboardSettings settings;

    private HcrOptions editStatus;
    
    /**
     * Built on first use and then reused, so its own fields carry over between gestures.
     */
    private MotionCallbacks insideState;
    
    private MotionCallbacks outsideState;
    
    /**
     * Null while no sub-state owns the gesture; once set, every touch event goes to it until
     * onShow or onStop clears it.
     */
    private MotionCallbacks activeState;

    public IdleState(GuideHost controller, KeyboardLayoutProvider keyboard, KeyboardHost session, 
            KeyboardSettings settings, HcrOptions editStatus) {
        this.controller = controller;
        this.keyboard = keyboard;
        this.editStatus = editStatus;
        this.session = session;
        this.settings = settings;
        activeState = null;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (activeState != null) {
            // A sub-state already owns the gesture, so it receives every action, not only
            // ACTION_DOWN.
            activeState.onTouchEvent(event);
        } 
        else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!editStatus.isLocked()) {
                controller.setListener(ComposeMode.Pinyin);
                controller.onTouchDown(event);
            }
            else if (controller.isGuideShowing() && y < controller.getGuideHeight()) {
                if (Logging.isDebugLogging()) {
                    Logging.i("IdleState", "switchState : Idle -> Outside");
                }
                if (outsideState == null) {
                    outsideState = new OutsideState(controller, keyboard, session, settings, editStatus);
                }
                activeState = outsideState;
                // The sub-state also receives the ACTION_DOWN that selected it.
                activeState.onTouchEvent(event);
            } 
            else if (controller.getGuideRect().contains((int) x, (int) y)) {
                if (Logging.isDebugLogging()) {
                    Logging.i("IdleState", "switchState : Idle -> Inside");
                }
                if (insideState == null) {
                    insideState = new InsideState(controller, keyboard, settings, editStatus);
                }
                activeState = insideState;
                activeState.onTouchEvent(event);
            }
            else {
                if (Logging.isDebugLogging()) {
                    Logging.i("IdleState", "switchState : Idle -> PrePinyin(InsideInvalid)");
                }
                controller.setListener(ComposeMode.PrePinyin);
                controller.onTouchDown(event);
            }
        }
        else {
            // Events other than a touch-down, with no active sub-state, go straight to the
            // controller.
            controller.onTouchDown(event);
        }
    }

    @Override
    public void onShow() {
        // onShow and onStop end the sub-state's ownership of the gesture, while onReset and onEnd
        // forward without clearing it.
        if (activeState != null) {
            activeState.onShow();
            activeState = null;
        }
    }

    @Override
    public void onStop() {
        if (activeState != null) {
            activeState.onStop();
            activeState = null;
        }
    }

    @Override
    public void onReset() {
        if (activeState != null) {
            activeState.onReset();
        }
    }
    
    @Override
    public void onEnd() {
        if (activeState != null) {
            activeState.onEnd();
        }
    }
    
    @Override
    public void onStart() {
        if (activeState != null) {
            activeState.onStart();
        }
        else {
            if (Logging.isDebugLogging()) {
                Logging.i("IdleState", "switchState : Idle -> Pinyin(startPinyin)");
            }
            // With no sub-state, a start request switches directly to Pinyin.
            controller.setListener(ComposeMode.Pinyin);
        }
    }
}
