/*
 * Runs the owning GestureHandler's notifyRefresh on this handler's thread when message code 0
 * arrives. The owner is held only weakly, so a pending message does not keep it alive.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CommitMessageHandler extends Handler {
    private WeakReference<GestureHandler> owner;

    CommitMessageHandler(GestureHandler gestureHandler) {
        owner = new WeakReference<GestureHandler>(gestureHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // This is null once the owner has been collected, and the message is then dropped.
            GestureHandler gestureHandler = owner.get();
            if (gestureHandler != null) {
                gestureHandler.notifyRefresh();
            }
            break;
        default:
            break;
        }
    }
}
