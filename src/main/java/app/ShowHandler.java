/*
 * Runs the deferred show of the float window on the main looper. Message 0 carries the anchor
 * view, and when fitPopupToView succeeds the window is shown and the game dictionary check runs.
 * While a show is pending and fitting fails, the message is reposted every 100 ms; once 30 retries
 * are reached the count resets and posting stops.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.iflytek.common.util.log.Logging;

import java.lang.ref.WeakReference;

class ShowHandler extends Handler {
    /**
     * A weak reference, so queued messages do not keep the manager reachable; messages that arrive
     * after it is collected are ignored.
     */
    private WeakReference<FloatManager> ownerRef;
    private boolean showPending;
    private int retryCount = 0;

    ShowHandler(FloatManager owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<FloatManager>(owner);
    }

    void setShowPending(boolean showPending) {
        this.showPending = showPending;
    }

    @Override
    public void handleMessage(Message msg) {
        FloatManager owner = ownerRef.get();
        if (owner == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                if (owner.fitPopupToView((View) msg.obj)) {
                    owner.showPopup();
                    showPending = false;
                    retryCount = 0;
                    owner.checkGameDict();
                } else if (showPending) {
                    // keep retrying until the anchor view is laid out, at most 30 times
                    if (retryCount >= 30) {
                        retryCount = 0;
                    } else {
                        removeMessages(0);
                        sendMessageDelayed(Message.obtain(msg), 100);
                        retryCount++;
                        if (Logging.isDebugLogging()) {
                            Logging.i("FloatManager", "retry show float view, mTriedTimes = " + retryCount);
                        }
                    }
                }
                break;
        }
    }
}
