/*
 * Answers connectivity questions from the active NetworkInfo, which getActiveInfo fetches. It
 * turns a missing service or a runtime failure into null, so every query then reports no
 * connection. getNetSubType encodes the connection as one int. NetworkType maps that int to a
 * generation name and a speed class, and isMobileNetwork classifies the same int. Proxy and
 * airplane-mode checks read system properties and global settings instead.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Connectivity queries. A "sub type" is the TelephonyManager network type of a mobile
 * connection, or NetworkType.WIFI / NetworkType.NONE.
 */
public final class NetworkUtils {

    /** The state of the active connection. */
    public enum NetWorkState {
        stateNotConnect, stateWIFI, stateMobile
    }

    /** Names and speed classes of the network sub types. */
    public static final class NetworkType {
        /**
         * These two codes mark Wi-Fi and no connection next to the TelephonyManager network-type
         * codes that getNetSubType returns for mobile links, and they must not collide with them.
         */
        public static final int NONE = -1;
        public static final int WIFI = 100;

        private NetworkType() {
        }

        /** "wifi", "2G", "3G", "4G", "5G", "none" or "unknown". */
        public static String getNetworkType(int subType) {
            // WIFI and NONE are checked before the switch because they are not TelephonyManager
            // constants.
            if (subType == WIFI) {
                return "wifi";
            }
            if (subType == NONE) {
                return "none";
            }
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                // NETWORK_TYPE_UNKNOWN and any code not listed above land here.
                default:
                    return "unknown";
            }
        }

        /** Wi-Fi, 3G and faster. */
        public static boolean isFastNetwork(int subType) {
            String type = getNetworkType(subType);
            // "unknown" and "none" count as slow. For example, NETWORK_TYPE_EDGE gives "2G", so
            // the result is false, while NETWORK_TYPE_LTE gives "4G", so the result is true.
            return "wifi".equals(type) || "3G".equals(type) || "4G".equals(type) || "5G".equals(type);
        }
    }

    /** Helpers on APN names. */
    public static final class ApnType {
        private ApnType() {
        }

        /** A WAP access point (cmwap, uniwap, 3gwap, ctwap...). */
        public static boolean isWap(String apnType) {
            // The suffix match ignores case: "CMWAP" gives true, "cmnet" gives false, and null
            // gives false.
            return apnType != null && apnType.toLowerCase(Locale.ROOT).endsWith("wap");
        }
    }

    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo getActiveInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // isConnected is false while a link is still connecting, so a connecting network is
        // reported as unavailable.
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** A mobile-data connection is active. */
    @SuppressWarnings("deprecation")
    public static boolean isDataNetWorkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The sub type stands for a mobile connection. */
    public static boolean isMobileNetwork(int subType) {
        // Any other int counts as mobile, including NETWORK_TYPE_UNKNOWN and the subtype of a
        // non-Wi-Fi link such as ethernet.
        return subType != NetworkType.NONE && subType != NetworkType.WIFI;
    }

    public static NetWorkState getNetworkState(Context context) {
        // Every connected link that is not Wi-Fi, ethernet included, is reported as stateMobile.
        if (!isNetworkAvailable(context)) {
            return NetWorkState.stateNotConnect;
        }
        return isWifiNetworkType(context) ? NetWorkState.stateWIFI : NetWorkState.stateMobile;
    }

    @SuppressWarnings("deprecation")
    public static int getNetSubType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        // For a mobile link this is the TelephonyManager network type. For other non-Wi-Fi types
        // it is whatever subtype that link reports.
        return info.getSubtype();
    }

    /** The name of the active connection's sub type, e.g. "LTE", or "wifi"/"none". */
    @SuppressWarnings("deprecation")
    public static String getNetSubName(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // An empty or null subtype name becomes "unknown" so callers always get text.
        String name = info.getSubtypeName();
        return TextUtils.isEmpty(name) ? "unknown" : name;
    }

    /**
     * The APN of the mobile connection in lower case ("cmnet", "cmwap"...), "wifi" for Wi-Fi
     * when withWifi is set, otherwise "unknown".
     */
    @SuppressWarnings("deprecation")
    public static String getApnType(Context context, boolean withWifi) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return withWifi ? "wifi" : "unknown";
        }
        // On a mobile link the extra info carries the APN name. It is lower-cased so callers such
        // as ApnType.isWap can compare it directly: "CMWAP" gives "cmwap".
        String extra = info.getExtraInfo();
        return TextUtils.isEmpty(extra) ? "unknown" : extra.toLowerCase(Locale.ROOT);
    }

    @SuppressWarnings("deprecation")
    public static boolean detectIfProxyExist(Context context) {
        // The http.proxyHost property wins. Only when it is empty is the platform default host
        // asked, and a non-empty host from either source means a proxy exists.
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            host = Proxy.getDefaultHost();
        }
        return !TextUtils.isEmpty(host);
    }

    public static boolean isAirPlaneModeOn(Context context) {
        // A missing setting falls back to 0, which counts as off. Any non-zero value counts as on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
