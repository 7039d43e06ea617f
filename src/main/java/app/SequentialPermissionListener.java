/*
 * Requests a list of permissions one at a time, creating a new listener for each step that shares
 * the same list and callback. On a grant it removes the head of the list, then reports true once
 * the list is empty or checks the next entry. A denial stops the chain. A forced permission
 * reports false, or shows a settings dialog when permanently denied. Any other permission reports
 * true, or shows a dialog whose buttons report the answer.
 */
package app;

import android.app.Dialog;
import android.content.DialogInterface;

import com.iflytek.inputmethod.common.dynamicpermission.DynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.listener.BasePermissionListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionGrantedResponse;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper.PermissionCheckCallback;

import java.util.List;

public class SequentialPermissionListener extends BasePermissionListener {

    final EntryPermissionHelper helper;

    /**
     * Shared with every listener in the chain and with the caller; entry 0 is the permission being
     * checked.
     */
    private List<String> permissions;

    /**
     * May be null; every report is guarded by a null check.
     */
    EntryPermissionHelper.PermissionCheckCallback callback;

    SequentialPermissionListener(EntryPermissionHelper helper, List permissions,
                                 EntryPermissionHelper.PermissionCheckCallback callback) {
        super();
        this.helper = helper;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        super.onPermissionGranted(response);
        // Example: with [A, B], granting A leaves [B] and starts a check for B; granting B empties
        // the list and reports true.
        permissions.remove(0);
        if (permissions.size() <= 0) {
            if (null != callback) {
                callback.onResult(true);
            }
        } else {
            final String permission_name = permissions.get(0);
            DynamicPermissionHelper.withContext(helper.mActivity.getApplicationContext())
                    .withPermission(permission_name)
                    .withListener(new SequentialPermissionListener(helper, permissions, callback))
                    .check();
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        super.onPermissionDenied(response);
        // A denial ends the chain, so later permissions in the list are never requested.
        if (ImeDynamicPermissionHelper.isForcePermission(response.getPermissionName())) {
            if (response.isPermanentlyDenied()) {
                final DialogInterface.OnClickListener okListener = new SettingsRetryClickListener(this);
                final DialogInterface.OnClickListener cancelListener = new SettingsCancelClickListener(this);
                final Dialog dialog = ImeDynamicPermissionHelper.createGoToAppInfoDialog(helper.mActivity, response.getPermissionName()
                        , okListener, cancelListener);
                // Both buttons of this dialog report false, so a permanently denied forced
                // permission always fails.
                helper.showDialog(dialog);
            } else {
                if (null != callback) {
                    callback.onResult(false);
                }
            }
        } else { // 非强制的动态权限
            // 永久拒绝时弹框提示用户打开设置页面
            if (response.isPermanentlyDenied()) {
                final DialogInterface.OnClickListener okListener = new SettingsAllowClickListener(this);
                final DialogInterface.OnClickListener cancelListener = new PermanentDenyClickListener(this);
                final Dialog dialog = ImeDynamicPermissionHelper.createGoToAppInfoDialog(helper.mActivity, response.getPermissionName(),
                        okListener, cancelListener);
                // Here the confirm button reports true and the cancel button reports false.
                helper.showDialog(dialog);
            } else {
                // A non-permanent denial of a non-forced permission still counts as success.
                if (null != callback) {
                    callback.onResult(true);
                }
            }
        }
    }
}
