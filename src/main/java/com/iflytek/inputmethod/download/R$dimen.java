package com.iflytek.inputmethod.download;

/**
 * This block starts at 2131165184, 65536 above R$color's start. Constants are not sorted by name;
 * for example, DIP_36 follows setting_common_title_text_size. The numbers in the names tell
 * nothing about the ids, which rise in declaration order.
 */
public final class R$dimen {
	public static final int DIP_10 = 2131165184;
	public static final int DIP_15 = 2131165185;
	public static final int DIP_16 = 2131165186;
	public static final int DIP_2 = 2131165187;
	public static final int DIP_20 = 2131165188;
	public static final int DIP_3 = 2131165189;
	public static final int DIP_30 = 2131165190;
	public static final int DIP_300 = 2131165191;
	public static final int DIP_32 = 2131165192;
	public static final int DIP_4 = 2131165193;
	public static final int DIP_5 = 2131165194;
	public static final int DIP_50 = 2131165195;
	public static final int DIP_6 = 2131165196;
	public static final int DIP_8 = 2131165197;
	public static final int setting_common_item_margin_left = 2131165198;
	public static final int setting_common_item_margin_right_short = 2131165199;
	public static final int setting_common_item_two_action_height_big = 2131165200;
	public static final int setting_common_item_two_action_text_size = 2131165201;
	public static final int setting_common_item_two_action_width_big = 2131165202;
	public static final int setting_common_item_two_height = 2131165203;
	public static final int setting_common_item_two_preview_height = 2131165204;
	public static final int setting_common_item_two_preview_margin_right = 2131165205;
	public static final int setting_common_item_two_preview_width = 2131165206;
	public static final int setting_common_item_two_summary_text_size = 2131165207;
	public static final int setting_common_item_two_summary_text_width_max = 2131165208;
	public static final int setting_common_item_two_title_text_size = 2131165209;
	public static final int setting_common_title_height = 2131165210;
	public static final int setting_common_title_sub_height = 2131165211;
	public static final int setting_common_title_sub_margin = 2131165212;
	public static final int setting_common_title_sub_padding = 2131165213;
	public static final int setting_common_title_sub_text_size = 2131165214;
	public static final int setting_common_title_sub_width_mini = 2131165215;
	public static final int setting_common_title_text_size = 2131165216;
	/**
	 * One past setting_common_title_text_size at 2131165216. The values follow declaration order,
	 * not name order.
	 */
	public static final int DIP_36 = 2131165217;
	public static final int DIP_55 = 2131165218;
	public static final int DIP_60 = 2131165219;
	public static final int DIP_40 = 2131165220;
	public static final int DIP_12 = 2131165221;
	public static final int SP_15 = 2131165222;
	public static final int DPX_1 = 2131165223;
	public static final int DIP_44 = 2131165224;
	public static final int DIP_9 = 2131165225;
	public static final int DIP_90 = 2131165226;
	public static final int DIP_1 = 2131165227;
	public static final int DIP_18 = 2131165228;
	public static final int SP_14 = 2131165229;
	public static final int DIP_39 = 2131165230;
	public static final int DIP_11 = 2131165231;
	public static final int DIP_19 = 2131165232;
	public static final int DIP_29 = 2131165233;
	public static final int DIP_58 = 2131165234;
	public static final int DIP_75 = 2131165235;
	public static final int DIP_165 = 2131165236;
	public static final int DIP_49 = 2131165237;
	public static final int DIP_7 = 2131165238;
	public static final int DIP_46 = 2131165239;
	public static final int activity_horizontal_margin = 2131165240;
	/**
	 * Three past activity_horizontal_margin at 2131165240, so 2131165241 and 2131165242 belong to
	 * no constant here.
	 */
	public static final int DIP_14 = 2131165243;
	public static final int SP_12 = 2131165248;
	public static final int SP_13 = 2131165249;
	public static final int SP_16 = 2131165250;
	public static final int SP_17 = 2131165251;
	public static final int SP_18 = 2131165252;
	public static final int activity_vertical_margin = 2131165254;
	public static final int bbuton_rounded_corner_radius = 2131165255;
	/**
	 * Offset 98 from the block start of 2131165184, while the last constant sits at offset 104.
	 * Values stay well inside the block size of 65536.
	 */
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165282;
	public static final int user_phrase_item_height = 2131165288;
}
