package com.iflytek.inputmethod.plugin;

/**
 * Array IDs carry type byte 05. Being compile-time constants, their numbers are copied into
 * callers, which must be rebuilt when one changes.
 */
public final class R$array {
    /**
     * 跟key_font_size_entry_values属性数组数量保持一致
     */
    public static final int candidate_text_size_entry_values=0x7f050000;
    /**
     * Each entries ID is directly followed by its entry_values ID, 0x7f050001 then 0x7f050002.
     */
    public static final int handwrite_area_setting_entries=0x7f050001;
    public static final int handwrite_area_setting_entry_values=0x7f050002;
    public static final int handwrite_cloud_setting_entries=0x7f050003;
    public static final int handwrite_cloud_setting_entry_values=0x7f050004;
    public static final int preferential_share_apps_packages=0x7f050005;
    public static final int setting_share_apps_packages=0x7f050006;
    public static final int setting_speech_language_entries=0x7f050007;
    public static final int setting_speech_language_entry_values=0x7f050008;
    public static final int setting_suggestion_feedback_values=0x7f050009;
    public static final int vibrate_duration_entries=0x7f05000a;
    public static final int vibrate_duration_entry_values=0x7f05000b;
    /**
     * 属性名称对应去掉“entry_values”，需要跟图片尺寸数组的图片写入顺序保持一致
     */
    public static final int key_font_size_entry_values=0x7f05000c;
    public static final int key_font_size_entry_values_for_high=0x7f05000d;
    public static final int classdict_share_text=0x7f05000e;
    public static final int expression_share_text=0x7f050012;
    public static final int skin_share_text=0x7f050013;
    public static final int userdef_skin_share_text=0x7f050019;
}
