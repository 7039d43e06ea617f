/*
 * Positive-button handler of the auto-send guide dialog. It logs a dismissal with d_action 1, then
 * opens the system accessibility settings instead of sending the picture.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

class AccessibilityGuideListener implements DialogInterface.OnClickListener {
    final ImageSendHelper owner;

    AccessibilityGuideListener(ImageSendHelper owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.owner.reportAction(false, true);
        CommonSettingUtils.openAccessibilitySettingActivity(this.owner.context);
    }
}
