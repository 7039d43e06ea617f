/*
 * Waits until the float window's anchor view is attached before showing the window. Each message
 * of type 1 carries that view. While the view is not alive, the handler reposts a copy every 100
 * ms, up to 30 times, which is about 3 seconds. Once the view is alive, it asks the controller to
 * show the window.
 */
package app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.log.Logging;

import java.lang.ref.WeakReference;

/**
 * 浮窗显示延迟任务（内部Handler）
 */
class FloatViewHandler extends Handler {
    /**
     * Held weakly so that queued messages do not keep the controller alive; when the reference is
     * cleared, the message is dropped.
     */
    private WeakReference<MagicFloatController> controllerRef;
    /**
     * Counts consecutive failed checks; it is reset to zero on success and after the thirtieth
     * failure.
     */
    private int retryCount;

    FloatViewHandler(MagicFloatController controller) {
        this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        MagicFloatController controller = this.controllerRef.get();
        if (controller != null && msg.what == 1) {
            View contentView = (View) msg.obj;
            if (!WindowUtils.checkViewAlive(contentView)) {
                if (this.retryCount < 30) {
                    removeMessages(1);
                    // Message.obtain(msg) makes a copy because the delivered message is recycled
                    // after handleMessage returns.
                    sendMessageDelayed(Message.obtain(msg), 100);
                    this.retryCount++;
                    if (Logging.isDebugLogging()) {
                        Logging.i("MagicFloat", "retry show float view, mTriedTimes = " + this.retryCount);
                    }
                } else {
                    this.retryCount = 0;
                }
            } else {
                MagicFloatController.callShowFloatWindow(controller, contentView);
                this.retryCount = 0;
            }
        }
    }
}
