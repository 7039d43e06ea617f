/*
 * Handles touches in the PrePinyin mode, which IdleState picks for a locked-guide touch that lands
 * outside the guide. Every event goes to the controller. A release or cancel returns to Idle, and
 * a start request moves to Pinyin. onShow sends the controller a synthetic cancel when a gesture
 * is still in progress.
 */
package app;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;

public class PrePinyinState extends EmptyMotionListener {
    
    private boolean moved;
    
    private GuideHost controller;

    public PrePinyinState(GuideHost controller) {
        this.controller = controller;
        moved = false;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (Logging.isDebugLogging()) {
                Logging.i("PrePinyinState", "switchState : PrePinyin -> Idle(onTouchUP & CANCEL)");
            }
            moved = false;
            // The switch to Idle happens before the release is forwarded, so the controller still
            // receives the up or cancel.
            controller.setListener(ComposeMode.Idle);
        }
        else {
            moved = true;
        }
        controller.onTouchDown(event);
    }
    
    @Override
    public void onStart() {
        if (Logging.isDebugLogging()) {
            Logging.i("PrePinyinState", "switchState : PrePinyin -> Pinyin(startPinyin)");
        }
        controller.setListener(ComposeMode.Pinyin);
    }

    @Override
    public void onShow() {
        if (moved) {
            moved = false;
            long uptimeMillis = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            // The cancel goes straight to the controller rather than through onTouchEvent, so this
            // path does not switch to Idle.
            controller.onTouchDown(cancel);
            cancel.recycle();
        }
    }

    @Override
    public void onStop() {
        moved =false;
    }
}
