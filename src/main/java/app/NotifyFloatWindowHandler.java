/*
 * Handler that drives a NotifyFloatWindow from messages: what 1 shows the float window, and what 2
 * dismisses it and then posts the notification.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.depend.notice.window.NotifyFloatWindow;

public class NotifyFloatWindowHandler extends Handler {
    final NotifyFloatWindow window;

    public NotifyFloatWindowHandler(NotifyFloatWindow window) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be built on a thread that has one.
        super();
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                window.showFloatWindow();
                break;
            case 2:
                window.dismiss();
                window.postNotification();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
