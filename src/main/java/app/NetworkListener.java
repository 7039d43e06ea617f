/*
 * Callback for connectivity changes. It receives the context, the ConnectivityManager and the
 * active NetworkInfo, which is null when no network is active.
 */
package app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public interface NetworkListener {
    void onConnected(Context context, ConnectivityManager connectivityManager, NetworkInfo networkInfo);

    void onDisconnected(Context context, ConnectivityManager connectivityManager, NetworkInfo networkInfo);
}
