/*
 * Shows the given Toast when run, so the call can be posted to a message queue.
 */
package app;

import android.widget.Toast;

public final class ToastShowRunnable implements Runnable {

    final Toast toast;

    public ToastShowRunnable(final Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.show();
    }
}
