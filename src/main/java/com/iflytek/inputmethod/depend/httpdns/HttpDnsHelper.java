package com.iflytek.inputmethod.depend.httpdns;

import android.content.Context;

import app.HttpDnsMonitorCallback;

import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.common.lib.http.httpdns.impl.HttpDnsFactory;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsService;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

import java.util.Arrays;

/**
 * Decides whether server requests may go through HTTP-DNS and looks the server hosts up
 * ahead, logging the lookups to the monitor log of the assist process.
 */
public class HttpDnsHelper {

    /** BLC switch of HTTP-DNS (1: on). */
    public static final String BLC_HTTP_DNS = "010056";

    public Context mContext;
    public AssistProcessService mAssistService;
    /** The monitor record of the lookup under way, filled by HttpDnsMonitorCallback. */
    public InterfaceMonitorLog mMonitorInfo;

    public HttpDnsHelper(Context context, AssistProcessService assistService) {
        mContext = context;
        mAssistService = assistService;
    }

    /** The resolver SDK is used (BLC string "httpdns" is "driphttpdns"), else the cache service. */
    public static boolean useDripHttpDns() {
        return HttpDnsConstants.DRIP_HTTP_DNS_TYPE.equals(
                BlcConfig.getConfigValueString(HttpDnsConstants.HTTP_DNS_TYPE));
    }

    /**
     * HTTP-DNS needs the BLC switch, the trusted server hosts from the assist process, a
     * network and no proxy.
     */
    public boolean shouldUseHttpDns() {
        if (mContext == null || mAssistService == null) {
            return false;
        }
        if (BlcConfig.getConfigValue(BLC_HTTP_DNS) != 1) {
            return false;
        }
        if (mAssistService.getIpLists() == null || mAssistService.getIpLists().isEmpty()) {
            return false;
        }
        return NetworkUtils.isNetworkAvailable(mContext) && !NetworkUtils.detectIfProxyExist(mContext);
    }

    /**
     * Looks the server hosts up in the background when HTTP-DNS may be used.
     *
     * @param afterNetworkChanged addresses learnt on an earlier network may be used
     */
    public void preSolveHosts(boolean afterNetworkChanged) {
        if (!shouldUseHttpDns()) {
            if (Logging.isDebugLogging()) {
                Logging.d(HttpDnsConstants.HTTPDNS_TAG, "preSolveHosts skipped: httpdns not usable");
            }
            return;
        }
        HttpDnsService service = HttpDnsFactory.getService(mContext, useDripHttpDns());
        service.setPreResolveAfterNetworkChanged(afterNetworkChanged);
        service.preResolveHosts(Arrays.asList(HttpDnsConstants.DEFAULT_HOST_LIST), new HttpDnsMonitorCallback(this));
    }
}
