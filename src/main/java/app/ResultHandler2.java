/*
 * Passes background check results back on the handler's thread and drops them once the owning
 * checker has been cancelled; only what 0 is handled.
 */
package app;

import android.os.Handler;
import android.os.Message;

class ResultHandler2 extends Handler {
    final OfflineSpeechChecker owner;

    ResultHandler2(OfflineSpeechChecker offlinespeechchecker) {
        super();
        owner = offlinespeechchecker;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 0:
            if (!owner.cancelled)
                owner.notifyResult((ResultCallback7<Integer>) message.obj, message.arg1);
            break;
        }
    }
}
