package com.iflytek.inputmethod;

public final class R {

    /**
     * Each value is a generated resource ID whose high bytes give the package and type, so 2130968576
     * is 0x7F040000, entry 0 of the anim type. The 14 fields use entries 0 through 13 with no gaps.
     */
    public static final class anim {
        public static final int expression_doutu_collect_anim = 2130968586;
        public static final int expression_tips_in = 2130968587;
        public static final int expression_tips_out = 2130968588;
        public static final int fadepush_in = 2130968576;
        public static final int fadepush_out = 2130968577;
        public static final int imageview_rotate = 2130968583;
        public static final int magnifier_fade_in = 2130968580;
        public static final int magnifier_fade_out = 2130968581;
        public static final int pinyincloud_in = 2130968582;
        public static final int popup_enter = 2130968578;
        public static final int popup_enter_none = 2130968589;
        public static final int popup_exit = 2130968579;
        public static final int theme_share_popup_enter = 2130968585;
        public static final int theme_share_popup_exit = 2130968584;

        public anim() {
        }
    }

    /**
     * Resource IDs for array resources. 2131034112 is 0x7F050000, entry 0 of this type. The 26 fields
     * fill entries 0 through 25 exactly once, so no two names share an ID. Fields are listed by name,
     * not by ID. Callers should not assume that neighbouring names have neighbouring values.
     */
    public static final class array {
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

        public array() {
        }
    }

    /**
     * Attribute resource IDs. 2130771968 is 0x7F010000, entry 0 of the attr type. The 33 fields cover
     * entries 0 through 32 with no repeats. These ints are lookup keys for attribute values; they are
     * not the values themselves. Because they are compile-time constants, code that reads them holds
     * its own copy.
     */
    public static final class attr {
        public static final int CircleProgressBarStyle = 2130771975;
        public static final int animationDuration = 2130771972;
        public static final int backgroundColor = 2130771995;
        public static final int background_view = 2130771986;
        public static final int cornerRadius = 2130771994;
        public static final int customAbsSpinnerStyle = 2130771968;
        public static final int ecoGalleryStyle = 2130771969;
        public static final int entries = 2130771970;
        public static final int gravity = 2130771971;
        public static final int innerRoundColor = 2130771976;
        public static final int layoutManager = 2130771990;
        public static final int max = 2130771983;
        public static final int progress = 2130771984;
        public static final int reverseLayout = 2130771992;
        public static final int roundColor = 2130771977;
        public static final int roundProgressColor = 2130771978;
        public static final int roundWidth = 2130771979;
        public static final int shadowColor = 2130771997;
        public static final int shadowOffsetX = 2130771999;
        public static final int shadowOffsetY = 2130772000;
        public static final int shadowRadius = 2130771998;
        public static final int showShadow = 2130771996;
        public static final int sliding_mode = 2130771987;
        public static final int sliding_pointer_mode = 2130771988;
        public static final int spacing = 2130771974;
        public static final int spanCount = 2130771991;
        public static final int stackFromEnd = 2130771993;
        public static final int text = 2130771980;
        public static final int textColor = 2130771981;
        public static final int textIsDisplayable = 2130771985;
        public static final int textSize = 2130771982;
        public static final int top_max = 2130771989;
        public static final int unselectedAlpha = 2130771973;

        public attr() {
        }
    }

