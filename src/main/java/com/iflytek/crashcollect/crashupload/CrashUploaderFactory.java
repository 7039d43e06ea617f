/*
 * Chooses the uploader once, from the user strategy. When upload is enabled it returns a full
 * CrashUploadManager, which registers a receiver and schedules an upload while it is being
 * constructed; otherwise it returns a NonCrashUploader that only logs.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.Context;
import android.os.Handler;

import com.iflytek.crashcollect.crashdata.CrashDataManager;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

/**
 *
 * 创建上传器
 *
 */
public class CrashUploaderFactory {
    public static CrashUploader create(Context context,
                                       CrashDataManager crashDataManager, Handler handler) {
        if (UserStrategy.isEnableUpload()) {
            return new CrashUploadManager(context, crashDataManager, handler);
        }
        return new NonCrashUploader();
    }
}
