/*
 * Delivers the delayed timeout message to an OutsideState held only by weak reference, so a
 * pending message does not keep that state alive. If the state has been collected, the message is
 * dropped, and only message code 0 triggers onTimeout.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class OutsideHandler extends Handler {
    /**
     * Equals the literal 0 that OutsideState uses when it sends and removes messages.
     */
    private static final int TRANSFER_TIMEOUT = 0;
    
    private WeakReference<OutsideState> outsideRef;

    OutsideHandler(OutsideState outside) {
        outsideRef = new WeakReference<OutsideState>(outside);
    }
    
    @Override
    public void handleMessage(Message msg) {
        OutsideState outside = outsideRef.get();
        if (outside != null) {
            switch (msg.what) {
            case TRANSFER_TIMEOUT:
                outside.onTimeout();
                break;
            default:
                break;
            }
        }
    }
}
