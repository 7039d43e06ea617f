package com.iflytek.inputmethod.depend.ad;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * What ad requests and ad tracking need: the device facts sent with a request, the placeholders
 * of tracking and landing URLs filled in, and the tracking URLs (a semicolon-separated list) sent
 * through the assist process.
 */
public class AdUtils {

    private static final String TAG = "AdUtils";

    /**
     * The assist setting the server's answer to the terminal check writes: true for a user new
     * on this terminal.
     */
    private static final String KEY_TERMINAL_NEW_USER = "terminal_new_user";

    /**
     * True when the assist process holds this terminal for a new user; false without it.
     */
    public static boolean isNewUserFlag(AssistProcessService assistService) {
        if (assistService == null) {
            return false;
        }
        IAssistSettings settings = assistService.getSettings();
        return settings != null && settings.getBoolean(KEY_TERMINAL_NEW_USER, false);
    }

    /**
     * The new-user flag as an ad request sends it: "1" for a new user, "0" otherwise.
     */
    public static String getNewInstallFlag(AssistProcessService assistService) {
        return isNewUserFlag(assistService) ? "1" : "0";
    }

    /**
     * The user agent a web view of this device sends, or the system's HTTP agent when no web
     * view can tell.
     */
    public static String getWebViewUa(Context context) {
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getWebViewUa: " + e);
            }
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        return ua == null ? "" : ua;
    }

    public static String getDensityDpi(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * The MCC+MNC of the SIM's operator, empty without a SIM.
     */
    public static String getOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = manager == null ? null : manager.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests every URL of the semicolon-separated list through the assist process, with the
     * web view's user agent; nothing without the assist service.
     */
    public static void reportUrls(Context context, AssistProcessService assistService, String urls) {
        if (TextUtils.isEmpty(urls) || assistService == null) {
            return;
        }
        IOperationManager operationManager = assistService.getOperationManager();
        if (operationManager == null) {
            return;
        }
        String ua = getWebViewUa(context);
        for (String url : urls.split(";")) {
            if (!TextUtils.isEmpty(url)) {
                operationManager.simpleGetWithUa(url, ua);
            }
        }
    }

    /**
     * Like reportUrls, with the press (x, y) and release (x2, y2) points put in place of their
     * placeholders in every URL.
     */
    public static void reportReplacedUrls(Context context, AssistProcessService assistService,
                                          int x, int y, int x2, int y2, String urls) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        reportUrls(context, assistService, convertUrl(String.valueOf(x), String.valueOf(y),
                String.valueOf(x2), String.valueOf(y2), urls, "IT_CLK_PNT_DOWN_X",
                "IT_CLK_PNT_DOWN_Y", "IT_CLK_PNT_UP_X", "IT_CLK_PNT_UP_Y"));
    }

    /**
     * Puts x, y, x2 and y2 in place of the keys xKey, yKey, x2Key and y2Key in url.
     */
    public static String convertUrl(String x, String y, String x2, String y2, String url,
                                    String xKey, String yKey, String x2Key, String y2Key) {
        String result = convertUrlKeyWord(url, xKey, x);
        result = convertUrlKeyWord(result, yKey, y);
        result = convertUrlKeyWord(result, x2Key, x2);
        return convertUrlKeyWord(result, y2Key, y2);
    }

    /**
     * Puts value (empty for null) in place of every occurrence of keyWord in url; an empty url or
     * key word gives url back.
     */
    public static String convertUrlKeyWord(String url, String keyWord, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(keyWord)) {
            return url;
        }
        return url.replace(keyWord, value == null ? "" : value);
    }

    /**
     * The extras of an ad's app download: its package and the tracking URLs the download
     * manager reports when the download ends and when the app is installed.
     */
    public static DownloadExtraBundle getExtra(NetAdInfoItem item) {
        DownloadExtraBundle extra = new DownloadExtraBundle();
        if (item == null) {
            return extra;
        }
        if (item.getPkgName() != null) {
            extra.putString("package_name", item.getPkgName());
        }
        extra.putInt("report_url_type", 1);
        if (item.getDownSuccUrls() != null) {
            extra.putString("download_succ_url", item.getDownSuccUrls());
        }
        if (item.getInstallStartUrls() != null) {
            extra.putString("install_start_url", item.getInstallStartUrls());
        }
        if (item.getInstallSuccUrls() != null) {
            extra.putString("install_succ_url", item.getInstallSuccUrls());
        }
        return extra;
    }
}
