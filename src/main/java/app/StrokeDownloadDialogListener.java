/*
 * Passes each dialog the download display wants shown to the downloader's imeShow, so the dialog
 * appears in the same host window.
 */
package app;

import android.app.Dialog;

import com.iflytek.inputmethod.depend.download.interfaces.DownloadDialogShowListener;

class StrokeDownloadDialogListener implements DownloadDialogShowListener {
    StrokeDownloadDialogListener(StrokeDownloader stroke) {
        this.aDownloader = stroke;
    }

    final StrokeDownloader aDownloader;

    @Override
    public void showDialog(Dialog dialog) {
        aDownloader.imeShow.showDialog(dialog);
    }
}
