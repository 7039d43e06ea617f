package com.iflytek.inputmethod.speechengine;

/**
 * Style IDs are written in decimal. For example, PopupAnimation, 2131296256, is 0x7f090000, which
 * is entry 0 of type 0x09. These values are passed where a theme or style resource is expected,
 * such as setTheme or a Dialog constructor.
 */
public final class R$style {
    public static final int CustomDialog = 2131296270;
    public static final int Custom_alert_dialog_theme = 2131296274;
    public static final int DataNoWifiDialog = 2131296275;
    public static final int Fullscreen_Theme_HazeBackground = 2131296273;
    public static final int MagnifierAnimation = 2131296262;
    public static final int NoTransparentDialog = 2131296276;
    public static final int No_Animation = 2131296277;
    public static final int PinyinCloudAnimation = 2131296264;
    public static final int PluginThemeDialog = 2131296278;
    public static final int PopupAnimation = 2131296256;
    public static final int SharePopupAnimation = 2131296265;
    public static final int ThemeSharePopupAnimation = 2131296272;
    public static final int Theme_CustomBackground_new = 2131296257;
    public static final int Theme_HazeBackground = 2131296258;
    public static final int Translucent_activity = 2131296261;
    public static final int Transparent_No_Animation_activity = 2131296271;
    public static final int Transparent_activity = 2131296259;
    public static final int Transparent_dialog = 2131296266;
    public static final int cumstom_symbol_style = 2131296260;
    public static final int dialog_theme = 2131296263;
    public static final int figi_reminder_dialog = 2131296280;
    public static final int mProgress_horizontal = 2131296269;
    public static final int notification_button = 2131296281;
    public static final int notification_layout = 2131296282;
    public static final int popwin_anim_style = 2131296267;
    public static final int wizard_text_style2 = 2131296268;

    public R$style() {
    }
}
