/*
 * Runs the delayed steps that RotateSensorController schedules: message 0 ends the post-finish
 * block on readings, 1 lets rotation move the frame, and 2 stops tracking.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ControllerHandler2 extends Handler {
    /**
     * Held weakly so queued delayed messages do not keep the controller alive; messages that
     * arrive after it is collected are dropped.
     */
    private WeakReference<RotateSensorController> ownerRef;

    ControllerHandler2(RotateSensorController provider) {
        this.ownerRef = new WeakReference<RotateSensorController>(provider);
    }

    @Override
    public void handleMessage(Message msg) {
        RotateSensorController owner = this.ownerRef
                .get();
        if (owner == null) {
            return;
        }
        switch (msg.what) {
        case 0:
            owner.resetPending = false;
            break;
        case 1:
            owner.canRotate = true;
            break;
        case 2:
            owner.stopTracking();
            break;
        }
    }
}
