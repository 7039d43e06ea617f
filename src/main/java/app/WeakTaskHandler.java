/*
 * Passes download events to StrokeDownloader on this handler's looper, holding the downloader only
 * through a weak reference. Message 1 carries a String in obj for downloadStrokeFile, message 2
 * triggers showDownloadFailed and message 3 triggers tryStartDownload.
 */
package app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakTaskHandler extends Handler {

    private WeakReference<StrokeDownloader> taskRef;

    WeakTaskHandler(StrokeDownloader downloader) {
        this.taskRef = new WeakReference<>(downloader);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the downloader has been collected are ignored.
        StrokeDownloader strokeDownloader = taskRef.get();
        if (strokeDownloader != null) {
            switch (msg.what) {
                case 1:
                    // The sender of message 1 must put a String in obj, otherwise this cast
                    // throws.
                    strokeDownloader.downloadStrokeFile((String) msg.obj);
                    break;
                case 2:
                    strokeDownloader.showDownloadFailed();
                    break;
                case 3:
                    strokeDownloader.tryStartDownload();
                    break;
                default:
                    break;
            }
        }
    }
}
