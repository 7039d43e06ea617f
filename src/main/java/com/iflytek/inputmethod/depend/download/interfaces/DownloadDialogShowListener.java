package com.iflytek.inputmethod.depend.download.interfaces;

import android.app.Dialog;

/**
 * Shows a dialog of the download helper in the caller's window.
 */
public interface DownloadDialogShowListener {

    void showDialog(Dialog dialog);
}
