/*
 * NetworkListener that ignores disconnects. On connect it refreshes the cached IP, APN type and
 * spType in NetworkState, then pre-resolves hosts when DnsManager's config asks for that.
 */
package app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkRefreshListener implements NetworkListener {
    final DnsManager dnsManager;

    NetworkRefreshListener(DnsManager dnsManager) {
        this.dnsManager = dnsManager;
    }

    @Override
    public final void onConnected(Context context, ConnectivityManager connectivityManager, NetworkInfo networkInfo) {
        NetworkState.refresh(context);
        // A null config skips the pre-resolve step.
        if (this.dnsManager.config != null && this.dnsManager.config.isPreResolveOnNetworkChange()) {
            this.dnsManager.preResolveHosts();
        }
    }

    @Override
    public final void onDisconnected(Context context, ConnectivityManager connectivityManager, NetworkInfo networkInfo) {
    }
}
