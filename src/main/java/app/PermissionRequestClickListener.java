/*
 * On a dialog click, dismisses the dialog and starts the permission request activity by class
 * name. The permission array is passed under key_permissions.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public final class PermissionRequestClickListener implements DialogInterface.OnClickListener {

    final String[] permissions;

    final Context context;

    public PermissionRequestClickListener(final String[] permission, final Context context) {
        this.permissions = permission;
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putStringArray("key_permissions", permissions);
        Intent intent = new Intent();
        intent.setClassName(context, "com.iflytek.inputmethod.permission.RequestPermissionActivity");
        // NEW_TASK lets a non-Activity context start the activity. SINGLE_TOP with CLEAR_TOP
        // reuses an existing instance instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
