package app;

import android.content.DialogInterface;

/**
 * The app's system details screen was opened to grant the record permission by hand: the
 * keyboard window goes away so that screen shows.
 */
class PermissionAppInfoListener implements DialogInterface.OnClickListener {
    final FunctionKeyHandler owner;

    PermissionAppInfoListener(FunctionKeyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.inputView != null) {
            owner.inputView.hideSoftWindow();
        }
    }
}
