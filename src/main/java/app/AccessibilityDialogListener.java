/*
 * Click handler for an AppCommitHandler dialog. It closes the dialog through dismissDialog(false,
 * true), then opens the system accessibility settings screen using the handler's context.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

class AccessibilityDialogListener implements android.content.DialogInterface.OnClickListener {
    final AppCommitHandler outer;

    AccessibilityDialogListener(AppCommitHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.outer.dismissDialog(false, true);
        CommonSettingUtils.openAccessibilitySettingActivity(this.outer.context);
    }
}
