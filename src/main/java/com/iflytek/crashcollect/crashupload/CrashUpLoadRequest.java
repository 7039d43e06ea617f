/*
 * Upload hooks the app implements for heartbeat logs, dumps and crash records; each call reports
 * its result through the UploadListener it is given.
 */
package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.dump.DumpEntity;

import java.util.List;

/**
 * 应用提供的上传实现：采集库只负责收集和调度，数据由应用发送
 */
public interface CrashUpLoadRequest {

    void uploadLog(List<HeartbeatInfo> list, UploadListener listener);

    void uploadDump(List<DumpEntity> list, UploadListener listener);

    void uploadCrash(List<CrashInfo> list, UploadListener listener);
}
