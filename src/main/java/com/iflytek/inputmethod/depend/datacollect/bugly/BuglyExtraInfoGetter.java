/*
 * Adapts BuglyCrashConstants to the crash extra-info callback by returning its current snapshot
 * map.
 */
package com.iflytek.inputmethod.depend.datacollect.bugly;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

import java.util.Map;

/**
 * 向崩溃报告提供 BuglyCrashConstants 记录的附加信息
 */
public class BuglyExtraInfoGetter implements CrashHelper.ExtraInfoCallback {

    @Override
    public Map<String, String> getExtraInfo() {
        return BuglyCrashConstants.getInfo();
    }
}
