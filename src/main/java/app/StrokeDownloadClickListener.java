/*
 * Handles the two buttons of the download prompt that StrokeUpdateController shows when no stroke
 * package file is present.
 */
package app;

import android.content.DialogInterface;

class StrokeDownloadClickListener implements DialogInterface.OnClickListener {
    final StrokeUpdateController controller;

    StrokeDownloadClickListener(StrokeUpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The values -1 and -2 are DialogInterface's positive and negative buttons. The positive
        // button builds a new StrokeDownloader from the controller's shared fields and starts it.
        if (i == -1) {
            StrokeDownloader downloader = new StrokeDownloader(this.controller.context, this.controller.imeShow, this.controller.assistService);
            downloader.startDownload();
        } else if (i == -2) {
            // Any other button value is ignored and leaves the dialog as it is.
            dialogInterface.dismiss();
        }

    }
}
