package com.iflytek.inputmethod;

/**
 * Dimension resource IDs of type 0x07. The 105 fields cover entries 0 through 104, from 2131165184
 * (0x7F070000) up to 2131165288 (0x7F070068), and none repeats. The ints are keys, not sizes. The
 * actual measurement comes from a Resources lookup such as getDimension or getDimensionPixelSize.
 * Using the raw int as a pixel count would give a huge bogus length.
 */
public final class R$dimen {
    /**
     * The number in a name says nothing about the ID. DIP_1 is 2131165227, while DIP_10 is
     * 2131165184, the lowest ID in this type. IDs therefore cannot be compared or sorted to rank
     * sizes.
     */
    public static final int DIP_1 = 2131165227;
    public static final int DIP_10 = 2131165184;
    public static final int DIP_11 = 2131165231;
    public static final int DIP_12 = 2131165221;
    public static final int DIP_13 = 2131165241;
    public static final int DIP_131 = 2131165242;
    public static final int DIP_14 = 2131165243;
    public static final int DIP_15 = 2131165185;
    public static final int DIP_158 = 2131165244;
    public static final int DIP_16 = 2131165186;
    public static final int DIP_165 = 2131165236;
    public static final int DIP_18 = 2131165228;
    public static final int DIP_19 = 2131165232;
    public static final int DIP_2 = 2131165187;
    public static final int DIP_20 = 2131165188;
    public static final int DIP_25 = 2131165245;
    public static final int DIP_26 = 2131165246;
    public static final int DIP_28 = 2131165247;
    public static final int DIP_29 = 2131165233;
    public static final int DIP_3 = 2131165189;
    public static final int DIP_30 = 2131165190;
    public static final int DIP_300 = 2131165191;
    public static final int DIP_32 = 2131165192;
    public static final int DIP_36 = 2131165217;
    public static final int DIP_39 = 2131165230;
    public static final int DIP_4 = 2131165193;
    public static final int DIP_40 = 2131165220;
    public static final int DIP_44 = 2131165224;
    public static final int DIP_46 = 2131165239;
    public static final int DIP_49 = 2131165237;
    public static final int DIP_5 = 2131165194;
    public static final int DIP_50 = 2131165195;
    public static final int DIP_55 = 2131165218;
    public static final int DIP_58 = 2131165234;
    public static final int DIP_6 = 2131165196;
    public static final int DIP_60 = 2131165219;
    public static final int DIP_7 = 2131165238;
    public static final int DIP_75 = 2131165235;
    public static final int DIP_8 = 2131165197;
    public static final int DIP_9 = 2131165225;
    public static final int DIP_90 = 2131165226;
    /**
     * This is a separate entry from DIP_1, 2131165223 against 2131165227. Swapping one name for
     * the other switches to a different resource.
     */
    public static final int DPX_1 = 2131165223;
    /**
     * The SP_ entries are also plain IDs, at 2131165248 through 2131165252 and 2131165222 and
     * 2131165229. Whatever unit their resources use only applies once they are resolved through
     * Resources.
     */
    public static final int SP_12 = 2131165248;
    public static final int SP_13 = 2131165249;
    public static final int SP_14 = 2131165229;
    public static final int SP_15 = 2131165222;
    public static final int SP_16 = 2131165250;
    public static final int SP_17 = 2131165251;
    public static final int SP_18 = 2131165252;
    public static final int activity_horizontal_margin = 2131165240;
    public static final int activity_notification_height = 2131165253;
    public static final int activity_vertical_margin = 2131165254;
    public static final int bbuton_rounded_corner_radius = 2131165255;
    public static final int biubiu_tab_text_width = 2131165256;
    public static final int emoticon_cand_height = 2131165257;
    public static final int emoticon_cand_height_max = 2131165258;
    public static final int emoticon_cand_margin = 2131165259;
    public static final int emoticon_cand_padding = 2131165260;
    public static final int emoticon_cand_text_min_size = 2131165261;
    public static final int emoticon_cand_text_size = 2131165262;
    public static final int emoticon_fullScreen_height = 2131165263;
    public static final int emoticon_image_left_padding = 2131165264;
    public static final int emoticon_image_middle_padding = 2131165265;
    public static final int emoticon_online_image_padding_top = 2131165266;
    public static final int emoticon_online_text_height = 2131165267;
    public static final int emoticon_online_text_padding_top = 2131165268;
    public static final int emoticon_tab_text_size = 2131165269;
    public static final int emoticon_tab_text_width = 2131165270;
    public static final int emoticon_tab_text_width_wider = 2131165271;
    public static final int expression_bottom_tab_height = 2131165272;
    public static final int expression_bottom_tab_item_width = 2131165273;
    public static final int expression_content_emoji_item_height = 2131165274;
    public static final int expression_content_gif_item_height = 2131165275;
    public static final int expression_content_gridview_left_padding = 2131165276;
    public static final int expression_content_gridview_right_padding = 2131165277;
    public static final int expression_preview_popup_window_height = 2131165278;
    public static final int expression_preview_popup_window_width = 2131165279;
    public static final int expression_preview_popup_window_y_offset = 2131165280;
    public static final int expression_title_bar_height = 2131165281;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165282;
    public static final int menu_max_onerow_height = 2131165283;
    public static final int menu_max_tworow_height = 2131165284;
    public static final int menu_perfect_height = 2131165285;
    public static final int menu_perfect_onerow_height = 2131165286;
    public static final int menu_perfect_tworow_height = 2131165287;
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
    public static final int user_phrase_item_height = 2131165288;

    /**
     * Holds no state. The class exists only so the static constants can be referenced.
     */
    public R$dimen() {
    }
}
