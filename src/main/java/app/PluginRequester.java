/*
 * Sends online plugin list requests through PbRequestManager and turns their protobuf replies into
 * NetPluginRes objects for the operation listener. The constructor installs a PbResultAdapter as
 * the request manager's result listener, so replies reach convertResponse through that adapter. It
 * also pre-resolves hosts for HTTP DNS. requestPlugin returns the id used by cancelRequest and
 * reported back in listener callbacks.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.NetPluginRes;
import com.iflytek.inputmethod.blc.entity.NetPluginSummary;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos.PluginCategory;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos.PluginResItem;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos.PluginResponse;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.httpdns.HttpDnsHelper;

public class PluginRequester {
    private PbRequestManager requestManager;

    private OnPbResultListener resultListener;

    /**
     * Package-visible so PbResultAdapter can forward results to it; the adapter checks it for
     * null.
     */
    BlcOperationResultListener operationListener;

    private HttpDnsHelper dnsHelper;

    private AssistProcessService assistService;

    public PluginRequester(Context context, AssistProcessService service, BlcOperationResultListener listener) {
        this.assistService = service;
        this.operationListener = listener;
        initRequester(context);
    }

    private void initRequester(Context context) {
        AppConfig appConfig = new AppConfig(context, assistService.getAppConfig());
        resultListener = new PbResultAdapter(this);
        requestManager = new PbRequestManager(assistService.getMonitorLogger(), appConfig, context, resultListener);
        dnsHelper = new HttpDnsHelper(context, assistService);
        dnsHelper.preSolveHosts(false);
    }

// Public interface
    /**
     * 请求在线插件
     * @param type 分类编号
     * @param jsonTag 请求参数
     */
    public long requestPlugin(String type, String jsonTag) {
        String url = UrlAddresses.getUrlNonblocking("operationblc");
        // When config 010080 equals 1, a plain http url is upgraded by replacing its first "http"
        // with "https". Urls that are empty, already https or not starting with http are left as
        // they are.
        if (BlcConfig.getConfigValue("010080") == 1
                && !TextUtils.isEmpty(url) && url.startsWith("http")
                && !url.startsWith("https")) {
            url = url.replaceFirst("http", "https");
        }
        long requestId = requestManager.getPlugin(url, type, jsonTag, null, dnsHelper.shouldUseHttpDns());
        return requestId;
    }

    public void cancelRequest(long requestId) {
        requestManager.cancel(requestId);
    }


    /**
     * Returns null for a null response. Success means a retCode of 000000, ignoring case. Every
     * item of every category becomes a NetPluginSummary and is counted, so two categories with 3
     * and 2 items give a total of 5.
     */
    BasicInfo convertResponse(PluginResponse response) {
        NetPluginRes result = null;
        int total = 0;
        if (null == response) {
            result = null;
        } else {
            result = new NetPluginRes();
            result.setSuccessful("000000".equalsIgnoreCase(response.base.retCode));
            result.setDesc(response.base.desc);
            result.setIsEnd(response.isEnd);
            result.setStatUrl(response.statUrl);

            PluginCategory[] cats = response.cat;
            for (PluginCategory plc : cats) {
                for (PluginResItem pri : plc.res) {
                    result.addPluginInfo(new NetPluginSummary(pri));
                    total ++;
                }
            }
            result.setTotal(total);
        }

        return result;
    }
}
