package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;

/**
 *
 * 上传模块
 *
 */
public interface CrashUploader {

    /**
     * 设置上传请求
     * @param crashUpLoadRequest
     */
    void setCrashUpLoadRequest(CrashUpLoadRequest crashUpLoadRequest);

    /**
     * 触发上传
     * @param force 是否强制上传
     */
    void triggerUpload(boolean force);

    /**
     * 上报心跳
     * @param entity
     */
    void sendHeartbeat(HeartbeatInfo entity);

    /**
     * 销毁上传模块
     */
    void destroy();

}
