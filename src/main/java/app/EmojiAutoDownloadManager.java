/*
 * Searches the remote expression listing for one fixed item id and downloads that item.
 * bindService2 records the update mode and local version, then binds the assist service.
 * EmojiServiceListener then fills assistService and downloadHelper, builds the request manager and
 * asks for the first page. Each page arrives in onResult: when the item is found it is downloaded
 * according to the update mode; otherwise the page is kept and the next one requested, for at most
 * ten pages. A started download posts a statistics call and unbinds the service.
 */
package app;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;

public class EmojiAutoDownloadManager implements OnPbResultListener {
    /**
     * Set after the service connects and cleared on disconnect; page requests are skipped while it
     * is null.
     */
    PbRequestManager requestManager;
    AssistProcessService assistService;
    DownloadHelper downloadHelper;
    Context context;
    /**
     * Last page received; its final item's resId is the starting point for the next page.
     */
    private NetExpressionInfo expressionInfo;
    /**
     * Counts pages in this search; it starts at 1, and paging stops once it passes 10.
     */
    private int requestCount;
    private String currentResId;
    private IOperationManager operationManager;
    private String statUrl;

    /**
     * A value of 1 downloads the found item unconditionally, and 2 only when the remote version is
     * higher than localVersion. Any other value downloads nothing.
     */
    private int updateMode;//升级方式

    private float localVersion;

    public EmojiAutoDownloadManager(Context context) {
        this.context = context;
    }

    private BundleServiceListener serviceListener = new EmojiServiceListener(this);


    /**
     * Mode and version must be stored before binding, because onResult reads them once pages
     * arrive.
     */
    public void bindService2(int updateMode, float localVersion) {
        this.updateMode = updateMode;
        this.localVersion = localVersion;

        FIGI.getBundleContext().bindService(
                AssistProcessService.class.getName(), serviceListener);
    }


    public void unbindService() {
        FIGI.getBundleContext().unBindService(serviceListener);
    }

    /**
     * 初始化请求管理
     */
    final void initRequestManager() {
        AppConfig appConfig = new AppConfig(context,
                assistService.getAppConfig());
        requestManager = new PbRequestManager(
                assistService.getMonitorLogger(), appConfig, context, this);
    }

    /**
     * 请求第一页
     */
    public void requestFirstPage(long timestamp) {
        if (requestManager != null) {
            // Resets the page count and starts from resource id "0" for a fresh search.
            requestCount = 1;
            currentResId = "0";
            requestManager.getExpressions(
                    UrlAddresses.getUrlNonblocking("operationblc"),
                    String.valueOf(timestamp), currentResId, null, null, null, null);
        }
    }

    /**
     * 请求下一页
     */
    public void requestNextPage(long timestamp) {
        // Needs a kept page with at least one item. After the first page's result the count is 2;
        // the tenth page's result makes it 11, so no eleventh request is sent.
        if (requestManager != null && requestCount <= 10
                && expressionInfo != null
                && expressionInfo.getNetExpressionInfoItems() != null) {
            int size = expressionInfo.getNetExpressionInfoItems().size();
            if (size > 0) {
                // The last item's resId marks where the next page starts, and an empty id ends the
                // search.
                NetExpressionInfoItem item = expressionInfo.getNetExpressionInfoItems().get(size - 1);
                if (item != null) {
                    String nextResId = item.getResId();
                    if (!TextUtils.isEmpty(nextResId)) {
                        requestManager.getExpressions(UrlAddresses.getUrlNonblocking("operationblc"),
                                String.valueOf(timestamp), nextResId, null, null, null, null);
                    }
                }
            }
        }
    }

