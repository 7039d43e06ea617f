/*
 * Click handler that dismisses the dialog, opens the system app-details settings screen for this
 * package, then forwards the click to an optional next listener.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenSettingsDialogClickListener implements DialogInterface.OnClickListener {

    final Context               context;
    final DialogInterface.OnClickListener nextListener;

    public OpenSettingsDialogClickListener(Context context, DialogInterface.OnClickListener nextListener) {
        this.context = context;
        this.nextListener = nextListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI selects this app's own details page.
        Uri uri = Uri.fromParts("package", this.context.getPackageName(), null);
        intent.setData(uri);
        // NEW_TASK is required when the context is not an activity; SINGLE_TOP and CLEAR_TOP reuse
        // an existing settings screen in that task instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(intent);
        // The next listener runs after the settings screen has been requested.
        if (this.nextListener != null) {
            this.nextListener.onClick(dialog, which);
        }
    }
}
