/*
 * Click handler that dismisses the dialog and launches the permission request activity by class
 * name. The permission names go under key_permissions.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public final class RequestPermissionActivityLauncher implements DialogInterface.OnClickListener {

    final String[] permissions;
    final Context  context;

    public RequestPermissionActivityLauncher(String[] permissions, Context context) {
        this.permissions = permissions;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putStringArray("key_permissions", permissions);
        Intent intent = new Intent();
        // Addressed by class name string, so renaming that activity breaks this launch without any
        // compile error.
        intent.setClassName(context, "com.iflytek.inputmethod.permission.RequestPermissionActivity");
        // NEW_TASK lets a non-activity context start it; SINGLE_TOP and CLEAR_TOP reuse an
        // existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
