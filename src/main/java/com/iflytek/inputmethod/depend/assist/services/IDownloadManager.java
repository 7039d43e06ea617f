package com.iflytek.inputmethod.depend.assist.services;

import com.iflytek.inputmethod.depend.download.interfaces.DownloadManager;

/**
 * The download service inside the download bundle.
 */
public interface IDownloadManager extends DownloadManager {
}
