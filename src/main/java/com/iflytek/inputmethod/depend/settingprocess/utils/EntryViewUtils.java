package com.iflytek.inputmethod.depend.settingprocess.utils;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * Which settings page the launcher icon opens.
 */
public final class EntryViewUtils {
    /**
     * The settings home page.
     */
    public static final int VIEW_TYPE_HOME = 512;
    /**
     * The page with the operation splash shown before the home page.
     */
    public static final int VIEW_TYPE_JUMP_SPLASH = 768;

    private EntryViewUtils() {
    }

    /**
     * The jump-splash page when the server turned it on and the user did not turn it off, else
     * the home page.
     */
    public static int getDetailEntryViewTypeFromLauncher(Context context, AssistProcessService assistService) {
        return CommonSettingUtils.isShowJumpSplashScreen(assistService) ? VIEW_TYPE_JUMP_SPLASH : VIEW_TYPE_HOME;
    }
}
