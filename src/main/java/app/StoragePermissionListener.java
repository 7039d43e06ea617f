/*
 * Handles the result of the storage permission request for DynamicPermissionMainActivity. On a
 * grant it opens either settings or plugin detail, depending on how the activity was launched, and
 * then finishes. On a denial it either shows a dialog leading to the app info page, leaving the
 * activity open until FinishOnDismissListener finishes it when the dialog closes, or finishes
 * right away.
 */
package app;

import android.app.Dialog;
import android.os.Build;

import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.listener.BasePermissionListener;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionDeniedResponse;
import com.iflytek.inputmethod.common.dynamicpermission.listener.entity.PermissionGrantedResponse;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.permission.DynamicPermissionMainActivity;

public class StoragePermissionListener extends BasePermissionListener {
    final DynamicPermissionMainActivity activity;

    public StoragePermissionListener(DynamicPermissionMainActivity dynamicPermissionMainActivity) {
        this.activity = dynamicPermissionMainActivity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        super.onPermissionGranted(permissionGrantedResponse);
        // Settings open only when a bundle exists, the view type is not -1 and the plugin flag is
        // off. Otherwise plugin detail opens if the flag is set, and nothing opens when there is
        // no bundle (or view type -1) and no flag.
        if (DynamicPermissionMainActivity.getLaunchSettingBundle(this.activity) == null || DynamicPermissionMainActivity.getLaunchSettingViewType(this.activity) == -1 || DynamicPermissionMainActivity.isGotoPlugin(this.activity)) {
            if (DynamicPermissionMainActivity.isGotoPlugin(this.activity)) {
                DynamicPermissionMainActivity.launchPluginDetail(this.activity);
            }
        } else {
            SettingLauncher.launch(this.activity.getApplicationContext(), DynamicPermissionMainActivity.getLaunchSettingBundle(this.activity), DynamicPermissionMainActivity.getLaunchSettingViewType(this.activity));
        }
        // Reached after every branch above, so a grant always ends the activity.
        this.activity.finish();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        super.onPermissionDenied(permissionDeniedResponse);
        Dialog goToAppInfoDialog;
        // Permission permanently denied: offer to open the app info page instead
        if (Build.VERSION.SDK_INT >= 23 && !this.activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // shouldShowRequestPermissionRationale exists from API 23. This path returns early, so
            // finishing is left to the dialog's dismiss listener.
            goToAppInfoDialog = ImeDynamicPermissionHelper.createGoToAppInfoDialog(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            goToAppInfoDialog.setOnDismissListener(new FinishOnDismissListener(this));
            DynamicPermissionMainActivity.showPermissionDialog(this.activity, goToAppInfoDialog);
            return;
        }
        // Reached below API 23, or when a rationale may still be shown, and the activity finishes
        // without a dialog.
        this.activity.finish();
    }
}
