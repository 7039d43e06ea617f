package com.iflytek.inputmethod.depend.download.interfaces;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

/**
 * Listener of the download service's task events, called on the main thread.
 */
public interface OnDownloadTaskListener {

    void onAdded(DownloadObserverInfo info);

    void onProgress(DownloadObserverInfo info);

    void onRemoved(DownloadObserverInfo info);

    void onStatusChanged(DownloadObserverInfo info);
}
