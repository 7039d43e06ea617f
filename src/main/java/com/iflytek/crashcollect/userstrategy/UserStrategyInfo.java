/*
 * Groups the app's identity fields with user data, crash callbacks and a start timestamp.
 * UserStrategy's static setters fill the public fields and user data, and readers get a snapshot
 * copy of the user data.
 */
package com.iflytek.crashcollect.userstrategy;

import android.os.SystemClock;

import com.iflytek.crashcollect.base.CrashCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户业务参数：应用标识、渠道、版本、包名，以及自定义数据和崩溃回调
 */
public class UserStrategyInfo {

    public String appId;
    public String channelId;
    public String appVersion;
    public String appPackageName;
    public String gpPackageName;
    public String usedApp;
    public String processName;

    /** 崩溃回调，崩溃入库时依次通知 */
    public final List<CrashCallback> crashCallbacks = new CopyOnWriteArrayList<CrashCallback>();

    /**
     * Guarded by this object's monitor through the two synchronized accessors. getUserDatas
     * returns a copy, so later puts do not alter a map already handed out.
     */
    private final Map<String, String> userDatas = new HashMap<String, String>();

    /** 采集启动的时刻（开机以来的毫秒） */
    private final long startTime = SystemClock.elapsedRealtime();

    public synchronized Map<String, String> getUserDatas() {
        return new HashMap<String, String>(userDatas);
    }

    synchronized void putUserData(String key, String value) {
        userDatas.put(key, value);
    }

    /**
     * 自启动以来的毫秒数
     */
    public long timeSinceStart() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the
        // difference cannot go backwards.
        return SystemClock.elapsedRealtime() - startTime;
    }
}
