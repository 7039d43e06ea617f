/*
 * Takes the place of the upload manager when uploading is disabled in the user strategy: each
 * CrashUploader method only writes a debug log line, so no receiver, schedule or request is ever
 * set up.
 */
package com.iflytek.crashcollect.crashupload;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;

/**
 *
 * 不上传崩溃信息的空实现
 *
 */
public class NonCrashUploader implements CrashUploader {

    @Override
    public void triggerUpload(boolean force) {
        Logging.d("NonCrashUpload", "triggerUpload");
    }

    @Override
    public void setCrashUpLoadRequest(CrashUpLoadRequest crashUpLoadRequest) {
        Logging.d("NonCrashUpload", "setCrashUpLoadRequest");
    }

    @Override
    public void sendHeartbeat(HeartbeatInfo bean) {
        Logging.d("NonCrashUpload", "sendHeartbeat");
    }

    @Override
    public void destroy() {
        Logging.d("NonCrashUpload", "destory");
    }


}
