/*
 * Handles the go-to-settings button of the dialog that MultiplePermissionsCheckListener shows when
 * every denied permission is permanently denied. Only the first denied permission decides the
 * outcome: false if it is a forced permission, true otherwise.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.MultiplePermissionsReport;

class GoToSettingsClickListener implements DialogInterface.OnClickListener {
    final MultiplePermissionsCheckListener outer;

    final MultiplePermissionsReport report;

    GoToSettingsClickListener(MultiplePermissionsCheckListener listener, MultiplePermissionsReport report) {
        outer = listener;
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The report has at least one denied entry here, because the dialog is built only in the
        // branch where nothing was granted and something was denied.
        final String permissionName = report.getDeniedPermissionResponses().get(0).getPermissionName();
        if (ImeDynamicPermissionHelper.isForcePermission(permissionName)) {
            outer.callback.onResult(false);
        } else {
            outer.callback.onResult(true);
        }
    }
}
