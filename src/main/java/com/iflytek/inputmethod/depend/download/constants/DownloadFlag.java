package com.iflytek.inputmethod.depend.download.constants;

/**
 * Bits of the flag a caller passes with a download (the last int of startDownload). The low
 * bits say how the task behaves; the bits of {@link #NET_MASK} say on which networks it runs.
 */
public final class DownloadFlag {

    /** hand the finished file to its installer */
    public static final int FLAG_INSTALL = 0x1;
    /** show the task in the notification bar */
    public static final int FLAG_VISIBLE = 0x2;
    /** drop the task row once the file is complete */
    public static final int FLAG_DELETE_DB = 0x4;
    /** ranged transfer that resumes where it stopped */
    public static final int FLAG_RANGE = 0x8;
    /** overwrite a file of the same name */
    public static final int FLAG_COVER = 0x20;
    /** offline speech resource whose URL is fetched first */
    public static final int FLAG_AITALK = 0x100;

    /** runs on Wi-Fi only, stops on mobile data */
    public static final int NET_ONLY_WIFI = 0x20000;
    /** runs on any network */
    public static final int NET_ALL = 0x40000;
    /** starts by itself when Wi-Fi is on */
    public static final int NET_AUTO_IN_WIFI = 0x200000;
    public static final int NET_MASK = 0xFF0000;

    private DownloadFlag() {
    }

    public static boolean isAitalkTask(int flag) {
        return (flag & FLAG_AITALK) != 0;
    }

    public static boolean isOnlySupportWifi(int netType) {
        return (netType & NET_ONLY_WIFI) != 0;
    }

    public static boolean isAutoDownloadInWifi(int netType) {
        return (netType & NET_AUTO_IN_WIFI) != 0;
    }

    public static boolean isDownloadInAllNet(int netType) {
        return (netType & NET_ALL) != 0 && (netType & NET_ONLY_WIFI) == 0;
    }
}
