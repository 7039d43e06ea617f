package com.iflytek.inputmethod.main;

/**
 * Each constant is an Android resource ID of the form 0xPPTTEEEE: package 0x7f, type 0x07 for
 * dimensions, then a 16-bit entry index. The int only names a resource, and the size itself is
 * read at run time, for example with Resources.getDimensionPixelSize. Java copies each static
 * final int into every class compiled against it, so changing a value here does not reach callers
 * that were not rebuilt.
 */
public final class R$dimen {
    public static final int DIP_1=0x7f07002b;
    /**
     * The number in a name is not the value it holds. DIP_10 is 0x7f070000 (entry 0), while DIP_1
     * above is entry 0x2b. Entries follow neither name order nor size, so never derive one ID from
     * another by arithmetic.
     */
    public static final int DIP_10=0x7f070000;
    public static final int DIP_11=0x7f07002f;
    public static final int DIP_12=0x7f070025;
    public static final int DIP_13=0x7f070039;
    public static final int DIP_131=0x7f07003a;
    public static final int DIP_14=0x7f07003b;
    public static final int DIP_15=0x7f070001;
    public static final int DIP_158=0x7f07003c;
    public static final int DIP_16=0x7f070002;
    public static final int DIP_165=0x7f070034;
    public static final int DIP_18=0x7f07002c;
    public static final int DIP_19=0x7f070030;
    public static final int DIP_2=0x7f070003;
    public static final int DIP_20=0x7f070004;
    public static final int DIP_26=0x7f07003e;
    public static final int DIP_28=0x7f07003f;
    public static final int DIP_29=0x7f070031;
    public static final int DIP_3=0x7f070005;
    public static final int DIP_30=0x7f070006;
    public static final int DIP_300=0x7f070007;
    public static final int DIP_32=0x7f070008;
    public static final int DIP_36=0x7f070021;
    public static final int DIP_39=0x7f07002e;
    public static final int DIP_4=0x7f070009;
    public static final int DIP_40=0x7f070024;
    public static final int DIP_44=0x7f070028;
    public static final int DIP_46=0x7f070037;
    public static final int DIP_49=0x7f070035;
    public static final int DIP_5=0x7f07000a;
    public static final int DIP_50=0x7f07000b;
    public static final int DIP_55=0x7f070022;
    public static final int DIP_58=0x7f070032;
    public static final int DIP_6=0x7f07000c;
    public static final int DIP_60=0x7f070023;
    public static final int DIP_7=0x7f070036;
    public static final int DIP_75=0x7f070033;
    public static final int DIP_8=0x7f07000d;
    public static final int DIP_9=0x7f070029;
    public static final int DIP_90=0x7f07002a;
    /**
     * DPX_ and SP_ constants use the same type byte 0x07 as the DIP_ ones, and the prefix does not
     * change how the ID is looked up.
     */
    public static final int DPX_1=0x7f070027;
    public static final int SP_12=0x7f070040;
    public static final int SP_13=0x7f070041;
    public static final int SP_14=0x7f07002d;
    public static final int SP_15=0x7f070026;
    public static final int SP_16=0x7f070042;
    public static final int SP_17=0x7f070043;
    public static final int SP_18=0x7f070044;
    /**
     * Every ID here must exist in the packaged resource table. A lookup with an unknown ID throws
     * Resources.NotFoundException instead of returning a default.
     */
    public static final int activity_horizontal_margin=0x7f070038;
    public static final int activity_notification_height=0x7f070045;
    public static final int activity_vertical_margin=0x7f070046;
    public static final int bbuton_rounded_corner_radius=0x7f070047;
    public static final int biubiu_tab_text_width=0x7f070048;
    public static final int emoticon_cand_height=0x7f070049;
    public static final int emoticon_cand_height_max=0x7f07004a;
    public static final int emoticon_cand_margin=0x7f07004b;
    public static final int emoticon_cand_padding=0x7f07004c;
    public static final int emoticon_cand_text_min_size=0x7f07004d;
    public static final int emoticon_cand_text_size=0x7f07004e;
    public static final int emoticon_fullScreen_height=0x7f07004f;
    public static final int emoticon_image_left_padding=0x7f070050;
    public static final int emoticon_image_middle_padding=0x7f070051;
    public static final int emoticon_online_image_padding_top=0x7f070052;
    public static final int emoticon_online_text_height=0x7f070053;
    public static final int emoticon_online_text_padding_top=0x7f070054;
    public static final int emoticon_tab_text_size=0x7f070055;
    public static final int emoticon_tab_text_width=0x7f070056;
    public static final int emoticon_tab_text_width_wider=0x7f070057;
    public static final int expression_bottom_tab_height=0x7f070058;
    public static final int expression_bottom_tab_item_width=0x7f070059;
    public static final int expression_content_emoji_item_height=0x7f07005a;
    public static final int expression_content_gif_item_height=0x7f07005b;
    public static final int expression_content_gridview_left_padding=0x7f07005c;
    public static final int expression_content_gridview_right_padding=0x7f07005d;
    public static final int expression_preview_popup_window_height=0x7f07005e;
    public static final int expression_preview_popup_window_width=0x7f07005f;
    public static final int expression_preview_popup_window_y_offset=0x7f070060;
    public static final int expression_title_bar_height=0x7f070061;
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070062;
    public static final int menu_max_onerow_height=0x7f070063;
    public static final int menu_max_tworow_height=0x7f070064;
    public static final int menu_perfect_height=0x7f070065;
    public static final int menu_perfect_onerow_height=0x7f070066;
    public static final int menu_perfect_tworow_height=0x7f070067;
    public static final int setting_common_item_margin_left=0x7f07000e;
    public static final int setting_common_item_margin_right_short=0x7f07000f;
    public static final int setting_common_item_two_action_height_big=0x7f070010;
    public static final int setting_common_item_two_action_text_size=0x7f070011;
    public static final int setting_common_item_two_action_width_big=0x7f070012;
    public static final int setting_common_item_two_height=0x7f070013;
    public static final int setting_common_item_two_preview_height=0x7f070014;
    public static final int setting_common_item_two_preview_margin_right=0x7f070015;
    public static final int setting_common_item_two_preview_width=0x7f070016;
    public static final int setting_common_item_two_summary_text_size=0x7f070017;
    public static final int setting_common_item_two_summary_text_width_max=0x7f070018;
    public static final int setting_common_item_two_title_text_size=0x7f070019;
    public static final int setting_common_title_height=0x7f07001a;
    public static final int setting_common_title_sub_height=0x7f07001b;
    public static final int setting_common_title_sub_margin=0x7f07001c;
    public static final int setting_common_title_sub_padding=0x7f07001d;
    public static final int setting_common_title_sub_text_size=0x7f07001e;
    public static final int setting_common_title_sub_width_mini=0x7f07001f;
    public static final int setting_common_title_text_size=0x7f070020;
    public static final int user_phrase_item_height=0x7f070068;
}
