/*
 * Cancel callback for the stroke progress dialog: it cancels the pending request by its id, then
 * stops the downloader from receiving further results.
 */
package app;

import android.content.DialogInterface;

class StrokeDownloadCancelListener implements DialogInterface.OnCancelListener {
    StrokeDownloadCancelListener(StrokeDownloader stroke, long requestId) {
        this.aDownloader = stroke;
        this.requestId = requestId;
    }

    final StrokeDownloader aDownloader;
    final long requestId;

    @Override
    public void onCancel(DialogInterface dialog) {
        aDownloader.operationManager.cancel(requestId);
        aDownloader.operationManager.unregisterOperationResultListener(aDownloader);
    }
}
