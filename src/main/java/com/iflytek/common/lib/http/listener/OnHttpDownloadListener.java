package com.iflytek.common.lib.http.listener;

import com.iflytek.common.lib.http.interfaces.HttpDownload;

/** Hears the steps and the outcome of an HttpDownload. */
public interface OnHttpDownloadListener {

    void afterDns(HttpDownload download);

    void afterConnect(HttpDownload download);

    /** The extension to give downloads of the type, or null to take it from the answer. */
    String getExtensionName(int type);

    /**
     * The download began: whole length, type, encoding, server address, request url, final
     * url, the temporary file written, the entity tag.
     */
    void onStart(long length, String contentType, String contentEncoding, String serverIp, String requestUrl,
            String finalUrl, String tempPath, String eTag, HttpDownload download);

    void onProgress(long currentBytes, int progress, HttpDownload download);

    void onFinish(String path, HttpDownload download);

    /** An error code, its type (1 network, 2 status, 3 storage or local), a description, and details. */
    void onError(int errorCode, int type, String desc, HttpDownload download, String url, String headers,
            String serverIp, String extra);
}
