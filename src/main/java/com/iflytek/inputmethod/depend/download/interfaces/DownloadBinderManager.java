package com.iflytek.inputmethod.depend.download.interfaces;

import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;

/**
 * The service the download bundle publishes; the assist binder and the IME reach the download
 * service through it.
 */
public interface DownloadBinderManager extends IRemoteDownloadManager {
}
