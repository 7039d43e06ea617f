/*
 * Process-wide singleton that registers ConnectivityReceiver on the application context and fans
 * connectivity state out to NetworkListener objects. The receiver sets changeDelayMs from
 * delayProvider and creates handler on its first broadcast. The handler later calls
 * notifyListeners on the main thread. The registered flag pairs register with unregister, so
 * repeated calls are ignored.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeMonitor {
    private static volatile NetworkChangeMonitor instance = null;
    /**
     * Package-private so that ConnectivityReceiver can set the debounce delay and the handler. The
     * delay is zero until the first broadcast.
     */
    long changeDelayMs;
    DelayProvider delayProvider;
    NetworkChangeHandler handler;
    private List<NetworkListener> listeners;
    private BroadcastReceiver receiver;
    /**
     * Prevents registering twice and prevents unregistering a receiver that is not registered.
     */
    private boolean registered;

    private NetworkChangeMonitor() {
        this.registered = false;
        this.receiver = new ConnectivityReceiver(this);
        this.listeners = new ArrayList();
    }

    public void register(Context context) {
        if (!this.registered && context != null) {
            // Both register and unregister use the application context, so unregister works when
            // called from any context of the same app.
            Context applicationContext = context.getApplicationContext();
            this.registered = true;
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            applicationContext.registerReceiver(this.receiver, intentFilter);
        }
    }

    public void unregister(Context context) {
        if (this.registered && context != null) {
            Context applicationContext = context.getApplicationContext();
            this.registered = false;
            applicationContext.unregisterReceiver(this.receiver);
        }
    }

    public static NetworkChangeMonitor getInstance() {
        // Double-checked locking: the volatile field makes the fully constructed instance visible
        // to other threads.
        if (instance == null) {
            synchronized (NetworkChangeMonitor.class) {
                if (instance == null) {
                    instance = new NetworkChangeMonitor();
                }
            }
        }
        return instance;
    }

    public void setDelayProvider(DelayProvider delayProvider) {
        this.delayProvider = delayProvider;
    }

    public void addListener(NetworkListener listener) {
        // Null listeners and listeners already present, by equals, are ignored.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    final void notifyListeners(Context context, boolean isConnected, ConnectivityManager manager, NetworkInfo info) {
        // Each listener gets exactly one of onConnected or onDisconnected, in the order the
        // listeners were added.
        for (NetworkListener networkListener : this.listeners) {
            if (isConnected) {
                Logger2.debug("监听网络状态，当前网络已连接!");
                networkListener.onConnected(context, manager, info);
            } else {
                Logger2.debug("监听网络状态，当前网络已断开!");
                networkListener.onDisconnected(context, manager, info);
            }
        }
    }
}
