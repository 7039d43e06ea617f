package com.iflytek.inputmethod.wizard;

/**
 * Array resource ids, all under the 0x7f05 prefix. Each value must stay unique and equal the built
 * resource table. Two names sharing one id would silently read the same array.
 */
public final class R$array {
	/**
	 * candidate_text_size
	 */
	public static final int candidate_text_size_entry_values = 0x7f050000;
	/**
	 * handwrite_area_setting_entries
	 */
	public static final int handwrite_area_setting_entries = 0x7f050001;
	/**
	 * handwrite_area_setting_entry_values
	 */
	public static final int handwrite_area_setting_entry_values = 0x7f050002;
	/**
	 * handwrite_cloud_setting_entries
	 */
	public static final int handwrite_cloud_setting_entries = 0x7f050003;
	/**
	 * handwrite_cloud_setting_entry_values
	 */
	public static final int handwrite_cloud_setting_entry_values = 0x7f050004;
	/**
	 * preferential_share_apps_packages
	 * when share msg to specified app,use the package name.
	 */
	public static final int preferential_share_apps_packages = 0x7f050005;
	/**
	 * setting_share_apps_packages
	 * when share msg to specified app,use the package name.
	 */
	public static final int setting_share_apps_packages = 0x7f050006;
	/**
	 * setting_speech_language_entries
	 */
	public static final int setting_speech_language_entries = 0x7f050007;
	/**
	 * setting_speech_language_entry_values
	 */
	public static final int setting_speech_language_entry_values = 0x7f050008;
	/**
	 * setting_suggestion_feedback_values
	 */
	public static final int setting_suggestion_feedback_values = 0x7f050009;
	/**
	 * vibrate_duration_entries
	 */
	public static final int vibrate_duration_entries = 0x7f05000a;
	/**
	 * vibrate_duration_entry_values
	 */
	public static final int vibrate_duration_entry_values = 0x7f05000b;
	/**
	 * key_font_size
	 */
	public static final int key_font_size_entry_values = 0x7f05000c;
	/**
	 * key_font_size
	 */
	public static final int key_font_size_entry_values_for_high = 0x7f05000d;
	/**
	 * These four ids are not consecutive. A new constant takes its value from the resource table
	 * instead of continuing the sequence.
	 */
	public static final int classdict_share_text = 0x7f05000e;
	public static final int expression_share_text = 0x7f050012;
	public static final int skin_share_text = 0x7f050013;
	public static final int userdef_skin_share_text = 0x7f050019;
	
	
}
