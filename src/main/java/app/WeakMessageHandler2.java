/*
 * Main-thread handler that passes each message to its owning module's handleBusinessMessage, with
 * msg.what as the state.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakMessageHandler2 extends Handler {
    private WeakReference<BaseBusiness<?, ?, ?>> ownerRef;

    WeakMessageHandler2(BaseBusiness<?, ?, ?> owner, Looper looper) {
        super(Looper.getMainLooper());
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The owner is held weakly, so pending messages do not keep it alive; once it is
        // collected, messages are dropped.
        BaseBusiness<?, ?, ?> businessData = this.ownerRef.get();
        if (businessData != null) {
            businessData.handleBusinessMessage(msg.what, msg);
        }
    }
}
