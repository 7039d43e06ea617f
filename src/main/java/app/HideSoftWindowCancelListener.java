/*
 * Cancel listener for the engine-load dialog: cancelling that dialog makes the host hide the soft
 * keyboard window.
 */
package app;

import android.content.DialogInterface;

class HideSoftWindowCancelListener implements DialogInterface.OnCancelListener {

    final InputAlertManager owner;

    HideSoftWindowCancelListener(InputAlertManager alertManager) {
        owner = alertManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.imeHost.hideSoftWindow();
    }
}