    /**
     * Color resource IDs. The 189 fields cover entries 0 through 188 of type 0x06. For example,
     * balloon_color is 2131099648, which is 0x7F060000 (entry 0), and setting_top_title_text_color is
     * 2131099836, which is 0x7F0600BC (entry 188). Each ID has to stay unique within the resource
     * table. A duplicate would make two names resolve to the same entry.
     */
    public static final class color {
        public static final int app_dwnload_window_detail = 2131099673;
        public static final int app_dwnload_window_title = 2131099674;
        public static final int background = 2131099702;
        public static final int balloon_color = 2131099648;
        public static final int basic_custom_bg_color = 2131099649;
        /**
         * Names that share a prefix do not have to get consecutive IDs. bbutton_info is 2131099709 and
         * bbutton_info_disabled is 2131099712. The two values in between belong to plugin_close and
         * wizard_text_highlight_color2. Code that steps through a group by adding 1 to an ID would
         * therefore land on an unrelated color.
         */
        public static final int bbutton_danger = 2131099703;
        public static final int bbutton_danger_disabled = 2131099704;
        public static final int bbutton_danger_disabled_edge = 2131099705;
        public static final int bbutton_danger_edge = 2131099706;
        public static final int bbutton_danger_pressed = 2131099707;
        public static final int bbutton_danger_pressed_edge = 2131099708;
        public static final int bbutton_info = 2131099709;
        public static final int bbutton_info_disabled = 2131099712;
        public static final int bbutton_info_disabled_edge = 2131099713;
        public static final int bbutton_info_edge = 2131099714;
        public static final int bbutton_info_pressed = 2131099715;
        public static final int bbutton_info_pressed_edge = 2131099716;
        public static final int bg_white = 2131099689;
        public static final int biubiu_grid_bg = 2131099717;
        public static final int biubiu_grid_item_bg = 2131099718;
        public static final int biubiu_grid_item_bg_press = 2131099719;
        public static final int clipboard_list_item_selected = 2131099720;
        public static final int clipboard_menu_list_count_max_tv = 2131099721;
        public static final int clipboard_menu_list_count_tv = 2131099722;
        public static final int clipboard_menu_list_divider_color = 2131099723;
        public static final int clipboard_menu_list_item_content_color = 2131099724;
        public static final int clipboard_menu_title_color = 2131099725;
        public static final int custom_dialog_background_color = 2131099691;
        public static final int custom_dialog_button_disable = 2131099698;
        public static final int custom_dialog_button_pressed = 2131099697;
        public static final int custom_dialog_cancel_normal = 2131099696;
        public static final int custom_dialog_content_color = 2131099694;
        public static final int custom_dialog_item_bg_color_normal = 2131099699;
        public static final int custom_dialog_item_bg_color_pressed = 2131099700;
        public static final int custom_dialog_ok_normal = 2131099695;
        public static final int custom_dialog_safe_color = 2131099726;
        public static final int custom_dialog_separator_color = 2131099693;
        public static final int custom_dialog_title_color = 2131099692;
        public static final int custom_edit_lefttip_text_color = 2131099650;
        public static final int custom_listview_btn_text_color = 2131099651;
        public static final int custom_listview_content_bg_color = 2131099727;
        public static final int custom_listview_down_refresh_text_color = 2131099652;
        public static final int custom_listview_head_btn_text_normal_color = 2131099728;
        public static final int custom_listview_head_btn_text_pressed_color = 2131099729;
        public static final int custom_listview_option_bg_color = 2131099653;
        public static final int custom_notification_message_color = 2131099730;
        public static final int custom_save_btn_text_disable_color = 2131099654;
        public static final int custom_symbol_edit_page_background = 2131099655;
        public static final int custom_symbol_edit_page_background_stroke = 2131099656;
        public static final int custom_symbol_edit_page_sperator_line_background = 2131099657;
        public static final int custom_symbol_edit_page_text_color = 2131099658;
        public static final int customphrase_add_edittext_hint = 2131099731;
        public static final int customphrase_add_input_intro_gray_text = 2131099732;
        public static final int customphrase_add_input_intro_text = 2131099733;
        /**
         * This entry is 2131099833, or entry 185. That is well above the IDs of its customphrase_add
         * neighbours, which run from 2131099731 to 2131099735. Only the last few entries of the type
         * sit this high: this one, the two customphrase_select buttons and
         * setting_top_title_text_color.
         */
        public static final int customphrase_add_top_manager_text_color = 2131099833;
        public static final int customphrase_add_top_manager_text_normal_color = 2131099734;
        public static final int customphrase_add_top_manager_text_press_color = 2131099735;
        public static final int customphrase_guide_bg = 2131099736;
        public static final int customphrase_guide_know_text = 2131099737;
        public static final int customphrase_list_bg_color = 2131099738;
        public static final int customphrase_list_main_list_add_btn = 2131099739;
        public static final int customphrase_list_main_list_foot_intro = 2131099740;
        public static final int customphrase_list_main_list_item = 2131099741;
        public static final int customphrase_list_main_select_all_press = 2131099742;
        public static final int customphrase_list_main_select_all_text_normal = 2131099743;
        public static final int customphrase_list_main_select_del_text_normal = 2131099744;
        public static final int customphrase_list_main_select_del_text_unable = 2131099745;
        public static final int customphrase_list_top_text_color = 2131099746;
        public static final int customphrase_select_all_btn_text = 2131099834;
        public static final int customphrase_select_del_btn_text = 2131099835;
        public static final int display_input_bg_color = 2131099747;
        public static final int divider_color = 2131099688;
        public static final int doutu_item_background_pressed_color = 2131099748;
        /**
         * The number in these names does not follow the ID order. _1 is 2131099749, _10 through _12
         * come next at 2131099750 to 2131099752, and only then does _2 appear at 2131099753. Code that
         * wants the colors in numeric order therefore cannot compute an ID from the suffix. It has to
         * pick each constant by name.
         */
        public static final int doutu_tag_bg_color_1 = 2131099749;
        public static final int doutu_tag_bg_color_10 = 2131099750;
        public static final int doutu_tag_bg_color_11 = 2131099751;
        public static final int doutu_tag_bg_color_12 = 2131099752;
        public static final int doutu_tag_bg_color_2 = 2131099753;
        public static final int doutu_tag_bg_color_3 = 2131099754;
        public static final int doutu_tag_bg_color_4 = 2131099755;
        public static final int doutu_tag_bg_color_5 = 2131099756;
        public static final int doutu_tag_bg_color_6 = 2131099757;
        public static final int doutu_tag_bg_color_7 = 2131099758;
        public static final int doutu_tag_bg_color_8 = 2131099759;
        public static final int doutu_tag_bg_color_9 = 2131099760;
        public static final int doutu_tag_text_color = 2131099761;
        public static final int emction_custom_btn_normal = 2131099762;
        public static final int emction_custom_seperator_color = 2131099763;
        public static final int emoticon_cai_dan_bg_color = 2131099764;
        public static final int emoticon_cand_bg_press_color = 2131099765;
        public static final int emoticon_cand_text_normal_black_color = 2131099766;
        public static final int emoticon_cand_text_normal_color = 2131099767;
        public static final int emoticon_cand_text_press_color = 2131099768;
        public static final int emoticon_content_length_color = 2131099769;
        public static final int emoticon_custom_tip_black_color = 2131099770;
        public static final int emoticon_custom_tip_color = 2131099771;
        public static final int emoticon_sperator_black_color = 2131099772;
        public static final int emoticon_sperator_color = 2131099773;
        public static final int emoticon_tab_text_normal_color = 2131099774;
        public static final int expression_empty_tip_text_color = 2131099686;
        public static final int expression_header_item_bg_color = 2131099775;
        public static final int expression_header_item_text_color = 2131099776;
        public static final int expression_header_item_text_sel_color = 2131099777;
        public static final int expression_part_tips_background_color = 2131099778;
        public static final int expression_part_tips_text_color = 2131099779;
        public static final int expression_tips_background_color = 2131099780;
        public static final int expression_tips_text_color = 2131099781;
        public static final int game_keyboard_adjust_bg_layout_bg_color = 2131099782;
        public static final int game_keyboard_complete_button_text_color = 2131099783;
        public static final int game_keyboard_min_max_border_color = 2131099784;
        public static final int game_keyboard_normal_border_color = 2131099785;
        /**
         * These ints are IDs, not color values. Passing one where an ARGB color is expected gives a
         * wrong color with no error. The actual color has to be resolved through Resources or Context
         * first.
         */
        public static final int half_transparent_black = 2131099659;
        public static final int hcrview_button_known_text_color = 2131099786;
        public static final int hcrview_button_like_text_color = 2131099787;
        public static final int hcrview_remind_text_color = 2131099788;
        public static final int label_color = 2131099789;
        public static final int listview_textcolor = 2131099790;
        public static final int night_mode_color = 2131099791;
        public static final int no_voice_tip_text_color = 2131099792;
        public static final int plugin_bg_color = 2131099660;
        public static final int plugin_close = 2131099710;
        public static final int plugin_desc_color = 2131099661;
        public static final int plugin_disable = 2131099793;
        public static final int plugin_download_error = 2131099794;
        public static final int plugin_open = 2131099662;
        public static final int plugin_ref_color = 2131099663;
        public static final int plugin_retry = 2131099795;
        public static final int plugin_status_disable_color = 2131099664;
        public static final int plugin_status_enable_color = 2131099665;
        public static final int plugin_title_color = 2131099666;
        public static final int plugin_version_color = 2131099796;
        public static final int popup_window_bg_white = 2131099701;
        public static final int ref_link_color = 2131099797;
        public static final int ref_text_color = 2131099798;
        public static final int setting_about_top_word = 2131099667;
        public static final int setting_common_item_summary_text_color = 2131099668;
        public static final int setting_common_list_divider_color = 2131099669;
        public static final int setting_common_title_sub_text_color = 2131099670;
        public static final int setting_common_title_text_color = 2131099671;
        public static final int setting_hot_word_list_item_logo_bg_color = 2131099672;
        public static final int setting_tab_background_color = 2131099675;
        public static final int setting_tab_more_xpreference_bg = 2131099799;
        public static final int setting_tab_skin_listview_bg = 2131099800;
        public static final int setting_tab_skin_listview_item_header_bg = 2131099801;
        public static final int setting_tab_skin_listview_item_header_text_color = 2131099687;
        public static final int setting_tab_skin_listview_item_more_text_color = 2131099676;
        public static final int setting_tab_skin_listview_item_summary_text_color = 2131099677;
        public static final int setting_tab_skin_listview_item_title_text_color = 2131099678;
        public static final int setting_top_tilte_text_normal_color = 2131099802;
        public static final int setting_top_tilte_text_press_color = 2131099803;
        public static final int setting_top_title_text_color = 2131099836;
        public static final int smart_sug_item_divider_color = 2131099804;
        public static final int sound_adjust_radio_btn_color = 2131099805;
        public static final int space_speech_cancel_textcolor = 2131099806;
        public static final int space_speech_result_textcolor = 2131099807;
        public static final int space_speech_separator = 2131099808;
        public static final int speech_command_guide_bg = 2131099809;
        public static final int speech_command_guide_btn_pressed_color = 2131099810;
        public static final int speech_command_guide_text_color = 2131099811;
        public static final int speech_command_item_disable_color = 2131099812;
        public static final int text_translate_edit_bg_color = 2131099813;
        public static final int text_translate_hint_text_color = 2131099814;
        public static final int text_translate_plugin_detail_pressed = 2131099815;
        public static final int text_translate_transparent = 2131099816;
        public static final int user_define_skin_normal_bg_color = 2131099817;
        public static final int user_define_skin_normal_color = 2131099818;
        public static final int user_phrase_bg_selected = 2131099819;
        public static final int user_phrase_expand_list_child_bg_color = 2131099679;
        public static final int user_phrase_expand_list_child_text_color = 2131099680;
        public static final int user_phrase_expand_list_divider_color = 2131099681;
        public static final int user_phrase_expand_list_group_text_color = 2131099682;
        public static final int user_phrase_menu_bg_color = 2131099820;
        public static final int user_phrase_menu_bottom_tab_text_color = 2131099821;
        public static final int user_phrase_menu_no_content_tip_color = 2131099683;
        public static final int user_phrase_menu_title_color = 2131099684;
        public static final int vip_speech_activity_bg_color = 2131099822;
        public static final int vip_speech_pay_free_text_color = 2131099823;
        public static final int vip_speech_pay_prime_text_color = 2131099824;
        public static final int vip_speech_pay_separator = 2131099825;
        public static final int vip_speech_pay_text_normal = 2131099826;
        public static final int vip_speech_pay_text_select = 2131099827;
        public static final int vip_speech_pay_tips_text_color = 2131099828;
        public static final int wizard_back_color = 2131099685;
        public static final int wizard_button_text_color = 2131099690;
        public static final int wizard_text_app_name = 2131099829;
        public static final int wizard_text_highlight_color2 = 2131099711;
        public static final int wx_launcher_color = 2131099830;
        public static final int wx_launcher_string_color = 2131099831;
        public static final int wx_launcher_string_press_color = 2131099832;

