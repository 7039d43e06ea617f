/*
 * Runs controller work from its message queue: messages 1 and 3 carry an event for dispatchEvent,
 * and message 2 ends the controller's running window.
 */
package app;

import android.os.Message;

import com.iflytek.inputmethod.common.util.WeakHoldHandler;

final class AnimationHandler extends WeakHoldHandler {
    @Override
    protected boolean isObjectMarkAsDestroyed(Object holder) {
        return isDestroyed(((AnimationController)holder));
    }

    @Override
    protected void onMessage(Object holder, Message msg) {
        dispatchMessage(((AnimationController)holder),msg);
    }

    AnimationHandler(AnimationController controller){
        super(controller);
    }

    protected void dispatchMessage(AnimationController controller, Message msg){
        switch (msg.what){
            case 1:
            case 3:
                controller.dispatchEvent((AnimationEvent) msg.obj);
                break;
            case 2:
                controller.running = false;
                break;
        }
    }

    /**
     * Always false, so this class never reports the holder as destroyed.
     */
    protected boolean isDestroyed(AnimationController object) {
        return false;
    }
}
