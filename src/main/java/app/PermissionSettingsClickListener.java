/*
 * Sends the user from a dialog to the system app-details settings page for this package. It then
 * forwards the click to an optional listener and shows the toast given by toastResId.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.iflytek.inputmethod.common.dynamicpermission.permission.RequestPermissionHelper;

public final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {

    final Context context;

    final int toastResId;

    final DialogInterface.OnClickListener listener;

    public PermissionSettingsClickListener(final Context context, final DialogInterface.OnClickListener listener, final int toastResId) {
        this.context = context;
        this.listener = listener;
        this.toastResId = toastResId;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from getPackageName selects this app's own details page.
        final Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The wrapped listener runs after the settings activity is started and receives the same
        // dialog and button index.
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        RequestPermissionHelper.showToast(context, toastResId);
    }
}
