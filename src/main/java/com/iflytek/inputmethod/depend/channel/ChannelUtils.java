package com.iflytek.inputmethod.depend.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;

/**
 * The distribution channel of this build, read from the manifest meta-data, with the result
 * code of the read; failures are reported as error op logs.
 */
public final class ChannelUtils {

    /** the channel was read */
    public static final int SUCCUESS_CODE = 0;
    /** the manifest has no channel */
    public static final int ERROR_NO_CHANNEL = 1;
    /** the package could not be read */
    public static final int ERROR_PACKAGE = 2;

    /** meta-data key of the channel */
    public static final String META_CHANNEL = "IFLY_STATS_APP_CHANNEL";
    /** channel used when none is given */
    public static final String DEFAULT_CHANNEL = "0";

    private ChannelUtils() {
    }

    /**
     * The result code and the channel (the default channel when it cannot be read).
     */
    public static Pair<Integer, String> getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(META_CHANNEL);
            if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
                return new Pair<Integer, String>(ERROR_NO_CHANNEL, DEFAULT_CHANNEL);
            }
            return new Pair<Integer, String>(SUCCUESS_CODE, String.valueOf(value));
        } catch (PackageManager.NameNotFoundException e) {
            return new Pair<Integer, String>(ERROR_PACKAGE, DEFAULT_CHANNEL);
        }
    }

    /**
     * Reports a failed channel read; a successful one reports nothing.
     */
    public static void collectErrorLog(Pair<Integer, String> channel, String version) {
        if (channel != null && channel.first != null) {
            collectErrorLog(channel.first, version);
        }
    }

    public static void collectErrorLog(int code, String version) {
        if (code == SUCCUESS_CODE) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("opcode", "FT89001");
        params.put("d_code", String.valueOf(code));
        params.put("d_version", version == null ? "" : version);
        LogAgent.collectOpLog(params);
    }
}
