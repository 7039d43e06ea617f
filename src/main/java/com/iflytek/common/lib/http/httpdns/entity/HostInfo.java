/*
 * Holds one host's cached resolution result: its IP list, when it was last updated, its ttl in
 * seconds and the network state it was resolved on. The two lookup methods treat an entry as fresh
 * while the gap between now and lastUpdateTime is under ttl*1000 milliseconds. Passing true skips
 * that check and returns whatever IPs are held. removeIp edits the list given to setmIps in place,
 * so that list is shared rather than copied.
 */
package com.iflytek.common.lib.http.httpdns.entity;

import android.text.TextUtils;

import java.util.List;

public class HostInfo {

    /**
     * 网络类型。
     */
    private int networkState;

    /**
     * 域名的ips。
     */
    private List<String> ips; // 域名解析返回的ips

    /**
     * 域名。
     */
    private String host; // 域名

    /**
     * 最后更新时间。
     */
    private long lastUpdateTime; //最后解析返回时间

    /**
     * 域名过期ttl。
     */
    private long ttl; // 过期时长


    /**
     * 域名。
     * @return 域名
     */
    public String getmHost() {
        return host;
    }

    /**
     * 设置域名，用于域名到ip的替换
     * @param host 域名
     */
    public void setmHost(String host) {
        this.host = host;
    }

    /**
     * 获取ips，用于域名到ip的替换。
     * @param preResolveAfterNetworkChanged 网络发生变化会，是否进行过期IP预解析
     * @return Ips
     */
    public List<String> getmIps(boolean preResolveAfterNetworkChanged) {

        if (preResolveAfterNetworkChanged) {
            return ips;
        } else {
            // 时间没过期，则使用该未过期ip
            if (Math.abs(System.currentTimeMillis() - lastUpdateTime) < ttl * 1000) {
                return ips;
            }
        }

        return null;
    }

    /**
     * Returns only the first IP. It gives null when the list is null or empty, or when the entry
     * is stale under the same ttl rule as getmIps.
     */
    public String getIpByHost(boolean preResolveAfterNetworkChanged) {
        if (preResolveAfterNetworkChanged) {
            if (ips != null && ips.size() > 0) {
                return ips.get(0);
            }
        } else {
            // 时间没过期，则使用该未过期ip
            if (Math.abs(System.currentTimeMillis() - lastUpdateTime) < ttl * 1000) {
                if (ips != null && ips.size() > 0) {
                    return ips.get(0);
                }
            }
        }

        return null;
    }

    /**
     * 移除网络不通域名对应Ip。
     * @param ip IP地址
     * @return true,移除成功；false，移除失败
     */
    public boolean removeIp(String ip) {
        // An empty list counts as success with nothing to remove.
        if (ips != null && ips.size() <= 0) {
            return true;
        }

        if (TextUtils.isEmpty(ip)) {
            return false;
        }

        for (int index = 0; index < ips.size(); index++) {

            if (ip.equals(ips.get(index))) {
                ips.remove(index);
                // Stepping index back re-checks the slot the next element shifted into, so every
                // duplicate copy of the IP is removed.
                index--;
            }
        }

        return true;
    }

    /**
     * 设置ips，用于域名到ip的替换。
     * @param ips IP列表
     */
    public void setmIps(List<String> ips) {
        this.ips = ips;
    }

    /**
     * 最近一次数据更新时间。
     * @return 时间
     */
    public long getmLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 更新lastUpdateTime。
     * @param lastUpdateTime 时间
     */
    public void setmLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 缓存的过期时间。
     * @return ttl
     */
    public long getmTtl() {
        return ttl;
    }

    /**
     * 更新缓存ttl。
     * @param ttl ttl
     */
    public void setmTtl(long ttl) {
        this.ttl = ttl;
    }

    /**
     * 网络类型。
     * @return 网络类型：0，wifi；1，net；-1，没有网络；
     */
    public int getmNetWorkState() {
        return networkState;
    }

    public void setmNetWorkState(int networkState) {
        this.networkState = networkState;
    }
}
