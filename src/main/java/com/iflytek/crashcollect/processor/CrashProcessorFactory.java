/*
 * Picks a processor for a crash from its type code and stack text.
 */
package com.iflytek.crashcollect.processor;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * 奔溃处理器工厂类；根据不同的奔溃对象类型，返回对应的处理器
 */
public class CrashProcessorFactory {

    public static CrashProcessor createProcessor(CrashInfo crashInfo) {
        AbsCrashProcessor processor;
        if (crashInfo == null) {
            processor = new DefaultCrashProcessor();
        } else if (crashInfo.type == 1 || crashInfo.type == 2) {
            processor = new BaseCrashProcessor();
        } else if (crashInfo.type == 3 || crashInfo.type == 4) {
            processor = new DefaultCrashProcessor();
        } else {
            String crashStack = crashInfo.crashStack;
            // 内存不足
            if (crashStack != null && crashStack.contains("OutOfMemoryError")) {
                processor = new OomCrashProcessor();
            } else {
                processor = new BaseCrashProcessor();
            }
        }
        return processor;
    }
}
