/*
 * Receives the outcome of one upload: success, or an error code with text.
 */
package com.iflytek.crashcollect.crashupload;

/**
 * 上传结果监听
 */
public interface UploadListener {

    void onUploadSuccess();

    void onUploadFailed(int errCode, String info);
}
