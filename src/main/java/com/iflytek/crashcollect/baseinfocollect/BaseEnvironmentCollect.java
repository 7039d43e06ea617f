/*
 * Contract for filling crash records with device and app environment, setting the process name,
 * and building heartbeat records.
 */
package com.iflytek.crashcollect.baseinfocollect;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * 崩溃基本环境收集接口类
 */

public interface BaseEnvironmentCollect {
    
    void setProcessName(String processName);
    
    HeartbeatInfo makeHeartbeat();

    void fillBasicCrashInfo(CrashInfo crashInfo);
}
