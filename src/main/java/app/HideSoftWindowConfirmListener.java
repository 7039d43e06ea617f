/*
 * Hides the soft input window when any button of the dialog is clicked; the button index is
 * ignored.
 */
package app;

import android.content.DialogInterface;

class HideSoftWindowConfirmListener implements DialogInterface.OnClickListener {
    final FunctionKeyHandler handler;

    HideSoftWindowConfirmListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.inputView.hideSoftWindow();
    }
}
