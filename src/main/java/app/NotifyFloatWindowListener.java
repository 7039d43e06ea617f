/*
 * Forwards float window events to the NotifyFloatWindow: a click goes to handleFloatWindowClick,
 * and a dismiss cancels the matching notification before the window is dismissed.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.notification.NotificationController;
import com.iflytek.inputmethod.depend.notice.window.FloatWindowListener;
import com.iflytek.inputmethod.depend.notice.window.NotifyFloatWindow;

public class NotifyFloatWindowListener implements FloatWindowListener {
    final NotifyFloatWindow window;

    public NotifyFloatWindowListener(NotifyFloatWindow window) {
        this.window = window;
    }

    @Override
    public void onWindowClick() {
        this.window.handleFloatWindowClick();
    }

    @Override
    public void onWindowDismiss() {
        // The controller is created on the first dismiss and stored on the window, so later
        // dismisses reuse it.
        if (this.window.mNotificationController == null) {
            this.window.mNotificationController = NotificationController.newInstance(this.window.mContext);
        }
        Logging.d("NotifyFloatWindow", "NotificationController cancelNotification");
        // The notification is identified by the NotificationController simple name as tag and by
        // the current data's message id.
        this.window.mNotificationController.cancelNotification(NotificationController.class.getSimpleName(), this.window.mData.getMsgId());
        this.window.dismiss();
    }
}
