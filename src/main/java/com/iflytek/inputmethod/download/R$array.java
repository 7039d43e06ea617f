package com.iflytek.inputmethod.download;

/**
 * Every value here lies in a block of 65536 starting at 2131034112, exactly 65536 above the R$anim
 * block, so none can equal a value in another class.
 */
public final class R$array {
	public static final int candidate_text_size_entry_values = 2131034112;
	public static final int handwrite_area_setting_entries = 2131034113;
	public static final int handwrite_area_setting_entry_values = 2131034114;
	public static final int handwrite_cloud_setting_entries = 2131034115;
	public static final int handwrite_cloud_setting_entry_values = 2131034116;
	public static final int preferential_share_apps_packages = 2131034117;
	public static final int setting_share_apps_packages = 2131034118;
	public static final int setting_speech_language_entries = 2131034119;
	public static final int setting_speech_language_entry_values = 2131034120;
	public static final int setting_suggestion_feedback_values = 2131034121;
	public static final int vibrate_duration_entries = 2131034122;
	public static final int vibrate_duration_entry_values = 2131034123;
	public static final int key_font_size_entry_values = 2131034124;
	public static final int key_font_size_entry_values_for_high = 2131034125;
	public static final int classdict_share_text = 2131034126;
	public static final int expression_share_text = 2131034130;
	public static final int skin_share_text = 2131034131;
	/**
	 * Offset 25 from 2131034112, though it is only the 18th constant.
	 */
	public static final int userdef_skin_share_text = 2131034137;
}
