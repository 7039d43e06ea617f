/*
 * Records each click on the keyboard permission pre-dialog in RunConfig, storing the click time as
 * the last request time and adding one to the saved request count.
 */
package app;

import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper.OnPreDialogClickListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.permission.DynamicPermissionMainActivity;

public class KeyboardRequestRecordListenerTwo implements OnPreDialogClickListener {
    final DynamicPermissionMainActivity activity;

    public KeyboardRequestRecordListenerTwo(DynamicPermissionMainActivity dynamicPermissionMainActivity) {
        this.activity = dynamicPermissionMainActivity;
    }

    @Override
    public void onClicked() {
        // The time comes from System.currentTimeMillis, in epoch milliseconds.
        RunConfig.setDynamicPermissionKeyboardLastRequestTime(System.currentTimeMillis());
        // The current count is read and then written back plus one, so a stored 0 becomes 1.
        RunConfig.setDynamicPermissionKeyboardRequestTimes(RunConfig.getDynamicPermissionKeyboardRequestTimes() + 1);
    }
}
