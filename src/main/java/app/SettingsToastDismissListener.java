/*
 * Dismiss listener that opens the app-details settings screen for this package, then shows a toast
 * with the given string resource.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.iflytek.inputmethod.common.dynamicpermission.permission.RequestPermissionHelper;

public final class SettingsToastDismissListener implements DialogInterface.OnDismissListener {

    final Context context;
    final int messageResId;

    public SettingsToastDismissListener(Context context, int messageResId) {
        this.context = context;
        this.messageResId = messageResId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", this.context.getPackageName(), null);
        intent.setData(uri);
        // NEW_TASK allows starting from a non-activity context; SINGLE_TOP and CLEAR_TOP reuse an
        // existing settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(intent);
        // The toast is requested after the settings screen is started.
        RequestPermissionHelper.showToast(this.context, this.messageResId);
    }
}
