package app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Button handler of the styled "grant it in settings" dialog: opens this app's system details
 * screen and shows the tip of the request code, like PermissionSettingsClickListener without a
 * follow-up listener.
 */
public final class StyledPermissionSettingsClickListener implements DialogInterface.OnClickListener {

    private final PermissionSettingsClickListener delegate;

    public StyledPermissionSettingsClickListener(Context context, int toastResId) {
        this.delegate = new PermissionSettingsClickListener(context, null, toastResId);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        delegate.onClick(dialog, which);
    }
}
