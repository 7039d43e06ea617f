/*
 * Click handler for a single-permission pre-dialog. It dismisses the dialog, starts a
 * one-permission check through DynamicPermissionHelper with the stored listener, then notifies an
 * optional pre-dialog listener. The permission result goes to the PermissionListener.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;

import com.iflytek.inputmethod.common.dynamicpermission.DynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.common.dynamicpermission.listener.PermissionListener;

public final class SinglePermissionDialogClickListener implements DialogInterface.OnClickListener {

    final Context      context;
    final String             permission;
    final PermissionListener       listener;
    final ImeDynamicPermissionHelper.OnPreDialogClickListener  preDialogListener;

    public SinglePermissionDialogClickListener(Context context, String permission, PermissionListener listener,
                                               ImeDynamicPermissionHelper.OnPreDialogClickListener preDialogListener) {
        this.context = context;
        this.permission = permission;
        this.listener = listener;
        this.preDialogListener = preDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uses the application context rather than the stored one, so the check is not tied to the
        // dialog's context.
        DynamicPermissionHelper.withContext(
                this.context.getApplicationContext())
                .withPermission(this.permission)
                .withListener(this.listener)
                .check();
        // Runs after check() returns, not after the result arrives; a null listener is skipped.
        if (this.preDialogListener != null) {
            this.preDialogListener.onClicked();
        }
    }
}
