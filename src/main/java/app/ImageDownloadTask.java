/*
 * Downloads one image URL to a file path and reports the result by checking the file afterwards.
 * The listener gets onFinish when the file exists and onError with -1 otherwise.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;
import com.iflytek.inputmethod.common.image.SimpleImageDownloader;
import com.iflytek.inputmethod.common.image.SimpleImageLoader;

public final class ImageDownloadTask implements Runnable {

    final String url;

    final String savePath;

    final OnImageDownloadResultListener listener;

    public ImageDownloadTask(final String url, final String savePath, final OnImageDownloadResultListener listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The cache directory is created first so the download has somewhere to write.
        SimpleImageLoader.mkdirSdcardImageLoaderCachePath();
        SimpleImageDownloader.loadBitmapFromUrl(url, savePath);
        if (listener != null) {
            // Success is judged only by the file's presence, so a file left from an earlier
            // download also counts.
            if (FileUtils.isExist(savePath)) {
                listener.onFinish(url, savePath);
            } else {
                listener.onError(url, -1);
            }
        }
    }
}
