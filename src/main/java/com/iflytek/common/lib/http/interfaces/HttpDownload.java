package com.iflytek.common.lib.http.interfaces;

import com.iflytek.common.lib.http.listener.OnHttpDownloadListener;

/** A file download. */
public interface HttpDownload extends HttpRequest {

    void setOnHttpDownloadListener(OnHttpDownloadListener listener);

    /**
     * Downloads url into the first path (a partial file there is resumed), or into the
     * second one when the first can't be used. With useExistingFile the result keeps the
     * name of the file given.
     */
    void start(String url, String defaultFilePath, String currentFilePath, boolean useExistingFile, String referer);
}
