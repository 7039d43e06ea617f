/*
 * Reads SIM and phone identity through TelephonyManager, which each method fetches anew from the
 * context. The identifier getters catch RuntimeException and return null; getSimState and
 * getSimType don't catch. getSimType matches the SIM operator code against fixed lists to pick a
 * SimType. getMobileCellInfo splits the network operator into MCC and MNC. getDeviceIdentity fills
 * a DeviceIdentity and falls back to ANDROID_ID when no device id can be read.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * SIM and phone identity queries. Identifiers the system refuses (no permission) are null.
 */
public final class SimUtils {

    /** The operator of the SIM. */
    public enum SimType {
        NULL, UNKNOWN, CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM
    }

    /** The operator and cell location of the phone's network. */
    public static class MobileCellInfo {
        public String mcc;
        public String mnc;
        /**
         * lac and cid stay -1 unless a caller sets them, because getMobileCellInfo fills only mcc
         * and mnc.
         */
        public int lac = -1;
        public int cid = -1;

        /** "mcc,mnc,lac,cid". */
        public String getString() {
            // A null mcc or mnc prints as empty, so mcc "123" and mnc "45" with unset cells give
            // "123,45,-1,-1".
            return (mcc == null ? "" : mcc) + "," + (mnc == null ? "" : mnc) + "," + lac + "," + cid;
        }
    }

    private SimUtils() {
    }

    private static TelephonyManager tm(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public static String getIMEINumber(Context context) {
        try {
            TelephonyManager tm = tm(context);
            return tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getIMSINumber(Context context) {
        try {
            TelephonyManager tm = tm(context);
            return tm == null ? null : tm.getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getSimState(Context context) {
        TelephonyManager tm = tm(context);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    /** The SIM's operator from its MCC+MNC; NULL when there is no ready SIM. */
    public static SimType getSimType(Context context) {
        TelephonyManager tm = tm(context);
        // A missing service, or any SIM state other than ready, gives NULL before the operator is
        // read.
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return SimType.NULL;
        }
        String op = tm.getSimOperator();
        if (TextUtils.isEmpty(op)) {
            return SimType.UNKNOWN;
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007")
                || op.equals("46008")) {
            return SimType.CHINA_MOBILE;
        }
        if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
            return SimType.CHINA_UNICOM;
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return SimType.CHINA_TELECOM;
        }
        // A non-empty code in none of the three lists is UNKNOWN, not NULL.
        return SimType.UNKNOWN;
    }

    /** MCC and MNC of the network the phone is on; null without a phone network. */
    public static MobileCellInfo getMobileCellInfo(Context context) {
        TelephonyManager tm = tm(context);
        if (tm == null) {
            return null;
        }
        String op = tm.getNetworkOperator();
        // The first three characters become the MCC and the rest the MNC, so "12345" gives mcc
        // "123" and mnc "45"; a shorter string can't hold both and gives null.
        if (TextUtils.isEmpty(op) || op.length() < 5) {
            return null;
        }
        MobileCellInfo info = new MobileCellInfo();
        info.mcc = op.substring(0, 3);
        info.mnc = op.substring(3);
        return info;
    }

    @SuppressWarnings("deprecation")
    public static DeviceIdentity getDeviceIdentity(Context context) {
        DeviceIdentity identity = new DeviceIdentity();
        TelephonyManager tm = tm(context);
        if (tm != null) {
            identity.slotNum = tm.getPhoneCount();
            // If one of these calls throws, the fields set before it keep their values, so
            // deviceId can be filled while imei1 stays null.
            try {
                identity.deviceId = tm.getDeviceId();
                identity.imei1 = tm.getImei(0);
                if (identity.slotNum > 1) {
                    identity.imei2 = tm.getImei(1);
                }
            } catch (RuntimeException e) {
                // the system hands out no device ids to this app
            }
        }
        // ANDROID_ID is used only when both the device id and the first IMEI are null; slotNum
        // stays 0 when the service is missing.
        if (identity.imei1 == null && identity.deviceId == null) {
            identity.setFixedId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return identity;
    }
}
