package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * Downloads the hot-word dictionary that a notice of type 1027 offers, without showing the
 * download. The finished file comes back through ImeManager.install as job 6, which loads it
 * into the engine; the notice's menu entry is removed once the download is queued.
 */
class DownloadNoticeTask implements Runnable {

    /** Job id of a hot-word dictionary (DictInstallManager installs it into the engine). */
    private static final int HOT_DICT_JOB = 6;

    final ImeManager manager;
    private final NoticeItem notice;

    DownloadNoticeTask(ImeManager manager, NoticeItem notice) {
        this.manager = manager;
        this.notice = notice;
    }

    @Override
    public void run() {
        String url = notice.getDownUrl();
        if (TextUtils.isEmpty(url) || manager.assistService == null) {
            return;
        }
        IRemoteDownloadManager downloads = manager.assistService.getDownloadHelper();
        if (downloads == null) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("ImeManager", "download notice " + notice.getMsgId() + ": " + url);
        }
        downloads.addTaskNotDownload(HOT_DICT_JOB, notice.getTitle(), notice.getContent(), url,
                DownloadUtils.getDownloadPath(), null, 0);
        downloads.changeVisibility(url, false);
        downloads.resume(url);
        manager.removeListMenuItem(notice.getMsgId());
    }
}
