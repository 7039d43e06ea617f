package app;

import android.content.DialogInterface;

/**
 * The record permission is being asked in an activity of its own: the keyboard window goes away
 * so the request shows.
 */
class PermissionListener implements DialogInterface.OnClickListener {
    final FunctionKeyHandler owner;

    PermissionListener(FunctionKeyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.inputView != null) {
            owner.inputView.hideSoftWindow();
        }
    }
}
