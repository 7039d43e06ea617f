/*
 * Wraps a service binder, token and receiver in a Runnable that, when run, passes the binder's
 * enclosing service instance with the token and receiver to MediaBrowserServiceCompat.a.
 */
package app;

import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.os.ResultReceiver;

public class ServiceResultTask implements Runnable
{
    final MediaBrowserServiceCompat.ServiceBinder binder;
    final String token;
    final ResultReceiver receiver;

    public ServiceResultTask(MediaBrowserServiceCompat.ServiceBinder binder,
                      String token,
                      ResultReceiver receiver)
    {
        this.binder = binder;
        this.token = token;
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        MediaBrowserServiceCompat.a(binder.this$0, token, receiver);
    }
}
