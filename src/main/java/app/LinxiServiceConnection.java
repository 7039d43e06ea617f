/*
 * Binding callback for WakeUpManager.wakeUpLinxi. The first connect or disconnect callback that
 * finds the manager's shared bound flag set clears the flag and unbinds through the manager's
 * context. The returned binder is never used, and the cleared flag lets the next wakeUpLinxi bind
 * again.
 */
package app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.common.util.log.Logging;

class LinxiServiceConnection implements ServiceConnection {
    final WakeUpManager manager;

    LinxiServiceConnection(WakeUpManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The flag check makes sure the unbind runs at most once per bind, even when disconnect
        // follows connect.
        if (manager.bound) {
            manager.bound = false;
            this.manager.context.unbindService(this);
            if (Logging.isDebugLogging()) {
                Logging.d(WakeUpManager.TAG, "wakeLinxi.onServiceConnected.unbindService");
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (manager.bound) {
            manager.bound = false;
            this.manager.context.unbindService(this);
            if (Logging.isDebugLogging()) {
                Logging.d(WakeUpManager.TAG, "wakeLinxi.onServiceDisconnected.unbindService");
            }
        }
    }
}
