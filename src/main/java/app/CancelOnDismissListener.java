/*
 * Cancels a pending task whenever the dialog it listens to is dismissed.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.figi.CancelableTask;
import com.iflytek.figi.hook.android.DelegateInstrumentation;

public class CancelOnDismissListener implements DialogInterface.OnDismissListener {
    final DelegateInstrumentation instrumentation;
    final CancelableTask task;

    public CancelOnDismissListener(DelegateInstrumentation instrumentation, CancelableTask task) {
        this.instrumentation = instrumentation;
        this.task = task;
    }

    /**
     * This also runs after an ordinary close, not only a user cancel.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        task.cancel();
    }
}
