/*
 * Handles IME messages through a weak reference, so a pending message does not keep the service
 * reachable. Message 1 hides the IME, but only if the service still exists, is not destroyed and
 * has a live window token. Otherwise the message is dropped.
 */
package app;

import android.app.Dialog;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.WindowManager;

import com.iflytek.inputmethod.FlyIME;

import java.lang.ref.WeakReference;

/**
 * 输入法事件的处理，隐藏IME等
 */
public class ImeHandler extends Handler {

    private WeakReference<FlyIME> imeRef;

    public ImeHandler(FlyIME ime) {
        imeRef = new WeakReference<FlyIME>(ime);
    }

    @Override
    public void handleMessage(Message msg) {
        FlyIME ime = imeRef.get();
        if (ime != null && !FlyIME.isDestroyed(ime) && isWindowTokenAlive(ime)) {
            switch (msg.what) {
            case 1:
                FlyIME.invokeHide(ime);
                break;
            default:
                break;
            }
        }
    }

    private boolean isWindowTokenAlive(FlyIME ime) {
        try {
            IBinder token = null;
            Dialog window = ime.getWindow();
            if (window != null && window.getWindow() != null) {
                WindowManager.LayoutParams lp = window.getWindow().getAttributes();
                if (lp != null) {
                    token = lp.token;
                }
            }
            // A null dialog, window, attributes or token, or a dead binder, gives false; any
            // exception also counts as not alive.
            return token != null && token.isBinderAlive();
        } catch (Exception e) {
            return false;
        }
    }
}
