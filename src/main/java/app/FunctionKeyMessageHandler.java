/*
 * Runs function-key UI messages on the main looper. Message 0 dismisses the alpha dialog, 1 sets
 * the keyboard view's layout mode from arg1, and 2 toggles the suggestion panel. Any other message
 * is ignored.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class FunctionKeyMessageHandler extends Handler {
    /**
     * The reference is weak, so queued messages do not keep the owner reachable. Messages that
     * arrive after the owner has been collected are dropped.
     */
    private WeakReference<FunctionKeyHandler> ownerRef;

    FunctionKeyMessageHandler(FunctionKeyHandler owner) {
        super(Looper.getMainLooper());
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        FunctionKeyHandler owner = this.ownerRef.get();
        if (owner != null) {
            switch (msg.what) {
                case 0:
                    owner.dismissAlphaDialog();
                    return;
                case 1:
                    owner.keyboardView.setLayoutMode(msg.arg1);
                    return;
                case 2:
                    owner.toggleSugPanel();
                    return;
                default:
                    return;
            }
        }
    }
}
