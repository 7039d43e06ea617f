/*
 * Runnable holding a service binder and a client's callbacks. When run, it uses the callbacks'
 * binder as the key and removes its entry from the collection reached through the binder's outer
 * MediaBrowserServiceCompat. The removed value is cast to BrowserClientInfo, and a missing entry
 * gives null.
 */
package app;

import android.os.IBinder;
import android.support.v4.media.IMediaBrowserServiceCompatCallbacks;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaBrowserServiceCompat$ServiceBinder;

public class ConnectionRemover implements Runnable {
    final MediaBrowserServiceCompat$ServiceBinder serviceBinder;
    final IMediaBrowserServiceCompatCallbacks callbacks;

    public ConnectionRemover(MediaBrowserServiceCompat$ServiceBinder binder, IMediaBrowserServiceCompatCallbacks callbacks) {
        this.serviceBinder = binder;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        IBinder binder = this.callbacks.asBinder();
        BrowserClientInfo client = (BrowserClientInfo)MediaBrowserServiceCompat.a(this.serviceBinder.this$0).remove(binder);
        if (client != null) {
            ;
        }

    }
}
