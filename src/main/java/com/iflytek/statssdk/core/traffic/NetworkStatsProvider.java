/*
 * getStats returns the single NetworkStats built at class load; the private constructor prevents
 * instances.
 */
package com.iflytek.statssdk.core.traffic;

/**
 * 流量记录的获取，全进程共用一个
 */
public final class NetworkStatsProvider {

    private static final NetworkStats stats = new NetworkStats();

    private NetworkStatsProvider() {
    }

    public static NetworkStats getStats() {
        return stats;
    }
}