    @Override
    public void onResult(int result, Object o, long requestId, int operatorType) {
        switch (operatorType) {
            // Only results of operation type 44 are handled; all others are ignored.
            case 44:

                NetExpressionInfo item = (NetExpressionInfo) o;

                // A non-zero result or null data ends the search with no further request.
                if (result == 0 && item != null) {
                    ArrayList<NetExpressionInfoItem> infoItems = item
                            .getNetExpressionInfoItems();
                    if (infoItems != null) {
                        // Kept for the statistics call that downloadItem makes.
                        statUrl = item.getStatUrl();
                        for (NetExpressionInfoItem infoItem : infoItems) {
                            if (infoItem.getId() != null
                                    && "ae298850-5704-11e3-949a-0800200c9a66".equals(infoItem.getId())) {

                                if (updateMode == 1) {
                                    if (Logging.isDebugLogging()) {
                                        Logging.i("EmojiAutoDownloadManager", "emoji is download");
                                    }
                                    downloadItem(context, infoItem);
                                } else if (updateMode == 2) {
                                    if (localVersion < infoItem.getVersion()) {
                                        if (Logging.isDebugLogging()) {
                                            Logging.i("EmojiAutoDownloadManager", "emoji is update");
                                        }
                                        downloadItem(context, infoItem);
                                    } else {
                                        if (Logging.isDebugLogging()) {
                                            Logging.i("EmojiAutoDownloadManager", "emoji dont need update");
                                        }
                                    }
                                }
                                // The search stops once the item is found, whether or not a
                                // download began.
                                return;
                            }
                        }
                        expressionInfo = item;
                        requestCount++;
                        // The next page uses the same 9999 timestamp as the first request.
                        requestNextPage(9999L);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下载item
     */
    public void downloadItem(Context context, NetExpressionInfoItem item) {
        // Nothing happens without storage permission, an accepted storage and network status, and
        // a non-empty link.
        if (canDownload(context)) {
            String downloadLink = item.getLinkUrl();
            if (!TextUtils.isEmpty(downloadLink)) {
                String itemName = item.getName();
                String desc = item.getDesc();
                // The item name is the download title, with a string resource as fallback when the
                // name is empty.
                String title = TextUtils.isEmpty(itemName) ? context
                        .getString(R.string.setting_particular_recommend)
                        : itemName;
                DownloadExtraBundle extras = new DownloadExtraBundle();
                // The full item JSON and the backup link travel with the download as extras.
                extras.putString("net_expression_item_extra",
                        item.toJson().toString());
                extras.putString("backup_link_url",
                        item.getBackupLinkUrl());
                // The helper is pointed at the service's current remote download manager before
                // each download.
                downloadHelper.setIRemoteDownloadManager(assistService
                        .getDownloadHelper());
                downloadHelper.download(
                        15,
                        title,
                        desc,
                        downloadLink,
                        DownloadUtils.getDownloadPath(),
                        extras,
                        262190);
                if (!TextUtils.isEmpty(statUrl)) {
                    sendStatistics(statUrl, "download",
                            String.valueOf(16), null,
                            item.getResId(), null);
                }
                // Unbinding here ends the search once a download is queued; when canDownload fails
                // or the link is empty, the service stays bound.
                unbindService();
            }
        }
    }

    /**
     * 是否允许下载
     */
    public boolean canDownload(Context context) {
        boolean result = false;
        if (hasStoragePermission(context)) {
            // Permission is checked against the given context, and storage and network status
            // against the manager's own. Statuses 900 and 801801 refuse the download; any other
            // status allows it and creates the helper if it is null.
            switch (DownloadUtils.checkSdAndNet(this.context)) {
                case 900:
                case 801801:
                    break;
                default:
                    if (downloadHelper == null) {
                        downloadHelper = new DownloadHelperImpl(this.context,
                                assistService.getDownloadHelper());
                    }
                    result = true;
                    break;
            }
        }
        return result;
    }

    private boolean hasStoragePermission(Context context) {
        return RequestPermissionUtil.checkPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 发送统计
     */
    private void sendStatistics(String url, String action, String gid,
                                String cid, String rid, String ex) {
        // Builds url?gid=…&, then optional cid=…&, rid=…& and ex=d_src:…&, then a=action, leaving
        // out empty optional parts. For example, url "u", gid "16", rid "r5" and action "download"
        // give u?gid=16&rid=r5&a=download.
        if (!TextUtils.isEmpty(url)) {
            StringBuilder requestUrl = new StringBuilder();
            requestUrl.append(url).append("?");
            requestUrl.append("gid=").append(gid).append("&");
            if (!TextUtils.isEmpty(cid)) {
                requestUrl.append("cid=").append(cid).append("&");
            }
            if (!TextUtils.isEmpty(rid)) {
                requestUrl.append("rid=").append(rid).append("&");
            }
            if (!TextUtils.isEmpty(ex)) {
                requestUrl.append("ex=").append("d_src").append(":")
                        .append(ex).append("&");
            }
            requestUrl.append("a=").append(action);

            // The operation manager is fetched from the service once and reused; while it is null,
            // nothing is posted.
            if (operationManager == null) {
                operationManager = assistService.getOperationManager();
            }
            if (operationManager != null) {
                operationManager.postStatistics(requestUrl.toString());
            }
        }
    }

}
