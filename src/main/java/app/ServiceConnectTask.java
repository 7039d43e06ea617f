/*
 * Runnable that holds a media browser, a callbacks object and the root id, session token and
 * extras, and on run passes those values to static helpers of MediaBrowserImplBase. It does
 * nothing unless the first check with the callbacks and the name onConnect returns true, and stops
 * with a warning unless d(browser) returns 1. Afterwards it calls addSubscription for each key of
 * the map from e(browser).
 */
package app;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.IMediaBrowserServiceCompatCallbacks;
import android.support.v4.media.MediaBrowserCompat.MediaBrowserImplBase;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import java.util.Set;

public class ServiceConnectTask implements Runnable {

    final MediaBrowserImplBase browser;
    final IMediaBrowserServiceCompatCallbacks callbacks;
    final String rootId;
    final MediaSessionCompat.Token token;
    final Bundle extras;

    public ServiceConnectTask(MediaBrowserImplBase browser, IMediaBrowserServiceCompatCallbacks callbacks, String rootId, MediaSessionCompat.Token token, Bundle extras) {
        this.browser = browser;
        this.callbacks = callbacks;
        this.rootId = rootId;
        this.token = token;
        this.extras = extras;
    }

    @Override
    public void run() {
        // The whole body runs only when this check on browser, callbacks and the name onConnect
        // returns true.
        if (MediaBrowserImplBase.a(browser, callbacks, "onConnect")) {
            // Any value from d(browser) other than 1 is logged under the tag MediaBrowserCompat
            // and nothing below runs.
            if (MediaBrowserImplBase.d(browser) != 1) {
                Log.w("MediaBrowserCompat", "onConnect from service while mState=" + MediaBrowserImplBase.a(MediaBrowserImplBase.d(browser)) + "... ignoring");
                return;
            }
            // The stored root id, token and extras are passed in this order, followed by the value
            // 2.
            MediaBrowserImplBase.a(browser, this.rootId);
            MediaBrowserImplBase.a(browser, this.token);
            MediaBrowserImplBase.a(browser, this.extras);
            MediaBrowserImplBase.a(browser, 2);
            MediaBrowserImplBase.c(browser).a();
            // Each key of the map from e(browser) is sent to addSubscription together with
            // f(browser).
            for (String id : (Set<String>) MediaBrowserImplBase.e(browser).keySet()) {
                try {
                    MediaBrowserImplBase.g(browser).addSubscription(id, MediaBrowserImplBase.f(browser));
                } catch (RemoteException e) {
                    Log.d("MediaBrowserCompat", "addSubscription failed with RemoteException parentId=" + id);
                }
            }
        }
    }
}
