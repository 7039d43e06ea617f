/*
 * Runnable that passes its stored context and action code to RecoveryManager.onAction when run, so
 * the call can be posted elsewhere.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.recovery.internal.RecoveryManager;

public final class RecoveryActionRunnable implements Runnable {
    final int action;
    final Context context;

    public RecoveryActionRunnable(Context context, int action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        RecoveryManager.onAction(this.context, this.action);
    }
}
