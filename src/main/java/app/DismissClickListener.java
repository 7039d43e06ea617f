/*
 * Handles the negative button of the contacts-permission dialog. It only dismisses the dialog and
 * takes no further action.
 */
package app;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final InputAlertManager owner;

    DismissClickListener(InputAlertManager alertManager) {
        owner = alertManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
