/*
 * Dialog button that logs operation code FT01002 in real time, switches to the system input method
 * settings and then dismisses the dialog.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.wizard.WizardActivity;

public class SystemImeSettingClickListener implements
        DialogInterface.OnClickListener {

    final WizardActivity activity;

    public SystemImeSettingClickListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.collectActivateOPLogRealTime("FT01002");
        activity.switchToSystemImeSetting();
        dialog.dismiss();
    }

}
