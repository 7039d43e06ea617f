package app;

import android.content.Context;

import com.iflytek.common.util.system.SimUtils;

/** Finds the SIM's operator. */
public final class SpTypeResolver {

    private SpTypeResolver() {
    }

    public static SpInfo getSpType(Context context) {
        SimUtils.SimType type = SimUtils.getSimType(context);
        switch (type) {
            case CHINA_MOBILE:
                return SpInfo.CMCC;
            case CHINA_UNICOM:
                return SpInfo.UNICOM;
            case CHINA_TELECOM:
                return SpInfo.TELECOM;
            default:
                return SpInfo.UNKNOWN;
        }
    }
}
