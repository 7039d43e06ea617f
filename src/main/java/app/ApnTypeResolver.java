package app;

import android.content.Context;

import com.iflytek.common.util.system.NetworkUtils;

/** Finds the access point the phone is on ("wifi" on Wi-Fi). */
public final class ApnTypeResolver {

    private ApnTypeResolver() {
    }

    public static String getApnType(Context context) {
        return NetworkUtils.getApnType(context, true);
    }
}
