package com.iflytek.inputmethod.depend.download;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;

/**
 * Base of the download observers a {@link DownloadHelper} binds for one download type. It is a
 * binder, so the download service in the assist process can call it.
 */
public abstract class DownloadTaskCallBack extends IDownloadTaskListener.Stub {

    @Override
    public abstract void onAdded(DownloadObserverInfo info);

    @Override
    public abstract void onProgress(DownloadObserverInfo info);

    @Override
    public abstract void onRemoved(DownloadObserverInfo info);

    @Override
    public abstract void onStatusChanged(DownloadObserverInfo info);
}
