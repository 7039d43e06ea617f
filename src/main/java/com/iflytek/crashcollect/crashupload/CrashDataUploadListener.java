/*
 * Receives the result of one crash-data upload and hands it back to the uploader that owns it.
 * Each callback clears the uploader's busy flag first. It then reports the elapsed time and the
 * outcome as an event, and only after that runs the uploader's success or failure handling.
 */
package com.iflytek.crashcollect.crashupload;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.crashdata.CrashEntity;

import java.util.List;

/**
 *
 * 上传操作监听器
 *
 */
class CrashDataUploadListener implements UploadListener {

    /**
     * 所属上传器
     */
    final CrashDataUploader uploader;

    /**
     * 开始上传时间
     */
    final long startTime;

    /**
     * 实体列表
     */
    final List<CrashEntity> entities;

    /**
     * 上传长度
     */
    final int length;

    CrashDataUploadListener(CrashDataUploader uploader, long time,
                            List<CrashEntity> entities, int length) {
        this.uploader = uploader;
        this.startTime = time;
        this.entities = entities;
        this.length = length;
    }

    @Override
    public void onUploadSuccess() {
        Logging.d("CrashDataUpload", "checkAndUploadImpl.onUploadSuccess");
        // Cleared before the follow-up handling, so a later check is not blocked even if that
        // handling throws.
        uploader.uploading = false;
        uploader.reportUploadEvent(startTime, true);
        // 上传成功，修改本地存储机制
        uploader.handleUploadSuccess(entities, length);

    }

    @Override
    public void onUploadFailed(int errCode, String info) {
        Logging.d("CrashDataUpload", "checkAndUploadImpl.onUploadFailed"
                + " | code = " + errCode + ", info = " + info);
        uploader.uploading = false;
        uploader.reportUploadEvent(startTime, false);
        // 上传失败处理
        uploader.handleUploadFailed(errCode, info);

    }

}
