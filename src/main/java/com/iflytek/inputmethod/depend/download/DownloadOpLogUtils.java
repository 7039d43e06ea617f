/*
 * Builds op-log maps for download and install events. getOpPrefix maps a download type to a code
 * prefix, and each builder appends its event suffix. Every builder except the notice one returns
 * null when the type has no prefix. create writes the code and type, plus the URL, uid and three
 * extras fields when they are non-empty. Each builder then adds its own fields. The notice builder
 * takes its code from the caller instead.
 */
package com.iflytek.inputmethod.depend.download;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

import java.util.HashMap;

/**
 * Builds the operation logs of downloads and installs. Each log is a map with its code under
 * "opcode"; the code's prefix names the kind of download, its suffix the event.
 */
public final class DownloadOpLogUtils {

    /**
     * A suffix is appended to the type's prefix. For example, type 3 starting gives "FT07" + "001"
     * = "FT07001".
     */
    private static final String SUFFIX_START = "001";
    private static final String SUFFIX_ERROR = "002";
    private static final String SUFFIX_FINISH = "003";
    private static final String SUFFIX_INSTALL = "009";

    private DownloadOpLogUtils() {
    }

    /**
     * Code prefix of a download type, or null for types that are not logged.
     */
    static String getOpPrefix(int linkType) {
        // Seven types share FT05; any type not listed gets null, so no start, error, finish or
        // install log is built for it.
        switch (linkType) {
            case 3:
                return "FT07";
            case 8:
                return "FT08";
            case 37:
                return "FT09";
            case 40:
                return "FT24";
            case 5:
            case 13:
            case 14:
            case 15:
            case 17:
            case 22:
            case 33:
                return "FT05";
            default:
                return null;
        }
    }

    /**
     * d_type is always present; d_url, uid and the fields read from the extras appear only when
     * non-empty, never as empty values.
     */
    private static HashMap<String, String> create(String opcode, int linkType, String url, String uid,
                                                  DownloadExtraBundle extra) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("opcode", opcode);
        map.put("d_type", String.valueOf(linkType));
        if (!TextUtils.isEmpty(url)) {
            map.put("d_url", url);
        }
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        if (extra != null) {
            putIfPresent(map, "d_resid", extra.getString("res_id"));
            putIfPresent(map, "d_source", extra.getString("source"));
            putIfPresent(map, "d_pkg", extra.getString("package_name"));
        }
        return map;
    }

    private static void putIfPresent(HashMap<String, String> map, String key, String value) {
        // Skips both null and empty values.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public static HashMap<String, String> getDownloadStartLogStr(int linkType, String url, String uid,
                                                                 DownloadExtraBundle extra) {
        String prefix = getOpPrefix(linkType);
        return prefix == null ? null : create(prefix + SUFFIX_START, linkType, url, uid, extra);
    }

    public static HashMap<String, String> getDownloadErrorLogStr(int linkType, String url, String uid,
                                                                 DownloadExtraBundle extra) {
        String prefix = getOpPrefix(linkType);
        if (prefix == null) {
            return null;
        }
        HashMap<String, String> map = create(prefix + SUFFIX_ERROR, linkType, url, uid, extra);
        // The error code is read from the extras' "error_code", so the map has no d_error without
        // extras.
        if (extra != null) {
            putIfPresent(map, "d_error", extra.getString("error_code"));
        }
        return map;
    }

    public static HashMap<String, String> getDownloadFinishLogStr(int linkType, String url, String uid,
                                                                  String filePath, DownloadExtraBundle extra) {
        String prefix = getOpPrefix(linkType);
        if (prefix == null) {
            return null;
        }
        HashMap<String, String> map = create(prefix + SUFFIX_FINISH, linkType, url, uid, extra);
        // Unlike d_url and uid, the file path is not handled by create and is added only here.
        putIfPresent(map, "d_path", filePath);
        return map;
    }

    /**
     * Install log; the settle kind (app types) uses its own code FT05103.
     */
    public static HashMap<String, String> getInstallFinishLogStr(int type, String url, int linkType, String uid,
                                                                 String packageName, DownloadExtraBundle extra) {
        // The prefix comes from type, not linkType; linkType is only recorded as d_linktype.
        String prefix = getOpPrefix(type);
        if (prefix == null) {
            return null;
        }
        // FT05 types use a fixed code instead of the suffix. For example, type 14 gives "FT05103",
        // while type 8 gives "FT08" + "009" = "FT08009".
        String opcode = "FT05".equals(prefix) ? "FT05103" : prefix + SUFFIX_INSTALL;
        HashMap<String, String> map = create(opcode, type, url, uid, extra);
        // A linkType of 0 leaves d_linktype out.
        if (linkType != 0) {
            map.put("d_linktype", String.valueOf(linkType));
        }
        // A non-empty packageName replaces the d_pkg that create may have copied from the extras.
        putIfPresent(map, "d_pkg", packageName);
        return map;
    }

    /**
     * Log of a download started from a notice, under the given code, with its result.
     */
    public static HashMap<String, String> getDownloadFinishLogByNotice(int linkType, boolean success, String opcode,
                                                                       DownloadExtraBundle extra) {
        // A non-empty notice_id in the extras is the only requirement; the prefix table is not
        // consulted, so any type is logged.
        if (extra == null || TextUtils.isEmpty(extra.getString("notice_id"))) {
            return null;
        }
        // With url and uid null, this map never has d_url or uid.
        HashMap<String, String> map = create(opcode, linkType, null, null, extra);
        map.put("d_noticeid", extra.getString("notice_id"));
        // The result is written as "1" for success and "0" for failure.
        map.put("d_result", success ? "1" : "0");
        return map;
    }
}
