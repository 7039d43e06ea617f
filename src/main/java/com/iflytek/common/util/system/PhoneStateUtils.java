package com.iflytek.common.util.system;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.iflytek.common.util.io.FileUtils;

/** MAC addresses of the device. */
public final class PhoneStateUtils {

    private PhoneStateUtils() {
    }

    /** The Wi-Fi MAC address the system reports, or null. */
    @SuppressWarnings("deprecation")
    public static String getApMacAddr(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The MAC address of wlan0 (or eth0) from /sys, or null. */
    public static String getLocalMacAddrFromFile() {
        String mac = FileUtils.readStringFromFile("/sys/class/net/wlan0/address");
        if (mac == null) {
            mac = FileUtils.readStringFromFile("/sys/class/net/eth0/address");
        }
        return mac == null ? null : mac.trim();
    }
}
