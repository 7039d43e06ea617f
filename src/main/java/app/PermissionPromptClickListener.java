/*
 * Records a click on the pre-permission prompt by updating two stored values through the helper's
 * main ability service.
 */
package app;

import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper.OnPreDialogClickListener;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper;

public class PermissionPromptClickListener implements OnPreDialogClickListener {

    final EntryPermissionHelper helper;

    public PermissionPromptClickListener(EntryPermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClicked() {
        // 累加点击次数
        int count = helper.mMainAbilityService.getInt(4147);
        // PermissionSequenceClickListener updates the same keys, so clicks from both listeners add
        // to one count.
        helper.mMainAbilityService.setInt(4147, count + 1);
        // 记录最近一次点击时间
        helper.mMainAbilityService.setLong(12299, System.currentTimeMillis());
    }
}
