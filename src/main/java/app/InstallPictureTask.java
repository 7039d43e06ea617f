/*
 * Runnable queued by installPictureAsync that runs installPicture on the doutu queue with the
 * stored arguments; the outcome is reported through the listener, not returned.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

class InstallPictureTask implements Runnable {
    final DoutuDataManager owner;
    final String key;
    /**
     * path is the source picture file, and deleteSource is passed on as needDelete.
     */
    final String path;
    final boolean deleteSource;
    final DownloadExtraBundle bundle;
    final ImeInstallResultListener listener;

    InstallPictureTask(DoutuDataManager owner, String key, String path, boolean deleteSource, DownloadExtraBundle bundle, ImeInstallResultListener listener) {
        this.owner = owner;
        this.key = key;
        this.path = path;
        this.deleteSource = deleteSource;
        this.bundle = bundle;
        this.listener = listener;
    }

    public void run() {
        owner.installPicture(key, path, deleteSource, bundle, listener);
    }
}
