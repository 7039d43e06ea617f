package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.inputmethod.assist.bundleupdate.BundleUpdateManagerImpl;
import com.iflytek.inputmethod.assist.bundleupdate.BundleUpdateManagerImpl$DownloadListener;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.io.File;

/**
 * A bundle update's download finished: a file whose MD5 is the offered one is kept for the
 * install at the next idle time (the screen events are watched from now); another is dropped with
 * its offer, so that the next check offers it again.
 */
public class BundleUpdateDownloadTask implements Runnable {

    private final BundleUpdateManagerImpl$DownloadListener listener;
    private final DownloadObserverInfo info;

    public BundleUpdateDownloadTask(BundleUpdateManagerImpl$DownloadListener listener, DownloadObserverInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        Context context = BundleUpdateManagerImpl.getContext(listener.outer);
        DownloadExtraBundle extra = info.getExtra();
        CacheRecord cache = CacheRecord.get(context);
        BundleUpdateInfo update = cache.syncFind(extra.getString("package_name"), extra.getInt("version", 0));
        // an offer replaced since
        if (update == null) {
            return;
        }
        String path = info.getFilePath();
        String md5 = path == null ? null : Md5Utils.md5EncodeFile(new File(path));
        if (md5 == null || (!TextUtils.isEmpty(update.getFileCheck()) && !update.getFileCheck().equalsIgnoreCase(md5))) {
            cache.syncRemove(update);
            FileUtils.deleteFile(path);
            return;
        }
        update.setPath(path);
        cache.syncUpdatePath(update);
        BundleUpdateManagerImpl.getEnableManager(listener.outer).registerScreenReceiver();
    }
}
