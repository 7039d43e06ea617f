/*
 * Main-looper handler that, on message 0, hands an ActionWriteTask for its recovery provider to
 * AsyncExecutor.executeSerial; other message codes are ignored.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.recovery.internal.RecoveryProvider;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.lang.ref.WeakReference;

public class RecoveryHandler extends Handler {
    /**
     * Held weakly so that queued messages don't keep the provider alive; once the provider is
     * collected, every message is dropped.
     */
    private WeakReference<RecoveryProvider> providerRef;

    public RecoveryHandler(RecoveryProvider provider) {
        super(Looper.getMainLooper());
        this.providerRef = new WeakReference<>(provider);
    }

    @Override
    public void handleMessage(Message msg) {
        RecoveryProvider provider = this.providerRef.get();
        if (provider != null) {
            switch (msg.what) {
                case 0:
                    AsyncExecutor.executeSerial(new ActionWriteTask(this, provider));
                    return;
                default:
                    return;
            }
        }
    }
}
