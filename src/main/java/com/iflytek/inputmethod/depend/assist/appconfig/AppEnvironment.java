/*
 * Reads the device and app facts that AppConfig passes on, from one instance per process created
 * by the first getInstance call. Version name and code are read once in the constructor. The CPU
 * serial is read on its first request and then kept. Every other fact is read from the system or
 * the utilities on each call, so a network or screen change shows up at once.
 */
package com.iflytek.inputmethod.depend.assist.appconfig;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.iflytek.common.util.system.CpuUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.PhoneStateUtils;
import com.iflytek.common.util.system.SimUtils;
import com.iflytek.common.util.system.SimUtils.MobileCellInfo;

/**
 * Facts of the device and of this app that requests carry, read from the system when asked
 * (network and cell facts change) or once (identities, version).
 */
public final class AppEnvironment {

    /**
     * Set once under the class lock in getInstance; contexts passed to later calls are ignored.
     */
    private static AppEnvironment sInstance;

    private final Context mContext;
    private String mVersionName;
    private int mVersionCode;
    private String mCpuSerial;

    private AppEnvironment(Context context) {
        // Holds the application context when there is one, so the static instance keeps no
        // activity or service alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mVersionName = PackageUtils.getAppVersion(mContext.getPackageName(), mContext);
        mVersionCode = PackageUtils.getAppVersionCode(mContext.getPackageName(), mContext);
    }

    public static synchronized AppEnvironment getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppEnvironment(context);
        }
        return sInstance;
    }

    /**
     * "model|release|sdk": the state of the device the server keeps per client.
     */
    public String getState() {
        // For example, a device of model M on release 10 with SDK 29 gives "M|10|29".
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    public String getIMSI() {
        return SimUtils.getIMSINumber(mContext);
    }

    public String getIMEI() {
        return SimUtils.getIMEINumber(mContext);
    }

    public String getUserAgent() {
        // For example, release 10, model M, package p and version 1.0 give "Android/10 (M) p/1.0".
        // The version is the one read at construction.
        return "Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ") " + mContext.getPackageName()
                + "/" + mVersionName;
    }

    public String getPackagePath() {
        return mContext.getApplicationInfo().sourceDir;
    }

    /**
     * The screen size "width*height" in pixels.
     */
    public String getSymResolution() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // For example, a 1080 by 2340 pixel display gives "1080*2340".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public MobileCellInfo getMobileCell() {
        return SimUtils.getMobileCellInfo(mContext);
    }

    public String getLocalMacAddress() {
        String mac = PhoneStateUtils.getApMacAddr(mContext);
        // The file is read only when the access-point address is null.
        return mac != null ? mac : PhoneStateUtils.getLocalMacAddrFromFile();
    }

    /**
     * Synchronized so that two first calls read the serial only once. A null answer is not kept,
     * so the serial is read again on the next call.
     */
    public synchronized String getCpuSerial() {
        if (mCpuSerial == null) {
            mCpuSerial = CpuUtils.getCpuSerial();
        }
        return mCpuSerial;
    }

    public String getAndroidId() {
        return PhoneInfoUtils.getAndroidId(mContext);
    }

    public int getDensityDpi() {
        return mContext.getResources().getDisplayMetrics().densityDpi;
    }

    public String getApnType() {
        // The false flag is the only difference from getAllApnType, which passes true.
        return NetworkUtils.getApnType(mContext, false);
    }

    /**
     * The network type with Wi-Fi named as such.
     */
    public String getAllApnType() {
        return NetworkUtils.getApnType(mContext, true);
    }

    public int getNetSubType() {
        return NetworkUtils.getNetSubType(mContext);
    }

    public String getNetSubName() {
        return NetworkUtils.getNetSubName(mContext);
    }

    public String getVersionName() {
        return mVersionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }
}
