/*
 * Runs AppUpdFloatController's display steps. Message 1 attaches the banner with the bitmap in
 * obj, and message 2 counts it as unprocessed, detaches it and then clears its data.
 */
package app;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
    final AppUpdFloatController controller;
    ControllerHandler(AppUpdFloatController controller) {
        // Binds to the looper of the constructing thread, so the controller must be created on a
        // thread that has a looper.
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                controller.addFloatView(msg.obj);
                break;
            case 2:
                controller.increaseNotProcessCount();
                controller.dismiss2();
                controller.reset();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
