/*
 * Main-thread handler that holds AppCommitHandler only weakly, so queued messages do not keep it
 * alive. Message 0 calls refresh, and messages are dropped once the target has been collected.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakMainHandler extends Handler {
    private WeakReference<AppCommitHandler> outerRef;

    WeakMainHandler(AppCommitHandler outer) {
        super(Looper.getMainLooper());
        this.outerRef = new WeakReference<>(outer);
    }

    @Override
    public void handleMessage(Message msg) {
        AppCommitHandler outer = outerRef.get();

        if (outer != null) {
            switch (msg.what) {
                case 0:
                    outer.refresh();
                    break;
            }

        }
    }
}
