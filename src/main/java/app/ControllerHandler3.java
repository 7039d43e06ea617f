/*
 * Carries the install result from StrokeCheckRunnable back to StrokeUpdateController on the thread
 * whose looper this handler uses. It holds the controller only through a weak reference, so a
 * pending message does not keep the controller alive.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ControllerHandler3 extends Handler {
    private WeakReference<StrokeUpdateController> controllerRef;

    ControllerHandler3(StrokeUpdateController controller) {
        this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the controller has already been garbage-collected, the message is dropped and nothing
        // happens.
        StrokeUpdateController strokeUpdateController = this.controllerRef.get();
        if (strokeUpdateController != null) {
            switch (msg.what) {
                case 1:
                    // arg1 holds the stroke id that StrokeCheckRunnable was created with.
                    strokeUpdateController.onDownloadComplete(msg.arg1);
                    break;
                case 2:
                    strokeUpdateController.showInstallError();
                    break;
                default:
                    break;
            }
        }
    }
}
