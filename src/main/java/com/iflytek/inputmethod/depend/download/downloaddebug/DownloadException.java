package com.iflytek.inputmethod.depend.download.downloaddebug;

/**
 * Reports a failure of the download task table to the crash collector, with its cause.
 */
public class DownloadException extends Exception {

    public DownloadException(Throwable cause) {
        super("download task cache failed", cause);
    }
}
