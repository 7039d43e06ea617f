/*
 * Runs the controller's deferred hide, refresh and cleanup work. The controller is held weakly, so
 * it can be garbage-collected while messages are still queued.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler {

    private WeakReference<InputViewController> owner;

    WeakHandler(InputViewController outer) {
        owner = new WeakReference<InputViewController>(outer);
    }

    @Override
    public void handleMessage(Message message) {
        // Once the controller is collected, every message does nothing; unknown codes are ignored.
        InputViewController controller = owner.get();
        if (controller != null) {
            switch (message.what) {
                case InputViewController.WHAT_REFRESH_ALL:
                    controller.onRefreshAll();
                    break;
                case InputViewController.WHAT_HIDE_ALL:
                    controller.onHideAll();
                    break;
                case InputViewController.WHAT_REFLUSH_ALL:
                    controller.onCleanupAll();
                    break;
                default:
                    break;
            }

        }
    }
}
