/*
 * Posted on the manager's handler by scheduleUpload; each run performs one gated upload check
 * through checkAndUpload.
 */
package com.iflytek.crashcollect.crashupload;

/**
 *
 * 定时上传线程
 *
 */
class UploadRunnable implements Runnable {

    final CrashUploadManager uploadManager;

    UploadRunnable(CrashUploadManager manager) {
        this.uploadManager = manager;
    }

    @Override
    public void run() {
        uploadManager.checkAndUpload();
    }

}
