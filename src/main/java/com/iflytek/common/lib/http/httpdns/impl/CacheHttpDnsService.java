/*
 * Resolves only the hosts in HttpDnsConstants.DEFAULT_HOST_LIST by sending an HTTP DNS request,
 * and keeps the results in an in-memory map keyed by host. On a cache miss, getIpByHost calls
 * preResolveHost, which sends an HttpDnsRequest with this object as its callback, then reads the
 * map again. Any result stored through addHostIPs while that synchronous request runs is therefore
 * seen by the second read. addHostIPs caches only IPs that the trust map lists for the host, so
 * setTrustIpMap must run before anything can be cached. preResolveAfterNetworkChanged is passed to
 * every HostInfo read and, when true, lets stale entries be served.
 */
package com.iflytek.common.lib.http.httpdns.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.CachePreResolveTask;

import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.common.lib.http.httpdns.entity.HostInfo;
import com.iflytek.common.lib.http.httpdns.interfaces.DegradationFilter;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsLogCallback;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsRequestCallback;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsService;
import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 底层通过http请求httpdns服务。
 */
public class CacheHttpDnsService implements HttpDnsRequestCallback, HttpDnsService {

    private Context context;

    private boolean preResolveAfterNetworkChanged = false;

    private static CacheHttpDnsService instance = null;

    private ConnectivityManager connectivityManager;

    /**
     * A ConcurrentHashMap lets background pre-resolve work write while callers read. Entries are
     * replaced but never removed here, so stale ones stay until overwritten.
     */
    private final Map<String, HostInfo> hostInfoMap = new ConcurrentHashMap<String, HostInfo>();

    /**
     * Per-host list of allowed IPs. While it is null or empty, addHostIPs stores nothing.
     */
    private Map<String, List<String>> trustIpMap;

