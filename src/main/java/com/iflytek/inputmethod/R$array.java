package com.iflytek.inputmethod;

/**
 * Resource IDs for array resources. 2131034112 is 0x7F050000, entry 0 of this type. The 26 fields
 * fill entries 0 through 25 exactly once, so no two names share an ID. Fields are listed by name,
 * not by ID. Callers should not assume that neighbouring names have neighbouring values.
 */
public final class R$array {
    public static final int candidate_text_size_entry_values = 2131034112;
    public static final int classdict_share_text = 2131034126;
    public static final int customphrase_position_choose_value = 2131034127;
    public static final int doutu_tag_bg_color_array = 2131034128;
    public static final int email_suffix = 2131034129;
    public static final int expression_share_text = 2131034130;
    public static final int handwrite_area_setting_entries = 2131034113;
    public static final int handwrite_area_setting_entry_values = 2131034114;
    public static final int handwrite_cloud_setting_entries = 2131034115;
    public static final int handwrite_cloud_setting_entry_values = 2131034116;
    public static final int key_font_size_entry_values = 2131034124;
    public static final int key_font_size_entry_values_for_high = 2131034125;
    public static final int preferential_share_apps_packages = 2131034117;
    public static final int setting_share_apps_packages = 2131034118;
    public static final int setting_speech_language_entries = 2131034119;
    public static final int setting_speech_language_entry_values = 2131034120;
    public static final int setting_suggestion_feedback_values = 2131034121;
    public static final int skin_share_text = 2131034131;
    public static final int smart_number_commit_not_zero = 2131034132;
    public static final int smart_number_commit_zero = 2131034133;
    public static final int sound_feedback_volume_entry_values = 2131034134;
    public static final int talkback_support_keycode = 2131034135;
    public static final int text_translate_mode = 2131034136;
    public static final int userdef_skin_share_text = 2131034137;
    public static final int vibrate_duration_entries = 2131034122;
    public static final int vibrate_duration_entry_values = 2131034123;

    public R$array() {
    }
}
