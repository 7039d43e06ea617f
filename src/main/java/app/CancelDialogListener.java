/*
 * When a dialog is cancelled, dismisses it and removes any pending message 0 from the handler's UI
 * handler, creating that handler first if needed.
 */
package app;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final FunctionKeyHandler handler;

    CancelDialogListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        this.handler.initUiHandler();
        this.handler.uiHandler.removeMessages(0);
    }
}
