/*
 * Runnable that calls onConnect with the shared sessionToken for every entry of the binder map
 * obtained through MediaBrowserServiceCompat.a(browserService), passing that entry's root id and
 * extras. Any entry whose callback throws RemoteException is removed from the map.
 */
package app;

import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

public class ConnectionNotifier implements Runnable {
    MediaSessionCompat$Token sessionToken;
    MediaBrowserServiceCompat browserService;

    @Override
    public void run() {
        // Iterates over a copy of the keys so that removing a binder in the catch block does not
        // change the set being looped over.
        for (IBinder binder : new ArrayList<IBinder>((Set<IBinder>) MediaBrowserServiceCompat.a(browserService).keySet())) {
            BrowserClientInfo browserClientInfo = (BrowserClientInfo) MediaBrowserServiceCompat.a(browserService).get(binder);
            try {
                browserClientInfo.callbacks.onConnect(browserClientInfo.rootInfo.getRootId(), sessionToken, browserClientInfo.rootInfo.getExtras());
            } catch (RemoteException e) {
                Log.w("MediaBrowserServiceCompat", "Connection for " + browserClientInfo.packageName + " is no longer valid.");
                MediaBrowserServiceCompat.a(browserService).remove(binder);
            }
        }
    }
}
