/*
 * Positive button of the engine-load dialog. It replaces that dialog with the picker of other
 * enabled input methods.
 */
package app;

import android.content.DialogInterface;

class PickInputMethodClickListener implements DialogInterface.OnClickListener {

    final InputAlertManager owner;

    PickInputMethodClickListener(InputAlertManager alertManager) {
        owner = alertManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.showInputMethodPicker();
    }
}
