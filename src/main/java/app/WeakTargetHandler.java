/*
 * Handler that holds its target only through a weak reference, so queued messages do not keep the
 * target alive. Each message is passed with the target to dispatchMessage, and messages are
 * dropped once the target has been collected.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakTargetHandler<T> extends Handler {
    WeakReference<T> targetRef;

    public WeakTargetHandler(T target, Looper looper) {
        super(looper);
        this.targetRef = new WeakReference<T>(target);
    }

    @Override
    public final void handleMessage(Message message) {
        T target = this.targetRef.get();
        if(target != null) {
            this.dispatchMessage(message, target);
        }
    }

    public abstract void dispatchMessage(Message message, T target);
}
