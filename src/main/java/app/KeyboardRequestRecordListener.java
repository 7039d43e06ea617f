/*
 * Records each click on the keyboard permission pre-dialog in RunConfig. The click time becomes
 * the last request time, and the stored request count goes up by one.
 */
package app;

import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper.OnPreDialogClickListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.permission.DynamicPermissionMainActivity;

public class KeyboardRequestRecordListener implements OnPreDialogClickListener {
    final DynamicPermissionMainActivity activity;

    public KeyboardRequestRecordListener(DynamicPermissionMainActivity dynamicPermissionMainActivity) {
        this.activity = dynamicPermissionMainActivity;
    }

    @Override
    public void onClicked() {
        // Stored in epoch milliseconds, as System.currentTimeMillis returns.
        RunConfig.setDynamicPermissionKeyboardLastRequestTime(System.currentTimeMillis());
        // A read-then-write increment: for example, a stored count of 2 becomes 3.
        RunConfig.setDynamicPermissionKeyboardRequestTimes(RunConfig.getDynamicPermissionKeyboardRequestTimes() + 1);
    }
}
