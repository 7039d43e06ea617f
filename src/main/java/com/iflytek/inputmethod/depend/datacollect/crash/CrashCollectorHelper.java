/*
 * Turns a collected crash bug into a string map for the repair module, and passes caught
 * exceptions on to CrashHelper.
 */
package com.iflytek.inputmethod.depend.datacollect.crash;

import com.iflytek.crashcollect.bug.BugEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃采集的辅助方法：bug转为修复模块的参数
 */
public class CrashCollectorHelper {

    /**
     * bug转为键值对，count为连续启动崩溃次数（ANR为0）
     */
    public static Map<String, String> bug2Map(BugEntity bug, int count) {
        Map<String, String> map = new HashMap<String, String>();
        // A null bug gives an empty map with no count entry.
        if (bug == null) {
            return map;
        }
        map.put("bugid", bug.bugid);
        map.put("uid", bug.uid);
        map.put("version", bug.version);
        map.put("channel", bug.channel);
        // A null type stays a null value rather than the text "null" that String.valueOf would
        // give; millissincestart is handled the same way.
        map.put("type", bug.type == null ? null : String.valueOf(bug.type));
        map.put("crashstack", bug.crashstack);
        map.put("exname", bug.exname);
        map.put("feature", bug.feature);
        map.put("crashtime", bug.crashtime);
        map.put("crashday", bug.crashday);
        map.put("progressname", bug.progressname);
        map.put("threadname", bug.threadname);
        map.put("millissincestart", bug.millissincestart == null ? null : String.valueOf(bug.millissincestart));
        map.put("extra", bug.extra);
        // Count is always written, even when it is 0.
        map.put("count", String.valueOf(count));
        return map;
    }

    public static void throwCatchException(Throwable throwable) {
        CrashHelper.throwCatchException(throwable);
    }
}
