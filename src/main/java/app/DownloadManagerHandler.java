/*
 * Runs DownloadManagerService's service binding on the main looper. The weak reference lets the
 * service be collected while a bind message waits; the message is then ignored. Other message
 * codes do nothing.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class DownloadManagerHandler extends Handler {

    static final int MSG_BIND_SERVICE = 1;

    private WeakReference<DownloadManagerService> ownerRef;

    DownloadManagerHandler(DownloadManagerService ownerService) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(ownerService);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        DownloadManagerService managerService = ownerRef.get();
        if (managerService == null) {
            return;
        }
        switch (msg.what) {
            case MSG_BIND_SERVICE:
                managerService.bindServices();
                break;
            default:
                break;
        }
    }
}
