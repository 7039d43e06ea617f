/*
 * Shared base for the network-specific upload strategies, holding the context and the settings
 * store where subclasses keep their daily counters.
 */
package com.iflytek.crashcollect.crashupload.strategy;

import android.content.Context;

import com.iflytek.crashcollect.settings.CachedSettings;

public abstract class BaseUploadStrategy implements UploadStrategy {
    protected Context context = null;
    protected CachedSettings statsStore = null;

    public BaseUploadStrategy(Context context) {
        this.context = context;
        statsStore = CachedSettings.getInstance();
        if (statsStore == null) {
            CachedSettings.init(context);
            statsStore = CachedSettings.getInstance();
        }
    }

    /**
     * Checks run in order and stop at the first false: the Wi-Fi-only rule, then report count,
     * upload count and traffic.
     */
    public final boolean isUploadAllowed() {
        return isFitUploadOnlyWifi() && isFitDatas() && isFitTimes() && isFitTraffics();
    }
}
