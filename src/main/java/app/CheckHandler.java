/*
 * Runs AitalkResFileChecker's bind and finish steps on the main looper. It holds the checker
 * through a WeakReference, so queued messages do not keep it alive and are dropped once it has
 * been collected.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class CheckHandler extends Handler {

    static final int MSG_BIND_SERVICE = 1;
    static final int MSG_CHECK_FINISH = 2;

    private WeakReference<AitalkResFileChecker> ownerRef;

    CheckHandler(AitalkResFileChecker ownerService) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(ownerService);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AitalkResFileChecker managerService = ownerRef.get();
        if (managerService == null) {
            return;
        }
        switch (msg.what) {
            case MSG_BIND_SERVICE:
                managerService.bindServices();
                break;
            case MSG_CHECK_FINISH:
                // MSG_CHECK_FINISH carries the URL string in obj.
                String url = (String) msg.obj;
                managerService.onCheckFinish(url);
                break;
            default:
                break;
        }
    }

}
