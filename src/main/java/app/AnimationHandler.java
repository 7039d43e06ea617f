package app;

import android.os.Message;

import com.iflytek.inputmethod.common.util.WeakHoldHandler;

final class AnimationHandler extends WeakHoldHandler {
    @Override
    protected boolean isObjectMarkAsDestroyed(Object object) {
        return isDestroyed(((AnimationController)object));
    }

    @Override
    protected void onMessage(Object object, Message msg) {
        dispatchMessage(((AnimationController)object),msg);
    }

    AnimationHandler(AnimationController controller){
        super(controller);
    }

    /**
     * Messages 1 and 3 carry an AnimationEvent that the controller recycles after dispatch.
     * Message 2 only ends the running window opened by start().
     */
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
     * Always reports not destroyed.
     */
    protected boolean isDestroyed(AnimationController object) {
        return false;
    }
}
