package com.iflytek.inputmethod.depend.download;

import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.util.List;

/**
 * A client's handle on the download service: starts downloads, watches the tasks of the types
 * it binds, and shows its download dialogs.
 */
public interface DownloadHelper {

    /**
     * Starts a download of the given type into the folder path.
     */
    void download(int type, String title, String desc, String url, String path,
                  DownloadExtraBundle extra, int flag);

    /**
     * Starts a download that retries from backupLink when the first link fails.
     */
    void download(int type, String title, String desc, String url, String path, int flag,
                  String backupLink);

    void bindObserver(int type, DownloadTaskCallBack callBack);

    void unBindObserver(DownloadTaskCallBack callBack);

    DownloadObserverInfo getDownloadInfo(String url);

    /**
     * The downloads of the type, or null when there are none or the service is not bound.
     */
    List<DownloadObserverInfo> getDownloadInfo(int type);

    void remove(String url);

    /**
     * Removes every download of the type.
     */
    void remove(int type);

    /**
     * Hides the notifications of the downloads this helper started.
     */
    void hideDownload();

    void setDownloadDisplay(DownloadDisplayDialog display);

    void setIRemoteDownloadManager(IRemoteDownloadManager manager);

    void destory();
}
