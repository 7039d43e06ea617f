/*
 * Dismiss listener that asks the given activity for runtime permissions once the dialog closes.
 * The result comes back through the activity's onRequestPermissionsResult with the stored request
 * code.
 */
package app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;

public final class RequestPermissionsOnDismissListener implements DialogInterface.OnDismissListener {

    final Activity activity;
    final String[] permissions;
    final int      requestCode;

    public RequestPermissionsOnDismissListener(Activity activity, String[] permission, int requestCode) {
        this.activity = activity;
        this.permissions = permission;
        this.requestCode = requestCode;
    }

    /**
     * Activity.requestPermissions exists only from API 23, which is what the annotation marks.
     */
    @TargetApi(23)
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.requestPermissions(this.permissions, this.requestCode);
    }
}
