/*
 * Receives connectivity changes and update-notice taps for AssistHandler; other actions are
 * ignored.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.iflytek.common.util.log.Logging;

class AssistReceiver extends BroadcastReceiver {

    final AssistHandler owner;

    AssistReceiver(AssistHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Logging.isDebugLogging()) {
            Logging.d("AssistHandler", "AssistHandlerReceiver intent = " + intent);
        }
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Removing before reposting folds bursts together: broadcasts 1 s apart produce one
            // network handling call, 3 s after the last one.
            owner.handler.removeMessages(2);
            owner.handler.sendEmptyMessageDelayed(2, 3000L);
        } else if ("notice_app_upd".equals(action)) {
            owner.handleNoticeAppUpdClick(intent);
        }
    }
}
