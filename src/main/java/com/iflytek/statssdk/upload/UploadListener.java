/*
 * Receives whether a log upload ended successfully.
 */
package com.iflytek.statssdk.upload;

/**
 * 日志上传结束的监听
 */
public interface UploadListener {

    void onUploadEnd(boolean success);
}