        /**
         * Every field is static, so nothing here needs an instance. The constructor leaves no state
         * behind.
         */
        public color() {
        }
    }

    /**
     * Dimension resource IDs of type 0x07. The 105 fields cover entries 0 through 104, from 2131165184
     * (0x7F070000) up to 2131165288 (0x7F070068), and none repeats. The ints are keys, not sizes. The
     * actual measurement comes from a Resources lookup such as getDimension or getDimensionPixelSize.
     * Using the raw int as a pixel count would give a huge bogus length.
     */
    public static final class dimen {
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
        public dimen() {
        }
    }

    /**
     * Layout resource IDs in the Android form 0xPPTTEEEE. Package byte 0x7f is this app, type byte
     * 0x03 is layout, and the low 16 bits are the entry index. Each value must match the packaged
     * resource table, because an edited number makes inflate() load a different layout or none at all.
     * Every field is a static final int constant, so Java copies its value into each class that reads
     * it, and callers must be rebuilt together with this file.
     */
    public static final class layout
    {

        /**
         * Fields are listed in name order, not ID order. Entries 0x0000 through 0x009b each appear
         * exactly once, so no two names share an ID.
         */
        public static final int activity_alibc_callback_actiity = 0x7f030011;
        public static final int activity_alibc_link_webview = 0x7f030013;
        public static final int activity_crashcollector_crashdetail = 0x7f030014;
        public static final int activity_crashcollector_crashlist = 0x7f03001a;
        /**
         * 0x7f03000d is lower than both its neighbours, 0x7f03001a and 0x7f03001b. Never work out an
         * ID from the line above or below it.
         */
        public static final int activity_flow_query_notification_setting = 0x7f03000d;
        public static final int activity_space_low = 0x7f03001b;
        public static final int adapter_crashcollector_crashitem = 0x7f03001c;
        public static final int app_upd_important_float_view = 0x7f03001d;
        public static final int assist_layout = 0x7f03001e;
        public static final int biubiu_detail = 0x7f03001f;
        public static final int biubiu_menu = 0x7f030020;
        public static final int biubiu_menu_gridview_item = 0x7f030021;
        public static final int cai_dan_layout = 0x7f030022;
        public static final int clipboard_detail = 0x7f030023;
        public static final int clipboard_guide = 0x7f030024;
        public static final int clipboard_list_child_item = 0x7f030025;
        public static final int clipboard_menu = 0x7f030026;
        public static final int contact_import_checkbox_item = 0x7f030027;
        public static final int contact_import_checkedbox_dialog = 0x7f030028;
        public static final int custom_dialog = 0x7f030029;
        public static final int custom_dialog_layout = 0x7f03002a;
        public static final int custom_dialog_list_item = 0x7f03002b;
        public static final int custom_dialog_list_layout = 0x7f03002c;
        public static final int custom_dialog_scrollview_textview = 0x7f03002d;
        public static final int customphrase_add = 0x7f03002e;
        public static final int customphrase_detail = 0x7f03002f;
        public static final int customphrase_guide = 0x7f030030;
        public static final int customphrase_list_main = 0x7f030031;
        public static final int customphrase_list_main_list = 0x7f030032;
        public static final int customphrase_list_main_list_item = 0x7f030033;
        public static final int doutu_collect_picture_item_layout = 0x7f030034;
        public static final int doutu_net_picture_item_layout = 0x7f030035;
        public static final int doutu_tag_item_layout = 0x7f030036;
        /**
         * This is entry 0, the lowest layout ID: 0x7f030000 minus the 0x7f030000 base gives index 0.
         */
        public static final int download_dialog_progress = 0x7f030000;
        public static final int dynamic_permissions_dialog_content_view = 0x7f030037;
        public static final int edit_longpress_guide = 0x7f030038;
        public static final int emoticon_cai_dan_bg = 0x7f030039;
        public static final int emoticon_sliding_container = 0x7f03003a;
        public static final int expression_doutu_page_layout = 0x7f03003b;
        public static final int expression_doutu_page_tab_layout = 0x7f03003c;
        public static final int expression_doutu_tag_sub_layout = 0x7f03003d;
        public static final int expression_emoji_grid_view = 0x7f03003e;
        public static final int expression_emoji_page = 0x7f03003f;
        public static final int expression_panel_layout_container = 0x7f030040;
        public static final int expression_preview_layout = 0x7f030041;
        public static final int figi_layout_wait = 0x7f030042;
        public static final int fixed_float_window = 0x7f030043;
        public static final int flow_query_notification_item_layout = 0x7f03000e;
        public static final int flow_query_notification_setting_activity_layout = 0x7f03000f;
        public static final int flow_window_view_layout = 0x7f030044;
        public static final int game_keyboard_guide = 0x7f030045;
        public static final int greetings_network_view = 0x7f030046;
        public static final int guide_bubble = 0x7f030047;
        public static final int guide_speech_tutorial = 0x7f030048;
        public static final int hcr_demo_view = 0x7f030049;
        public static final int indeterminate_progress_layout = 0x7f03004a;
        public static final int inner_app_window = 0x7f03004b;
        public static final int inner_phrase_list_view = 0x7f03004c;
        public static final int inner_phrase_listview_item = 0x7f03004d;
        public static final int install_sdcard_check_dialog_layout = 0x7f03004e;
        public static final int key_adjust_capital = 0x7f030015;
        public static final int key_adjust_font_size = 0x7f030016;
        public static final int key_adjust_vibrate = 0x7f030017;
        public static final int key_setting_layout = 0x7f030018;
        public static final int layout_auth_decl = 0x7f03000c;
        /**
         * This line and the two below are separate variants of one notification layout. Each has its
         * own ID, so a caller picks one by name, and a new variant needs its own entry.
         */
        public static final int layout_dark_custom_notification_letv = 0x7f03004f;
        public static final int layout_dark_custom_notification_meizu = 0x7f030050;
        public static final int layout_dark_custom_notification_xiaomi = 0x7f030051;
        public static final int layout_emoticon = 0x7f030052;
        public static final int layout_emoticon_add = 0x7f030053;
        /**
         * The base layout has entry 0x54, and its suffixed variants follow at 0x55, 0x56 and 0x57.
         */
        public static final int layout_notification_appupd = 0x7f030054;
        public static final int layout_notification_appupd_letv = 0x7f030055;
        public static final int layout_notification_appupd_meizu = 0x7f030056;
        public static final int layout_notification_appupd_xiaomi = 0x7f030057;
        public static final int layout_pop_notice_listview = 0x7f030058;
        public static final int layout_pop_notice_listview_item = 0x7f030059;
        public static final int load_wait_layout_common = 0x7f030012;
        public static final int magic_keyboard_ball_menu_left = 0x7f03005a;
        public static final int magic_keyboard_ball_menu_right = 0x7f03005b;
        public static final int magic_keyboard_ball_tip_left = 0x7f03005c;
        public static final int magic_keyboard_ball_tip_right = 0x7f03005d;
        /**
         * This layout and the _1 and _2 layouts below are separate entries at 0x5e, 0x5f and 0x60. The
         * numeric suffix is part of the name, not an offset to add to this ID.
         */
        public static final int magic_keyboard_guide = 0x7f03005e;
        public static final int magic_keyboard_guide_1 = 0x7f03005f;
        public static final int magic_keyboard_guide_2 = 0x7f030060;
        public static final int magic_keyboard_speech_command_tip_left = 0x7f030061;
        public static final int magic_keyboard_speech_command_tip_right = 0x7f030062;
        public static final int menu_adjust_font_size = 0x7f030001;
        public static final int mmp_activity_default_title = 0x7f03000b;
        public static final int no_versionupdate_layout = 0x7f030002;
        public static final int notice_center_item = 0x7f030019;
        public static final int notice_center_view = 0x7f030063;
        public static final int notification = 0x7f030064;
        public static final int notification_big = 0x7f030065;
        public static final int notify_float_window = 0x7f030066;
        public static final int oem_layout_auth_decl = 0x7f030067;
        public static final int permission_list = 0x7f030068;
        public static final int permission_tip_dialog = 0x7f030069;
        public static final int plugin_detail = 0x7f03006a;
        public static final int plugin_manager = 0x7f03006b;
        public static final int progress_dialog = 0x7f030003;
        public static final int sdcard_remove_tip_dialog = 0x7f03006c;
        public static final int search_sug_app_download_floating_window = 0x7f03006d;
        public static final int search_temp_floating = 0x7f03006e;
        public static final int setting_feedback_item = 0x7f030004;
        public static final int setting_friend_share_item = 0x7f030005;
        public static final int setting_friend_share_layout = 0x7f030006;
        public static final int setting_height_adjust_layout = 0x7f03006f;
        public static final int setting_key_set_item = 0x7f030070;
        public static final int setting_keyboard_alpha_dialog_layout = 0x7f030071;
        public static final int setting_plugin_manager_item_layout = 0x7f030072;
        public static final int setting_plugin_more_layout = 0x7f030073;
        public static final int setting_tab_title_common = 0x7f030010;
        public static final int skin_change_guide = 0x7f030074;
        public static final int skin_change_wait = 0x7f030075;
        public static final int smart_card_img_item_view = 0x7f030076;
        public static final int smart_card_item_view = 0x7f030077;
        public static final int smart_card_recycler = 0x7f030078;
        public static final int smart_sug_item_view = 0x7f030079;
        public static final int smart_sug_menu = 0x7f03007a;
        public static final int sound_adjust_layout = 0x7f03007b;
        public static final int speech_command_guide = 0x7f03007c;
        public static final int speech_command_view = 0x7f03007d;
        public static final int speech_doutu_layout = 0x7f03007e;
        public static final int speech_error_dialog_content = 0x7f03007f;
        public static final int speech_keyboard_pop_view = 0x7f030080;
        public static final int speech_language_list_item = 0x7f030081;
        public static final int speech_popup_view = 0x7f030082;
        public static final int speech_setting_dialog_content = 0x7f030083;
        public static final int speech_setting_item = 0x7f030084;
        public static final int speech_setting_more_item = 0x7f030085;
        public static final int speech_share_guide = 0x7f030086;
        public static final int speechkeyboard_guide = 0x7f030087;
        public static final int speechkeyboard_switch_guide = 0x7f030088;
        public static final int splash_screen_placeholder = 0x7f030089;
        public static final int text_translate_view = 0x7f03008a;
        public static final int titlebar_webview_activity = 0x7f03008b;
        public static final int top_float_window = 0x7f03008c;
        public static final int update_dialog_content = 0x7f030007;
        public static final int user_phrase_expand_list_child_item = 0x7f030008;
        public static final int user_phrase_expand_list_group_item = 0x7f030009;
        public static final int user_phrase_list_foot_view = 0x7f03008d;
        public static final int user_phrase_list_view = 0x7f03008e;
        public static final int user_phrase_menu = 0x7f03008f;
        public static final int userphrase_listview_header = 0x7f03000a;
        public static final int userphrase_listview_item = 0x7f030090;
        public static final int userphrase_network_view = 0x7f030091;
        public static final int userphrase_option_button_view = 0x7f030092;
        public static final int vip_speech_layout = 0x7f030093;
        public static final int vip_speech_pay_item = 0x7f030094;
        public static final int web_view = 0x7f030095;
        public static final int wizard_custom_toast = 0x7f030096;
        public static final int wizard_index = 0x7f030097;
        public static final int wx_guide_layout = 0x7f030098;
        public static final int xpreference_category = 0x7f030099;
        public static final int xpreference_checkbox = 0x7f03009a;
        /**
         * This is the highest layout entry: 0x9b = 155, so the type holds 156 entries counting from 0.
         */
        public static final int xpreference_screen = 0x7f03009b;

