/*
 * Static cache of local network facts. The getters compute IP, APN type and spType on first use
 * and reuse them afterwards. refresh recomputes all three, for example after a reconnect.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public final class NetworkState {
    private static String apnType = null;
    private static String ip = null;
    private static SpInfo spType = null;
    private static Map<String, String> extraParams = null;

    public static String getIp() {
        // An empty cached string counts as absent, so an empty lookup result is retried on the
        // next call. spType checks only for null.
        ip = TextUtils.isEmpty(ip) ? IpResolver.getLocalIp() : ip;
        Logger2.debug("ip: " + ip);
        return ip;
    }

    public static String getApnType(Context context) {
        apnType = TextUtils.isEmpty(apnType) ? ApnTypeResolver.getApnType(context) : apnType;
        Logger2.debug("apnType: " + apnType);
        return apnType;
    }

    public static SpInfo getSpType(Context context) {
        spType = spType == null ? SpTypeResolver.getSpType(context) : spType;
        Logger2.debug("spType: " + spType);
        return spType;
    }

    public static void refresh(Context context) {
        ip = IpResolver.getLocalIp();
        apnType = ApnTypeResolver.getApnType(context);
        spType = SpTypeResolver.getSpType(context);
        Logger2.debug("IP: " + ip + " apnType: " + apnType + " spType: " + spType);
    }

    public static Map<String, String> getExtraParams() {
        return extraParams;
    }
}