    /**
     * 构造函数。
     * @param context
     */
    public CacheHttpDnsService(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void setTrustIpMap(Map<String, List<String>> trustIpMap) {
        this.trustIpMap = trustIpMap;
    }

    @Override
    public void setLogEnabled(boolean enabled) {

    }

    @Override
    public void setPreResolveHosts(ArrayList hostList) {

    }

    /**
     * 过滤掉不需要解析的域名。
     * @param hostList 原始域名列表
     * @return 需要解析的域名列表
     */
    private List<String> filterUnresolvedHosts(List<String> hostList) {
        List<String> unresolvedHosts = null;
        // Returns null for null or empty input. Otherwise it returns a possibly empty list of the
        // default hosts that have no usable cached IP under the current freshness setting; hosts
        // outside the default list are dropped.
        if (hostList == null || hostList.size() <= 0) {
            return unresolvedHosts;
        }

        unresolvedHosts = new ArrayList<String>();
        for (String host : hostList) {

            if (isDefaultHost(host)) {

                if (null != hostInfoMap) {

                    HostInfo item = hostInfoMap.get(host);

                    if (null != item
                            && !TextUtils.isEmpty(item
                                    .getIpByHost(preResolveAfterNetworkChanged))) {
                        // Hosts that already have a usable IP are skipped, so pre-resolve only
                        // fetches what is missing or expired.
                        continue;
                    }
                }

                unresolvedHosts.add(host);
            }
        }

        return unresolvedHosts;
    }

    @Override
    public boolean preResolveHosts(final List<String> hostList,
            final HttpDnsLogCallback logCallback) {


        if (hostList != null && hostList.size() > 0) {
            final List<String> list = filterUnresolvedHosts(hostList);

            if (list != null && list.size() > 0) {

                if (Logging.isDebugLogging()) {

                    Logging.i(HttpDnsConstants.HTTPDNS_TAG, "HttpDns preResolveHosts, really to resolve host list = "  + list);
                }

                // Filtering runs on the calling thread and resolution runs on AsyncExecutor. The
                // method returns true whether or not anything was queued.
                AsyncExecutor.execute(new CachePreResolveTask(this, list, logCallback),
                        Priority.IMMEDIATE);
            }
        }

        return true;
    }

    @Override
    public boolean preResolveHost(String host, HttpDnsLogCallback logCallback) {
        if (!TextUtils.isEmpty(host)) {
            // The network type is captured when the request is built, so it reflects the network
            // at send time.
            HttpDnsRequest request = new HttpDnsRequest(this, logCallback,
                    getNetworkType());
            request.sendRequest(host);
        }

        return true;
    }

    /**
     * 通过网络类型，判断当前网络类型：wifi，net，没有网络。
     * @return 0，wifi；1，net；-1，没有网络；
     */
    private int getNetworkType() {
        // -1 is the default, so a missing ConnectivityManager, no active network, or any other
        // type such as Ethernet all report -1.
        int state = -1;

        // Fetches the service again in case the constructor's lookup returned null.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {

                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    state = 0;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    state = 1;
                }
            }
        }

        return state;
    }

    @Override
    public String getIpByHostAsync(String host) {
        return null;
    }

    @Override
    public String[] getIpsByHostAsync(String host) {
        return new String[0];
    }

    /**
     * 获取Ip地址。
     * 根据给定域名获取其对应的Ip地址。优先从内存缓存中获取，
     * 若缓存中没有改域名的ip信息，则同步请求服务器，然后获取Ip。
     * @param host 域名
     * @return ip
     */
    @Override
    public String getIpByHost(String host) {

        // Hosts outside the default list get null without any network call.
        if (!isDefaultHost(host)) {
            return null;
        }

        String ip = null;
        if (hostInfoMap != null) {

            HostInfo item = hostInfoMap.get(host);

            if (item != null) {
                ip = item.getIpByHost(preResolveAfterNetworkChanged);
                if (!TextUtils.isEmpty(ip)) {
                    return ip;
                }
            }
        }

        // Blocks the calling thread until the synchronous request finishes.
        preResolveHost(host, null);

        // 同步接口，再次获取
        if (hostInfoMap != null) {
            HostInfo item = hostInfoMap.get(host);
            if (item != null) {
                // Still null if no trusted result was stored for the host during the request.
                return item.getIpByHost(preResolveAfterNetworkChanged);
            }
        }

        return null;
    }

    /**
     * 是否需要进行httpdns解析。
     * @param host 域名
     * @return 是否
     */
    private boolean isDefaultHost(String host) {
        boolean isDefaultHost = false;
        if (!TextUtils.isEmpty(host)) {

            for (String defaultHost : HttpDnsConstants.DEFAULT_HOST_LIST) {
                if (defaultHost.equals(host)) {
                    return true;
                }
            }
        }
        return isDefaultHost;
    }

    @Override
    public String[] getIpsByHost(String host) {
        return new String[0];
    }

    /**
     * 移除网络不通域名对应Ip。
     */
    @Override
    public boolean removeHostIp(String host, String ip) {

        // Returns false for empty arguments or a host with no cache entry. Otherwise it passes on
        // HostInfo.removeIp's result, which is true even when the IP was not in the list.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ip)) {
            return false;
        }

        if (Logging.isDebugLogging()) {
            Logging.i(HttpDnsConstants.HTTPDNS_TAG, "HttpDns removeHostIp, remove host = "
                    + host + ", ip = " + ip);
        }

        if (hostInfoMap != null) {

            HostInfo item = hostInfoMap.get(host);

            if (item != null) {
                return item.removeIp(ip);
            }
        }

        return false;
    }

    @Override
    public void setExpiredIPEnabled(boolean expiredIPEnabled) {

    }

    @Override
    public void setDegradationFilter(DegradationFilter degradationFilter) {

    }

    @Override
    public void setPreResolveAfterNetworkChanged(boolean value) {
        preResolveAfterNetworkChanged = value;
    }

    /**
     * 当HttpDns请求回来后，callback会将请求结果存储到缓存中。
     */
    @Override
    public void addHostIPs(String host, List<String> ips, int networkState,
            long lastTime, long ttl) {
        // Nothing is cached for an empty host or an empty IP list, and a missing trust map drops
        // every result.
        if (TextUtils.isEmpty(host) || ips == null || ips.size() <= 0) {
            return;
        }

        if (null == trustIpMap || trustIpMap.size() <= 0) {
            return;
        }

        List<String> trustIpList = trustIpMap.get(host);
        // A host with no entry in the trust map is not cached at all.
        if (trustIpList != null && trustIpList.size() > 0) {
            for (int index = 0; index < ips.size(); index++) {
                String ip = ips.get(index);

                if (!trustIpList.contains(ip)) {
                    ips.remove(ip);
                    // ips.remove(ip) removes by value and changes the caller's list; stepping
                    // index back re-checks the shifted slot. For example, ips [a, b, c] with trust
                    // [c] removes a, then b (each time returning to index 0), then keeps c,
                    // leaving [c].
                    index--;
                }
            }

            if (ips.size() > 0) {
                // Reuses the existing HostInfo when there is one; every field is overwritten and
                // the same object is put back.
                HostInfo item = hostInfoMap.get(host);
                if (item == null) {
                    item = new HostInfo();
                }

                item.setmHost(host);
                item.setmIps(ips);
                item.setmLastUpdateTime(lastTime);
                item.setmNetWorkState(networkState);
                item.setmTtl(ttl);

                if (Logging.isDebugLogging()) {
                    Logging.i(HttpDnsConstants.HTTPDNS_TAG, "HttpDns addHostIps, add to cache host = "
                            + host + ", ip = " + ips);
                }

                hostInfoMap.put(host, item);
            }
        }
    }

}
