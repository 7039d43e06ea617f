/*
 * Turns a multi-permission check report into one boolean result for the entry permission flow. If
 * anything was granted or nothing was denied, the result is false only when a denied permission is
 * a forced one. If nothing was granted and every denied permission is permanently denied, it shows
 * an app-info dialog, and the result comes later from GoToSettingsClickListener or
 * CancelClickListener. In all other cases the same forced-permission rule decides.
 */
package app;

import android.app.Dialog;
import android.content.DialogInterface;

import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.listener.BaseMultiplePermissionsListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.MultiplePermissionsReport;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper;
import com.iflytek.inputmethod.wizard.EntryPermissionHelper.PermissionCheckCallback;

public class MultiplePermissionsCheckListener extends BaseMultiplePermissionsListener {
    final EntryPermissionHelper helper;
    final EntryPermissionHelper.PermissionCheckCallback callback;

    public MultiplePermissionsCheckListener(
            EntryPermissionHelper helper,
            EntryPermissionHelper.PermissionCheckCallback callback
    ) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        super.onPermissionsChecked(report);
        // Starts true; the first denied permission that the helper reports as forced flips it to
        // false.
        boolean do_permission = true;
        // Example: two granted and one non-forced denied gives true; one granted and one forced
        // denied gives false.
        if (report.getGrantedPermissionResponses().size() > 0
                || report.getDeniedPermissionResponses().size() <= 0) {
            if (report.getDeniedPermissionResponses().size() > 0) {
                for (final PermissionDeniedResponse denyResp : report.getDeniedPermissionResponses()) {
                    if (ImeDynamicPermissionHelper.isForcePermission(denyResp.getPermissionName())) {
                        do_permission = false;
                        break;
                    }
                }
            }
            callback.onResult(do_permission);
        } else {
            // Any denial that is not permanent clears this, so the dialog appears only when every
            // denied permission is permanent.
            boolean hasPermanentlyDeniedPermissions = true;
            for (final PermissionDeniedResponse denyResp : report.getDeniedPermissionResponses()) {
                // 如果没有永久禁止
                if (!denyResp.isPermanentlyDenied()) {
                    hasPermanentlyDeniedPermissions = false;
                }
            }
            if (hasPermanentlyDeniedPermissions) {
                final DialogInterface.OnClickListener gotoSettingsListener = new GoToSettingsClickListener(this, report);
                final DialogInterface.OnClickListener cancelListener = new CancelClickListener(this);
                // The dialog names only the first denied permission.
                final String permissionName = report.getDeniedPermissionResponses().get(0).getPermissionName();
                final Dialog dialog = ImeDynamicPermissionHelper.createGoToAppInfoDialog(helper.mActivity, permissionName, gotoSettingsListener, cancelListener);
                // When no dialog can be built, false is reported at once so the callback is not
                // left waiting.
                if (null == dialog) {
                    callback.onResult(false);
                    return;
                }
                helper.showDialog(dialog);
                // 不进行回调，由 dialog 的点击回调
            } else {
                // At least one denial here is not permanent; the forced-permission rule of the
                // first branch applies.
                if (report.getDeniedPermissionResponses().size() > 0) {
                    for (final PermissionDeniedResponse denyResp : report.getDeniedPermissionResponses()) {
                        if (ImeDynamicPermissionHelper.isForcePermission(denyResp.getPermissionName())) {
                            do_permission = false;
                            break;
                        }
                    }
                }
                callback.onResult(do_permission);
            }
        }
    }

}
