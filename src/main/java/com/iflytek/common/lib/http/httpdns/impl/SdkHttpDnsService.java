/*
 * Resolves the default host list through DnsManager, which is configured in the constructor with
 * its cache turned off and 2000 ms connect and read timeouts. getIpByHost runs an SdkIpResolveTask
 * on a private pool, waits up to 5 seconds, and keeps the IP only if the trust map lists it for
 * that host. preResolveHosts filters hosts on its first non-empty call only and queues an
 * SdkPreResolveTask. The static accessors expose the pool and the log callback to those tasks.
 */
package com.iflytek.common.lib.http.httpdns.impl;

import android.content.Context;
import android.text.TextUtils;

import app.AppConfig2;
import app.DnsConfigBuilder;
import app.DnsManager;
import app.SdkDnsLogListener;
import app.SdkPreResolveTask;
import app.SdkIpResolveTask;

import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.common.lib.http.httpdns.interfaces.DegradationFilter;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsLogCallback;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsService;
import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SdkHttpDnsService implements HttpDnsService {

    private Context context;

    private ExecutorService executor;

    private HttpDnsLogCallback logCallback;

    private boolean preResolveAfterNetworkChanged = false;

    /**
     * Set after the first non-empty filtering. From then on filterHostList returns null, so later
     * preResolveHosts calls queue nothing.
     */
    private boolean hostListFiltered = false;

    private Map<String, List<String>> trustIpMap;

    // Accessors used by the helper tasks in the app package.
    public static ExecutorService getExecutor(SdkHttpDnsService service) {
        return service.executor;
    }

    public static HttpDnsLogCallback getLogCallback(SdkHttpDnsService service) {
        return service.logCallback;
    }

    public SdkHttpDnsService(Context context) {

        this.context = context.getApplicationContext();
        // Zero core threads and a SynchronousQueue mean no task waits in a queue: each submit
        // needs an idle thread or a new one, up to 4. A fifth concurrent lookup is rejected, which
        // getIpByHost turns into null, and idle threads exit after 60 seconds.
        executor = new ThreadPoolExecutor(0, 4, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());

        initSdk();
    }

    private void initSdk() {

        DnsConfigBuilder builder = new DnsConfigBuilder(context, "100IME").setEnabled(true)
                .setDebugMode(Logging.isDebugLogging()).setTag("HttpDns")
                .setHosts(HttpDnsConstants.DEFAULT_HOST_LIST).setReadTimeout(2000).setConnectTimeout(
                        2000).setCacheEnabled(false);

        if (Logging.isDebugLogging()) {
            // The SDK log listener is attached only when debug logging is on.
            builder.setLogListener(new SdkDnsLogListener(this));
        }

        AppConfig2 appConfig2 = builder.build();

        // DnsManager.getInstance() is shared, so building a second service runs init on the same
        // instance again.
        DnsManager.getInstance().init(appConfig2);
    }

    @Override
    public void setLogEnabled(boolean enabled) {

    }

    @Override
    public void setTrustIpMap(Map<String, List<String>> trustIpMap) {
        this.trustIpMap = trustIpMap;
    }

    @Override
    public void setPreResolveHosts(ArrayList hostList) {

    }

    @Override
    public boolean preResolveHosts(final List<String> hostList,
            final HttpDnsLogCallback logCallback) {

        // The callback is stored even when nothing is queued, replacing any earlier one that the
        // tasks read through getLogCallback.
        this.logCallback = logCallback;
        if (hostList != null && hostList.size() > 0) {

            final List<String> list = filterHostList(hostList);

            if (list != null && list.size() > 0) {

                if (Logging.isDebugLogging()) {
                    Logging.i(HttpDnsConstants.HTTPDNS_TAG, "HttpDns preResolveHosts, really to resolve host list = "  + list);
                }

                AsyncExecutor.execute(new SdkPreResolveTask(this, list), Priority.IMMEDIATE);
            }
        }

        return true;
    }

    private List<String> filterHostList(List<String> hostList) {
        // Returns null once filtering has already happened, or for null or empty input; otherwise
        // it keeps only the hosts in the default list.
        if (hostListFiltered || null == hostList || hostList.size() <= 0) {
            return null;
        }

        List<String> newHostList = new ArrayList<String>();
        for (String host : hostList) {
            if (isDefaultHost(host)) {
                newHostList.add(host);
            }
        }

        hostListFiltered = true;

        return newHostList;
    }

    @Override
    public boolean preResolveHost(String host, HttpDnsLogCallback logCallback) {
        return false;
    }

    @Override
    public String getIpByHostAsync(String host) {
        return null;
    }

    @Override
    public String[] getIpsByHostAsync(String host) {
        return new String[0];
    }

    @Override
    public String getIpByHost(final String host) {
        if (!isDefaultHost(host)) {
            return null;
        }

        String ip = null;

        // With no trust map, every lookup returns null before any work is submitted.
        if (null == trustIpMap || trustIpMap.size() <= 0) {
            return null;
        }

        Future<String> future;
        try {
            future = executor.submit(new SdkIpResolveTask(this, host, false));
        } catch (RejectedExecutionException e) {
            if (Logging.isDebugLogging()) {
                Logging.d("ComDripHttpDns", "RejectedExecutionException ", e);
            }
            return null;
        }
        try {
            // Blocks the caller for up to 5 seconds. On timeout the future is not cancelled, so
            // the task keeps running and null is returned.
            ip = future.get(5, TimeUnit.SECONDS);

            if (ip == null) {
                return null;
            }

            if (Logging.isDebugLogging()) {
                Logging.i(HttpDnsConstants.HTTPDNS_TAG, "HttpDns throuth ifltek sdk ip = "
                        + ip);
            }

            // A host with no trust list, or an IP that its list does not contain, yields null.
            List<String> trustIpList = trustIpMap.get(host);
            if (trustIpList != null && trustIpList.size() > 0) {
                if (!trustIpList.contains(ip)) {
                    ip = null;
                }
            } else {
                ip = null;
            }

        } catch (InterruptedException e) {
            // Restores the interrupt flag that get cleared, so the caller can still see the
            // interruption.
            Thread.currentThread().interrupt();

            if (Logging.isDebugLogging()) {
                Logging.d("ComDripHttpDns", "InterruptedException ", e);
            }

        } catch (ExecutionException e) {

            if (Logging.isDebugLogging()) {
                Logging.d("ComDripHttpDns", "ExecutionException ", e);
            }
        } catch (TimeoutException e) {

            if (Logging.isDebugLogging()) {
                Logging.d("ComDripHttpDns", "TimeoutException ", e);
            }
        }

        // On every exception path ip is still null, because get threw before it could be assigned.
        return ip;
    }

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

    @Override
    public boolean removeHostIp(String host, String ip) {
        return true;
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

}
