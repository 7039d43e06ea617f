/*
 * Like the plain launcher, it dismisses the dialog and starts the permission request activity with
 * the names under key_permissions. Afterwards it forwards the click to an optional next listener.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public final class RequestPermissionActivityLauncherWithListener implements DialogInterface.OnClickListener {

    final String[]                permissions;
    final Context                 context;
    final DialogInterface.OnClickListener   nextListener;

    public RequestPermissionActivityLauncherWithListener(String[] permissions, Context context, DialogInterface.OnClickListener nextListener) {
        this.permissions = permissions;
        this.context = context;
        this.nextListener = nextListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        // The key must match whatever the target activity reads back.
        bundle.putStringArray("key_permissions", permissions);
        Intent intent = new Intent();
        intent.setClassName(context, "com.iflytek.inputmethod.permission.RequestPermissionActivity");
        // NEW_TASK is needed for non-activity contexts; SINGLE_TOP with CLEAR_TOP delivers to an
        // existing instance rather than stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
        // Runs after the launch has been requested; null skips it.
        if (this.nextListener != null) {
            this.nextListener.onClick(dialog, which);
        }
    }
}
