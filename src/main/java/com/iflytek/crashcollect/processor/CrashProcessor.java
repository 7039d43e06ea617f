package com.iflytek.crashcollect.processor;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * 奔溃处理器接口
 */
public interface CrashProcessor {

    /**
     * 处理奔溃信息
     * 
     * @param context 上下文
     * @param crashInfo 奔溃信息
     */
    void handleCrash(Context context, CrashInfo crashInfo);
}
