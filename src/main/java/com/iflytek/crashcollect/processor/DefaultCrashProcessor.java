/*
 * Handles a crash by only writing a debug log line; the process keeps running and
 * killCurrentProcess is not called.
 */
package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * 默认奔溃处理类；只记录日志，不关闭App
 */
public class DefaultCrashProcessor extends AbsCrashProcessor {

    private static final String TAG = DefaultCrashProcessor.class.getSimpleName();

    /**
     * 主要处理奔溃信息
     * 
     * @param context 上下文
     * @param crashInfo 奔溃信息
     */
    @Override
    public void handleCrash(Context context, CrashInfo crashInfo) {
        Logging.d(TAG, "handleCrash");
    }

}
