/*
 * Click handler for a pre-permission dialog. It dismisses the dialog, starts a multi-permission
 * check through DynamicPermissionHelper with the stored names and listener, and finally notifies
 * an optional pre-dialog listener. The check result reaches the MultiplePermissionsListener, not
 * this class.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.dynamicpermission.DynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.listener.MultiplePermissionsListener;

public final class MultiPermissionDialogClickListener implements DialogInterface.OnClickListener {

    final Context            context;
    final String[]           permissions;
    final MultiplePermissionsListener   listener;
    final ImeDynamicPermissionHelper.OnPreDialogClickListener  preDialogListener;

    public MultiPermissionDialogClickListener(Context context, String[] permissions, MultiplePermissionsListener listener,
                                              ImeDynamicPermissionHelper.OnPreDialogClickListener preDialogListener) {
        this.context = context;
        this.permissions = permissions;
        this.listener = listener;
        this.preDialogListener = preDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The application context is passed rather than the stored one, so the check is not tied
        // to the context that showed the dialog.
        DynamicPermissionHelper.withContext(
                this.context.getApplicationContext())
                .withPermissions(this.permissions)
                .withListener(this.listener)
                .check();
        // Logs the process id in debug builds only.
        if (Logging.isDebugLogging()) {
            Logging.i("DynamicPermission", "ImeDynamicPermissionHelper: android.os.Process.myPid() = " +
                    android.os.Process.myPid());
        }
        // Runs after check() returns, not after the permission result arrives; a null listener is
        // skipped.
        if (this.preDialogListener != null) {
            this.preDialogListener.onClicked();
        }

    }
}
