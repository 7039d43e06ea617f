/*
 * Runnable that reads the provider's current action list and writes it through RecoveryUtils with
 * the provider's context; RecoveryHandler queues it with AsyncExecutor.
 */
package app;

import com.iflytek.inputmethod.depend.recovery.internal.RecoveryProvider;
import com.iflytek.inputmethod.depend.recovery.internal.RecoveryUtils;

import java.util.ArrayList;

class ActionWriteTask implements Runnable {
    final RecoveryHandler outerHandler;
    final RecoveryProvider provider;

    ActionWriteTask(RecoveryHandler outerHandler, RecoveryProvider provider) {
        this.outerHandler = outerHandler;
        this.provider = provider;
    }

    @Override
    public void run() {
        // Read when the task runs, so the list written is whatever the provider holds at that
        // moment.
        ArrayList actions = this.provider.getActions();
        RecoveryUtils.writeActions(this.provider.getContext(), actions);
    }
}
