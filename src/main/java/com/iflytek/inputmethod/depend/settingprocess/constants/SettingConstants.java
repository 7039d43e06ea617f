package com.iflytek.inputmethod.depend.settingprocess.constants;

/**
 * View types of the settings pages.
 */
public final class SettingConstants {
    /**
     * The skin shop page; its tabs follow (tab n = SKIN_PAGE + n).
     */
    public static final int SKIN_PAGE = 1808;

    private SettingConstants() {
    }

    /**
     * The skin page view type for a tab number stored by older versions (0 to 3).
     */
    public static int getSettingViewTypeFromOldType(int oldType) {
        return SKIN_PAGE + oldType;
    }
}