        /**
         * Instances hold no state; the class only carries the constants.
         */
        public layout()
        {
        }
    }

    /**
     * Raw resource IDs, type byte 0x0b. Resources.openRawResource(id) returns the file's bytes without
     * parsing them.
     */
    public static final class raw
    {

        public static final int cphrase_default = 0x7f0b0001;
        public static final int key_sym = 0x7f0b0000;
        public static final int meta_vad = 0x7f0b0002;
        public static final int py_map = 0x7f0b0003;
        public static final int seq_cor = 0x7f0b0004;
        public static final int st_map = 0x7f0b0005;
        public static final int uass_emoji = 0x7f0b0006;
        public static final int viafly_tone_start = 0x7f0b0007;
        public static final int word_dict = 0x7f0b0008;

        public raw()
        {
        }
    }

    /**
     * Style resource IDs: package 0x7f, type byte 0x09, entries 0x00 to 0x1a, each used once. An ID
     * here only makes sense where a style is expected, and passing it where a layout or attribute ID
     * is wanted fails at lookup.
     */
    public static final class style
    {

        public static final int CustomDialog = 0x7f09000e;
        public static final int Custom_alert_dialog_theme = 0x7f090012;
        public static final int DataNoWifiDialog = 0x7f090013;
        public static final int Fullscreen_Theme_HazeBackground = 0x7f090011;
        public static final int MagnifierAnimation = 0x7f090006;
        public static final int NoTransparentDialog = 0x7f090014;
        public static final int No_Animation = 0x7f090015;
        public static final int PinyinCloudAnimation = 0x7f090008;
        public static final int PluginThemeDialog = 0x7f090016;
        public static final int PopupAnimation = 0x7f090000;
        public static final int SharePopupAnimation = 0x7f090009;
        public static final int ThemeSharePopupAnimation = 0x7f090010;
        public static final int Theme_CustomBackground_new = 0x7f090001;
        public static final int Theme_HazeBackground = 0x7f090002;
        public static final int Translucent_activity = 0x7f090005;
        public static final int Transparent_No_Animation_activity = 0x7f09000f;
        public static final int Transparent_activity = 0x7f090003;
        public static final int Transparent_dialog = 0x7f09000a;
        public static final int WaitActivityTheme = 0x7f090017;
        public static final int cumstom_symbol_style = 0x7f090004;
        public static final int dialog_theme = 0x7f090007;
        public static final int figi_reminder_dialog = 0x7f090018;
        public static final int mProgress_horizontal = 0x7f09000d;
        public static final int notification_button = 0x7f090019;
        public static final int notification_layout = 0x7f09001a;
        public static final int popwin_anim_style = 0x7f09000b;
        public static final int wizard_text_style2 = 0x7f09000c;

