package com.iflytek.inputmethod.depend.input.skin.entities;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * What theme_info.ini says about a theme: id, name, author, versions, the platform it is made
 * for, the resolution its art is drawn at, and flags for how it is loaded.
 *
 * The file has one section [THEME] with the keys ID, NAME, AUTHOR, DESCRIPTION, VERSION
 * (theme version, e.g. 8 or 5.12), PROTOCOL_VERSION (format version), PLATFORM (android), DYNAMIC,
 * DEFAULT_RES (e.g. 1080), RESOLUTION (list of art widths, comma separated), ALPHA, FROM,
 * SUPPORT_LAYOUT, SUPPORT_CUSTOM_CAND, NEED_SAVE, USE_DEFAULT_OFFSET, USE_DEFAULT_SOGO_OFFSET,
 * NEED_LOWERCASE.
 */
public class ThemeInfo {

    public static final String SECTION = "THEME";
    /** Format versions this program reads (themes before format 1 included). */
    public static final float MIN_PROTOCOL_VERSION = 0.0f;
    public static final float MAX_PROTOCOL_VERSION = 3.0f;
    /** Format version of a theme_info.ini that does not say. */
    public static final float DEFAULT_PROTOCOL_VERSION = 1.0f;
    public static final String PLATFORM_ANDROID = "android";

    private String mThemeID;
    private String mThemeName;
    private String mAuthorName;
    private String mDescription;
    private float mThemeVersion;
    private float mProtocalVersion = DEFAULT_PROTOCOL_VERSION;
    private String mPlatform = PLATFORM_ANDROID;
    private int mDynamic;
    private String mDefaultRes;
    private String[] mResolution;
    private int mThemeAlaph = -1;
    private int mThemeFrom;
    private boolean mSupporInnertLayout;
    private boolean mSupportCustomCand = true;
    private boolean mNeedSave;
    private boolean mUseDefaultOffset;
    private boolean mUseDefaultSogoOffset;
    private boolean mNeedLowerCaseForOldTheme;

    /**
     * The theme of the [THEME] section of a theme_info.ini read into sections, or null when
     * there is no such section or no id.
     */
    public static ThemeInfo fromProps(HashMap<String, HashMap<String, String>> sections) {
        if (sections == null) {
            return null;
        }
        HashMap<String, String> p = sections.get(SECTION);
        if (p == null || TextUtils.isEmpty(p.get("ID"))) {
            return null;
        }
        ThemeInfo info = new ThemeInfo();
        info.mThemeID = p.get("ID");
        info.mThemeName = p.get("NAME");
        info.mAuthorName = p.get("AUTHOR");
        info.mDescription = p.get("DESCRIPTION");
        info.mThemeVersion = toFloat(p.get("VERSION"), 0f);
        info.mProtocalVersion = toFloat(p.get("PROTOCOL_VERSION"), DEFAULT_PROTOCOL_VERSION);
        if (p.get("PLATFORM") != null) {
            info.mPlatform = p.get("PLATFORM");
        }
        info.mDynamic = toInt(p.get("DYNAMIC"), 0);
        info.mDefaultRes = p.get("DEFAULT_RES");
        String res = p.get("RESOLUTION");
        if (!TextUtils.isEmpty(res)) {
            String[] parts = res.split(",");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim();
            }
            info.mResolution = parts;
        }
        info.mThemeAlaph = toInt(p.get("ALPHA"), -1);
        info.mThemeFrom = toInt(p.get("FROM"), 0);
        info.mSupporInnertLayout = toBool(p.get("SUPPORT_LAYOUT"), false);
        info.mSupportCustomCand = toBool(p.get("SUPPORT_CUSTOM_CAND"), true);
        info.mNeedSave = toBool(p.get("NEED_SAVE"), false);
        info.mUseDefaultOffset = toBool(p.get("USE_DEFAULT_OFFSET"), false);
        info.mUseDefaultSogoOffset = toBool(p.get("USE_DEFAULT_SOGO_OFFSET"), false);
        info.mNeedLowerCaseForOldTheme = toBool(p.get("NEED_LOWERCASE"), false);
        return info;
    }

    private static int toInt(String v, int def) {
        try {
            return v != null ? Integer.parseInt(v.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static float toFloat(String v, float def) {
        try {
            return v != null ? Float.parseFloat(v.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean toBool(String v, boolean def) {
        if (v == null) {
            return def;
        }
        v = v.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    public String getThemeID() {
        return mThemeID;
    }

    public void setThemeID(String id) {
        mThemeID = id;
    }

    public String getThemeName() {
        return mThemeName;
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    public String getDescription() {
        return mDescription;
    }

    public float getThemeVersion() {
        return mThemeVersion;
    }

    public float getProtocalVersion() {
        return mProtocalVersion;
    }

    public int getDynamic() {
        return mDynamic;
    }

    /** The width the art of the theme is drawn for, e.g. "1080". */
    public String getDefaultRes() {
        return mDefaultRes;
    }

    /** The art widths the theme holds, or null. */
    public String[] getResolution() {
        return mResolution;
    }

    public int getThemeAlaph() {
        return mThemeAlaph;
    }

    public void setThemeAlaph(int alpha) {
        mThemeAlaph = alpha;
    }

    /** Where the theme comes from (0 shipped or installed, 1 user-made, 2 made by the layout tool). */
    public int getThemeFrom() {
        return mThemeFrom;
    }

    public boolean isAndroidPlatform() {
        return mPlatform == null || PLATFORM_ANDROID.equalsIgnoreCase(mPlatform);
    }

    /** A theme without an id (or a name) cannot be installed. */
    public boolean isInvalid() {
        return TextUtils.isEmpty(mThemeID) || TextUtils.isEmpty(mThemeName);
    }

    /**
     * Whether this program reads the format of the theme: 0 yes, 1 the theme is newer than the
     * program, -1 older than it reads.
     */
    public int isValidVersion() {
        if (mProtocalVersion > MAX_PROTOCOL_VERSION) {
            return 1;
        }
        if (mProtocalVersion < MIN_PROTOCOL_VERSION) {
            return -1;
        }
        return 0;
    }

    public boolean isNeedLowerCaseForOldTheme() {
        return mNeedLowerCaseForOldTheme;
    }

    public boolean isNeedSave() {
        return mNeedSave;
    }

    public boolean isSupporInnertLayout() {
        return mSupporInnertLayout;
    }

    public boolean isSupportCustomCand() {
        return mSupportCustomCand;
    }

    public void setIsSupportCustomCand(boolean support) {
        mSupportCustomCand = support;
    }

    public boolean isUseDefaultOffset() {
        return mUseDefaultOffset;
    }

    public boolean isUseDefaultSogoOffset() {
        return mUseDefaultSogoOffset;
    }

    @Override
    public String toString() {
        return "ThemeInfo{" + mThemeID + " " + mThemeName + " v" + mThemeVersion + "}";
    }
}
