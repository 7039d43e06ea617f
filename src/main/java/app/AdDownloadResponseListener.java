/*
 * Handles the HTTP response to an ad download request. The body is parsed as JSON, and when its
 * ret field is 0 a new ad item is built from the original one and handed to the download listener.
 * The new item uses the returned dstlink as its action parameter and has the click id put into the
 * four download and install tracking URL lists. Errors are only logged, in debug builds, when the
 * first code is nonzero. The DNS, connect, response-start and request-end callbacks do nothing.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.lib.http.listener.OnHttpRequestListener;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.ad.listener.DownloadAdListener;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;

import org.json.JSONObject;

/**
 * 广告监听类
 */
public class AdDownloadResponseListener implements OnHttpRequestListener {

    /**
     * Source ad whose fields are copied into the result item; its tracking URL lists are the input
     * for the click id replacement.
     */
    private final NetAdInfoItem item;
    private final DownloadAdListener listener;

    public AdDownloadResponseListener(NetAdInfoItem item, DownloadAdListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void afterDns(HttpSimpleRequest req) {
    }

    @Override
    public void afterConnect(HttpSimpleRequest req) {
    }


    @Override
    public void onError(int i, int j, String detailurl, HttpSimpleRequest req, String respMd5, String respTime,
                        String percent, String errorCode) {
        // Only a nonzero first code is logged, and only with debug logging on; the download
        // listener is not told about the error.
        if (i != 0) {
            if (Logging.isDebugLogging()) {
                Logging.d("AdProcessor", "errcode: " + i + "&errorDetail: " + detailurl);
            }
        }
    }

    @Override
    public void onRequestEnd(HttpSimpleRequest req, String headers, String respMd5, String respTime, String percent,
                             String server) {
    }

    @Override
    public void onResponseStart(HttpSimpleRequest req) {
    }


    @Override
    public void onResult(byte[] results, HttpSimpleRequest req) {
        try {
            // Decodes with the platform default charset; a null results array throws here and ends
            // in the empty catch, so the listener is not called.
            String json = new String(results);
            if (Logging.isDebugLogging()) {
                Logging.d("AdProcessor", "response: " + json);
            }
            if (!TextUtils.isEmpty(json)) {
                JSONObject jobj = new JSONObject(json);
                // getLong throws when ret is missing or not a number, so such a body ends silently
                // in the catch below.
                long ret = jobj.getLong("ret");
                if (ret == 0) {
                    // getJSONObject and getString throw on missing keys, so data, dstlink and
                    // clickid must all be present for the listener to be called.
                    JSONObject result = jobj.getJSONObject("data");
                    String dstlink = result.getString("dstlink");
                    String clickid = result.getString("clickid");
                    if (Logging.isDebugLogging()) {
                        Logging.d("AdProcessor", "dstlink: " + dstlink + "&clickid: " + clickid);
                    }
                    // Only the four tracking lists get the click id; every other field below is
                    // copied from the source item as it is.
                    final NetAdInfoItem resultItem = new NetAdInfoItem();
                    // The returned dstlink becomes the action parameter, the value the download
                    // and remove dialog listeners read from an item.
                    resultItem.setActionParam(dstlink);
                    resultItem.setDownStartsUrls(AdProcessor.replaceClickId(item.getDownStartsUrls(), clickid));
                    resultItem.setDownSuccUrls(AdProcessor.replaceClickId(item.getDownSuccUrls(), clickid));
                    resultItem.setInstallStartUrls(AdProcessor.replaceClickId(item.getInstallStartUrls(), clickid));
                    resultItem.setInstallSuccUrls(AdProcessor.replaceClickId(item.getInstallSuccUrls(), clickid));
                    resultItem.setIgnoreNoticeUrl(item.getIgnoreNoticeUrl());
                    resultItem.setAction(item.getAction());
                    resultItem.setAdSource(item.getAdSource());
                    resultItem.setAdPosition(item.getAdPosition());
                    resultItem.setAdType(item.getAdType());
                    resultItem.setAdSlot(item.getAdSlot());
                    resultItem.setNoticeUrl(item.getNoticeUrl());
                    resultItem.setMatType(item.getMatType());
                    resultItem.setMatHtml(item.getMatHtml());
                    resultItem.setDownUrl(item.getDownUrl());
                    resultItem.setTitle(item.getTitle());
                    resultItem.setMatcontents(item.getMatcontents());
                    resultItem.setDeepLink(item.getDeepLink());
                    resultItem.setIcon(item.getIcon());
                    resultItem.setIgnoreUrl(item.getIgnoreUrl());
                    resultItem.setInfoDesc(item.getInfoDesc());
                    resultItem.setIsfullscreen(item.isfullscreen());
                    resultItem.setMatUrl(item.getMatUrl());
                    resultItem.setPkgName(item.getPkgName());
                    resultItem.setPlatformId(item.getPlatformId());
                    resultItem.setSessionId(item.getSessionId());
                    resultItem.setShowTime(item.getShowTime());
                    resultItem.setType(item.getType());
                    resultItem.setVoiceAppId(item.getVoiceAppId());
                    resultItem.setVoiceLibId(item.getVoiceLibId());
                    resultItem.setWakeFailUrls(item.getWakeFailUrls());
                    resultItem.setWakeSuccUrls(item.getWakeSuccUrls());
                    resultItem.setClickNoticeUrl(item.getClickNoticeUrl());
                    // Reached only when ret is 0 and every key read above exists; any exception
                    // thrown before this point skips the call.
                    listener.processDownloadAd(resultItem);
                }
            }
        } catch (Exception e) {
        }
    }
}
