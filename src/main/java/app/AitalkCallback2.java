package app;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.IAitalkSetListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Passes the result of an offline speech operation (disable, contact optimisation, init after
 * install) to every settings listener registered with the main bundle.
 */
class AitalkCallback2 implements IAitalkCallback {
    final BundleActivatorImpl activator;

    AitalkCallback2(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public void onAitalkResult(int action, int errorCode) {
        RemoteCallbackList<IAitalkSetListener> callbacks = BundleActivatorImpl.getAitalkSetCallbacks(activator);
        if (callbacks == null) {
            return;
        }
        // Results come from the engine's thread as well as from callers; one broadcast at a time.
        synchronized (callbacks) {
            int count = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    try {
                        callbacks.getBroadcastItem(i).onAitalkResult(action, errorCode);
                    } catch (RemoteException e) {
                        // The listener's process died; RemoteCallbackList drops it.
                    }
                }
            } finally {
                callbacks.finishBroadcast();
            }
        }
    }
}
