/*
 * Drives hold-to-repeat on the menu's backspace button. Press shows the pressed state and
 * schedules the first repeat, release or cancel stops the chain, and release also sends one more
 * backspace through BallMenuController.repeatBackspace.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;

class BackspaceTouchListener2 implements View.OnTouchListener {
    View backspaceView;
    RepeatHandler repeatHandler;
    final BallMenuController menuController;

    BackspaceTouchListener2(BallMenuController ballMenuController, View v, RepeatHandler handler) {
        menuController = ballMenuController;
        backspaceView = v;
        repeatHandler = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            repeatHandler.setInitialReleased(false);
            repeatHandler.setRepeatReleased(false);
            backspaceView.setPressed(true);
            // Message 0 waits for the start timeout, and RepeatHandler then sends message 1 for
            // later repeats. Only a hold longer than that timeout produces repeats before release.
            repeatHandler.sendEmptyMessageDelayed(0, GridConfiguration.getRepeatStartTimeout());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            repeatHandler.setInitialReleased(true);
            repeatHandler.setRepeatReleased(true);
            backspaceView.setPressed(false);
            // Both message kinds are removed, because the chain may be at either stage.
            repeatHandler.removeMessages(0);
            repeatHandler.removeMessages(1);
            // A quick tap therefore sends one backspace action, on release; cancel sends none.
            menuController.repeatBackspace();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            repeatHandler.setInitialReleased(true);
            repeatHandler.setRepeatReleased(true);
            backspaceView.setPressed(false);
            repeatHandler.removeMessages(0);
            repeatHandler.removeMessages(1);
        }
        return true;
    }
}
