/*
 * Main-looper Handler that, for each debounced message from ConnectivityReceiver, reads the active
 * network from ConnectivityManager and tells NetworkChangeMonitor whether the device is connected.
 * The message contents are not inspected, so any message triggers a check.
 */
package app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NetworkChangeHandler extends Handler {
    private Context context;
    private NetworkChangeMonitor monitor;

    public NetworkChangeHandler(Context context, NetworkChangeMonitor monitor) {
        super(Looper.getMainLooper());
        this.context = context;
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Connected means an active network exists and reports isAvailable. No active network
        // counts as disconnected and passes null info.
        this.monitor.notifyListeners(this.context, activeNetworkInfo != null && activeNetworkInfo.isAvailable(), connectivityManager, activeNetworkInfo);
    }
}
