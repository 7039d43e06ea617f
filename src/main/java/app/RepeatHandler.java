/*
 * Runs the backspace repeat chain on the main thread. Message 0 fires once after the start
 * timeout, then message 1 reschedules itself every process timeout until the touch listener sets
 * the released flags. With start timeout S and process timeout P, backspaces go out at S, S+P,
 * S+2P and so on.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;

import java.lang.ref.WeakReference;

class RepeatHandler extends Handler {
    /**
     * Held weakly so pending messages do not keep the controller alive; once it is collected,
     * messages are dropped.
     */
    private WeakReference<BallMenuController> menuRef;
    private boolean initialReleased;
    private boolean repeatReleased;

    RepeatHandler(BallMenuController ballMenuController) {
        super(Looper.getMainLooper());
        menuRef = new WeakReference<BallMenuController>(ballMenuController);
    }

    public void setInitialReleased(boolean initialReleased) {
        this.initialReleased = initialReleased;
    }

    public void setRepeatReleased(boolean repeatReleased) {
        this.repeatReleased = repeatReleased;
    }

    @Override
    public void handleMessage(Message msg) {
        BallMenuController menu = menuRef.get();
        if (menu == null) {
            return;
        }
        switch (msg.what) {
            // first repeat after the start timeout
            case 0:
                if (!initialReleased) {
                    menu.repeatBackspace();
                    sendEmptyMessageDelayed(1, GridConfiguration.getRepeatProcessTimeout());
                }
                return;

            // following repeats
            case 1:
                if (!repeatReleased) {
                    menu.repeatBackspace();
                    sendEmptyMessageDelayed(1, GridConfiguration.getRepeatProcessTimeout());
                }
                return;
        }
    }
}
