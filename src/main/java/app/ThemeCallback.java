package app;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Tells every skin-operation listener that other processes registered through SkinBinder how a
 * theme switch, a theme uninstall or a layout switch ended. A listener whose process is gone is
 * skipped.
 */
class ThemeCallback implements OnSkinOperationListener {

    final BundleActivatorImpl activator;

    ThemeCallback(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public void onSkinEnabled(String themeId, boolean success) {
        RemoteCallbackList<ISkinOperationListener> callbacks = BundleActivatorImpl.getSkinOperationCallbacks(activator);
        if (callbacks == null) {
            return;
        }
        synchronized (callbacks) {
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbacks.getBroadcastItem(i).onSkinEnabled(themeId, success);
                } catch (RemoteException e) {
                    // the listener's process died; it is dropped by the list
                }
            }
            callbacks.finishBroadcast();
        }
    }

    @Override
    public void onSkinUnistalled(boolean success) {
        RemoteCallbackList<ISkinOperationListener> callbacks = BundleActivatorImpl.getSkinOperationCallbacks(activator);
        if (callbacks == null) {
            return;
        }
        synchronized (callbacks) {
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbacks.getBroadcastItem(i).onSkinUnistalled(success);
                } catch (RemoteException e) {
                    // the listener's process died; it is dropped by the list
                }
            }
            callbacks.finishBroadcast();
        }
    }

    @Override
    public void onLayoutEnabled(boolean success, int layoutId) {
        RemoteCallbackList<ISkinOperationListener> callbacks = BundleActivatorImpl.getSkinOperationCallbacks(activator);
        if (callbacks == null) {
            return;
        }
        synchronized (callbacks) {
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbacks.getBroadcastItem(i).onLayoutEnabled(success, layoutId);
                } catch (RemoteException e) {
                    // the listener's process died; it is dropped by the list
                }
            }
            callbacks.finishBroadcast();
        }
    }
}
