package com.iflytek.inputmethod.depend.download.entity;

/**
 * Status values of a download task, as the download service sets them.
 */
public final class DownloadStatus {

    /** queued, waiting for a free slot */
    public static final int WAITING = 0;
    /** connection being made */
    public static final int PENDING = 1;
    /** the server answered with the length */
    public static final int STARTED = 2;
    /** bytes arriving */
    public static final int RUNNING = 3;
    /** file complete */
    public static final int FINISHED = 4;
    /** stopped by the user or the network rules */
    public static final int STOPPED = 5;
    /** failed, see the error code */
    public static final int ERROR = 6;
    /** handed to its installer */
    public static final int INSTALLING = 7;
    /** installed */
    public static final int INSTALLED = 8;

    private DownloadStatus() {
    }

    /**
     * True once the file is complete: finished, installing or installed.
     */
    public static boolean isAlreadyFinished(int status) {
        return status == FINISHED || status == INSTALLING || status == INSTALLED;
    }

    /**
     * True while the task is queued or transferring.
     */
    public static boolean isAlreadyStarted(int status) {
        return status == WAITING || status == PENDING || status == STARTED || status == RUNNING;
    }
}
