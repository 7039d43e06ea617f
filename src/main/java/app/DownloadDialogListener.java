/*
 * Passes every dialog that the download component asks to show to the function-key handler's
 * imeShow, which displays it.
 */
package app;

import android.app.Dialog;

import com.iflytek.inputmethod.depend.download.interfaces.DownloadDialogShowListener;

class DownloadDialogListener implements DownloadDialogShowListener {
    final FunctionKeyHandler handler;

    DownloadDialogListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void showDialog(Dialog dialog) {
        this.handler.imeShow.showDialog(dialog);
    }
}
