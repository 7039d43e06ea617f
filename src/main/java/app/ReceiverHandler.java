/*
 * Main-looper handler that runs the helper's delayed receiver unregistration when message 0
 * arrives. The helper is held weakly, so a pending delay does not keep it alive.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class ReceiverHandler extends Handler {
    private WeakReference<InstallLogHelper> helperRef;
    ReceiverHandler(InstallLogHelper helper) {
        super(Looper.getMainLooper());
        helperRef = new WeakReference<>(helper);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the helper has been collected, the message is dropped.
        final InstallLogHelper helper = helperRef.get();
        if (helper == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                helper.unregisterReceiver();
                break;
        }
    }
}
