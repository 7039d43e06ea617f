/*
 * Handles the positive button of the install-location dialog that
 * InputAlertManager.showInstallGuideDialog builds. It opens the screen described by the guide's
 * launch intent, then queues a delayed tip toast through the manager's message handler.
 */
package app;

import static app.InputAlertManager.MSG_DELAY_TIME;
import static app.InputAlertManager.MSG_SHOW_TOAST;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.main.R;

class ChangeLocationClickListener implements DialogInterface.OnClickListener {
    
    final InputAlertManager owner;

    ChangeLocationClickListener(InputAlertManager alertManager) {
        owner = alertManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = owner.guideDialogs.createLaunchIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.imeShow.launchActivity(intent);
        Handler handler = owner.getMessageHandler();
        Message message = handler.obtainMessage(MSG_SHOW_TOAST,
                owner.context.getString(R.string.tip_change_location_or_reinstall));
        // The tip string travels in msg.obj, and MessageDispatchHandler shows it as a toast 900 ms
        // (MSG_DELAY_TIME) after the click.
        handler.sendMessageDelayed(message, MSG_DELAY_TIME);
    }
}
