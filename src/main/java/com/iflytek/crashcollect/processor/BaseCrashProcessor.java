/*
 * Handles a crash by ending the process through killCurrentProcess.
 */
package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * 基本奔溃处理类；主要关闭App
 */
public class BaseCrashProcessor extends AbsCrashProcessor {

    @Override
    public void handleCrash(Context context, CrashInfo crashInfo) {
        Logging.d("BaseCrashProcessor", "handleCrash");
        // A null crash returns without killing the process.
        if (crashInfo == null) {
            return;
        }
        // 关闭APP
        super.killCurrentProcess();
    }

}
