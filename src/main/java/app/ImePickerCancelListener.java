/*
 * Cancel listener for the input method picker: backing out of the picker hides the soft keyboard
 * window instead of switching.
 */
package app;

import android.content.DialogInterface;

class ImePickerCancelListener implements DialogInterface.OnCancelListener {
    
    final InputAlertManager owner;

    ImePickerCancelListener(InputAlertManager alertManager) {
        owner = alertManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.imeHost.hideSoftWindow();
    }
}
