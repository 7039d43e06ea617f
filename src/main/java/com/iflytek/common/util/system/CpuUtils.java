package com.iflytek.common.util.system;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.iflytek.common.util.io.FileUtils;

/** CPU facts read from /proc and /sys, and the screen-off timeout. */
public final class CpuUtils {

    private CpuUtils() {
    }

    public static int getCoresNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /** The "Serial" line of /proc/cpuinfo, or "" when absent. */
    public static String getCpuSerial() {
        String info = FileUtils.readStringFromFile("/proc/cpuinfo");
        if (info == null) {
            return "";
        }
        for (String line : info.split("\n")) {
            if (line.startsWith("Serial")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    return line.substring(colon + 1).trim();
                }
            }
        }
        return "";
    }

    /** The current frequency of cpu0 in kHz, or 0 when it can't be read. */
    public static int getCurCpuFreq() {
        String freq = FileUtils.readStringFromFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
        if (freq == null) {
            return 0;
        }
        try {
            return Integer.parseInt(freq.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The system screen-off timeout in milliseconds (-1 when unknown). */
    public static int getWakeTimeout(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }
}