        public style()
        {
        }
    }

    /**
     * Each Name_attr constant is a position in the Name array below. It indexes the TypedArray that
     * obtainStyledAttributes returns for that array. Example: CircleProgressBar_max = 7 selects
     * CircleProgressBar[7] = 0x7f01000f.
     */
    public static final class styleable
    {

        public static final int CircleProgressBar_innerRoundColor = 0;
        public static final int CircleProgressBar_max = 7;
        public static final int CircleProgressBar_progress = 8;
        public static final int CircleProgressBar_roundColor = 1;
        public static final int CircleProgressBar_roundProgressColor = 2;
        public static final int CircleProgressBar_roundWidth = 3;
        public static final int CircleProgressBar_text = 4;
        public static final int CircleProgressBar_textColor = 5;
        public static final int CircleProgressBar_textIsDisplayable = 9;
        public static final int CircleProgressBar_textSize = 6;
        public static final int CustomAbsSpinner_entries = 0;
        public static final int EcoGallery_animationDuration = 1;
        public static final int EcoGallery_gravity = 0;
        public static final int EcoGallery_spacing = 3;
        public static final int EcoGallery_unselectedAlpha = 2;
        public static final int OverSlidingLayout_background_view = 0;
        public static final int OverSlidingLayout_sliding_mode = 1;
        public static final int OverSlidingLayout_sliding_pointer_mode = 2;
        public static final int OverSlidingLayout_top_max = 3;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int SpeechBallMenuLayout_backgroundColor = 1;
        public static final int SpeechBallMenuLayout_cornerRadius = 0;
        public static final int SpeechBallMenuLayout_shadowColor = 3;
        public static final int SpeechBallMenuLayout_shadowOffsetX = 5;
        public static final int SpeechBallMenuLayout_shadowOffsetY = 6;
        public static final int SpeechBallMenuLayout_shadowRadius = 4;
        public static final int SpeechBallMenuLayout_showShadow = 2;
        /**
         * Ten attribute IDs at positions 0 to 9. Reordering this array without renumbering the
         * constants above makes them read the wrong attributes.
         */
        public static final int CircleProgressBar[] = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        public static final int CustomAbsSpinner[] = {
            0x7f010002
        };
        public static final int EcoGallery[] = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int OverSlidingLayout[] = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        /**
         * 0x10100c4 has package byte 0x01, which marks a platform attribute. In ascending ID order it
         * therefore comes first, matching RecyclerView_android_orientation = 0.
         */
        public static final int RecyclerView[] = {
            0x10100c4, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
        };
        public static final int SpeechBallMenuLayout[] = {
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
        };

        public styleable()
        {
        }
    }

    /**
     * XML resource IDs, type byte 0x0c, read through Resources.getXml(id).
     */
    public static final class xml
    {

        public static final int auto_send_picture = 0x7f0c0000;
        public static final int file_paths = 0x7f0c0001;
        public static final int input_method = 0x7f0c0002;

        public xml()
        {
        }
    }
}
