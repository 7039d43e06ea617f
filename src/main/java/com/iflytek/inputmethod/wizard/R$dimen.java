package com.iflytek.inputmethod.wizard;

/**
 * Dimension resource ids under the 0x7f07 prefix, resolved through Resources to get a size in
 * pixels.
 */
public final class R$dimen {
	/** Default screen margins. */
	public static final int activity_horizontal_margin=0x7f070038;



	/**
	 * items presenting list view
	 */
	public static final int setting_common_item_margin_left = 0x7f07000e;
	public static final int setting_common_item_margin_right_short = 0x7f07000f;
	public static final int setting_common_item_two_action_height_big = 0x7f070010;
	public static final int setting_common_item_two_action_text_size = 0x7f070011;
	public static final int setting_common_item_two_action_width_big = 0x7f070012;
	public static final int setting_common_item_two_height = 0x7f070013;
	public static final int setting_common_item_two_preview_height = 0x7f070014;
	public static final int setting_common_item_two_preview_margin_right = 0x7f070015;
	public static final int setting_common_item_two_preview_width = 0x7f070016;
	public static final int setting_common_item_two_summary_text_size = 0x7f070017;
	public static final int setting_common_item_two_summary_text_width_max = 0x7f070018;
	public static final int setting_common_item_two_title_text_size = 0x7f070019;
	public static final int setting_common_title_height = 0x7f07001a;
	public static final int setting_common_title_sub_height = 0x7f07001b;
	public static final int setting_common_title_sub_margin = 0x7f07001c;
	public static final int setting_common_title_sub_padding = 0x7f07001d;
	public static final int setting_common_title_sub_text_size = 0x7f07001e;
	public static final int setting_common_title_sub_width_mini = 0x7f07001f;
	public static final int setting_common_title_text_size = 0x7f070020;
	
	// assigned in the static initializer, so not a compile-time constant
	public static final int DIP_50;
	/**
	 * The number in each name is not the size; the field holds a dimension resource id. These
	 * constants are inlined into the classes that use them, so changing a value also means
	 * recompiling those callers.
	 */
	public static final int DIP_10 = 0x7f070000;
	public static final int DIP_15 = 0x7f070001;
	public static final int DIP_16 = 0x7f070002;
	public static final int DIP_2 = 0x7f070003;
	public static final int DIP_20 = 0x7f070004;
	public static final int DIP_3 = 0x7f070005;
	public static final int DIP_30 = 0x7f070006;
	public static final int DIP_300 = 0x7f070007;
	public static final int DIP_32 = 0x7f070008;
	public static final int DIP_4 = 0x7f070009;
	public static final int DIP_5 = 0x7f07000a;
	public static final int DIP_6 = 0x7f07000c;
	public static final int DIP_8 = 0x7f07000d;
	public static final int DIP_7 = 0x7f070036;
	
	public static final int DPX_1 = 0x7f070027;
	public static final int DIP_9 = 0x7f070029;
	public static final int DIP_90 = 0x7f07002a;
	public static final int DIP_1 = 0x7f07002b;
	public static final int DIP_14 = 0x7f07003b;
	
 	/**
 	 * Indentation and order change here, but the values come from the same 0x7f07 table. None of
 	 * them may repeat an id above, including DIP_50's 0x7f07000b.
 	 */
 	public static final int SP_12 = 0x7f070040;
 	public static final int SP_17 = 0x7f070043;
 	public static final int SP_18 = 0x7f070044;
 	public static final int SP_16 = 0x7f070042;
 	public static final int SP_13 = 0x7f070041;
 	public static final int SP_15 = 0x7f070026;
 	public static final int DIP_12 = 0x7f070025;
 	public static final int DIP_40 = 0x7f070024;
 	public static final int DIP_18 = 0x7f07002c;
 	public static final int DIP_11 = 0x7f07002f;
 	public static final int DIP_19 = 0x7f070030;
 	public static final int DIP_44 = 0x7f070028;
 	
 	
 	public static final int activity_vertical_margin=0x7f070046;
 	public static final int SP_14 = 0x7f07002d;
 	public static final int DIP_46 = 0x7f070037;
 	public static final int DIP_49 = 0x7f070035;
 	public static final int DIP_60 = 0x7f070023;
 	public static final int DIP_55 = 0x7f070022;
 	public static final int DIP_36 = 0x7f070021;
 	public static final int DIP_39 = 0x7f07002e;
 	public static final int DIP_29 = 0x7f070031;
 	public static final int DIP_165 = 0x7f070034;
 	public static final int DIP_58 = 0x7f070032;
 	public static final int DIP_75 = 0x7f070033;
 	/////////////////////////////////////////////////////////////////////////
	/**半径*/
	public static final int bbuton_rounded_corner_radius = 0x7f070047;
/**自定义短信配置界面列表项高度 */
	public static final int user_phrase_item_height = 0x7f070068;
	////////
	public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070062;

	static {
		// Because this is an assignment and not an initializer, DIP_50 cannot be a switch case
		// label or an annotation value. Other classes read it at run time instead of copying the
		// number into their own code.
		DIP_50 = 0x7f07000b;
	}
}
