/*
 * Download callback that ignores add, remove and progress events and forwards each status change
 * to four handler methods in a fixed order: hotword error, hotword status, fast reply with the
 * stored name and path, and candidate ad word with the stored md5.
 */
package app;

import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

class DownloadStatusCallBack extends DownloadTaskCallBack {
    final BlcAlertHandler handler;
    private String name;
    private String path;
    private String md5;

    DownloadStatusCallBack(BlcAlertHandler alert) {
        this.handler = alert;
    }


    /**
     * These values are read only in onStatusChanged; any that are left unset are passed on as
     * null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public void onRemoved(DownloadObserverInfo info) {

    }

    @Override
    public void onProgress(DownloadObserverInfo info) {

    }

    @Override
    public void onStatusChanged(DownloadObserverInfo info) {
        handler.onHotwordDownloadError(info);
        handler.onHotwordDownloadStatus(info);
        handler.onFastReplyDownload(info, name, path);
        handler.onCandidateAdWordDownload(info, md5);
    }

    @Override
    public void onAdded(DownloadObserverInfo info) {

    }
}
