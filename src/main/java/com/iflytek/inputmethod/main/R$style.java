package com.iflytek.inputmethod.main;

/**
 * Style and theme IDs (type 0x09) for APIs that take a style ID, such as setTheme or a Dialog
 * theme argument. Like the other constants here, each value is a lookup key that is copied into
 * callers when they compile. Entries 0x00 to 0x1a do not follow name order.
 */
public final class R$style {
    public static final int CustomDialog=0x7f09000e;
    public static final int Custom_alert_dialog_theme=0x7f090012;
    public static final int DataNoWifiDialog=0x7f090013;
    public static final int Fullscreen_Theme_HazeBackground=0x7f090011;
    public static final int MagnifierAnimation=0x7f090006;
    public static final int NoTransparentDialog=0x7f090014;
    public static final int No_Animation=0x7f090015;
    public static final int PinyinCloudAnimation=0x7f090008;
    public static final int PluginThemeDialog=0x7f090016;
    public static final int PopupAnimation=0x7f090000;
    public static final int SharePopupAnimation=0x7f090009;
    public static final int ThemeSharePopupAnimation=0x7f090010;
    public static final int Theme_CustomBackground_new=0x7f090001;
    public static final int Theme_HazeBackground=0x7f090002;
    public static final int Translucent_activity=0x7f090005;
    public static final int Transparent_No_Animation_activity=0x7f09000f;
    public static final int Transparent_activity=0x7f090003;
    public static final int Transparent_dialog=0x7f09000a;
    public static final int cumstom_symbol_style=0x7f090004;
    public static final int dialog_theme=0x7f090007;
    public static final int figi_reminder_dialog=0x7f090018;
    public static final int mProgress_horizontal=0x7f09000d;
    public static final int notification_button=0x7f090019;
    public static final int notification_layout=0x7f09001a;
    public static final int popwin_anim_style=0x7f09000b;
    public static final int wizard_text_style2=0x7f09000c;
}
