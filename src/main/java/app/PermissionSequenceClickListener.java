/*
 * Starts a chain of single permission requests when its dialog button is clicked. It dismisses the
 * dialog and checks the first permission in the list. A SequentialPermissionListener carries the
 * check on through the rest of the list. Finally it raises the shared click count and stores the
 * click time.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.common.dynamicpermission.DynamicPermissionHelper;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper.PermissionCheckCallback;

import java.util.List;

public class PermissionSequenceClickListener implements DialogInterface.OnClickListener {

    final EntryPermissionHelper helper;

    /**
     * Shared with the whole SequentialPermissionListener chain, which removes entries as they are
     * granted. It must be non-empty and modifiable.
     */
    final List permissions;

    final EntryPermissionHelper.PermissionCheckCallback callback;

    public PermissionSequenceClickListener(EntryPermissionHelper helper, List permissions, EntryPermissionHelper.PermissionCheckCallback callback) {
        this.helper = helper;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DynamicPermissionHelper.withContext(helper.mActivity.getApplicationContext())
                .withPermission((String) permissions.get(0))
                .withListener(new SequentialPermissionListener(this.helper, permissions, callback))
                .check();
        // 累加点击次数
        int count = helper.mMainAbilityService.getInt(4147);
        helper.mMainAbilityService.setInt(4147, count + 1);
        // 记录最近一次点击时间
        helper.mMainAbilityService.setLong(12299, System.currentTimeMillis());
    }

}
