package com.iflytek.inputmethod.main;

public final class R {

    /**
     * Animation resource IDs of type 0x04 in the app package 0x7F. For example, fadepush_in is
     * 2130968576 = 0x7F040000, which is entry 0. Each value must match the packaged resource table.
     */
    public static final class anim
    {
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

        public anim()
        {
        }
    }

    /**
     * Array resource IDs of type 0x05, where 2131034112 = 0x7F050000 is entry 0. Each value must match
     * the packaged resource table. Java copies these constants into every class that reads them, so a
     * changed value only reaches classes rebuilt against it.
     */
    public static final class array
    {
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
        public static final int sound_feedback_volume_entry_values = 2131034134;
        public static final int talkback_support_keycode = 2131034135;
        public static final int text_translate_mode = 2131034136;
        public static final int userdef_skin_share_text = 2131034137;
        public static final int vibrate_duration_entries = 2131034122;
        public static final int vibrate_duration_entry_values = 2131034123;

        public array()
        {
        }
    }

    /**
     * Attribute IDs of type 0x01 in package 0x7F, running from entry 0 to 32 with no gap. For example,
     * customAbsSpinnerStyle is 2130771968 = 0x7F010000, and unselectedAlpha is 2130771973, entry 5.
     */
    public static final class attr
    {
        public static final int CircleProgressBarStyle = 2130771975;
        public static final int animationDuration = 2130771972;
        public static final int backgroundColor = 2130771995;
        public static final int background_view = 2130771986;
        public static final int cornerRadius = 2130771994;
        public static final int customAbsSpinnerStyle = 2130771968;
        public static final int ecoGalleryStyle = 2130771969;
        public static final int entries = 2130771970;
        /**
         * This is the app's own gravity attribute, not the framework one, whose IDs use package 0x01.
         * The same holds for the other plain names here, such as textSize, max and text.
         */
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

        public attr()
        {
        }
    }

    /**
     * Color resource IDs of type 0x06. For example, balloon_color is 2131099648 = 0x7F060000, entry 0,
     * and background is 2131099702 = 0x7F060036, entry 54. The highest entry is 188, which is
     * 2131099836. Every value must match the packaged resource table and be unique within this class,
     * or two names would resolve to the same color. Java copies these constants into the classes that
     * read them, so changing one here without rebuilding those classes leaves them on the old ID.
     */
    public static final class color
    {
        public static final int background = 2131099702;
        public static final int balloon_color = 2131099648;
        public static final int basic_custom_bg_color = 2131099649;
        public static final int bbutton_danger = 2131099703;
        public static final int bbutton_danger_disabled = 2131099704;
        public static final int bbutton_danger_disabled_edge = 2131099705;
        public static final int bbutton_danger_edge = 2131099706;
        public static final int bbutton_danger_pressed = 2131099707;
        public static final int bbutton_danger_pressed_edge = 2131099708;
        public static final int bbutton_info = 2131099709;
        /**
         * The info IDs skip 2131099710 and 2131099711, which belong to plugin_close and
         * wizard_text_highlight_color2. A name's neighbours in this list are therefore not its
         * neighbouring IDs.
         */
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
         * This ID, 2131099833, sits among the last entries, far from the normal and press variants
         * below at 2131099734 and 2131099735. The select all, select delete and setting top title text
         * colors are placed the same way.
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
         * Entry order follows the text sort of the names, not the numeric suffix. Color _1 is
         * 2131099749, followed by _10, _11 and _12, and _2 comes only at 2131099753. Adding N - 1 to
         * the _1 ID therefore does not give color N, so refer to each one by name.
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

        public color()
        {
        }
    }

    /**
     * Each constant is an Android resource ID of the form 0xPPTTEEEE: package 0x7f, type 0x07 for
     * dimensions, then a 16-bit entry index. The int only names a resource, and the size itself is
     * read at run time, for example with Resources.getDimensionPixelSize. Java copies each static
     * final int into every class compiled against it, so changing a value here does not reach callers
     * that were not rebuilt.
     */
    public static final class dimen {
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

    /**
     * Holds the integer IDs of the app's drawable resources as compile-time constants. Each value
     * follows the Android resource ID layout 0xPPTTEEEE: package byte 0x7F, type byte 0x02 for every
     * field here, and a 16-bit entry index. Because the fields are static final int with constant
     * initializers, Java copies their values into every class that uses them when that class is
     * compiled. Changing a value here does not reach classes that were already compiled against the
     * old one until they are rebuilt. Each value must match the entry with the same name in the
     * resource table packaged with the app. A mismatched value makes Resources look up a different
     * drawable, or throw Resources.NotFoundException when nothing has that ID.
     */
    public static final class drawable {
        public static final int search_sug_app_dwnload_placeholder = 2130838006;
        public static final int retry_icon = 2130838005;
        public static final int music_pop_r = 2130838004;
        public static final int music_pop_l = 2130838003;
        public static final int download_icon = 2130838002;
        public static final int app_dwnload_window_background_selector = 2130838001;
        public static final int inner_app_window_placehodler = 2130838000;
        /**
         * Fields are listed in alphabetical order of name, not in ID order. This one is entry 0x40
         * (2130837568 - 2130837504 = 64), while the lowest entry sits further down. Code should never
         * infer one resource's ID from the position or value of its neighbour in this list.
         */
        public static final int account_next = 2130837568;
        public static final int alibc_link_title_bar_close = 2130837575;
        public static final int alibc_link_titlebar_back = 2130837576;
        public static final int all_transparent = 2130837597;
        /**
         * This is the smallest value in the class: 2130837504 = 0x7F020000, which is entry index 0 of
         * the drawable type. The next two fields, app_icon (2130837505) and app_icon_21 (2130837506),
         * are entries 1 and 2.
         */
        public static final int app_high_icon = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int app_icon_21 = 2130837506;
        public static final int app_upd_float_window_close_selector = 2130837781;
        public static final int app_upd_float_window_drawer_selector = 2130837634;
        public static final int app_upd_float_window_setting_selector = 2130837787;
        public static final int app_upd_item_icon = 2130837779;
        public static final int app_update_float_window_btn_bg = 2130837635;
        public static final int arrow_into_ic = 2130837636;
        public static final int back_line = 2130837642;
        public static final int backups_ic = 2130837643;
        /**
         * The name is spelled as it stands here. Callers refer to it as
         * R.drawable.bbuton_danger_rounded, and it must stay identical to the resource name, or
         * references resolve to nothing.
         */
        public static final int bbuton_danger_rounded = 2130837644;
        public static final int bg_bottom_custom_dialog = 2130837645;
        public static final int bg_float_window_setting = 2130837788;
        public static final int bg_list_item_time = 2130837646;
        public static final int bg_middle_custom_dialog = 2130837647;
        public static final int bg_title_custom_dialog = 2130837658;
        public static final int biubiu_grid_event_bg = 2130837659;
        public static final int biubiu_grid_item_bg = 2130837660;
        public static final int biubiu_ic_setting = 2130837661;
        public static final int body_bg = 2130837662;
        public static final int body_middle_bg = 2130837663;
        public static final int body_tab = 2130837664;
        public static final int bottom_logo = 2130837665;
        public static final int browser_ic = 2130837507;
        public static final int btn_buy_bg = 2130837610;
        public static final int btn_edit_longpress_guide_selector = 2130837667;
        public static final int btn_emoticon_back = 2130837668;
        public static final int btn_emoticon_back_bg = 2130837669;
        public static final int btn_emoticon_tab = 2130837670;
        public static final int btn_emoticon_tab_black = 2130837671;
        public static final int btn_keyboard_func_key_pressed = 2130837672;
        public static final int btn_keyboard_key_normal = 2130837768;
        public static final int btn_notification_close = 2130837611;
        public static final int btn_notification_close_normal = 2130837612;
        public static final int btn_notification_close_pressed = 2130837613;
        /**
         * The two radio button states are not ordered by name. btn_radiobutton_on (2130837655) has a
         * lower ID than btn_radiobutton_no (2130837656), so an "on" state should not be derived from
         * an "off" state by adding or subtracting one.
         */
        public static final int btn_radiobutton_no = 2130837656;
        public static final int btn_radiobutton_on = 2130837655;
        public static final int btn_setting_tab_load = 2130837508;
        public static final int btn_uesrphrase_setting = 2130837673;
        public static final int cand_bg = 2130837676;
        public static final int checkbox_off = 2130837677;
        public static final int checkbox_on = 2130837678;
        public static final int class_dict_pull_away = 2130837509;
        public static final int class_dict_pull_down = 2130837510;
        public static final int clipboard_btn_clipboard_clear_all = 2130837679;
        public static final int clipboard_btn_clipboard_menu_back = 2130837680;
        public static final int clipboard_common_clear_all_ic_grey = 2130837681;
        public static final int clipboard_common_clear_all_ic_normal = 2130837682;
        public static final int clipboard_common_clear_all_ic_pressed = 2130837683;
        public static final int clipboard_ic_settings_clipboard = 2130837684;
        public static final int clipboard_menu_back_ic = 2130837685;
        public static final int clipboard_menu_back_ic_pressed = 2130837686;
        public static final int clipboard_menuview_list_item_selector = 2130837687;
        public static final int close_normal = 2130837511;
        public static final int cloud = 2130837688;
        public static final int cloud_flag_wait_result = 2130837689;
        public static final int cloud_small = 2130837690;
        public static final int collection_ic = 2130837639;
        public static final int collection_ic_loading = 2130837640;
        public static final int collection_ic_pressed = 2130837641;
        public static final int com_iflytek_hzflow_staticnotify = 2130837691;
        public static final int com_iflytek_news = 2130837692;
        public static final int com_iflytek_ringhelper = 2130837693;
        public static final int common_add_ic = 2130837694;
        public static final int common_add_ic_selected = 2130837695;
        public static final int common_add_ic_selector = 2130837696;
        public static final int common_setting_ic_pressed = 2130837697;
        public static final int composing_edit_bg = 2130837698;
        public static final int composing_edit_close = 2130837699;
        public static final int composing_edit_cursor_gray = 2130837700;
        public static final int contact_ic = 2130837701;
        public static final int custom_dialog_background = 2130837637;
        public static final int custom_dialog_cancel = 2130837653;
        public static final int custom_dialog_checkbox = 2130837657;
        public static final int custom_dialog_list_bg = 2130837763;
        public static final int custom_dialog_ok = 2130837652;
        public static final int custom_dialog_window = 2130837651;
        public static final int custom_symbol_btn = 2130837621;
        public static final int custom_symbol_button_normal = 2130837623;
        public static final int custom_symbol_button_pressed = 2130837622;
        public static final int custom_symbol_edit_dialog_bg = 2130837512;
        public static final int custom_symbol_edittext_bg_normal = 2130837648;
        public static final int custom_symbol_edittext_bg_selected = 2130837649;
        public static final int custom_symbol_edittext_bg_selector = 2130837650;
        public static final int customphrase_checkbox = 2130837702;
        public static final int customphrase_checkbox_on = 2130837703;
        public static final int customphrase_checkbox_on_pressed = 2130837704;
        public static final int customphrase_checkbox_pressed = 2130837705;
        public static final int customphrase_del_btn = 2130837706;
        public static final int customphrase_edit_text_normal = 2130837707;
        public static final int customphrase_edit_text_pressed = 2130837708;
        public static final int customphrase_edittext_bg = 2130837709;
        public static final int customphrase_guide_btn = 2130837710;
        public static final int customphrase_guide_btn_nor = 2130837711;
        public static final int customphrase_guide_btn_press = 2130837712;
        public static final int customphrase_guide_pic = 2130837713;
        public static final int customphrase_ic_settings_customphrase = 2130837714;
        public static final int customphrase_list_checkbox = 2130837715;
        public static final int customphrase_rightarrow = 2130837716;
        public static final int customphrase_select_all_btn = 2130837717;
        public static final int def_logo = 2130837513;
        public static final int default_icon_custom_notification = 2130837780;
        public static final int dialog_website_color_selector = 2130837718;
        public static final int digit_123 = 2130837719;
        public static final int display_switch_both_hands = 2130837720;
        public static final int display_switch_hand_key_press = 2130837721;
        public static final int display_switch_left_hand = 2130837722;
        public static final int display_switch_right_hand = 2130837723;
        public static final int document = 2130837514;
        public static final int doutu_collect_icon = 2130837724;
        public static final int doutu_collect_tip_bg_circle = 2130837725;
        public static final int doutu_item_background = 2130837726;
        public static final int doutu_search_icon_normal = 2130837727;
        public static final int doutu_shop_icon = 2130837728;
        public static final int doutu_tag_icon = 2130837729;
        public static final int doutu_tag_sub_back = 2130837730;
        public static final int doutu_tag_sub_back_normal = 2130837731;
        public static final int doutu_tag_sub_back_pressed = 2130837732;
        public static final int download_progress_dialog = 2130837734;
        public static final int edit_text_normal = 2130837515;
        public static final int edit_text_pressed = 2130837516;
        public static final int emoji_ic = 2130837737;
        public static final int emoji_preview_background = 2130837629;
        public static final int emoticon_add_bg = 2130837738;
        public static final int emoticon_guide_hand = 2130837739;
        public static final int emoticon_guide_hand_normal = 2130837740;
        public static final int emoticon_guide_hand_press = 2130837741;
        public static final int emoticon_guide_tip = 2130837742;
        public static final int error_ic = 2130837776;
        public static final int expression_add_ic = 2130837743;
        public static final int expression_add_ic_selected = 2130837744;
        public static final int expression_back_ic = 2130837745;
        public static final int expression_back_ic_pressed = 2130837746;
        public static final int expression_del_ic = 2130837747;
        public static final int expression_del_ic_pressed = 2130837748;
        public static final int expression_delete = 2130837749;
        /**
         * This is the largest value in the class: 2130837999 - 2130837504 = 495 = 0x1EF, so every
         * entry index here fits in 0x000 to 0x1EF. The class has 457 fields, fewer than the 496 slots
         * in that range, so the IDs shown do not cover it without gaps.
         */
        public static final int expression_item_background_color = 2130837999;
        public static final int expression_loading = 2130837750;
        /**
         * Loading frames sort as strings, so _1 is followed by _10, _11, _12 and only then _2.
         * Anything that walks these fields by name to build an animation must sort by the numeric
         * suffix instead.
         */
        public static final int expression_loading_1 = 2130837751;
        public static final int expression_loading_10 = 2130837752;
        public static final int expression_loading_11 = 2130837753;
        public static final int expression_loading_12 = 2130837754;
        public static final int expression_loading_2 = 2130837755;
        public static final int expression_loading_3 = 2130837756;
        public static final int expression_loading_4 = 2130837757;
        public static final int expression_loading_5 = 2130837758;
        public static final int expression_loading_6 = 2130837759;
        /**
         * The frame IDs are not consecutive either. _6 is 2130837759, _7 is 2130837761 and _8 is
         * 2130837766. A frame ID cannot be computed as the first frame plus an offset.
         */
        public static final int expression_loading_7 = 2130837761;
        public static final int expression_loading_8 = 2130837766;
        /**
         * Frame _9 (2130837609) is lower than every other expression_loading frame, including _1
         * (2130837751). Any range check that assumes the frames lie between _1 and _12 would drop it.
         */
        public static final int expression_loading_9 = 2130837609;
        public static final int expression_selected = 2130837767;
        public static final int expression_shop = 2130837792;
        public static final int feitailang_logo = 2130837638;
        public static final int figi_wait_back = 2130837793;
        public static final int float_keyboard_move_back = 2130837794;
        public static final int float_keyboard_move_fore = 2130837795;
        public static final int float_keyboard_resize_hor = 2130837796;
        public static final int float_keyboard_resize_ver = 2130837797;
        public static final int float_window_closed_ic = 2130837799;
        public static final int float_window_closed_ic_pressed = 2130837800;
        public static final int float_window_drawer_ic = 2130837801;
        public static final int float_window_drawer_ic_pressed = 2130837802;
        public static final int float_window_setting_ic = 2130837804;
        public static final int float_window_setting_ic_pressed = 2130837805;
        /**
         * The misspelled "notificaition" is part of the resource name and must be kept as is for the
         * lookup to match.
         */
        public static final int flow_query_notificaition_pic_1 = 2130837614;
        public static final int flow_query_notificaition_pic_2 = 2130837615;
        public static final int folder = 2130837517;
        public static final int game_keyboard_ic_gamekeyboard = 2130837813;
        public static final int goto_doutu_shop_icon = 2130837814;
        public static final int gp_default_icon = 2130837815;
        public static final int hand = 2130837816;
        public static final int hand_ifly = 2130837817;
        public static final int hand_press = 2130837818;
        public static final int hcr_view_know_btn = 2130837518;
        public static final int hcr_view_like_btn = 2130837819;
        public static final int height_adjust_arrow_bn = 2130837820;
        public static final int height_adjust_handle_bn_light = 2130837519;
        public static final int height_adjust_handle_bn_normal = 2130837520;
        public static final int height_adjust_line_light = 2130837821;
        public static final int height_adjust_line_normal = 2130837822;
        public static final int ic_back_nor = 2130837521;
        public static final int ic_checkbox = 2130837522;
        public static final int ic_checkbox_on = 2130837523;
        public static final int ic_checkbox_on_pressed = 2130837524;
        public static final int ic_checkbox_pressed = 2130837525;
        public static final int ic_flow = 2130837616;
        public static final int ic_notify_refresh = 2130837617;
        public static final int ic_notify_setting = 2130837618;
        public static final int ic_pop_close = 2130837828;
        public static final int ic_pop_close_pressed = 2130837829;
        public static final int ic_pullaway1 = 2130837526;
        public static final int ic_pullaway_pressed = 2130837527;
        public static final int ic_pulldown = 2130837528;
        public static final int ic_pulldown_pressed = 2130837529;
        public static final int ic_recommend = 2130837830;
        public static final int ic_share_add = 2130837530;
        public static final int ic_speech_box_error = 2130837831;
        public static final int ic_speech_box_mic = 2130837832;
        public static final int ic_update = 2130837833;
        public static final int icon_bg = 2130837531;
        public static final int icon_biubiu = 2130837834;
        public static final int ifly_guide_hand = 2130837835;
        public static final int ifly_logo_ic = 2130837836;
        public static final int ime_bihua = 2130837837;
        /**
         * The ime_* icons cover the lower, upper and upper-lock cases, each in an _abc and a _dict
         * variant. The IDs rise by one through this block (2130837838 to 2130837843), but callers
         * should still pick a field by name rather than by offset.
         */
        public static final int ime_en_lower_abc = 2130837838;
        public static final int ime_en_lower_dict = 2130837839;
        public static final int ime_en_upper_abc = 2130837840;
        public static final int ime_en_upper_dict = 2130837841;
        public static final int ime_en_upper_lock_abc = 2130837842;
        public static final int ime_en_upper_lock_dict = 2130837843;
        public static final int ime_pinyin = 2130837844;
        public static final int key_line = 2130837846;
        public static final int keyboard_alpha_high_ic = 2130837847;
        public static final int keyboard_alpha_low_ic = 2130837848;
        public static final int line = 2130837849;
        public static final int longpress_edit_btn_normal = 2130837850;
        public static final int longpress_edit_btn_selected = 2130837851;
        public static final int longpress_edit_guide_arrow_bg = 2130837852;
        public static final int longpress_edit_guide_know_normal = 2130837853;
        public static final int longpress_edit_guide_know_pressed = 2130837854;
        public static final int longpress_edit_guide_left_arrow = 2130837855;
        public static final int longpress_edit_guide_right_arrow = 2130837856;
        public static final int longpress_edit_guide_up_arrow = 2130837857;
        /**
         * The magic_keyboard_menu_* groups come as _ic, _ic_sel and _ic_selector triples with IDs
         * rising by one within each triple. For example, the closed group is 2130837866, 2130837867
         * and 2130837868. That holds only for the groups shown, and unrelated pairs elsewhere, such as
         * switch_on and switch_off, run the other way.
         */
        public static final int magic_keyboard_down_arrow = 2130837858;
        public static final int magic_keyboard_guide_btn_bg_normal = 2130837859;
        public static final int magic_keyboard_guide_btn_bg_pressed = 2130837860;
        public static final int magic_keyboard_guide_btn_bg_selector = 2130837861;
        public static final int magic_keyboard_guide_page_1 = 2130837862;
        public static final int magic_keyboard_guide_page_2 = 2130837863;
        public static final int magic_keyboard_left_arrow = 2130837864;
        public static final int magic_keyboard_manager_view_bg = 2130837865;
        public static final int magic_keyboard_menu_closed_ic = 2130837866;
        public static final int magic_keyboard_menu_closed_ic_sel = 2130837867;
        public static final int magic_keyboard_menu_closed_ic_selector = 2130837868;
        public static final int magic_keyboard_menu_comma_ic = 2130837869;
        public static final int magic_keyboard_menu_comma_ic_sel = 2130837870;
        public static final int magic_keyboard_menu_comma_ic_selector = 2130837871;
        public static final int magic_keyboard_menu_delete_ic = 2130837872;
        public static final int magic_keyboard_menu_delete_ic_sel = 2130837873;
        public static final int magic_keyboard_menu_delete_ic_selector = 2130837874;
        public static final int magic_keyboard_menu_switch_ic = 2130837875;
        public static final int magic_keyboard_menu_switch_ic_sel = 2130837876;
        public static final int magic_keyboard_menu_switch_ic_selector = 2130837877;
        public static final int magic_keyboard_right_arrow = 2130837878;
        public static final int magic_keyboard_up_arrow = 2130837879;
        public static final int magnifier_round = 2130837880;
        public static final int menu_guide_biubiu_ic = 2130837881;
        public static final int menu_guide_clipboard_ic = 2130837882;
        public static final int mmp_back_ic = 2130837608;
        public static final int myprogressbar_style = 2130837886;
        public static final int no_expression = 2130837887;
        public static final int notice_more_button = 2130837888;
        public static final int notice_more_button_normal = 2130837889;
        public static final int notice_more_button_pressed = 2130837890;
        public static final int notify_float_window_bg = 2130837789;
        public static final int notify_float_window_image_view_selector = 2130837891;
        public static final int notify_float_window_new_bg = 2130837892;
        public static final int notify_float_window_separate_line = 2130837893;
        public static final int notify_float_window_up_ic = 2130837894;
        public static final int notify_float_window_up_pressed_ic = 2130837895;
        public static final int oem_custom_dialog_checkbox = 2130837896;
        public static final int oem_ic_checkbox = 2130837897;
        public static final int oem_ic_checkbox_on = 2130837898;
        public static final int oem_ic_checkbox_on_pressed = 2130837899;
        public static final int oem_ic_checkbox_pressed = 2130837900;
        public static final int oem_setting_skin_back_bn = 2130837901;
        public static final int oem_setting_theme_detail_back_img = 2130837902;
        public static final int oem_setting_theme_detail_back_img_light = 2130837903;
        public static final int op_operation = 2130837532;
        public static final int phone_ic = 2130837904;
        public static final int phrase_add_btn = 2130837533;
        public static final int phrase_add_btn_bg_selector = 2130837534;
        public static final int phrase_add_btn_pressed = 2130837535;
        public static final int phrase_del_ic = 2130837536;
        public static final int phrase_del_ic_pressed = 2130837537;
        public static final int phrase_delete_ic_selector = 2130837538;
        public static final int phrase_edit_ic = 2130837539;
        public static final int phrase_edit_ic_pressed = 2130837540;
        public static final int phrase_edit_ic_selector = 2130837541;
        public static final int phrase_look_ic = 2130837542;
        public static final int phrase_look_ic_pressed = 2130837543;
        public static final int phrase_look_ic_selector = 2130837544;
        public static final int phrase_save_btn = 2130837545;
        public static final int phrase_save_btn_pressed = 2130837546;
        public static final int phrase_save_btn_selector = 2130837547;
        public static final int phrase_top_ic = 2130837548;
        public static final int phrase_top_ic_pressed = 2130837549;
        public static final int phrase_top_ic_selector = 2130837550;
        public static final int plugin_activity_loading = 2130837905;
        public static final int plugin_activity_loading_bitmap = 2130837906;
        public static final int plugin_btn = 2130837551;
        public static final int plugin_button_gry = 2130837907;
        public static final int plugin_delete = 2130837908;
        public static final int plugin_delete_pressed = 2130837909;
        public static final int plugin_delete_selector = 2130837910;
        public static final int plugin_desc = 2130837555;
        public static final int plugin_detail_disable = 2130837911;
        public static final int plugin_disable = 2130837912;
        public static final int plugin_manager_btn = 2130837556;
        public static final int plugin_manager_btn_bg_ds = 2130837557;
        public static final int plugin_manager_btn_bg_nl = 2130837558;
        public static final int plugin_manager_btn_bg_pr = 2130837559;
        public static final int plugin_off = 2130837560;
        public static final int plugin_on = 2130837561;
        public static final int plugin_open_normal = 2130837773;
        public static final int plugin_open_pressed = 2130837774;
        public static final int plugin_open_selector = 2130837775;
        public static final int plugin_retry = 2130837913;
        public static final int plugin_retry_pressed = 2130837914;
        public static final int plugin_retry_selector = 2130837915;
        public static final int plugin_update = 2130837916;
        public static final int plugin_update_press = 2130837917;
        public static final int plugin_update_selector = 2130837786;
        public static final int pop_button_activate = 2130837919;
        public static final int pop_button_normal = 2130837562;
        public static final int pop_button_pressed = 2130837563;
        public static final int pop_down1 = 2130837923;
        public static final int pop_down2 = 2130837564;
        public static final int pop_down3 = 2130837565;
        public static final int pop_up = 2130837566;
        public static final int preference_drawable = 2130837924;
        public static final int preview = 2130837925;
        public static final int progress_bar_slider = 2130837762;
        public static final int progress_rotate = 2130837926;
        public static final int qrcode = 2130837567;
        public static final int quick_voice_pop_bg = 2130837927;
        public static final int quick_voice_revoke_ic = 2130837928;
        public static final int radio_button_selector = 2130837654;
        public static final int ref_bg_n = 2130837929;
        public static final int ref_bg_p = 2130837930;
        public static final int search_candidate_line = 2130837933;
        public static final int search_candidate_more_btn = 2130837934;
        public static final int search_candidate_more_btn_pressed = 2130837935;
        public static final int search_clear_icon_drawable = 2130837791;
        public static final int search_clear_icon_normal = 2130837936;
        public static final int search_clear_icon_pressed = 2130837937;
        public static final int search_editbox = 2130837938;
        public static final int search_tip_icon = 2130837790;
        public static final int seekbar_progress_bar_bg = 2130837941;
        public static final int seekbar_progress_bar_on = 2130837942;
        public static final int seekbar_style = 2130837760;
        public static final int selected_ic = 2130837943;
        public static final int setting_hot_word_def_logo = 2130837569;
        public static final int setting_list_item_download_action_bg = 2130837772;
        public static final int setting_list_item_download_action_normal = 2130837770;
        public static final int setting_list_item_download_action_press = 2130837771;
        public static final int setting_list_item_normal = 2130837598;
        public static final int setting_list_item_press = 2130837599;
        public static final int setting_listview_item = 2130837570;
        public static final int setting_listview_separate_ic = 2130837571;
        public static final int setting_listview_separate_repeat = 2130837572;
        public static final int setting_main_tab_pressed = 2130837624;
        public static final int setting_round_rect_bn_bg = 2130837573;
        public static final int setting_share_bg = 2130837944;
        public static final int setting_share_popup_bg = 2130837945;
        public static final int setting_share_separate_ic = 2130837574;
        public static final int setting_share_separate_repeat = 2130837946;
        public static final int setting_skin_back_bn = 2130837625;
        public static final int setting_skin_reload_bn = 2130837765;
        public static final int setting_sub_tab_bg_new = 2130837620;
        public static final int setting_tab_more_xpreference_bg = 2130837627;
        public static final int setting_tab_skin_load_error_normal = 2130837577;
        public static final int setting_tab_skin_load_error_pressed = 2130837578;
        public static final int setting_theme_detail_back_img = 2130837947;
        public static final int setting_theme_detail_back_img_light = 2130837948;
        public static final int setting_theme_detail_reload_img = 2130837949;
        public static final int setting_theme_detail_reload_img_light = 2130837950;
        public static final int setting_title_ic = 2130837769;
        public static final int shake_skin = 2130837951;
        public static final int shake_skin_anim = 2130837952;
        public static final int share_current_window_ic = 2130837579;
        public static final int share_ic = 2130837953;
        public static final int share_ic_more = 2130837954;
        public static final int share_ic_on = 2130837955;
        public static final int share_ic_qq_favoriate = 2130837956;
        public static final int share_ic_qq_friend = 2130837782;
        public static final int share_ic_time_line = 2130837783;
        public static final int share_ic_wechat_friend = 2130837784;
        public static final int share_ic_weibo = 2130837785;
        public static final int share_to_friend = 2130837580;
        public static final int share_to_time_line_icon = 2130837581;
        public static final int skin_color_button = 2130837957;
        public static final int skin_try_btn_bg_hui = 2130837552;
        public static final int skin_try_btn_bg_nl = 2130837553;
        public static final int skin_try_btn_bg_pr = 2130837554;
        public static final int smart_card_bg = 2130837958;
        public static final int smart_card_share_selector = 2130837959;
        /**
         * Particles _1 to _8 happen to take consecutive IDs 2130837960 to 2130837967. That is a
         * property of the current values, not a rule: the expression_loading frames above show that
         * numbered sets are not kept contiguous.
         */
        public static final int speech_ball_composing_particle_1 = 2130837960;
        public static final int speech_ball_composing_particle_2 = 2130837961;
        public static final int speech_ball_composing_particle_3 = 2130837962;
        public static final int speech_ball_composing_particle_4 = 2130837963;
        public static final int speech_ball_composing_particle_5 = 2130837964;
        public static final int speech_ball_composing_particle_6 = 2130837965;
        public static final int speech_ball_composing_particle_7 = 2130837966;
        public static final int speech_ball_composing_particle_8 = 2130837967;
        public static final int speech_ball_halo_bg = 2130837968;
        public static final int speech_doutu_window_bg = 2130837969;
        public static final int speech_guide_close_btn = 2130837970;
        public static final int speech_guide_share_btn = 2130837971;
        public static final int speech_keyboard_guide = 2130837972;
        public static final int speech_language_selector = 2130837973;
        public static final int speech_ref_bg = 2130837974;
        public static final int speechkeyboard_switch_guide = 2130837975;
        public static final int spell_error_ic = 2130837976;
        public static final int splashscreen = 2130837764;
        public static final int storage_ic = 2130837977;
        public static final int superscript_bg = 2130837582;
        /**
         * The order is reversed against the names. switch_on (2130837606) comes before switch_off
         * (2130837607), and the same holds for btn_radiobutton_on/no, so "off = on + 1" does not hold
         * in general.
         */
        public static final int switch_off = 2130837607;
        public static final int switch_on = 2130837606;
        public static final int text_translate_microphone = 2130837978;
        public static final int tools_center_translate_ic = 2130837979;
        public static final int translucent = 2130837619;
        public static final int transparent = 2130837602;
        public static final int user_phrase_group_bg_selector = 2130837981;
        public static final int user_phrase_title = 2130837982;
        public static final int userphrase_arrow_down = 2130837583;
        public static final int userphrase_btn_nor = 2130837584;
        public static final int userphrase_btn_press = 2130837585;
        public static final int userphrase_btn_status = 2130837586;
        public static final int userphrase_checkbox_status = 2130837587;
        public static final int userphrase_edittext_bg = 2130837588;
        public static final int userphrase_ic_next = 2130837589;
        public static final int userphrase_listview_divider = 2130837628;
        public static final int userphrase_menu_back_nor = 2130837983;
        public static final int userphrase_option_btn_bg = 2130837984;
        public static final int userphrase_option_btn_text_color = 2130837985;
        public static final int userphrase_save_btn_text_color = 2130837590;
        public static final int userphrase_title_back_nor = 2130837591;
        public static final int voice_cancel_ic = 2130837986;
        public static final int voice_closed_ic = 2130837987;
        public static final int voice_large_ic = 2130837988;
        public static final int voice_small_ic = 2130837989;
        public static final int wizard_blue_button = 2130837592;
        public static final int wizard_blue_button_arrow = 2130837990;
        public static final int wizard_btn_text = 2130837593;
        public static final int wizard_button_activated = 2130837594;
        public static final int wizard_button_activated_pressed = 2130837595;
        public static final int wizard_button_grey = 2130837596;
        public static final int wizard_custom_toast_bg = 2130837991;
        public static final int wizard_ic_arrow = 2130837992;
        /**
         * The misspelled "slected" is the resource name as it stands, and lookups depend on that exact
         * spelling.
         */
        public static final int wizard_ic_slected = 2130837778;
        public static final int wizard_ifly_logo = 2130837777;
        public static final int wizard_text_common = 2130837603;
        public static final int wizard_text_down = 2130837604;
        public static final int wizard_text_pressed = 2130837605;
        public static final int wizard_view_button_bg = 2130837993;
        public static final int word_search_bg = 2130837994;
        public static final int word_search_ic = 2130837995;
        public static final int words_bg = 2130837626;
        public static final int wx_guide_add_ic = 2130837996;
        public static final int wx_guide_content_bg = 2130837997;
        public static final int yan_add_ic = 2130837998;

        /**
         * Every member is static, so an instance carries no state. The class is final, so it cannot be
         * extended to add or override IDs.
         */
        public drawable() {
        }
    }

    /**
     * Generated table of view ids for this package, one public static final int per id name used in
     * layouts. Every field is a compile-time constant, so javac copies the number into each class that
     * reads it. A class compiled against an older table keeps the old number until it is rebuilt. Edit
     * the layout resources and regenerate rather than changing values here by hand.
     */
    public static final class id
    {
        public static final int software_update_page = 2131362482;
      /**
       * The fields are sorted by name, not by value, so their order here says nothing about the
       * numbers. Because they are final constants, they can be used as case labels in a switch over a
       * view id.
       */
      public static final int activity_alibc_callback_actiity = 2131361895;
      public static final int activity_default_title = 2131362168;
      public static final int activity_space_low = 2131361902;
      public static final int add_button_footer = 2131362428;
      public static final int add_button_null = 2131362430;
      public static final int auth_content = 2131362131;
      public static final int biubiu_grid_bottom_tip = 2131361944;
      public static final int biubiu_grid_item_iv = 2131361949;
      public static final int biubiu_grid_item_name = 2131361948;
      public static final int biubiu_gridview = 2131361943;
      public static final int biubiu_menu_title = 2131361942;
      public static final int biubiu_tab_view = 2131361946;
      /**
       * Short, general names such as body, both, bottom, top, one and more live in the same id space
       * as every other field here. Only the number tells them apart at run time.
       */
      public static final int body = 2131361799;
      public static final int both = 2131361846;
      public static final int bottom = 2131361847;
      public static final int bottom_separate_view = 2131361811;
      public static final int bottom_tab = 2131362064;
      public static final int bottom_title = 2131361810;
      /**
       * btn_1 to btn_128 form one unbroken run of values: btn_n equals btn_1 plus (n - 1). For
       * example, btn_10 is 2131362175 + 9 = 2131362184, and btn_128 is 2131362175 + 127 = 2131362302.
       * Computing a button id as btn_1 plus an index works only while the values stay contiguous after
       * regeneration. Looking each one up by name does not depend on that.
       */
      public static final int btn_1 = 2131362175;
      public static final int btn_10 = 2131362184;
      /**
       * Sorting by name puts btn_100 through btn_109 between btn_10 and btn_11. The values still
       * follow the numeric index, so btn_100 is btn_1 + 99 = 2131362274.
       */
      public static final int btn_100 = 2131362274;
      public static final int btn_101 = 2131362275;
      public static final int btn_102 = 2131362276;
      public static final int btn_103 = 2131362277;
      public static final int btn_104 = 2131362278;
      public static final int btn_105 = 2131362279;
      public static final int btn_106 = 2131362280;
      public static final int btn_107 = 2131362281;
      public static final int btn_108 = 2131362282;
      public static final int btn_109 = 2131362283;
      public static final int btn_11 = 2131362185;
      public static final int btn_110 = 2131362284;
      public static final int btn_111 = 2131362285;
      public static final int btn_112 = 2131362286;
      public static final int btn_113 = 2131362287;
      public static final int btn_114 = 2131362288;
      public static final int btn_115 = 2131362289;
      public static final int btn_116 = 2131362290;
      public static final int btn_117 = 2131362291;
      public static final int btn_118 = 2131362292;
      public static final int btn_119 = 2131362293;
      public static final int btn_12 = 2131362186;
      public static final int btn_120 = 2131362294;
      public static final int btn_121 = 2131362295;
      public static final int btn_122 = 2131362296;
      public static final int btn_123 = 2131362297;
      public static final int btn_124 = 2131362298;
      public static final int btn_125 = 2131362299;
      public static final int btn_126 = 2131362300;
      public static final int btn_127 = 2131362301;
      public static final int btn_128 = 2131362302;
      public static final int btn_13 = 2131362187;
      public static final int btn_14 = 2131362188;
      public static final int btn_15 = 2131362189;
      public static final int btn_16 = 2131362190;
      public static final int btn_17 = 2131362191;
      public static final int btn_18 = 2131362192;
      public static final int btn_19 = 2131362193;
      public static final int btn_2 = 2131362176;
      public static final int btn_20 = 2131362194;
      public static final int btn_21 = 2131362195;
      public static final int btn_22 = 2131362196;
      public static final int btn_23 = 2131362197;
      public static final int btn_24 = 2131362198;
      public static final int btn_25 = 2131362199;
      public static final int btn_26 = 2131362200;
      public static final int btn_27 = 2131362201;
      public static final int btn_28 = 2131362202;
      public static final int btn_29 = 2131362203;
      public static final int btn_3 = 2131362177;
      public static final int btn_30 = 2131362204;
      public static final int btn_31 = 2131362205;
      public static final int btn_32 = 2131362206;
      public static final int btn_33 = 2131362207;
      public static final int btn_34 = 2131362208;
      public static final int btn_35 = 2131362209;
      public static final int btn_36 = 2131362210;
      public static final int btn_37 = 2131362211;
      public static final int btn_38 = 2131362212;
      public static final int btn_39 = 2131362213;
      public static final int btn_4 = 2131362178;
      public static final int btn_40 = 2131362214;
      public static final int btn_41 = 2131362215;
      public static final int btn_42 = 2131362216;
      public static final int btn_43 = 2131362217;
      public static final int btn_44 = 2131362218;
      public static final int btn_45 = 2131362219;
      public static final int btn_46 = 2131362220;
      public static final int btn_47 = 2131362221;
      public static final int btn_48 = 2131362222;
      public static final int btn_49 = 2131362223;
      public static final int btn_5 = 2131362179;
      public static final int btn_50 = 2131362224;
      public static final int btn_51 = 2131362225;
      public static final int btn_52 = 2131362226;
      public static final int btn_53 = 2131362227;
      public static final int btn_54 = 2131362228;
      public static final int btn_55 = 2131362229;
      public static final int btn_56 = 2131362230;
      public static final int btn_57 = 2131362231;
      public static final int btn_58 = 2131362232;
      public static final int btn_59 = 2131362233;
      public static final int btn_6 = 2131362180;
      public static final int btn_60 = 2131362234;
      public static final int btn_61 = 2131362235;
      public static final int btn_62 = 2131362236;
      public static final int btn_63 = 2131362237;
      public static final int btn_64 = 2131362238;
      public static final int btn_65 = 2131362239;
      public static final int btn_66 = 2131362240;
      public static final int btn_67 = 2131362241;
      public static final int btn_68 = 2131362242;
      public static final int btn_69 = 2131362243;
      public static final int btn_7 = 2131362181;
      public static final int btn_70 = 2131362244;
      public static final int btn_71 = 2131362245;
      public static final int btn_72 = 2131362246;
      public static final int btn_73 = 2131362247;
      public static final int btn_74 = 2131362248;
      public static final int btn_75 = 2131362249;
      public static final int btn_76 = 2131362250;
      public static final int btn_77 = 2131362251;
      public static final int btn_78 = 2131362252;
      public static final int btn_79 = 2131362253;
      public static final int btn_8 = 2131362182;
      public static final int btn_80 = 2131362254;
      public static final int btn_81 = 2131362255;
      public static final int btn_82 = 2131362256;
      public static final int btn_83 = 2131362257;
      public static final int btn_84 = 2131362258;
      public static final int btn_85 = 2131362259;
      public static final int btn_86 = 2131362260;
      public static final int btn_87 = 2131362261;
      public static final int btn_88 = 2131362262;
      public static final int btn_89 = 2131362263;
      public static final int btn_9 = 2131362183;
      public static final int btn_90 = 2131362264;
      public static final int btn_91 = 2131362265;
      public static final int btn_92 = 2131362266;
      public static final int btn_93 = 2131362267;
      public static final int btn_94 = 2131362268;
      public static final int btn_95 = 2131362269;
      public static final int btn_96 = 2131362270;
      public static final int btn_97 = 2131362271;
      public static final int btn_98 = 2131362272;
      public static final int btn_99 = 2131362273;
      /**
       * The named buttons such as btn_buy, btn_close and btn_refresh are not part of the numbered run.
       * Their values lie far outside 2131362175 to 2131362302, so a loop over the numbered buttons
       * never reaches them.
       */
      public static final int btn_buy = 2131361831;
      public static final int btn_close = 2131362106;
      public static final int btn_flow_info = 2131361832;
      public static final int btn_flow_setting = 2131361834;
      public static final int btn_notice_close = 2131362151;
      public static final int btn_refresh = 2131361833;
      public static final int bubble_guide_arrow = 2131362104;
      public static final int candidate_font_size_preview_checkbox = 2131361797;
      public static final int candidate_font_size_preview_seekbar = 2131361796;
      public static final int candidate_font_size_preview_text = 2131361795;
      public static final int cancel_btn = 2131362332;
      public static final int change_mode_btn = 2131362410;
      public static final int checkbox = 2131362426;
      public static final int checkbox_notification = 2131361835;
      public static final int checkboxlayout = 2131362425;
      public static final int checkboxtext = 2131362427;
      public static final int clipboard_expand_list_view = 2131361961;
      public static final int clipboard_guide_img = 2131361954;
      public static final int clipboard_guide_know = 2131361955;
      public static final int clipboard_list_child_item_content = 2131361956;
      public static final int clipboard_menu_back_btn = 2131361957;
      public static final int clipboard_menu_clear_all_btn = 2131361960;
      public static final int clipboard_menu_first_prompt = 2131361962;
      public static final int clipboard_menu_list_count_tv = 2131361959;
      public static final int clipboard_menu_title = 2131361958;
      public static final int clipboard_tips_tv = 2131361953;
      public static final int common_back_image_view = 2131361841;
      public static final int common_load_error_image = 2131361903;
      public static final int common_manager_button = 2131361843;
      public static final int common_reload_image_view = 2131361844;
      public static final int common_tab_title = 2131361840;
      public static final int common_title_text_view = 2131361842;
      public static final int common_wait_layout = 2131361889;
      public static final int common_wait_progress_bar = 2131362152;
      public static final int common_wait_text_tip = 2131361904;
      /**
       * Field names must match the id names in the layout files character for character, spelling
       * included. Renaming a field here without renaming the layout id breaks the lookup by name.
       */
      public static final int conatct_type = 2131361964;
      public static final int contact_import_item_checkbox = 2131361966;
      public static final int contact_import_item_string = 2131361965;
      public static final int contact_import_item_title = 2131361963;
      public static final int contacts_info_listview = 2131361967;
      public static final int contacts_permission_desc = 2131362033;
      public static final int contacts_permission_ic = 2131362032;
      public static final int contacts_permission_safe_desc = 2131362035;
      public static final int contacts_permission_sub_desc = 2131362034;
      public static final int content = 2131361982;
      public static final int copy = 2131362446;
      public static final int custom_dialog_background = 2131361968;
      public static final int custom_dialog_bottom_separator = 2131361975;
      public static final int custom_dialog_buttonLayout = 2131361976;
      public static final int custom_dialog_button_separator = 2131361980;
      public static final int custom_dialog_button_separator_neutral = 2131361978;
      public static final int custom_dialog_cancel = 2131361977;
      public static final int custom_dialog_content = 2131361972;
      public static final int custom_dialog_content_view = 2131361973;
      public static final int custom_dialog_csv = 2131361991;
      public static final int custom_dialog_ifly_logo = 2131361969;
      public static final int custom_dialog_list = 2131361990;
      public static final int custom_dialog_list_background = 2131361985;
      public static final int custom_dialog_list_checkbox = 2131361989;
      public static final int custom_dialog_list_icon = 2131361986;
      public static final int custom_dialog_list_radio = 2131361988;
      public static final int custom_dialog_list_text = 2131361987;
      public static final int custom_dialog_message = 2131361974;
      public static final int custom_dialog_neutral = 2131361979;
      public static final int custom_dialog_ok = 2131361981;
      public static final int custom_dialog_setting = 2131361971;
      public static final int custom_dialog_title = 2131361970;
      public static final int custom_head_arrowImageView = 2131361826;
      public static final int custom_head_progressBar = 2131361827;
      public static final int custom_head_tipsTextView = 2131361828;
      public static final int customphrase_add_input_count_tv = 2131361992;
      public static final int customphrase_add_input_et = 2131361993;
      public static final int customphrase_add_output_count_tv = 2131361994;
      public static final int customphrase_add_output_et = 2131361995;
      public static final int customphrase_add_position_ll = 2131361996;
      public static final int customphrase_add_position_tv = 2131361997;
      public static final int customphrase_e_list_top_title_tips = 2131362001;
      public static final int customphrase_guide_btn = 2131361999;
      public static final int customphrase_guide_img = 2131361998;
      public static final int customphrase_list_delete = 2131362006;
      public static final int customphrase_list_item_checkbox = 2131362012;
      public static final int customphrase_list_item_input = 2131362013;
      public static final int customphrase_list_item_output = 2131362014;
      public static final int customphrase_list_item_position = 2131362015;
      public static final int customphrase_list_main_list_add_btn = 2131362011;
      public static final int customphrase_list_main_list_add_btn_container = 2131362008;
      public static final int customphrase_list_main_list_contentscription = 2131362009;
      public static final int customphrase_list_main_list_divider = 2131362010;
      public static final int customphrase_list_mananger_bottom_ll = 2131362004;
      public static final int customphrase_list_selectall = 2131362005;
      public static final int customphrase_list_top_title_input_tips = 2131362003;
      public static final int customphrase_list_top_title_ll = 2131362002;
      public static final int customphrase_list_view_containter = 2131362000;
      public static final int customphrase_listview = 2131362007;
      public static final int delete_btn_container = 2131361817;
      public static final int des_text = 2131362103;
      public static final int doutu_bottom_layout = 2131362046;
      public static final int doutu_category_text = 2131362080;
      public static final int doutu_collect_item_image = 2131362016;
      public static final int doutu_collect_tip_image = 2131362048;
      public static final int doutu_net_picture_item_collect = 2131362018;
      public static final int doutu_net_picture_item_image = 2131362017;
      public static final int doutu_search_empty_image = 2131362055;
      public static final int doutu_search_empty_text = 2131362056;
      public static final int doutu_search_empty_tip = 2131362054;
      public static final int doutu_tag_sub_back = 2131362052;
      public static final int doutu_tag_sub_layout = 2131362051;
      public static final int doutu_tag_sub_text = 2131362053;
      public static final int doutu_tag_text = 2131362019;
      /**
       * The lowest value in the table is 2131361792 and the highest is 2131362481, which spans 690
       * possible values for 603 fields. The ids are therefore not one dense sequence overall, and no
       * id should be computed from another outside a known contiguous run.
       */
      public static final int download_progress = 2131361792;
      public static final int dynamic_permission_contacts = 2131362031;
      public static final int dynamic_permission_phone = 2131362026;
      public static final int dynamic_permission_storage = 2131362021;
      public static final int edit_longpress_guide_know = 2131362041;
      public static final int edit_longpress_guide_layout_arrow_container = 2131362036;
      public static final int edit_longpress_guide_layout_left_arrow = 2131362037;
      public static final int edit_longpress_guide_layout_middle_arrow = 2131362038;
      public static final int edit_longpress_guide_layout_right_arrow = 2131362039;
      public static final int edit_longpress_guide_layout_tip = 2131362040;
      public static final int edit_longpress_guide_up_arrow = 2131362042;
      public static final int emoji_category_text = 2131362074;
      public static final int emoji_content_grid = 2131362063;
      public static final int emoticon_btn_back = 2131361947;
      public static final int emoticon_btn_cancel = 2131362143;
      public static final int emoticon_btn_save = 2131362144;
      public static final int emoticon_cai_dan_text = 2131362043;
      public static final int emoticon_category_text = 2131362076;
      public static final int emoticon_content = 2131362142;
      public static final int emoticon_content_length = 2131362141;
      public static final int emoticon_linear_body_bg = 2131362137;
      public static final int emoticon_linear_body_tab = 2131361945;
      public static final int emoticon_night_view = 2131362140;
      public static final int emoticon_tab_view = 2131362139;
      public static final int emoticon_view_pager = 2131362138;
      public static final int empty_tip_text_view = 2131362059;
      public static final int expand_img = 2131361825;
      public static final int expression_backspace = 2131362068;
      public static final int expression_doutu = 2131362079;
      public static final int expression_doutu_page_grid_view = 2131362044;
      public static final int expression_doutu_tip = 2131362045;
      public static final int expression_emoji = 2131362073;
      public static final int expression_emoji_page_back_btn = 2131362066;
      public static final int expression_emoji_page_bottom_tab = 2131362065;
      public static final int expression_emoji_view_pager = 2131362067;
      public static final int expression_emoticon = 2131362075;
      public static final int expression_header = 2131362072;
      public static final int expression_header_shop = 2131362082;
      public static final int expression_loadding = 2131362071;
      public static final int expression_part_support = 2131362070;
      public static final int expression_picture = 2131362077;
      public static final int expression_picture_bottom_tab = 2131362047;
      public static final int expression_picture_center_content = 2131362050;
      public static final int expression_picture_page_back_btn = 2131362049;
      public static final int expression_preview_iv = 2131362085;
      public static final int expression_shop_icon = 2131362083;
      public static final int expression_shop_seperator = 2131362081;
      public static final int expression_superscript_icon = 2131362084;
      public static final int expression_tips = 2131362069;
      public static final int figi_circularProgress = 2131362086;
      public static final int figi_progressText = 2131362087;
      public static final int finish_btn = 2131362414;
      public static final int flAll = 2131362172;
      public static final int float_window_close_layout = 2131361914;
      public static final int float_window_detail = 2131361912;
      public static final int float_window_left_icon = 2131361910;
      public static final int float_window_title = 2131361911;
      public static final int friend_share_grid_view = 2131361812;
      public static final int game_keyboard_guide_know_btn = 2131362098;
      public static final int gif_category_text = 2131362078;
      public static final int gif_empty_pic = 2131362061;
      public static final int gif_empty_tip_text_view = 2131362062;
      public static final int gif_to_add_tip = 2131362060;
      public static final int group_content_tv = 2131361822;
      public static final int guide_finish = 2131362165;
      public static final int height_adjust_complete_bn = 2131362335;
      public static final int height_adjust_content_re = 2131362333;
      public static final int height_adjust_image_adjust = 2131362337;
      public static final int height_adjust_line = 2131362334;
      public static final int height_adjust_recovery_bn = 2131362336;
      public static final int id_plugin_net_msg = 2131361931;
      public static final int id_plugin_new_version = 2131361933;
      public static final int id_plugin_size = 2131361934;
      public static final int id_plugin_uptime = 2131361932;
      public static final int igv_plugin_uninstall = 2131362347;
      public static final int img_hint_progress = 2131361836;
      public static final int img_hint_refresh = 2131361837;
      public static final int indeterminate_progress_message = 2131362110;
      public static final int inner_listview_item = 2131362120;
      public static final int inner_phrase = 2131362433;
      public static final int inner_user_phrase_list_view = 2131362119;
      public static final int insert = 2131362445;
      public static final int install_sdcard_checkbox = 2131362121;
      public static final int item_arrow = 2131362441;
      public static final int item_divider = 2131362442;
      public static final int item_inner_layout = 2131362439;
      public static final int item_layout = 2131362438;
      public static final int item_text = 2131362440;
      /**
       * An id from this table can also serve as a key for View.setTag(int, Object), which accepts only
       * resource ids as keys. It keeps a per-view value apart from the plain tag.
       */
      public static final int item_touch_helper_previous_elevation = 2131361845;
      public static final int ivContent = 2131362173;
      public static final int iv_back = 2131362416;
      public static final int iv_backspace = 2131362156;
      public static final int iv_close = 2131362157;
      public static final int iv_close_ll = 2131362159;
      public static final int iv_comma = 2131362155;
      public static final int iv_guide = 2131362161;
      public static final int iv_guide_2 = 2131362164;
      public static final int iv_switch_to_normal_keyboard = 2131362154;
      public static final int key_font_size_preview_checkbox = 2131361883;
      public static final int key_font_size_preview_seekbar = 2131361884;
      public static final int key_font_size_preview_text = 2131361882;
      public static final int key_setting_capital_gridview = 2131361885;
      public static final int key_setting_layout = 2131362123;
      public static final int key_setting_layout_scroolView = 2131362122;
      public static final int key_vibrate_seekbar = 2131361880;
      public static final int konwnButton = 2131362309;
      public static final int layout_custom_notification_button = 2131362145;
      public static final int layout_custom_notification_icon = 2131362134;
      public static final int layout_custom_notification_message = 2131362136;
      public static final int layout_custom_notification_title = 2131362135;
      public static final int left_container = 2131361820;
      public static final int llEvent = 2131362174;
      public static final int ll_magic_keyboard_manager_container = 2131362153;
      public static final int lv_crashcollector_crashlist = 2131361901;
      public static final int main = 2131362109;
      public static final int message = 2131361801;
      public static final int mic_btn = 2131362411;
      public static final int mmp_activity_default_title_text = 2131361829;
      public static final int mmp_btn_share = 2131361830;
      public static final int mmp_return_btn_layout = 2131362169;
      public static final int modify_btn_container = 2131361815;
      public static final int modify_tv = 2131361816;
      public static final int more = 2131361849;
      public static final int negativeButton = 2131361984;
      public static final int next_step = 2131362162;
      public static final int no_user_phrase_tip = 2131362429;
      public static final int notice_close_btn = 2131361894;
      public static final int notice_content = 2131361892;
      public static final int notice_image = 2131361893;
      public static final int notice_list_view = 2131362171;
      public static final int notice_time_view = 2131361890;
      public static final int notice_title = 2131361891;
      public static final int notice_view_more = 2131362170;
      public static final int oem_auth_content = 2131362303;
      public static final int oem_back_view = 2131362460;
      public static final int oem_priv_auth_check = 2131362305;
      public static final int oem_priv_auth_decl = 2131362304;
      public static final int one = 2131361850;
      public static final int permissionTip = 2131362308;
      public static final int permission_software_list = 2131362307;
      public static final int phone_permission_desc = 2131362028;
      public static final int phone_permission_ic = 2131362027;
      public static final int phone_permission_safe_desc = 2131362030;
      public static final int phone_permission_sub_desc = 2131362029;
      public static final int plugin_description = 2131361930;
      public static final int plugin_description_linearLayout = 2131361928;
      public static final int plugin_description_title = 2131361929;
      public static final int plugin_icon = 2131361924;
      public static final int plugin_manager_show_listview = 2131362310;
      public static final int plugin_manager_wait_error_imageview = 2131362313;
      public static final int plugin_manager_wait_layout = 2131362311;
      public static final int plugin_manager_wait_progressbar = 2131362312;
      public static final int plugin_manager_wait_textview = 2131362314;
      public static final int plugin_name = 2131361925;
      public static final int plugin_scrollview = 2131361923;
      public static final int plugin_setup = 2131361935;
      public static final int plugin_state_icon = 2131361926;
      public static final int plugin_status = 2131361927;
      public static final int popNoticeListView = 2131362146;
      public static final int pos_marker = 2131362370;
      public static final int positiveButton = 2131361983;
      public static final int preference_category_title = 2131362473;
      public static final int preference_checkbox_checkbox = 2131362476;
      public static final int preference_checkbox_divider = 2131362477;
      public static final int preference_checkbox_summary = 2131362475;
      public static final int preference_checkbox_title = 2131362474;
      /**
       * This field holds the highest value in the table, 2131362481.
       */
      public static final int preference_screen_divider = 2131362481;
      public static final int preference_screen_icon = 2131362478;
      public static final int preference_screen_summary = 2131362480;
      public static final int preference_screen_title = 2131362479;
      public static final int priv_auth_check = 2131362133;
      public static final int priv_auth_decl = 2131362132;
      public static final int progress = 2131361800;
      public static final int progress_number = 2131361794;
      public static final int pulgin_install_btn = 2131361937;
      public static final int pulgin_update_btn = 2131361936;
      public static final int qr_code_image_view = 2131361808;
      public static final int radioGroup = 2131362375;
      public static final int recent_empty_pic = 2131362058;
      public static final int recent_empty_tip = 2131362057;
      public static final int request_tip = 2131362020;
      public static final int revoke_imageview = 2131362389;
      public static final int right_part = 2131362413;
      public static final int set_top_btn_container = 2131361818;
      public static final int setting_feedback_icon = 2131361802;
      public static final int setting_feedback_title = 2131361803;
      public static final int setting_hot_word_screen_icon = 2131362345;
      public static final int setting_hot_word_screen_summary = 2131362348;
      public static final int setting_hot_word_screen_title = 2131362350;
      public static final int setting_hot_word_screen_version = 2131362349;
      public static final int setting_key_capital_gridview = 2131361881;
      public static final int setting_key_font_capital = 2131362124;
      public static final int setting_key_size = 2131362125;
      public static final int setting_key_size_big = 2131362127;
      public static final int setting_key_size_default_checkbox = 2131361888;
      public static final int setting_key_size_seekbar = 2131361886;
      public static final int setting_key_size_small = 2131362126;
      public static final int setting_key_vibrate = 2131362128;
      public static final int setting_key_vibrate_big = 2131362130;
      public static final int setting_key_vibrate_seekbar = 2131361887;
      public static final int setting_key_vibrate_small = 2131362129;
      public static final int setting_keyboard_alpha_seekbar = 2131362344;
      public static final int setting_more_progressbar = 2131362353;
      public static final int setting_more_textview = 2131362354;
      public static final int setting_more_them_back_re = 2131362306;
      public static final int setting_no_sound_tip = 2131362379;
      public static final int setting_plugin_load_error_imageview = 2131361940;
      public static final int setting_plugin_manager_screen_divider = 2131362351;
      public static final int setting_plugin_tab_layout_image_indicator = 2131362346;
      public static final int setting_plugin_wait_layout = 2131361938;
      public static final int setting_plugin_wait_progressbar = 2131361939;
      public static final int setting_plugin_wait_textview = 2131361941;
      public static final int setting_select_default_sound = 2131362376;
      public static final int setting_select_music_keyboard = 2131362377;
      public static final int setting_select_skin_sound = 2131362378;
      public static final int setting_share_content_image_view = 2131361804;
      public static final int setting_share_content_text_view = 2131361805;
      public static final int setting_skin_all_layout = 2131362352;
      public static final int setting_sound_other = 2131362374;
      public static final int setting_user_define_skin_item = 2131362338;
      public static final int setting_user_define_skin_item_backimg = 2131362339;
      public static final int setting_user_define_skin_item_selected = 2131362341;
      public static final int setting_user_define_skin_item_text = 2131362340;
      public static final int share = 2131362447;
      public static final int share_case_text_view = 2131361809;
      public static final int skin_change_guide_know_textview = 2131362355;
      public static final int skin_change_wait_imageview = 2131362356;
      public static final int smallVoice = 2131362343;
      public static final int smart_card_img = 2131362358;
      public static final int smart_card_share = 2131362364;
      public static final int smart_card_src = 2131362359;
      public static final int smart_card_src_reload = 2131362360;
      public static final int smart_card_src_reload_img = 2131362361;
      public static final int smart_card_src_reload_txt = 2131362362;
      public static final int smart_card_title = 2131362363;
      public static final int smart_card_view = 2131362357;
      public static final int smart_cart_recycle = 2131362365;
      public static final int smart_sug_back = 2131362368;
      public static final int smart_sug_item_view_desc = 2131362366;
      public static final int smart_sug_list = 2131362371;
      public static final int smart_sug_settings = 2131362369;
      public static final int sound_adjust_layout_id = 2131362342;
      public static final int sound_adjust_layout_seekbar = 2131362372;
      public static final int sound_adjust_layout_text_id = 2131362373;
      public static final int space_speech_title = 2131362381;
      public static final int speechkeyboard_guide_know = 2131362408;
      public static final int speechkeyboard_tips_tv = 2131362407;
      public static final int speech_animation_area = 2131362390;
      public static final int speech_btn_share = 2131362406;
      public static final int speech_command_iknow = 2131362380;
      public static final int speech_doutu_empty = 2131362385;
      public static final int speech_doutu_empty_image = 2131362386;
      public static final int speech_doutu_mode = 2131362393;
      public static final int speech_doutu_preview = 2131362383;
      public static final int speech_doutu_wait = 2131362384;
      public static final int speech_guide_layout = 2131362105;
      public static final int speech_keyboard = 2131362395;
      public static final int speech_setting_checkbox = 2131362403;
      public static final int speech_setting_command_mode = 2131362396;
      public static final int speech_setting_item_summary = 2131362402;
      public static final int speech_setting_item_title = 2131362401;
      public static final int speech_setting_more = 2131362398;
      public static final int speech_setting_more_arrow = 2131362400;
      public static final int speech_setting_more_summary = 2131362405;
      public static final int speech_setting_more_title = 2131362404;
      public static final int speech_setting_more_tv = 2131362399;
      public static final int speech_setting_user_correction = 2131362397;
      public static final int speech_share_text = 2131362107;
      public static final int speech_share_text_click = 2131362108;
      public static final int speech_up_cancel_tips = 2131362388;
      public static final int speech_view_cancel_tips = 2131362382;
      public static final int src_edit_text = 2131362412;
      public static final int storage_permission_desc = 2131362023;
      public static final int storage_permission_ic = 2131362022;
      public static final int storage_permission_safe_desc = 2131362025;
      public static final int storage_permission_sub_desc = 2131362024;
      public static final int text_flow = 2131361838;
      public static final int text_hint = 2131361839;
      public static final int text_step1 = 2131362463;
      public static final int text_step2 = 2131362464;
      public static final int title = 2131361922;
      public static final int title_layout = 2131362367;
      public static final int titlebar = 2131361896;
      public static final int top = 2131361848;
      public static final int top_separate_view = 2131361807;
      public static final int top_title = 2131361806;
      public static final int translate_view = 2131362409;
      public static final int tv_crashcollector_crashdetail = 2131361900;
      public static final int tv_crashcollector_more = 2131361899;
      public static final int tv_crashcollector_title = 2131361898;
      public static final int tv_crash_exname = 2131361906;
      public static final int tv_crash_msg = 2131361907;
      public static final int tv_crash_time = 2131361908;
      public static final int tv_crash_type = 2131361905;
      public static final int tv_notice_content = 2131362149;
      public static final int tv_notice_image = 2131362147;
      public static final int tv_notice_more = 2131362150;
      public static final int tv_notice_title = 2131362148;
      public static final int tv_speech_command_tip = 2131362167;
      public static final int tv_tip = 2131362158;
      public static final int tv_tip_1 = 2131362163;
      public static final int tv_tip_2 = 2131362166;
      public static final int update_content = 2131361813;
      public static final int update_tips = 2131361814;
      public static final int url_text = 2131362387;
      public static final int user_define_key_size_big = 2131361858;
      public static final int user_define_key_size_small = 2131361857;
      public static final int user_phrase = 2131362432;
      public static final int user_phrase_expand_list_view = 2131362431;
      public static final int user_phrase_menu_back_btn = 2131362437;
      public static final int user_phrase_menu_bottom_tab = 2131362436;
      public static final int user_phrase_menu_view_pager = 2131362435;
      public static final int userphrase_btn_setting = 2131362434;
      public static final int userphrase_detail_errview = 2131362101;
      public static final int userphrase_detail_head_title = 2131362444;
      public static final int userphrase_detail_listview = 2131362099;
      public static final int userphrase_detail_nocontentview = 2131362102;
      public static final int userphrase_detail_return_btn_layout = 2131362443;
      public static final int userphrase_detail_waitview = 2131362100;
      public static final int vip_speech_declare = 2131362449;
      public static final int vip_speech_declare_back = 2131362448;
      public static final int vip_speech_free_msg = 2131362450;
      public static final int vip_speech_goto_pay = 2131362455;
      public static final int vip_speech_pay = 2131362451;
      public static final int vip_speech_pay_one_month = 2131362452;
      public static final int vip_speech_pay_one_year = 2131362454;
      public static final int vip_speech_pay_price = 2131362457;
      public static final int vip_speech_pay_radio = 2131362459;
      public static final int vip_speech_pay_three_month = 2131362453;
      public static final int vip_speech_pay_time = 2131362456;
      public static final int vip_speech_prime_price = 2131362458;
      public static final int vip_speech_setting = 2131362394;
      public static final int volume_imageview = 2131362391;
      public static final int vp_guide = 2131362160;
      public static final int wait_result_imageview = 2131362392;
      public static final int waiting_view = 2131362415;
      public static final int webview = 2131361897;
      public static final int wechat_text = 2131361798;
      public static final int wizard_bottom_logo = 2131362462;
      public static final int wizard_top_title = 2131362461;
      public static final int wx_guide_add = 2131362466;
      public static final int wx_guide_content = 2131362468;
      public static final int wx_guide_content_center = 2131362467;
      public static final int wx_guide_layout = 2131362465;
      public static final int wx_launcher_content = 2131362471;
      public static final int wx_launcher_find_title = 2131362472;
      public static final int wx_launcher_image = 2131362469;
      public static final int wx_launcher_title = 2131362470;

      /**
       * Every member is static, so no instance is needed to read an id. The constructor is kept only
       * because the class declares one.
       */
      public id() {}
    }

    /**
     * Layout resource IDs, with type byte 0x03 under package 0x7f, for APIs that take a layout ID,
     * such as LayoutInflater.inflate or Activity.setContentView. Each value is only a lookup key into
     * the packaged resource table. As a static final int it is copied into callers when they compile,
     * so changing it here alone leaves those callers on the old entry.
     */
    public static final class layout {
        /**
         * Entry numbers are neither in name order nor contiguous. This one is entry 0x11 and the next
         * is 0x13, and 0x1c is followed by 0x1f further down. Nothing may assume that adjacent names
         * have adjacent IDs.
         */
        public static final int activity_alibc_callback_actiity=0x7f030011;
        public static final int activity_alibc_link_webview=0x7f030013;
        public static final int activity_crashcollector_crashdetail=0x7f030014;
        public static final int activity_crashcollector_crashlist=0x7f03001a;
        public static final int activity_flow_query_notification_setting=0x7f03000d;
        public static final int activity_space_low=0x7f03001b;
        public static final int adapter_crashcollector_crashitem=0x7f03001c;
        public static final int biubiu_detail=0x7f03001f;
        public static final int biubiu_menu=0x7f030020;
        public static final int biubiu_menu_gridview_item=0x7f030021;
        public static final int clipboard_detail=0x7f030023;
        public static final int clipboard_guide=0x7f030024;
        public static final int clipboard_list_child_item=0x7f030025;
        public static final int clipboard_menu=0x7f030026;
        public static final int contact_import_checkbox_item=0x7f030027;
        public static final int contact_import_checkedbox_dialog=0x7f030028;
        public static final int custom_dialog=0x7f030029;
        public static final int custom_dialog_layout=0x7f03002a;
        public static final int custom_dialog_list_item=0x7f03002b;
        public static final int custom_dialog_list_layout=0x7f03002c;
        public static final int custom_dialog_scrollview_textview=0x7f03002d;
        public static final int customphrase_add=0x7f03002e;
        public static final int customphrase_detail=0x7f03002f;
        public static final int customphrase_guide=0x7f030030;
        public static final int customphrase_list_main=0x7f030031;
        public static final int customphrase_list_main_list=0x7f030032;
        public static final int customphrase_list_main_list_item=0x7f030033;
        public static final int doutu_collect_picture_item_layout=0x7f030034;
        public static final int doutu_net_picture_item_layout=0x7f030035;
        public static final int doutu_tag_item_layout=0x7f030036;
        /**
         * Low entry numbers sit among unrelated names: download_dialog_progress is entry 0x00 and
         * menu_adjust_font_size is entry 0x01. Entry order says nothing about grouping.
         */
        public static final int download_dialog_progress=0x7f030000;
        public static final int dynamic_permissions_dialog_content_view=0x7f030037;
        public static final int edit_longpress_guide=0x7f030038;
        public static final int emoticon_cai_dan_bg=0x7f030039;
        public static final int emoticon_sliding_container=0x7f03003a;
        public static final int expression_doutu_page_layout=0x7f03003b;
        public static final int expression_doutu_page_tab_layout=0x7f03003c;
        public static final int expression_doutu_tag_sub_layout=0x7f03003d;
        public static final int expression_emoji_grid_view=0x7f03003e;
        public static final int expression_emoji_page=0x7f03003f;
        public static final int expression_panel_layout_container=0x7f030040;
        public static final int expression_preview_layout=0x7f030041;
        public static final int figi_layout_wait=0x7f030042;
        public static final int flow_query_notification_item_layout=0x7f03000e;
        public static final int flow_query_notification_setting_activity_layout=0x7f03000f;
        public static final int game_keyboard_guide=0x7f030045;
        public static final int greetings_network_view=0x7f030046;
        public static final int guide_bubble=0x7f030047;
        public static final int guide_speech_tutorial=0x7f030048;
        public static final int hcr_demo_view=0x7f030049;
        public static final int indeterminate_progress_layout=0x7f03004a;
        public static final int inner_phrase_list_view=0x7f03004c;
        public static final int inner_phrase_listview_item=0x7f03004d;
        public static final int install_sdcard_check_dialog_layout=0x7f03004e;
        public static final int key_adjust_capital=0x7f030015;
        public static final int key_adjust_font_size=0x7f030016;
        public static final int key_adjust_vibrate=0x7f030017;
        public static final int key_setting_layout=0x7f030018;
        public static final int layout_auth_decl=0x7f03000c;
        public static final int layout_dark_custom_notification_letv=0x7f03004f;
        public static final int layout_dark_custom_notification_meizu=0x7f030050;
        public static final int layout_dark_custom_notification_xiaomi=0x7f030051;
        public static final int layout_emoticon=0x7f030052;
        public static final int layout_emoticon_add=0x7f030053;
        public static final int layout_notification_appupd=0x7f030054;
        public static final int layout_notification_appupd_letv=0x7f030055;
        public static final int layout_notification_appupd_meizu=0x7f030056;
        public static final int layout_notification_appupd_xiaomi=0x7f030057;
        public static final int layout_pop_notice_listview=0x7f030058;
        public static final int layout_pop_notice_listview_item=0x7f030059;
        public static final int load_wait_layout_common=0x7f030012;
        public static final int magic_keyboard_ball_menu_left=0x7f03005a;
        public static final int magic_keyboard_ball_menu_right=0x7f03005b;
        public static final int magic_keyboard_ball_tip_left=0x7f03005c;
        public static final int magic_keyboard_ball_tip_right=0x7f03005d;
        public static final int magic_keyboard_guide=0x7f03005e;
        public static final int magic_keyboard_guide_1=0x7f03005f;
        public static final int magic_keyboard_guide_2=0x7f030060;
        public static final int magic_keyboard_speech_command_tip_left=0x7f030061;
        public static final int magic_keyboard_speech_command_tip_right=0x7f030062;
        public static final int menu_adjust_font_size=0x7f030001;
        public static final int mmp_activity_default_title=0x7f03000b;
        public static final int no_versionupdate_layout=0x7f030002;
        public static final int notice_center_item=0x7f030019;
        public static final int notice_center_view=0x7f030063;
        public static final int notification=0x7f030064;
        public static final int notification_big=0x7f030065;
        public static final int notify_float_window=0x7f030066;
        public static final int oem_layout_auth_decl=0x7f030067;
        public static final int permission_list=0x7f030068;
        public static final int permission_tip_dialog=0x7f030069;
        public static final int plugin_detail=0x7f03006a;
        public static final int plugin_manager=0x7f03006b;
        public static final int progress_dialog=0x7f030003;
        public static final int setting_feedback_item=0x7f030004;
        public static final int setting_friend_share_item=0x7f030005;
        public static final int setting_friend_share_layout=0x7f030006;
        public static final int setting_height_adjust_layout=0x7f03006f;
        public static final int setting_key_set_item=0x7f030070;
        public static final int setting_keyboard_alpha_dialog_layout=0x7f030071;
        public static final int setting_plugin_manager_item_layout=0x7f030072;
        public static final int setting_plugin_more_layout=0x7f030073;
        public static final int setting_tab_title_common=0x7f030010;
        public static final int skin_change_guide=0x7f030074;
        public static final int skin_change_wait=0x7f030075;
        public static final int smart_card_img_item_view=0x7f030076;
        public static final int smart_card_item_view=0x7f030077;
        public static final int smart_card_recycler=0x7f030078;
        public static final int smart_sug_item_view=0x7f030079;
        public static final int smart_sug_menu=0x7f03007a;
        public static final int sound_adjust_layout=0x7f03007b;
        public static final int speech_command_guide=0x7f03007c;
        public static final int speech_command_view=0x7f03007d;
        public static final int speech_doutu_layout=0x7f03007e;
        public static final int speech_error_dialog_content=0x7f03007f;
        public static final int speech_keyboard_pop_view=0x7f030080;
        public static final int speech_language_list_item=0x7f030081;
        public static final int speech_popup_view=0x7f030082;
        public static final int speech_setting_dialog_content=0x7f030083;
        public static final int speech_setting_item=0x7f030084;
        public static final int speech_setting_more_item=0x7f030085;
        public static final int speech_share_guide=0x7f030086;
        public static final int speechkeyboard_guide=0x7f030087;
        public static final int speechkeyboard_switch_guide=0x7f030088;
        public static final int splash_screen_placeholder=0x7f030089;
        public static final int text_translate_view=0x7f03008a;
        public static final int titlebar_webview_activity=0x7f03008b;
        public static final int update_dialog_content=0x7f030007;
        public static final int user_phrase_expand_list_child_item=0x7f030008;
        public static final int user_phrase_expand_list_group_item=0x7f030009;
        public static final int user_phrase_list_foot_view=0x7f03008d;
        public static final int user_phrase_list_view=0x7f03008e;
        public static final int user_phrase_menu=0x7f03008f;
        public static final int userphrase_listview_header=0x7f03000a;
        public static final int userphrase_listview_item=0x7f030090;
        public static final int userphrase_network_view=0x7f030091;
        public static final int userphrase_option_button_view=0x7f030092;
        public static final int vip_speech_layout=0x7f030093;
        public static final int vip_speech_pay_item=0x7f030094;
        public static final int web_view=0x7f030095;
        public static final int wizard_custom_toast=0x7f030096;
        public static final int wizard_index=0x7f030097;
        public static final int wx_guide_layout=0x7f030098;
        /**
         * The highest entry here is 0x9b. Two names sharing one ID would always resolve to the same
         * layout, so every constant must keep a distinct value.
         */
        public static final int xpreference_category=0x7f030099;
        public static final int xpreference_checkbox=0x7f03009a;
        public static final int xpreference_screen=0x7f03009b;
    }

    /**
     * Raw resource IDs (type 0x0b), read as streams through Resources.openRawResource.
     */
    public static final class raw {
        public static final int key_sym=0x7f0b0000;
        public static final int meta_vad=0x7f0b0002;
        public static final int st_map=0x7f0b0005;
        public static final int viafly_tone_start=0x7f0b0007;
        public static final int word_dict=0x7f0b0008;
    }

    /**
     * Holds the int IDs of the string resources, one public static final field per name, named in the
     * binary-name form of a class string nested in R. There are two kinds of field: those with a
     * literal initializer are compile-time constants, and those left blank get their value once in the
     * static block at the end. Which kind a field is changes how callers see it, not the number they
     * get.
     */
    public static final class string {
        public static final int word_predict_contact_info = 2131231806;
        public static final int search_suggestion_hint_text3 = 2131231805;
        public static final int search_suggestion_hint_text2 = 2131231804;
        public static final int search_suggestion_hint_text1 = 2131231803;
        public static final int network_exception = 2131231802;
        public static final int skin_toast_install_succ = 2131231801;
        public static final int message_install_waiting_format = 2131231800;
        public static final int message_install_succeed_format = 2131231799;
        public static final int download_notification_download_running = 2131231798;
        public static final int download_notification_download_finished = 2131231797;
        public static final int download_notification_download_error = 2131231796;
        public static final int download_notification_click_to_view = 2131231795;
        public static final int download_finished_format = 2131231794;
        public static final int update_notification_text = 2131231793;
        public static final int update_notification_summary = 2131231792;
        public static final int setting_used_tip_msg = 2131231791;
        public static final int setting_sdcard_install_tip_normal = 2131231790;
        public static final int setting_sdcard_install_tip = 2131231789;
        public static final int setting_sdcard_install_guide_title = 2131231788;
        public static final int setting_not_used_tip = 2131231787;
        public static final int inner_app_window_setting = 2131231786;
        public static final int btn_txt_not_push_anymore = 2131231785;
        public static final int btn_txt_ignore = 2131231784;
        /**
         * A field with a literal initializer is a constant expression, so javac copies its number into
         * every class that reads it. If the value changes here, callers keep passing the old ID to
         * resource lookups until they are recompiled. For example, 2131230868 is 0x7F080094 in hex.
         */
        public static final int accessibility_qq_back_msg = 2131230868;
        /**
         * Fields are referenced exactly as spelled, including accessibility_qq_canel_msg. Renaming a
         * field means changing every reference to it, and a reference to the old name no longer
         * compiles.
         */
        public static final int accessibility_qq_canel_msg = 2131231034;
        public static final int accessibility_qq_group = 2131231035;
        public static final int accessibility_qq_not_support = 2131231036;
        public static final int accessibility_qq_search_msg = 2131231037;
        public static final int accessibility_qq_send_btn_msg = 2131231038;
        public static final int accessibility_qq_send_msg = 2131231039;
        /**
         * Fields are declared in name order, not ID order. accessibility_qq_send_msg is 2131231039 and
         * the next name is 2131231068, so no ID can be worked out from the one declared before or
         * after it.
         */
        public static final int accessibility_qq_send_to_msg = 2131231068;
        public static final int accessibility_wx_back = 2131231069;
        public static final int accessibility_wx_confirm = 2131231070;
        public static final int ad_download_msg = 2131231071;
        public static final int advertisement = 2131231059;
        public static final int aitalk_download_cancel = 2131231072;
        public static final int aitalk_download_content = 2131231073;
        public static final int aitalk_download_ensure = 2131231074;
        public static final int aitalk_download_title = 2131231075;
        /**
         * This is the first blank final. It is not a constant expression, so its value (2131231076,
         * assigned in the static block) is read at run time. It cannot be used as a switch case label
         * or as an annotation element value, and changing it needs no recompile of callers.
         */
        public static final int aitalk_speech_language;
        public static final int all_cards_loaded = 2131231077;
        /**
         * app_name holds the lowest ID in the class, 2131230720, which is 0x7F080000. Under Android's
         * 0xPPTTEEEE layout that is package byte 0x7F, type byte 0x08 and entry 0. It is set in the
         * static block, so callers do not inline it.
         */
        public static final int app_name;
        public static final int app_upd_download_msg = 2131231078;
        public static final int auth_begin_use = 2131231079;
        public static final int auth_decl_content = 2131230966;
        public static final int auth_decl_content_cancel = 2131230965;
        public static final int auth_decl_title = 2131230964;
        public static final int auto_send_picture_description = 2131231080;
        public static final int auto_send_picture_guide_content;
        public static final int auto_send_picture_guide_negative_btn;
        public static final int auto_send_picture_guide_positive_btn;
        public static final int auto_send_picture_guide_title;
        /**
         * auto_update_download is 2131230721 (0x7F080001), the entry right after app_name, yet it is a
         * constant and app_name is not. Whether a field is constant or blank does not follow ID order.
         */
        public static final int auto_update_download = 2131230721;
        public static final int autoupdate_summary_detail = 2131230722;
        public static final int biubiu_grid_bottom_tip = 2131231085;
        public static final int biubiu_guide_tip;
        public static final int biubiu_plugin_desc;
        public static final int build_id = 2131231067;
        public static final int builtin_plugin_disabled;
        public static final int bundle_mmp_download_toast_msg = 2131231066;
        public static final int button_enable_later = 2131231091;
        public static final int button_immediate_enable = 2131231092;
        /**
         * button_text_cancel (2131230723, 0x7F080003) and button_text_cancel_download (2131230724) are
         * adjacent IDs. The first is read at run time and the second is inlined into callers, so they
         * behave differently in switch labels and across recompiles.
         */
        public static final int button_text_cancel;
        public static final int button_text_cancel_download = 2131230724;
        public static final int button_text_check = 2131230725;
        public static final int button_text_checknet;
        public static final int button_text_complete;
        public static final int button_text_confirm;
        public static final int button_text_confirm_download = 2131230727;
        public static final int button_text_download = 2131230991;
        public static final int button_text_feedback;
        public static final int button_text_hide_download = 2131230728;
        public static final int button_text_high_update = 2131230729;
        public static final int button_text_iknown;
        public static final int button_text_immediately_install = 2131230731;
        public static final int button_text_immediately_set;
        public static final int button_text_immediately_update = 2131230732;
        public static final int button_text_incremental_update = 2131230733;
        public static final int button_text_known;
        public static final int button_text_normal_update = 2131230734;
        public static final int button_text_other_input;
        public static final int button_text_uninstall;
        public static final int candidata_long_click_disnable_msg;
        public static final int candidata_long_click_disnable_title;
        public static final int candidate_text_tip_big = 2131230735;
        public static final int candidate_text_tip_confirm;
        public static final int candidate_text_tip_default = 2131230736;
        public static final int candidate_text_tip_preview = 2131230737;
        public static final int candidate_text_tip_preview_content_text = 2131230738;
        public static final int candidate_text_tip_small = 2131230739;
        public static final int candidate_text_tip_title;
        public static final int cannot_open_systemAlbum;
        public static final int cannot_open_systemCamera;
        public static final int cannot_use_systemAlbum;
        public static final int cantonese_speech_language;
        public static final int changsha_speech_language;
        public static final int channel_id = 2131230741;
        public static final int chinese_speech_language;
        public static final int class_dict_file_damaged;
        public static final int class_dict_size_limit_tip;
        public static final int class_dict_version_high;
        public static final int class_dict_version_low;
        public static final int classdict_desc = 2131230742;
        public static final int classdict_share_text1 = 2131231107;
        public static final int classdict_share_text2 = 2131231108;
        public static final int classdict_share_text3 = 2131231109;
        public static final int classdict_share_text4 = 2131231110;
        public static final int click_to_refresh = 2131231111;
        public static final int clipboard_add_toolbar;
        public static final int clipboard_delete_all_tip;
        public static final int clipboard_delete_tip;
        public static final int clipboard_dialog_cancel;
        public static final int clipboard_dialog_exist_title;
        public static final int clipboard_dialog_tip_confirm;
        public static final int clipboard_first_prompt = 2131231118;
        public static final int clipboard_guide_tip = 2131231119;
        public static final int clipboard_menu_back_text;
        public static final int clipboard_menu_clearall_text;
        public static final int clipboard_plugin_desc;
        public static final int close_effect_text;
        public static final int cloud_all = 2131230743;
        public static final int cloud_close;
        public static final int cloud_fast_net = 2131230996;
        public static final int cloud_wifi = 2131230745;
        public static final int cnen_speech_language;
        public static final int content_description_add_group;
        public static final int content_description_back = 2131231126;
        public static final int content_description_set = 2131231127;
        public static final int content_recommend_to_friend = 2131230746;
        public static final int copy_success;
        public static final int coutesy_reminder;
        public static final int custom_blessing;
        public static final int custom_copy_success;
        public static final int custom_no_network_content = 2131231131;
        public static final int custom_reload_tip_content = 2131231132;
        public static final int custom_tool_jiaocheng = 2131231133;
        public static final int customphrase_add;
        public static final int customphrase_add_add;
        public static final int customphrase_add_input_hint = 2131231136;
        public static final int customphrase_add_input_one = 2131231137;
        public static final int customphrase_add_input_two = 2131231138;
        public static final int customphrase_add_modify;
        public static final int customphrase_add_output = 2131231140;
        public static final int customphrase_add_output_hint = 2131231141;
        public static final int customphrase_add_position = 2131231142;
        public static final int customphrase_add_save;
        public static final int customphrase_add_tips = 2131231144;
        public static final int customphrase_backup_recover;
        public static final int customphrase_bd_name;
        public static final int customphrase_cancel_save_add;
        public static final int customphrase_cancel_save_modify;
        public static final int customphrase_choose_all;
        public static final int customphrase_choose_all_none;
        public static final int customphrase_choose_file;
        public static final int customphrase_choose_file_title;
        public static final int customphrase_common_name;
        public static final int customphrase_delete;
        public static final int customphrase_delete_format;
        public static final int customphrase_delete_tips;
        public static final int customphrase_delete_tips_title;
        public static final int customphrase_deleting;
        public static final int customphrase_dialog_cancel;
        public static final int customphrase_dialog_tip_confirm;
        public static final int customphrase_export;
        public static final int customphrase_export_fail_prompt;
        public static final int customphrase_export_no_value;
        public static final int customphrase_export_success_prompt;
        public static final int customphrase_exporting;
        public static final int customphrase_file_error;
        public static final int customphrase_file_not_exist;
        public static final int customphrase_finish;
        public static final int customphrase_giveup;
        public static final int customphrase_guide_know = 2131231170;
        public static final int customphrase_guide_prompt = 2131231171;
        public static final int customphrase_iflytek_name;
        public static final int customphrase_import;
        public static final int customphrase_inport_fail_prompt;
        public static final int customphrase_inport_success;
        public static final int customphrase_inporting;
        public static final int customphrase_input_check_tips;
        public static final int customphrase_list_add_btn = 2131231178;
        public static final int customphrase_list_foot_intro = 2131231179;
        public static final int customphrase_list_head_intro = 2131231180;
        public static final int customphrase_list_key = 2131231181;
        public static final int customphrase_list_position = 2131231182;
        public static final int customphrase_list_value = 2131231183;
        public static final int customphrase_long_delete_tips;
        public static final int customphrase_manager;
        public static final int customphrase_max_customphrase;
        public static final int customphrase_plugin_desc;
        public static final int customphrase_position_tips;
        public static final int customphrase_save_exist;
        public static final int customphrase_save_fail;
        public static final int customphrase_save_max_input_number;
        public static final int customphrase_save_max_number;
        public static final int customphrase_save_max_output_number;
        public static final int customphrase_save_sucess;
        public static final int customphrase_sdcard_unmount;
        public static final int department_type_custom;
        public static final int department_type_other;
        public static final int department_type_work;
        public static final int dialog_message_attach_contact_word;
        public static final int dialog_message_contact_insert;
        public static final int dialog_message_delete_contact_word;
        public static final int dialog_message_delete_user_word;
        public static final int dialog_message_delete_user_word_alert_list;
        public static final int dialog_message_delete_user_word_and_ass;
        public static final int dialog_message_error_word_report;
        public static final int dialog_message_handwrite;
        public static final int dialog_message_install_detail = 2131230748;
        public static final int dialog_message_recover_user_word;
        public static final int dialog_message_remember_user_word;
        public static final int dialog_message_search;
        public static final int dialog_message_whether_delete_contact_word;
        public static final int dialog_title_manage_user_word;
        public static final int dialog_title_select_inputmethod;
        public static final int dialog_update_noref = 2131231053;
        public static final int dictionary_off;
        public static final int dictionary_on;
        public static final int disable_text;
        public static final int display_left_right_layout_exit;
        public static final int district_lexicon_install_success;
        public static final int dongbei_speech_language;
        public static final int donot_support_single_mode;
        public static final int donwload_context_menu_continue;
        public static final int donwload_context_menu_retry;
        public static final int doutu_collect_fail_tip;
        public static final int doutu_collect_success_tip;
        public static final int doutu_load_more_tip;
        public static final int doutu_no_more_picture_tip;
        public static final int doutu_no_more_tag_tip;
        public static final int doutu_remove_fail_tip;
        public static final int doutu_remove_success_tip;
        public static final int doutu_search_hint;
        public static final int doutu_search_length_limit_tip;
        public static final int doutu_search_result_empty = 2131231228;
        public static final int doutu_search_text;
        public static final int doutu_search_text_limit_tip;
        public static final int downloadType_aitalk_package = 2131230752;
        public static final int downloadType_application = 2131230753;
        public static final int downloadType_expression_package = 2131230754;
        public static final int downloadType_expression_package_download = 2131231005;
        public static final int downloadType_expression_picture = 2131230986;
        public static final int downloadType_expression_picture_download = 2131231006;
        public static final int downloadType_hotword_dictionary = 2131230755;
        public static final int downloadType_layout_package = 2131230756;
        public static final int downloadType_mmp_application;
        public static final int downloadType_mmp_application_desc;
        public static final int downloadType_plugin_package = 2131230759;
        public static final int downloadType_stroke_package = 2131230760;
        public static final int downloadType_theme_download = 2131231007;
        public static final int downloadType_theme_package = 2131230761;
        public static final int downloadType_unknown = 2131230762;
        public static final int downloadType_user_dictionary = 2131230763;
        public static final int download_desc = 2131231003;
        public static final int download_finished = 2131230764;
        public static final int download_item_action_delete;
        public static final int download_item_action_downloading;
        public static final int download_item_action_free = 2131231233;
        public static final int download_item_action_goon_load = 2131231234;
        public static final int download_item_action_install;
        public static final int download_item_action_installing;
        public static final int download_item_action_retry;
        public static final int download_item_action_updateing;
        public static final int download_msg = 2131231237;
        public static final int download_pending = 2131230768;
        public static final int download_running = 2131231242;
        public static final int download_stop_status;
        public static final int download_toast = 2131231243;
        public static final int dynamic_permission_dialog_button = 2131231244;
        public static final int dynamic_permission_dialog_contacts_desc = 2131231245;
        public static final int dynamic_permission_dialog_contacts_sub_desc = 2131231246;
        public static final int dynamic_permission_dialog_phone_desc = 2131231247;
        public static final int dynamic_permission_dialog_phone_sub_desc = 2131231248;
        public static final int dynamic_permission_dialog_safe_desc = 2131231249;
        public static final int dynamic_permission_dialog_storage_desc = 2131231250;
        public static final int dynamic_permission_dialog_storage_sub_desc = 2131231251;
        public static final int dynamic_permission_dialog_tip = 2131231252;
        public static final int dynamic_permission_dialog_title = 2131231253;
        public static final int dynamic_permission_dined_dialog_contacts_msg = 2131231254;
        public static final int dynamic_permission_dined_dialog_contacts_title = 2131231255;
        public static final int dynamic_permission_dined_dialog_negative_button = 2131231256;
        public static final int dynamic_permission_dined_dialog_phone_msg = 2131231257;
        public static final int dynamic_permission_dined_dialog_phone_title = 2131231258;
        public static final int dynamic_permission_dined_dialog_positive_button = 2131231259;
        public static final int dynamic_permission_dined_dialog_storage_msg = 2131231260;
        public static final int dynamic_permission_dined_dialog_storage_title = 2131231261;
        public static final int dynamic_permission_tip_dialog_contacts_msg;
        public static final int dynamic_permission_tip_dialog_contacts_negative_button;
        public static final int dynamic_permission_tip_dialog_contacts_positive_button;
        public static final int dynamic_permission_tip_dialog_contacts_title;
        public static final int edit_longpress_guide_tip = 2131231266;
        public static final int ellipsize;
        public static final int email_type_home;
        public static final int email_type_mobile;
        public static final int email_type_other;
        public static final int email_type_work;
        public static final int emoji_update_content;
        public static final int emoticon_add;
        public static final int emoticon_add_title = 2131231274;
        public static final int emoticon_b_zhan;
        public static final int emoticon_backup;
        public static final int emoticon_cai_dan_tip = 2131231277;
        public static final int emoticon_cancel;
        public static final int emoticon_collect_tips;
        public static final int emoticon_custom_add_fail;
        public static final int emoticon_custom_add_success;
        public static final int emoticon_custom_delete_success;
        public static final int emoticon_default_group_name;
        public static final int emoticon_delete;
        public static final int emoticon_delete_tip;
        public static final int emoticon_delete_title;
        public static final int emoticon_online;
        public static final int emoticon_save = 2131231288;
        public static final int emoticon_share_bottom_title;
        public static final int emoticon_share_def_text_A;
        public static final int emoticon_share_def_text_B;
        public static final int emoticon_share_top_title;
        public static final int emoticon_share_url;
        public static final int emoticon_tip_add;
        public static final int emoticon_tip_delete;
        public static final int emoticon_user_define;
        public static final int en_2_zh_speech_language;
        public static final int english_speech_language;
        public static final int errcode_cancel;
        public static final int errcode_deny;
        public static final int errcode_success;
        public static final int errcode_unknown;
        public static final int error_code;
        public static final int error_sdcard_invalid;
        public static final int error_sdcard_read_only = 2131230771;
        public static final int exppicture_toast_collect_succeed = 2131231304;
        public static final int expression_commit_fail;
        public static final int expression_edit = 2131230992;
        public static final int expression_header_doutu = 2131231306;
        public static final int expression_header_emoji = 2131231307;
        public static final int expression_header_emoticon = 2131231308;
        public static final int expression_header_picture = 2131231309;
        public static final int expression_load_failed_toast_tip;
        public static final int expression_nosupport;
        public static final int expression_nosupport_current_app;
        public static final int expression_nosupport_qq = 2131230773;
        public static final int expression_nosupport_weixin = 2131230774;
        public static final int expression_picture_download_failed_toast_tip = 2131231060;
        public static final int expression_picture_empty_tip;
        public static final int expression_recent_empty_tip;
        public static final int expression_share = 2131230999;
        public static final int expression_share_text1 = 2131231313;
        public static final int expression_share_text2 = 2131231314;
        public static final int expression_share_text3 = 2131231315;
        public static final int expression_share_text4 = 2131231316;
        public static final int expression_support_part;
        public static final int external_storage_request_content = 2131231318;
        public static final int external_storage_request_negative_btn = 2131231319;
        public static final int external_storage_request_positive_btn = 2131231320;
        public static final int external_storage_request_title = 2131231321;
        public static final int figi_install_error = 2131231322;
        public static final int figi_install_loading = 2131231323;
        public static final int figi_install_mashang_finish = 2131231324;
        public static final int figi_install_not_hurry = 2131231325;
        public static final int figi_install_trying = 2131231326;
        public static final int file_size;
        public static final int files_plugin_dir_lost;
        /**
         * The flow_notification IDs run against name order, from 2131230985 down to 2131230979. Code
         * must not step through this group by adding to the first ID.
         */
        public static final int flow_notification_start_it = 2131230985;
        public static final int flow_notification_stop_it = 2131230984;
        public static final int flow_notification_title = 2131230983;
        public static final int flow_notification_tool_description = 2131230982;
        public static final int flow_notification_tool_description_title = 2131230981;
        public static final int flow_notification_user_query_guide = 2131230980;
        public static final int flow_notification_user_recharge_guide = 2131230979;
        public static final int friend_share_qr_code_tag = 2131230775;
        public static final int gallery_name;
        public static final int game_kayboard_no_full_hcr_hint;
        public static final int game_keyboard_adjust_alpha;
        public static final int game_keyboard_adjust_complete;
        public static final int game_keyboard_hint1 = 2131231332;
        public static final int game_keyboard_hint2 = 2131231333;
        public static final int game_keyboard_move_hint;
        public static final int game_keyboard_plugin_desc;
        public static final int game_keyboard_plugin_name;
        public static final int gansu_speech_language;
        public static final int get_latest_sms;
        public static final int go_to_feedback;
        public static final int gray_speech_language;
        public static final int guizhou_speech_language;
        public static final int handwrite_area_setting_title;
        public static final int handwrite_area_setting_title_toast;
        public static final int handwrite_close;
        public static final int handwrite_cloud_setting_title;
        public static final int handwrite_enlarge = 2131230780;
        public static final int handwrite_fullscreen = 2131230781;
        public static final int handwrite_keyboard;
        public static final int hcr_guide_demoview_button_known;
        public static final int hcr_guide_demoview_button_like;
        public static final int hcr_guide_demoview_remind_text1;
        public static final int hcr_guide_popview_button_text;
        public static final int hcr_guide_popview_notice_summary1;
        public static final int hcr_guide_popview_notice_summary2;
        public static final int hcr_guide_popview_notice_summary3;
        public static final int hcr_guide_popview_notice_tikertext1;
        public static final int hcr_guide_popview_notice_tikertext2;
        public static final int hcr_guide_popview_notice_tikertext3;
        public static final int hcr_guide_popview_notice_title1;
        public static final int hcr_guide_popview_notice_title2;
        public static final int hcr_guide_popview_notice_title3;
        public static final int hcr_guide_popview_remind_text1;
        public static final int hcr_guide_popview_remind_text2;
        public static final int hcr_guide_popview_remind_text3;
        public static final int hebei_speech_language;
        public static final int hefei_speech_language;
        public static final int henan_speech_language;
        public static final int hotword_weixin_share_def_text = 2131230955;
        /**
         * The http_error IDs form a consecutive run from 2131230783 to 2131230797, but one member,
         * http_error_network_exception (2131230793), is blank and set in the static block. A switch
         * over these IDs cannot name that one as a case label.
         */
        public static final int http_error_bad_request = 2131230783;
        public static final int http_error_data = 2131230784;
        public static final int http_error_exist_running_task = 2131230785;
        public static final int http_error_file_create_failed = 2131230786;
        public static final int http_error_file_is_empty = 2131230787;
        public static final int http_error_file_name_invalid = 2131230788;
        public static final int http_error_file_not_found = 2131230789;
        public static final int http_error_file_read_exception = 2131230790;
        public static final int http_error_file_write_exception = 2131230791;
        public static final int http_error_general = 2131230792;
        /**
         * This blank field sits in the middle of the constant http_error run. Its value 2131230793
         * comes from the static block, so a caller gets it only after R$string has been initialized.
         */
        public static final int http_error_network_exception;
        public static final int http_error_network_exception_retry = 2131230794;
        public static final int http_error_ok = 2131230795;
        public static final int http_error_space_not_enough = 2131230796;
        public static final int http_error_unknown = 2131230797;
        public static final int ifly_guide_text;
        public static final int inner_phrase_name = 2131231363;
        public static final int install_on_sdcard_message = 2131231364;
        public static final int install_start = 2131230798;
        public static final int kejia_speech_language;
        public static final int land_support_single_mode;
        public static final int layout_desc = 2131230799;
        public static final int load_bitmap_fail = 2131230961;
        public static final int load_fail_click_retry_tip;
        public static final int load_more_fail_tip;
        public static final int logo_menu_notify_action;
        public static final int logo_menu_notify_action_down;
        public static final int logo_menu_notify_action_watch;
        public static final int magic_float_click_guide_tip;
        public static final int magic_float_long_press_guide_tip;
        public static final int magic_float_not_show_tip;
        public static final int menu_biubiu;
        public static final int menu_clipboard_text;
        public static final int menu_handwritesyn_text;
        public static final int menu_musickeyboard_text;
        public static final int menu_self_phrase;
        public static final int message_default_need_not_update_softwire = 2131230800;
        public static final int message_default_no_version_info = 2131230801;
        public static final int message_downlaod_stroke_complete;
        public static final int message_downlaod_stroke_install_error;
        public static final int message_downlaod_stroke_require;
        public static final int message_downlaod_stroke_require_failed;
        public static final int message_downlaod_stroke_title;
        public static final int message_download_failed;
        public static final int message_exist_higher_version_format = 2131230803;
        public static final int message_file_damage_format = 2131230804;
        public static final int message_format_nonsupport = 2131230805;
        public static final int message_get_version_info = 2131230806;
        public static final int message_need_downlaod_stroke;
        public static final int message_platform_error_format = 2131230807;
        public static final int message_version_too_high_format = 2131230808;
        public static final int message_version_too_low_format = 2131230809;
        public static final int message_voice_fail_for_airPlane_is_on;
        public static final int message_voice_fail_for_apn_is_null;
        public static final int message_voice_fail_for_apn_is_wrong;
        public static final int message_voice_fail_for_create_record;
        public static final int message_voice_fail_for_language;
        public static final int message_voice_fail_for_local_error;
        public static final int message_voice_fail_for_msp_no_data;
        public static final int message_voice_fail_for_network_not_available;
        public static final int message_voice_fail_for_network_ok;
        public static final int message_voice_fail_for_system_error_other;
        public static final int minnan_speech_language;
        public static final int more_contents_loading = 2131231396;
        public static final int more_notice = 2131231061;
        public static final int nanchang_speech_language;
        public static final int nanjing_speech_language;
        public static final int net_unavailable_check_retry_tip;
        public static final int network_connection_exception = 2131230810;
        public static final int network_unavailable = 2131231400;
        public static final int never_remind_again_cancel = 2131230968;
        public static final int ningxia_speech_language;
        public static final int no_latest_sms;
        public static final int no_longer_tip_message = 2131231403;
        public static final int no_more_class_dict;
        public static final int not_installed;
        public static final int notice_center = 2131231065;
        public static final int notice_has_new_skin;
        public static final int oem_button_text_cancel = 2131231406;
        public static final int oem_button_text_confirm = 2131231407;
        public static final int offline_add_to_download = 2131231408;
        public static final int offline_speech = 2131230812;
        public static final int offline_speech_panel_ref = 2131231409;
        public static final int offline_speech_panel_ref_land = 2131231410;
        public static final int offline_speech_update;
        public static final int offline_speech_update_cancel;
        public static final int offline_speech_update_look;
        public static final int offline_speech_update_msg;
        public static final int offline_speech_update_prompt;
        public static final int open_crop_activity_fail;
        public static final int other_speech_language;
        public static final int permission_app_not_start;
        public static final int permission_dafault_tip = 2131231417;
        public static final int permission_failure_reason;
        public static final int permission_failure_title = 2131231419;
        public static final int permission_guide_url = 2131231420;
        public static final int permission_management = 2131231421;
        public static final int permission_management_tip;
        public static final int permission_management_title_tip;
        public static final int permission_setting_permission;
        public static final int permission_setting_reason;
        public static final int permission_setting_tip;
        public static final int permission_software_uninstall;
        public static final int permission_tip_confirm = 2131231428;
        public static final int piracy_check_desc;
        public static final int plugin_ERROR_COPY_FAIL = 2131231430;
        public static final int plugin_ERROR_EXIST_HIGH_VERSION = 2131231431;
        public static final int plugin_ERROR_INIT_FAILED = 2131231432;
        public static final int plugin_ERROR_LOAD_FAILED = 2131231433;
        public static final int plugin_ERROR_NO_MEMORY_PLUGIN_DATA = 2131231434;
        public static final int plugin_ERROR_VERSION_HIGH = 2131231435;
        public static final int plugin_cert_fail = 2131231436;
        public static final int plugin_desc = 2131231437;
        public static final int plugin_desc_notify = 2131230815;
        public static final int plugin_enable;
        public static final int plugin_enablefail;
        public static final int plugin_enableing;
        public static final int plugin_file_damage = 2131231441;
        public static final int plugin_install;
        public static final int plugin_manager;
        public static final int plugin_no_file;
        public static final int plugin_open;
        public static final int plugin_phone_sdk_invalid = 2131231445;
        public static final int plugin_tip;
        public static final int plugin_update_enable = 2131231447;
        public static final int private_auth_decel = 2131230967;
        public static final int qq_expression_move_tips;
        public static final int qq_share_result_msg = 2131231449;
        public static final int quick_phrase_header1;
        public static final int quick_phrase_header2;
        public static final int quick_phrase_header3;
        public static final int read_and_accept = 2131231453;
        public static final int refresh;
        public static final int refresh_down = 2131230817;
        public static final int refresh_loosen = 2131230818;
        public static final int refreshing = 2131230819;
        public static final int request_contacts_and_phone_permission_again_content = 2131231455;
        public static final int request_contacts_and_phone_permission_content = 2131230820;
        public static final int request_contacts_and_phone_permission_title = 2131230821;
        public static final int request_contacts_and_phone_permission_toast_tip = 2131230822;
        public static final int request_contacts_permission_again_content = 2131231456;
        public static final int request_contacts_permission_content = 2131230823;
        public static final int request_contacts_permission_failed_toast_tip;
        public static final int request_contacts_permission_title = 2131230824;
        public static final int request_contacts_permission_toast_tip = 2131230825;
        public static final int request_external_storage_permission_again_content_bihua;
        public static final int request_external_storage_permission_again_content_doutu;
        public static final int request_external_storage_permission_again_content_doutu_search;
        public static final int request_external_storage_permission_again_content_handle_plugin;
        public static final int request_external_storage_permission_again_content_plugin_speech = 2131231462;
        public static final int request_external_storage_permission_again_content_speech_doutu;
        public static final int request_external_storage_permission_again_content_update = 2131230826;
        public static final int request_external_storage_permission_backup_dict = 2131230827;
        public static final int request_external_storage_permission_backup_dict_again = 2131230828;
        public static final int request_external_storage_permission_content_bihua;
        public static final int request_external_storage_permission_content_doutu;
        public static final int request_external_storage_permission_content_doutu_search;
        public static final int request_external_storage_permission_content_handle_plugin;
        public static final int request_external_storage_permission_content_load_local_exp_package = 2131230973;
        public static final int request_external_storage_permission_content_plugin_speech = 2131231468;
        public static final int request_external_storage_permission_content_share = 2131231014;
        public static final int request_external_storage_permission_content_share_again = 2131231017;
        public static final int request_external_storage_permission_content_speech_doutu;
        public static final int request_external_storage_permission_content_update = 2131230829;
        public static final int request_external_storage_permission_download_dict;
        public static final int request_external_storage_permission_download_dict_again;
        public static final int request_external_storage_permission_failed_toast_tip;
        public static final int request_external_storage_permission_title;
        public static final int request_external_storage_permission_toast_tip = 2131230834;
        public static final int request_permission_button_text;
        public static final int request_phone_permission_again_content = 2131231472;
        public static final int request_phone_permission_content = 2131230836;
        public static final int request_phone_permission_failed_toast_tip;
        public static final int request_phone_permission_title = 2131230837;
        public static final int request_phone_permission_toast_tip = 2131230838;
        public static final int request_record_permission_again_content;
        public static final int request_record_permission_content;
        public static final int request_record_permission_failed_toast_tip;
        public static final int request_record_permission_title;
        public static final int request_record_permission_toast_tip = 2131230839;
        public static final int s_game_dict_loaded;
        public static final int s_game_dict_updated;
        public static final int scan_photo_fail;
        public static final int scan_sd_card_msg;
        public static final int scan_sd_card_titile;
        public static final int search_close_tip;
        public static final int search_close_title;
        public static final int setting_account_add_tip = 2131230998;
        public static final int setting_account_tip = 2131230997;
        /**
         * The IDs in the setting_acount family are scattered: custom_phrase_recover is 2131231469,
         * expression_recover is 2131231054 and setting_recover is 2131231043. A recover title and its
         * _msg partner happen to be one apart, but that does not hold across the family.
         */
        public static final int setting_acount_custom_phrase_recover;
        public static final int setting_acount_custom_phrase_recover_msg;
        public static final int setting_acount_dou_tu_recover;
        public static final int setting_acount_dou_tu_recover_msg;
        public static final int setting_acount_emoticon_recover;
        public static final int setting_acount_emoticon_recover_msg;
        /**
         * setting_acount_expression_recover and its _msg partner are constants, while most of their
         * neighbours are blank. Moving a field between the two kinds changes which callers can use it
         * as a constant expression.
         */
        public static final int setting_acount_expression_recover = 2131231054;
        public static final int setting_acount_expression_recover_msg = 2131231055;
        public static final int setting_acount_setting_recover;
        public static final int setting_acount_setting_recover_msg;
        public static final int setting_acount_speech_dict_recover = 2131231051;
        public static final int setting_acount_speech_dict_recover_msg = 2131231052;
        public static final int setting_acount_user_dict_recover;
        public static final int setting_acount_user_dict_recover_msg;
        public static final int setting_acount_user_phrase_recover;
        public static final int setting_acount_user_phrase_recover_msg;
        public static final int setting_aitalk_speech_language_title = 2131231489;
        public static final int setting_app_recommend_install_text;
        public static final int setting_cantonese_speech_language_title = 2131230841;
        public static final int setting_changsha_speech_language_title = 2131230842;
        public static final int setting_chinese_speech_language_title = 2131230843;
        public static final int setting_custom_cand_summary;
        public static final int setting_default_share_url = 2131230845;
        public static final int setting_dongbei_speech_language_title = 2131230846;
        public static final int setting_en_2_kr_speech_language_title = 2131231490;
        public static final int setting_en_2_zh_speech_language_title = 2131230847;
        public static final int setting_english_speech_language_title = 2131230848;
        public static final int setting_expression_top_management;
        public static final int setting_font_size_style = 2131231491;
        public static final int setting_friend_share_content_title = 2131230849;
        public static final int setting_friend_share_content_title_withqrcode = 2131230850;
        public static final int setting_friend_share_qr_code_title = 2131230851;
        public static final int setting_gansu_speech_language_title = 2131231492;
        public static final int setting_get_skin_fail;
        public static final int setting_gray_speech_language;
        public static final int setting_guizhou_speech_language_title = 2131230853;
        public static final int setting_has_hit_caidan_num;
        public static final int setting_hebei_speech_language_title = 2131231495;
        public static final int setting_hefei_speech_language_title = 2131230854;
        public static final int setting_height_adjust_complete_bn_text = 2131231496;
        public static final int setting_height_adjust_recevory_bn_text = 2131231497;
        public static final int setting_henan_speech_language_title = 2131230855;
        public static final int setting_hot_word_has_new;
        public static final int setting_hot_word_update;
        public static final int setting_hotword_share_def_text = 2131230953;
        public static final int setting_inputmethod = 2131231498;
        public static final int setting_kejia_speech_language_title = 2131230858;
        public static final int setting_key_ABC = 2131231499;
        public static final int setting_key_capital_big;
        public static final int setting_key_capital_default;
        public static final int setting_key_capital_small;
        public static final int setting_key_font_size_setting = 2131231019;
        public static final int setting_key_setting;
        public static final int setting_key_size_big = 2131231500;
        public static final int setting_key_size_default = 2131231501;
        public static final int setting_key_size_small = 2131231502;
        public static final int setting_key_text_size = 2131231018;
        public static final int setting_key_vibrate = 2131231503;
        public static final int setting_key_vibrate_big = 2131231504;
        public static final int setting_key_vibrate_small = 2131231505;
        public static final int setting_keyboard_alpha_dialog_title;
        public static final int setting_letter_capital = 2131231016;
        public static final int setting_minnan_speech_language_title = 2131230859;
        public static final int setting_mms_package = 2131230860;
        public static final int setting_momo_package = 2131230861;
        public static final int setting_nanchang_speech_language_title = 2131230862;
        public static final int setting_nanjing_speech_language_title = 2131230863;
        public static final int setting_ningxia_speech_language_title = 2131231507;
        public static final int setting_no_data;
        public static final int setting_no_network_text = 2131230864;
        public static final int setting_no_sound_tip_value = 2131231509;
        public static final int setting_particular_recommend;
        public static final int setting_pinyin_cloud;
        public static final int setting_plugin;
        public static final int setting_plugin_new;
        public static final int setting_plugin_uninstall_waiting_text;
        public static final int setting_qq_package;
        public static final int setting_qq_to_pc_classname = 2131230869;
        public static final int setting_qzone_package;
        public static final int setting_recommend_app_uninstalled_error_toast = 2131230871;
        public static final int setting_recommend_error_toast;
        public static final int setting_ref_title;
        public static final int setting_reload_button_text;
        public static final int setting_renren_package = 2131230874;
        public static final int setting_sdcard_not_exist;
        public static final int setting_select_default_sound = 2131231518;
        public static final int setting_select_music_keyboard;
        public static final int setting_select_other_music_keyboard = 2131231520;
        public static final int setting_select_skin_sound = 2131231521;
        public static final int setting_select_sound = 2131231522;
        public static final int setting_shandong_speech_language_title = 2131230876;
        public static final int setting_shanghai_speech_language_title = 2131230877;
        public static final int setting_shanxitaiyuan_speech_language_title = 2131230878;
        public static final int setting_shanxixian_speech_language_title = 2131230879;
        public static final int setting_sicuan_speech_language_title = 2131230880;
        public static final int setting_sina_weibo4g_package = 2131231028;
        public static final int setting_sina_weibo_package;
        public static final int setting_skin_install_error = 2131231001;
        public static final int setting_sougou_ime_package = 2131230882;
        public static final int setting_sound_type_adjust;
        public static final int setting_speech_language_title;
        public static final int setting_suggestion_feedback;
        public static final int setting_suggestion_feedback_normal = 2131230885;
        public static final int setting_suggestion_feedback_qq_key = 2131230971;
        public static final int setting_suggestion_feedback_qq_title = 2131230972;
        public static final int setting_suggestion_feedback_qq_urladdress = 2131230970;
        public static final int setting_suggestion_feedback_weixin = 2131230886;
        public static final int setting_suggestion_feedback_weixin_install_prompt = 2131230887;
        public static final int setting_taiwan_speech_language_title = 2131231524;
        public static final int setting_tencent_mm_package;
        public static final int setting_tencent_wblog_package = 2131230889;
        public static final int setting_theme_share_def_url = 2131230956;
        public static final int setting_themeshop_waiting_text = 2131230890;
        public static final int setting_tianjin_speech_language_title = 2131230891;
        public static final int setting_tim_package = 2131231058;
        public static final int setting_user_def_caidan_title = 2131230892;
        public static final int setting_version_and_update = 2131230969;
        public static final int setting_vibrate_duration_title = 2131230893;
        public static final int setting_waiting_button_text;
        public static final int setting_waiting_getmore_text;
        public static final int setting_wanbei_speech_language_title = 2131231526;
        public static final int setting_weixin_to_friend_classname = 2131231026;
        public static final int setting_weixin_to_pc_classname = 2131231027;
        public static final int setting_wuhan_speech_language_title = 2131230896;
        public static final int setting_yunnan_speech_language_title = 2131230897;
        public static final int setting_zh_2_en_speech_language_title = 2131230898;
        public static final int setting_zh_2_jp_speech_language_title = 2131231527;
        public static final int settings_exppicture_local_enable = 2131231528;
        public static final int settings_letter_capital_key = 2131231015;
        public static final int settings_skin_local_enable;
        public static final int settings_skin_local_normal;
        public static final int shandong_speech_language;
        public static final int shanghai_speech_language;
        public static final int shanxitaiyuan_speech_language;
        public static final int shanxixian_speech_language;
        public static final int share;
        public static final int share_btn_text;
        public static final int share_current_window;
        public static final int share_default_title = 2131230903;
        public static final int share_more_button_text;
        public static final int share_to_qq_friend = 2131230905;
        public static final int share_to_qzone = 2131230906;
        public static final int share_to_renren = 2131230907;
        public static final int sicuan_speech_language;
        public static final int skin_change_enableing_text = 2131231002;
        public static final int skin_change_guide_know_txt = 2131231535;
        public static final int skin_change_guide_tip_txt = 2131231536;
        public static final int skin_change_wait_txt = 2131231537;
        public static final int skin_enable_failed_pkg_not_found;
        public static final int skin_force_update_tip;
        public static final int skin_share_text1 = 2131231539;
        public static final int skin_share_text2 = 2131231540;
        public static final int skin_share_text3 = 2131231541;
        public static final int skin_share_text4 = 2131231542;
        public static final int skin_share_text5 = 2131231543;
        public static final int skin_theme_desc = 2131230909;
        public static final int skin_toast_enable_failed;
        public static final int skin_toast_enable_succeed = 2131231000;
        public static final int skin_toast_install_failed;
        public static final int skin_toast_uninstall_failed;
        public static final int smart_load_library_fail;
        public static final int smart_no_enough_iknow;
        public static final int smart_no_enough_space;
        public static final int space_speech_cancel_input;
        public static final int space_speech_cancel_send;
        public static final int space_speech_cancelled_msg;
        public static final int space_speech_close_tips;
        public static final int space_speech_input;
        public static final int space_speech_move_up_input;
        public static final int space_speech_move_up_send;
        public static final int space_speech_no_result;
        public static final int space_speech_open_tips;
        public static final int space_speech_opened_msg;
        public static final int space_speech_setting_msg;
        public static final int space_speech_setting_title;
        public static final int space_speech_settings_open;
        public static final int space_up_cancel_send = 2131231556;
        public static final int speech_aitalk_download;
        public static final int speech_aitalk_enable;
        public static final int speech_aitalk_exist_content = 2131231559;
        public static final int speech_aitalk_exist_title;
        public static final int speech_aitalk_offline_language_tips;
        public static final int speech_aitalk_switch_tips;
        public static final int speech_command_error;
        public static final int speech_command_error_try_msg;
        public static final int speech_command_guide_content = 2131231566;
        public static final int speech_command_guide_func_text = 2131231567;
        public static final int speech_command_guide_header = 2131231568;
        public static final int speech_command_guide_iknow = 2131231569;
        public static final int speech_command_guide_login = 2131231570;
        public static final int speech_command_guide_more_func_text = 2131231571;
        public static final int speech_command_guide_title;
        public static final int speech_command_listening;
        public static final int speech_command_not_support;
        public static final int speech_command_not_support_tips;
        public static final int speech_command_not_support_tips_ingame;
        public static final int speech_command_summary_login_disable;
        public static final int speech_command_summary_login_enable;
        public static final int speech_command_summary_logoff = 2131231580;
        public static final int speech_command_title;
        public static final int speech_dig_dialog_title;
        public static final int speech_doutu_close_command;
        public static final int speech_doutu_empty_tip = 2131231584;
        public static final int speech_doutu_network_unavailable_tip;
        public static final int speech_doutu_open_command;
        public static final int speech_guide_text;
        public static final int speech_guide_text_click = 2131231588;
        public static final int speech_language_suffix;
        public static final int speech_long_speech_title_text;
        public static final int speech_record_permission_btn_text;
        public static final int speech_record_permission_content;
        public static final int speech_record_permission_title;
        public static final int speech_setting_doutu_mode;
        public static final int speech_setting_doutu_mode_summary;
        public static final int speech_setting_doutu_mode_title;
        public static final int speech_setting_keyboard;
        public static final int speech_setting_keyboard_summary;
        public static final int speech_setting_long_mode = 2131231599;
        public static final int speech_setting_long_mode_summary = 2131231600;
        public static final int speech_setting_more = 2131231601;
        public static final int speech_setting_more_summary = 2131231602;
        public static final int speech_setting_space_speech = 2131231603;
        public static final int speech_setting_space_speech_summary = 2131231604;
        public static final int speech_setting_title;
        public static final int speech_share_guide_text;
        public static final int speech_smart_summary;
        public static final int speech_smart_title;
        public static final int speech_tip_msg_connection_error;
        public static final int speech_tip_msg_create_record_error;
        public static final int speech_tip_msg_language;
        public static final int speech_tip_msg_local_error;
        public static final int speech_tip_msg_msp_no_data_error;
        public static final int speech_tip_msg_net_error;
        public static final int speech_tip_msg_network_not_available;
        public static final int speech_tip_msg_recording;
        public static final int speech_tip_msg_recording_chinese;
        public static final int speech_tip_msg_system_error;
        public static final int speech_tip_msg_transfer_error;
        public static final int speech_tip_msg_translation_language;
        public static final int speech_tip_msg_waiting_aitalk_result;
        public static final int speech_tip_msg_waiting_result;
        public static final int speech_translate_share_content;
        public static final int speech_translate_share_tip_content;
        public static final int speech_translate_share_title;
        public static final int speech_tutorial_guide_text = 2131231626;
        public static final int speech_tutorial_notification_summary;
        public static final int speech_tutorial_notification_tickertext;
        public static final int speech_tutorial_notification_title;
        public static final int speech_use_guide_text;
        public static final int speechkeyboard_tip = 2131231631;
        public static final int summary_update_download = 2131230910;
        public static final int sure_uninstall_pluin;
        public static final int switch_guide_text;
        public static final int system_jump_app_manager_fail = 2131231634;
        public static final int system_music_active_tip;
        public static final int system_no_voice_tip;
        public static final int system_space_not_enough = 2131231637;
        public static final int taiwan_speech_language;
        public static final int talkback_bottom;
        public static final int talkback_chinese_comma;
        public static final int talkback_chinese_dot;
        public static final int talkback_comma;
        public static final int talkback_delete;
        public static final int talkback_dot;
        public static final int talkback_hand_write;
        public static final int talkback_input_chinese;
        public static final int talkback_input_english;
        public static final int talkback_left;
        public static final int talkback_left_hand;
        public static final int talkback_move_left;
        public static final int talkback_move_right;
        public static final int talkback_music_keyboard;
        public static final int talkback_pinyin_all = 2131231653;
        public static final int talkback_pinyin_nine = 2131231654;
        public static final int talkback_pretend;
        public static final int talkback_prohibit = 2131231656;
        public static final int talkback_readassistant = 2131231657;
        public static final int talkback_right;
        public static final int talkback_right_hand;
        public static final int talkback_space;
        public static final int talkback_top;
        public static final int talkback_unsupport;
        public static final int text_translate_active_hint;
        public static final int text_translate_add_to_custom_cand;
        public static final int text_translate_cancel_btn;
        public static final int text_translate_en2zh;
        public static final int text_translate_error_occurred;
        public static final int text_translate_finish_btn;
        public static final int text_translate_inactive_hint;
        public static final int text_translate_length_limit_tip;
        public static final int text_translate_mode_title;
        public static final int text_translate_network_src_text_error;
        public static final int text_translate_network_unavailable;
        public static final int text_translate_please_wait_translate;
        public static final int text_translate_plugin_desc;
        public static final int text_translate_plugin_name;
        public static final int text_translate_retry_btn;
        public static final int text_translate_special_char_tip = 2131231678;
        public static final int text_translate_speech = 2131231679;
        public static final int text_translate_zh2en;
        public static final int text_translate_zh2ja;
        public static final int text_translate_zh2ko;
        public static final int theme_desc = 2131230911;
        public static final int theme_weixin_share_def_text = 2131230954;
        public static final int tianjin_speech_language;
        public static final int tip_change_location_or_reinstall;
        public static final int tip_connection_network_fail_dialog;
        public static final int tip_suggestion_send_no_net;
        public static final int tip_suggestion_send_server_busy = 2131230914;
        public static final int tip_suggestion_sendsucc = 2131230915;
        public static final int title_update = 2131230916;
        public static final int title_update_notice = 2131230917;
        public static final int toast_exceed_max_tip;
        public static final int toast_hard_keyboard_tip;
        public static final int toast_settings_game_keyboard_closed;
        public static final int toast_settings_game_keyboard_opened;
        public static final int toast_settings_nigth_mode_closed;
        public static final int toast_settings_nigth_mode_opened;
        public static final int toast_settings_traditional_chinese_closed;
        public static final int toast_settings_traditional_chinese_opened;
        public static final int toast_settings_translate_closed;
        public static final int toast_settings_translate_opened;
        public static final int type_assistant;
        public static final int type_callback;
        public static final int type_car;
        public static final int type_company_main;
        public static final int type_fax_home;
        public static final int type_fax_work;
        public static final int type_home;
        public static final int type_isdn;
        public static final int type_main;
        public static final int type_mms;
        public static final int type_mobile;
        public static final int type_other;
        public static final int type_other_fax;
        public static final int type_pager;
        public static final int type_radio;
        public static final int type_telex;
        public static final int type_tty_tdd;
        public static final int type_work;
        public static final int type_work_mobile;
        public static final int type_work_pager;
        public static final int uninstall_piracy;
        public static final int update;
        public static final int update_later = 2131230918;
        public static final int update_now = 2131230919;
        public static final int update_package_download_exist = 2131230920;
        public static final int update_package_download_resume = 2131230921;
        public static final int update_package_download_running = 2131230922;
        public static final int update_package_size = 2131230923;
        public static final int update_package_third_incremental_advice = 2131230924;
        public static final int update_package_third_normal_advice = 2131230925;
        public static final int uptime;
        public static final int user_define_skin;
        public static final int user_phrase_add_btn_text = 2131230926;
        public static final int user_phrase_add_group_dialog_text;
        public static final int user_phrase_add_group_title = 2131230927;
        public static final int user_phrase_default_group_name;
        public static final int user_phrase_delete_phrase_tip;
        public static final int user_phrase_edit_tip_content = 2131230928;
        public static final int user_phrase_expand_list_delete_text = 2131230929;
        public static final int user_phrase_expand_list_look_text = 2131230930;
        public static final int user_phrase_expand_list_modify_group_text = 2131230931;
        public static final int user_phrase_expand_list_modify_text = 2131230932;
        public static final int user_phrase_expand_list_set_top_text = 2131230933;
        public static final int user_phrase_file_alert_close = 2131230934;
        public static final int user_phrase_file_alert_import_tip = 2131230935;
        public static final int user_phrase_file_alert_no_sdcard = 2131230936;
        public static final int user_phrase_file_alert_root = 2131230937;
        public static final int user_phrase_file_alert_sdcard = 2131230938;
        public static final int user_phrase_group_limit_toast;
        public static final int user_phrase_group_name;
        public static final int user_phrase_ini_export_tips;
        public static final int user_phrase_limit_toast;
        public static final int user_phrase_menu_export_content_title;
        public static final int user_phrase_menu_export_group_title;
        public static final int user_phrase_name = 2131231727;
        public static final int user_phrase_no_content_tip = 2131230941;
        public static final int userdef_skin_share_text1 = 2131231728;
        public static final int userdef_skin_share_text2 = 2131231729;
        public static final int userdef_skin_share_text3 = 2131231730;
        /**
         * versionName and the other fields here hold only resource IDs, never the text itself. The
         * text is fetched by passing the ID to an Android resource lookup.
         */
        public static final int versionName = 2131231731;
        public static final int version_msg = 2131231732;
        public static final int version_new;
        public static final int vibrate_disable = 2131230942;
        public static final int vibrate_duration_long = 2131230943;
        public static final int vibrate_duration_normal = 2131230944;
        public static final int vibrate_duration_short = 2131230945;
        public static final int vibrate_duration_very_long = 2131230946;
        public static final int vibrate_duration_very_short = 2131230947;
        public static final int vip_speech_cancel;
        public static final int vip_speech_declare_content_bottom = 2131231735;
        public static final int vip_speech_declare_content_middle;
        public static final int vip_speech_declare_content_title = 2131231737;
        public static final int vip_speech_declare_title = 2131231738;
        public static final int vip_speech_enalbe_content;
        public static final int vip_speech_enalbe_success_content;
        public static final int vip_speech_enalbe_title;
        public static final int vip_speech_goto_enable;
        public static final int vip_speech_goto_pay = 2131231743;
        public static final int vip_speech_one_month_price;
        public static final int vip_speech_one_month_prime_price;
        public static final int vip_speech_one_month_time;
        public static final int vip_speech_one_year_price;
        public static final int vip_speech_one_year_prime_price;
        public static final int vip_speech_one_year_time;
        public static final int vip_speech_pay;
        public static final int vip_speech_pay_content;
        public static final int vip_speech_pay_free;
        public static final int vip_speech_pay_guide_content;
        public static final int vip_speech_pay_text = 2131231754;
        public static final int vip_speech_pay_tips_text = 2131231755;
        public static final int vip_speech_setting_content;
        public static final int vip_speech_setting_title;
        public static final int vip_speech_survey;
        public static final int vip_speech_survey_content;
        public static final int vip_speech_three_month_price;
        public static final int vip_speech_three_month_prime_price;
        public static final int vip_speech_three_month_time;
        public static final int vip_speech_try;
        public static final int wanbei_speech_language;
        public static final int waiting_dialog_content = 2131230948;
        public static final int waiting_dialog_title = 2131230949;
        public static final int wechat_account = 2131230987;
        public static final int wechat_account_copy_tip = 2131230990;
        public static final int wechat_account_declaration = 2131230988;
        public static final int wechat_account_name = 2131230989;
        public static final int wechat_contact = 2131230950;
        public static final int weiyu_speech_language;
        public static final int wizard_step_1 = 2131231766;
        public static final int wizard_step_2 = 2131231767;
        public static final int wizard_toast_activate = 2131231768;
        public static final int wizard_toast_reclick_back = 2131231769;
        public static final int wizard_toast_update = 2131231770;
        public static final int wizardactivity_notification_summary = 2131231771;
        public static final int wizardactivity_notification_title = 2131231772;
        public static final int wizardactivity_step1_fail_button = 2131231773;
        public static final int wizardactivity_step1_fail_detail = 2131231774;
        public static final int wizardactivity_step1_fail_title = 2131231775;
        public static final int wuhan_speech_language;
        public static final int wx_launcher_setting_text_content = 2131231009;
        public static final int wx_launcher_setting_text_findtitle = 2131231010;
        public static final int wx_launcher_setting_title = 2131231008;
        public static final int wx_share_to_friend = 2131230951;
        public static final int wx_share_to_timeline = 2131230952;
        public static final int yungui_speech_language;
        public static final int yunnan_speech_language;
        public static final int zangyu_speech_language;
        public static final int zh_2_en_speech_language;
        public static final int zh_2_jp_speech_language;
        public static final int zh_2_kr_speech_language;

        static {
            // Every blank final declared above must be assigned exactly once here. javac rejects the
            // class if one is missing or assigned twice. The block runs once, top to bottom, when the
            // class is initialized. That happens on the first read of any blank field; reading a
            // constant field alone does not trigger it. No assignment reads another field, so
            // reordering these lines changes no value.
            aitalk_speech_language = 2131231076;
            // app_name is 2131230720, the lowest value in the class. Every value from here up to
            // 2131231783 shares the upper half 0x7F08, so the leading byte is 0x7F and the sign bit
            // stays clear: all IDs are positive ints. A value whose top byte is 0x80 or higher would
            // come out negative.
            app_name = 2131230720;
            auto_send_picture_guide_content = 2131231081;
            auto_send_picture_guide_negative_btn = 2131231082;
            auto_send_picture_guide_positive_btn = 2131231083;
            auto_send_picture_guide_title = 2131231084;
            biubiu_guide_tip = 2131231086;
            biubiu_plugin_desc = 2131231087;
            builtin_plugin_disabled = 2131231090;
            // This is the same kind of number as the inline initializers. Only its placement here
            // keeps javac from copying 2131230723 into callers. Moving it to an initializer makes it a
            // constant expression; moving a constant here breaks any switch or annotation that uses
            // it.
            button_text_cancel = 2131230723;
            button_text_checknet = 2131231093;
            button_text_complete = 2131231094;
            button_text_confirm = 2131230726;
            button_text_feedback = 2131231095;
            button_text_iknown = 2131230730;
            button_text_immediately_set = 2131231096;
            button_text_known = 2131231097;
            button_text_other_input = 2131231098;
            button_text_uninstall = 2131231099;
            candidata_long_click_disnable_msg = 2131231100;
            candidata_long_click_disnable_title = 2131231101;
            candidate_text_tip_confirm = 2131231102;
            candidate_text_tip_title = 2131230740;
            cannot_open_systemAlbum = 2131230957;
            cannot_open_systemCamera = 2131230963;
            cannot_use_systemAlbum = 2131231103;
            cantonese_speech_language = 2131231104;
            changsha_speech_language = 2131231105;
            chinese_speech_language = 2131231106;
            class_dict_file_damaged = 2131230978;
            class_dict_size_limit_tip = 2131230975;
            class_dict_version_high = 2131230976;
            class_dict_version_low = 2131230977;
            clipboard_add_toolbar = 2131231112;
            clipboard_delete_all_tip = 2131231113;
            clipboard_delete_tip = 2131231114;
            clipboard_dialog_cancel = 2131231115;
            clipboard_dialog_exist_title = 2131231116;
            clipboard_dialog_tip_confirm = 2131231117;
            clipboard_menu_back_text = 2131231120;
            clipboard_menu_clearall_text = 2131231121;
            clipboard_plugin_desc = 2131231122;
            close_effect_text = 2131231123;
            cloud_close = 2131230744;
            cnen_speech_language = 2131231124;
            content_description_add_group = 2131231125;
            copy_success = 2131231128;
            coutesy_reminder = 2131230747;
            custom_blessing = 2131231129;
            custom_copy_success = 2131231130;
            customphrase_add = 2131231134;
            customphrase_add_add = 2131231135;
            customphrase_add_modify = 2131231139;
            customphrase_add_save = 2131231143;
            customphrase_backup_recover = 2131231145;
            customphrase_bd_name = 2131231146;
            customphrase_cancel_save_add = 2131231147;
            customphrase_cancel_save_modify = 2131231148;
            customphrase_choose_all = 2131231149;
            customphrase_choose_all_none = 2131231150;
            customphrase_choose_file = 2131231151;
            customphrase_choose_file_title = 2131231152;
            customphrase_common_name = 2131231153;
            customphrase_delete = 2131231154;
            customphrase_delete_format = 2131231155;
            customphrase_delete_tips = 2131231156;
            customphrase_delete_tips_title = 2131231157;
            customphrase_deleting = 2131231158;
            customphrase_dialog_cancel = 2131231159;
            customphrase_dialog_tip_confirm = 2131231160;
            customphrase_export = 2131231161;
            customphrase_export_fail_prompt = 2131231162;
            customphrase_export_no_value = 2131231163;
            customphrase_export_success_prompt = 2131231164;
            customphrase_exporting = 2131231165;
            customphrase_file_error = 2131231166;
            customphrase_file_not_exist = 2131231167;
            customphrase_finish = 2131231168;
            customphrase_giveup = 2131231169;
            customphrase_iflytek_name = 2131231172;
            customphrase_import = 2131231173;
            customphrase_inport_fail_prompt = 2131231174;
            customphrase_inport_success = 2131231175;
            customphrase_inporting = 2131231176;
            customphrase_input_check_tips = 2131231177;
            customphrase_long_delete_tips = 2131231184;
            customphrase_manager = 2131231185;
            customphrase_max_customphrase = 2131231186;
            customphrase_plugin_desc = 2131231187;
            customphrase_position_tips = 2131231188;
            customphrase_save_exist = 2131231189;
            customphrase_save_fail = 2131231190;
            customphrase_save_max_input_number = 2131231191;
            customphrase_save_max_number = 2131231192;
            customphrase_save_max_output_number = 2131231193;
            customphrase_save_sucess = 2131231194;
            customphrase_sdcard_unmount = 2131231195;
            department_type_custom = 2131231196;
            department_type_other = 2131231197;
            department_type_work = 2131231198;
            dialog_message_attach_contact_word = 2131231199;
            dialog_message_contact_insert = 2131231200;
            dialog_message_delete_contact_word = 2131231201;
            dialog_message_delete_user_word = 2131231202;
            dialog_message_delete_user_word_alert_list = 2131231203;
            dialog_message_delete_user_word_and_ass = 2131231204;
            dialog_message_error_word_report = 2131231205;
            dialog_message_handwrite = 2131231206;
            dialog_message_recover_user_word = 2131231207;
            dialog_message_remember_user_word = 2131231208;
            dialog_message_search = 2131231209;
            dialog_message_whether_delete_contact_word = 2131231210;
            dialog_title_manage_user_word = 2131231211;
            dialog_title_select_inputmethod = 2131231212;
            dictionary_off = 2131230749;
            dictionary_on = 2131230750;
            disable_text = 2131230751;
            display_left_right_layout_exit = 2131231213;
            district_lexicon_install_success = 2131231214;
            dongbei_speech_language = 2131231215;
            donot_support_single_mode = 2131231216;
            donwload_context_menu_continue = 2131231217;
            donwload_context_menu_retry = 2131231218;
            doutu_collect_fail_tip = 2131231219;
            doutu_collect_success_tip = 2131231220;
            doutu_load_more_tip = 2131231221;
            doutu_no_more_picture_tip = 2131231222;
            doutu_no_more_tag_tip = 2131231223;
            doutu_remove_fail_tip = 2131231224;
            doutu_remove_success_tip = 2131231225;
            doutu_search_hint = 2131231226;
            doutu_search_length_limit_tip = 2131231227;
            doutu_search_text = 2131231229;
            doutu_search_text_limit_tip = 2131231230;
            downloadType_mmp_application = 2131230757;
            downloadType_mmp_application_desc = 2131230758;
            download_item_action_delete = 2131230765;
            download_item_action_downloading = 2131231232;
            download_item_action_install = 2131230766;
            download_item_action_installing = 2131231235;
            download_item_action_retry = 2131230767;
            download_item_action_updateing = 2131231236;
            download_stop_status = 2131230769;
            dynamic_permission_tip_dialog_contacts_msg = 2131231262;
            dynamic_permission_tip_dialog_contacts_negative_button = 2131231263;
            dynamic_permission_tip_dialog_contacts_positive_button = 2131231264;
            dynamic_permission_tip_dialog_contacts_title = 2131231265;
            ellipsize = 2131231267;
            email_type_home = 2131231268;
            email_type_mobile = 2131231269;
            email_type_other = 2131231270;
            email_type_work = 2131231271;
            emoji_update_content = 2131231272;
            emoticon_add = 2131231273;
            emoticon_b_zhan = 2131231275;
            emoticon_backup = 2131231276;
            emoticon_cancel = 2131231278;
            emoticon_collect_tips = 2131231279;
            emoticon_custom_add_fail = 2131231280;
            emoticon_custom_add_success = 2131231281;
            emoticon_custom_delete_success = 2131231282;
            emoticon_default_group_name = 2131231283;
            emoticon_delete = 2131231284;
            emoticon_delete_tip = 2131231285;
            emoticon_delete_title = 2131231286;
            emoticon_online = 2131231287;
            emoticon_share_bottom_title = 2131231289;
            emoticon_share_def_text_A = 2131231290;
            emoticon_share_def_text_B = 2131231291;
            emoticon_share_top_title = 2131231292;
            emoticon_share_url = 2131231293;
            emoticon_tip_add = 2131231294;
            emoticon_tip_delete = 2131231295;
            emoticon_user_define = 2131231296;
            en_2_zh_speech_language = 2131231297;
            english_speech_language = 2131231298;
            errcode_cancel = 2131231299;
            errcode_deny = 2131231300;
            errcode_success = 2131231301;
            errcode_unknown = 2131231302;
            error_code = 2131231303;
            error_sdcard_invalid = 2131230770;
            expression_commit_fail = 2131231305;
            expression_load_failed_toast_tip = 2131230974;
            expression_nosupport = 2131230772;
            expression_nosupport_current_app = 2131231310;
            expression_picture_empty_tip = 2131231311;
            expression_recent_empty_tip = 2131231312;
            expression_support_part = 2131231317;
            file_size = 2131231327;
            files_plugin_dir_lost = 2131231328;
            gallery_name = 2131230962;
            game_kayboard_no_full_hcr_hint = 2131231329;
            game_keyboard_adjust_alpha = 2131231330;
            game_keyboard_adjust_complete = 2131231331;
            game_keyboard_move_hint = 2131231334;
            game_keyboard_plugin_desc = 2131231335;
            game_keyboard_plugin_name = 2131231336;
            gansu_speech_language = 2131231337;
            get_latest_sms = 2131231338;
            go_to_feedback = 2131230995;
            gray_speech_language = 2131231339;
            guizhou_speech_language = 2131231340;
            handwrite_area_setting_title = 2131230776;
            handwrite_area_setting_title_toast = 2131230777;
            handwrite_close = 2131230778;
            handwrite_cloud_setting_title = 2131230779;
            handwrite_keyboard = 2131230782;
            hcr_guide_demoview_button_known = 2131231341;
            hcr_guide_demoview_button_like = 2131231342;
            hcr_guide_demoview_remind_text1 = 2131231343;
            hcr_guide_popview_button_text = 2131231344;
            hcr_guide_popview_notice_summary1 = 2131231345;
            hcr_guide_popview_notice_summary2 = 2131231346;
            hcr_guide_popview_notice_summary3 = 2131231347;
            hcr_guide_popview_notice_tikertext1 = 2131231348;
            hcr_guide_popview_notice_tikertext2 = 2131231349;
            hcr_guide_popview_notice_tikertext3 = 2131231350;
            hcr_guide_popview_notice_title1 = 2131231351;
            hcr_guide_popview_notice_title2 = 2131231352;
            hcr_guide_popview_notice_title3 = 2131231353;
            hcr_guide_popview_remind_text1 = 2131231354;
            hcr_guide_popview_remind_text2 = 2131231355;
            hcr_guide_popview_remind_text3 = 2131231356;
            hebei_speech_language = 2131231357;
            hefei_speech_language = 2131231358;
            henan_speech_language = 2131231359;
            http_error_network_exception = 2131230793;
            ifly_guide_text = 2131231360;
            kejia_speech_language = 2131231365;
            land_support_single_mode = 2131231366;
            load_fail_click_retry_tip = 2131231012;
            load_more_fail_tip = 2131231011;
            logo_menu_notify_action = 2131231064;
            logo_menu_notify_action_down = 2131231062;
            logo_menu_notify_action_watch = 2131231063;
            magic_float_click_guide_tip = 2131231368;
            magic_float_long_press_guide_tip = 2131231369;
            magic_float_not_show_tip = 2131231370;
            menu_biubiu = 2131231372;
            menu_clipboard_text = 2131231373;
            menu_handwritesyn_text = 2131231374;
            menu_musickeyboard_text = 2131231375;
            menu_self_phrase = 2131231376;
            message_downlaod_stroke_complete = 2131231377;
            message_downlaod_stroke_install_error = 2131231378;
            message_downlaod_stroke_require = 2131231379;
            message_downlaod_stroke_require_failed = 2131231380;
            message_downlaod_stroke_title = 2131231381;
            message_download_failed = 2131230802;
            message_need_downlaod_stroke = 2131231384;
            message_voice_fail_for_airPlane_is_on = 2131231385;
            message_voice_fail_for_apn_is_null = 2131231386;
            message_voice_fail_for_apn_is_wrong = 2131231387;
            message_voice_fail_for_create_record = 2131231388;
            message_voice_fail_for_language = 2131231389;
            message_voice_fail_for_local_error = 2131231390;
            message_voice_fail_for_msp_no_data = 2131231391;
            message_voice_fail_for_network_not_available = 2131231392;
            message_voice_fail_for_network_ok = 2131231393;
            message_voice_fail_for_system_error_other = 2131231394;
            minnan_speech_language = 2131231395;
            nanchang_speech_language = 2131231397;
            nanjing_speech_language = 2131231398;
            net_unavailable_check_retry_tip = 2131231013;
            ningxia_speech_language = 2131231401;
            no_latest_sms = 2131231402;
            no_more_class_dict = 2131231404;
            not_installed = 2131230811;
            notice_has_new_skin = 2131231405;
            offline_speech_update = 2131230813;
            offline_speech_update_cancel = 2131230814;
            offline_speech_update_look = 2131231411;
            offline_speech_update_msg = 2131231412;
            offline_speech_update_prompt = 2131231413;
            open_crop_activity_fail = 2131231414;
            other_speech_language = 2131231415;
            permission_app_not_start = 2131231416;
            permission_failure_reason = 2131231418;
            permission_management_tip = 2131231422;
            permission_management_title_tip = 2131231423;
            permission_setting_permission = 2131231424;
            permission_setting_reason = 2131231425;
            permission_setting_tip = 2131231426;
            permission_software_uninstall = 2131231427;
            piracy_check_desc = 2131231429;
            plugin_enable = 2131231438;
            plugin_enablefail = 2131231439;
            plugin_enableing = 2131231440;
            plugin_install = 2131230816;
            plugin_manager = 2131231442;
            plugin_no_file = 2131231443;
            plugin_open = 2131231444;
            plugin_tip = 2131231446;
            qq_expression_move_tips = 2131231448;
            quick_phrase_header1 = 2131231450;
            quick_phrase_header2 = 2131231451;
            quick_phrase_header3 = 2131231452;
            refresh = 2131231454;
            request_contacts_permission_failed_toast_tip = 2131231457;
            request_external_storage_permission_again_content_bihua = 2131231458;
            request_external_storage_permission_again_content_doutu = 2131231459;
            request_external_storage_permission_again_content_doutu_search = 2131231460;
            request_external_storage_permission_again_content_handle_plugin = 2131231461;
            request_external_storage_permission_again_content_speech_doutu = 2131231463;
            request_external_storage_permission_content_bihua = 2131231464;
            request_external_storage_permission_content_doutu = 2131231465;
            request_external_storage_permission_content_doutu_search = 2131231466;
            request_external_storage_permission_content_handle_plugin = 2131231467;
            request_external_storage_permission_content_speech_doutu = 2131231471;
            request_external_storage_permission_download_dict = 2131230830;
            request_external_storage_permission_download_dict_again = 2131230831;
            request_external_storage_permission_failed_toast_tip = 2131230832;
            request_external_storage_permission_title = 2131230833;
            request_permission_button_text = 2131230835;
            request_phone_permission_failed_toast_tip = 2131231473;
            request_record_permission_again_content = 2131231474;
            request_record_permission_content = 2131231475;
            request_record_permission_failed_toast_tip = 2131231476;
            request_record_permission_title = 2131231477;
            s_game_dict_loaded = 2131231478;
            s_game_dict_updated = 2131231479;
            scan_photo_fail = 2131230958;
            scan_sd_card_msg = 2131230960;
            scan_sd_card_titile = 2131230959;
            search_close_tip = 2131231480;
            // search_close_title is 2131231482 and search_close_tip is 2131231480. Names that look
            // like a pair are not necessarily adjacent in ID, so each field's value must be taken as
            // written.
            search_close_title = 2131231482;
            // The static block is also in name order, not ID order. Here the value falls from
            // 2131231482 to 2131231469 between one line and the next.
            setting_acount_custom_phrase_recover = 2131231469;
            setting_acount_custom_phrase_recover_msg = 2131231470;
            setting_acount_dou_tu_recover = 2131231056;
            setting_acount_dou_tu_recover_msg = 2131231057;
            setting_acount_emoticon_recover = 2131231049;
            setting_acount_emoticon_recover_msg = 2131231050;
            setting_acount_setting_recover = 2131231043;
            setting_acount_setting_recover_msg = 2131231044;
            setting_acount_user_dict_recover = 2131231045;
            setting_acount_user_dict_recover_msg = 2131231046;
            setting_acount_user_phrase_recover = 2131231047;
            setting_acount_user_phrase_recover_msg = 2131231048;
            setting_app_recommend_install_text = 2131230840;
            setting_custom_cand_summary = 2131230844;
            setting_expression_top_management = 2131230993;
            setting_get_skin_fail = 2131230852;
            setting_gray_speech_language = 2131231493;
            setting_has_hit_caidan_num = 2131231494;
            setting_hot_word_has_new = 2131230856;
            setting_hot_word_update = 2131230857;
            setting_key_capital_big = 2131231020;
            setting_key_capital_default = 2131231022;
            setting_key_capital_small = 2131231021;
            setting_key_setting = 2131231023;
            setting_keyboard_alpha_dialog_title = 2131231506;
            setting_no_data = 2131231508;
            setting_particular_recommend = 2131231511;
            setting_pinyin_cloud = 2131230865;
            setting_plugin = 2131230866;
            setting_plugin_new = 2131231512;
            setting_plugin_uninstall_waiting_text = 2131231513;
            setting_qq_package = 2131230867;
            setting_qzone_package = 2131230870;
            setting_recommend_error_toast = 2131231514;
            setting_ref_title = 2131230872;
            setting_reload_button_text = 2131230873;
            setting_sdcard_not_exist = 2131230875;
            setting_select_music_keyboard = 2131231519;
            setting_sina_weibo_package = 2131230881;
            setting_sound_type_adjust = 2131231523;
            setting_speech_language_title = 2131230883;
            setting_suggestion_feedback = 2131230884;
            setting_tencent_mm_package = 2131230888;
            setting_waiting_button_text = 2131230894;
            setting_waiting_getmore_text = 2131230895;
            settings_skin_local_enable = 2131230899;
            settings_skin_local_normal = 2131230900;
            shandong_speech_language = 2131231529;
            shanghai_speech_language = 2131231530;
            shanxitaiyuan_speech_language = 2131231531;
            shanxixian_speech_language = 2131231532;
            share = 2131230901;
            share_btn_text = 2131231533;
            share_current_window = 2131230902;
            share_more_button_text = 2131230904;
            sicuan_speech_language = 2131231534;
            skin_enable_failed_pkg_not_found = 2131230908;
            skin_force_update_tip = 2131231538;
            skin_toast_enable_failed = 2131231004;
            skin_toast_install_failed = 2131231544;
            skin_toast_uninstall_failed = 2131231546;
            smart_load_library_fail = 2131231042;
            smart_no_enough_iknow = 2131231025;
            smart_no_enough_space = 2131231024;
            space_speech_cancel_input = 2131231550;
            space_speech_cancel_send = 2131231551;
            space_speech_cancelled_msg = 2131231041;
            space_speech_close_tips = 2131231030;
            space_speech_input = 2131231552;
            space_speech_move_up_input = 2131231553;
            space_speech_move_up_send = 2131231554;
            space_speech_no_result = 2131231555;
            space_speech_open_tips = 2131231029;
            space_speech_opened_msg = 2131231040;
            space_speech_setting_msg = 2131231032;
            space_speech_setting_title = 2131231031;
            space_speech_settings_open = 2131231033;
            speech_aitalk_download = 2131231557;
            speech_aitalk_enable = 2131231558;
            speech_aitalk_exist_title = 2131231560;
            speech_aitalk_offline_language_tips = 2131231561;
            speech_aitalk_switch_tips = 2131231562;
            speech_command_error = 2131231564;
            speech_command_error_try_msg = 2131231565;
            speech_command_guide_title = 2131231572;
            speech_command_listening = 2131231573;
            speech_command_not_support = 2131231574;
            speech_command_not_support_tips = 2131231575;
            speech_command_not_support_tips_ingame = 2131231576;
            speech_command_summary_login_disable = 2131231578;
            speech_command_summary_login_enable = 2131231579;
            speech_command_title = 2131231581;
            speech_dig_dialog_title = 2131231582;
            speech_doutu_close_command = 2131231583;
            speech_doutu_network_unavailable_tip = 2131231585;
            speech_doutu_open_command = 2131231586;
            speech_guide_text = 2131231587;
            speech_language_suffix = 2131231589;
            speech_long_speech_title_text = 2131231590;
            speech_record_permission_btn_text = 2131231591;
            speech_record_permission_content = 2131231592;
            speech_record_permission_title = 2131231593;
            speech_setting_doutu_mode = 2131231594;
            speech_setting_doutu_mode_summary = 2131231595;
            speech_setting_doutu_mode_title = 2131231596;
            speech_setting_keyboard = 2131231597;
            speech_setting_keyboard_summary = 2131231598;
            speech_setting_title = 2131231605;
            speech_share_guide_text = 2131231606;
            speech_smart_summary = 2131231607;
            speech_smart_title = 2131231608;
            speech_tip_msg_connection_error = 2131231609;
            speech_tip_msg_create_record_error = 2131231610;
            speech_tip_msg_language = 2131231611;
            speech_tip_msg_local_error = 2131231612;
            speech_tip_msg_msp_no_data_error = 2131231613;
            speech_tip_msg_net_error = 2131231614;
            speech_tip_msg_network_not_available = 2131231615;
            speech_tip_msg_recording = 2131231616;
            speech_tip_msg_recording_chinese = 2131231617;
            speech_tip_msg_system_error = 2131231618;
            speech_tip_msg_transfer_error = 2131231619;
            speech_tip_msg_translation_language = 2131231620;
            speech_tip_msg_waiting_aitalk_result = 2131231621;
            speech_tip_msg_waiting_result = 2131231622;
            speech_translate_share_content = 2131231623;
            speech_translate_share_tip_content = 2131231624;
            speech_translate_share_title = 2131231625;
            speech_tutorial_notification_summary = 2131231627;
            speech_tutorial_notification_tickertext = 2131231628;
            speech_tutorial_notification_title = 2131231629;
            speech_use_guide_text = 2131231630;
            sure_uninstall_pluin = 2131231632;
            switch_guide_text = 2131231633;
            system_music_active_tip = 2131231635;
            system_no_voice_tip = 2131231636;
            taiwan_speech_language = 2131231638;
            talkback_bottom = 2131231639;
            talkback_chinese_comma = 2131231640;
            talkback_chinese_dot = 2131231641;
            talkback_comma = 2131231642;
            talkback_delete = 2131231643;
            talkback_dot = 2131231644;
            talkback_hand_write = 2131231645;
            talkback_input_chinese = 2131231646;
            talkback_input_english = 2131231647;
            talkback_left = 2131231648;
            talkback_left_hand = 2131231649;
            talkback_move_left = 2131231650;
            talkback_move_right = 2131231651;
            talkback_music_keyboard = 2131231652;
            talkback_pretend = 2131231655;
            talkback_right = 2131231658;
            talkback_right_hand = 2131231659;
            talkback_space = 2131231660;
            talkback_top = 2131231661;
            talkback_unsupport = 2131231662;
            text_translate_active_hint = 2131231663;
            text_translate_add_to_custom_cand = 2131231664;
            text_translate_cancel_btn = 2131231665;
            text_translate_en2zh = 2131231666;
            text_translate_error_occurred = 2131231667;
            text_translate_finish_btn = 2131231668;
            text_translate_inactive_hint = 2131231669;
            text_translate_length_limit_tip = 2131231670;
            text_translate_mode_title = 2131231671;
            text_translate_network_src_text_error = 2131231672;
            text_translate_network_unavailable = 2131231673;
            text_translate_please_wait_translate = 2131231674;
            text_translate_plugin_desc = 2131231675;
            text_translate_plugin_name = 2131231676;
            text_translate_retry_btn = 2131231677;
            text_translate_zh2en = 2131231680;
            text_translate_zh2ja = 2131231681;
            text_translate_zh2ko = 2131231682;
            tianjin_speech_language = 2131231683;
            tip_change_location_or_reinstall = 2131231684;
            tip_connection_network_fail_dialog = 2131230912;
            tip_suggestion_send_no_net = 2131230913;
            toast_exceed_max_tip = 2131231685;
            toast_hard_keyboard_tip = 2131231686;
            toast_settings_game_keyboard_closed = 2131231687;
            toast_settings_game_keyboard_opened = 2131231688;
            toast_settings_nigth_mode_closed = 2131231689;
            toast_settings_nigth_mode_opened = 2131231690;
            toast_settings_traditional_chinese_closed = 2131231691;
            toast_settings_traditional_chinese_opened = 2131231692;
            toast_settings_translate_closed = 2131231693;
            toast_settings_translate_opened = 2131231694;
            type_assistant = 2131231695;
            type_callback = 2131231696;
            type_car = 2131231697;
            type_company_main = 2131231698;
            type_fax_home = 2131231699;
            type_fax_work = 2131231700;
            type_home = 2131231701;
            type_isdn = 2131231702;
            type_main = 2131231703;
            type_mms = 2131231704;
            type_mobile = 2131231705;
            type_other = 2131231706;
            type_other_fax = 2131231707;
            type_pager = 2131231708;
            type_radio = 2131231709;
            type_telex = 2131231710;
            type_tty_tdd = 2131231711;
            type_work = 2131231712;
            type_work_mobile = 2131231713;
            type_work_pager = 2131231714;
            uninstall_piracy = 2131231715;
            update = 2131231716;
            uptime = 2131231719;
            user_define_skin = 2131230994;
            user_phrase_add_group_dialog_text = 2131231720;
            user_phrase_default_group_name = 2131231721;
            user_phrase_delete_phrase_tip = 2131231722;
            user_phrase_group_limit_toast = 2131231723;
            user_phrase_group_name = 2131230939;
            user_phrase_ini_export_tips = 2131231724;
            user_phrase_limit_toast = 2131230940;
            user_phrase_menu_export_content_title = 2131231725;
            user_phrase_menu_export_group_title = 2131231726;
            version_new = 2131231733;
            vip_speech_cancel = 2131231734;
            vip_speech_declare_content_middle = 2131231736;
            vip_speech_enalbe_content = 2131231739;
            vip_speech_enalbe_success_content = 2131231740;
            vip_speech_enalbe_title = 2131231741;
            vip_speech_goto_enable = 2131231742;
            vip_speech_one_month_price = 2131231744;
            vip_speech_one_month_prime_price = 2131231745;
            vip_speech_one_month_time = 2131231746;
            vip_speech_one_year_price = 2131231747;
            vip_speech_one_year_prime_price = 2131231748;
            vip_speech_one_year_time = 2131231749;
            vip_speech_pay = 2131231750;
            vip_speech_pay_content = 2131231751;
            vip_speech_pay_free = 2131231752;
            vip_speech_pay_guide_content = 2131231753;
            vip_speech_setting_content = 2131231756;
            vip_speech_setting_title = 2131231757;
            vip_speech_survey = 2131231758;
            vip_speech_survey_content = 2131231759;
            vip_speech_three_month_price = 2131231760;
            vip_speech_three_month_prime_price = 2131231761;
            vip_speech_three_month_time = 2131231762;
            vip_speech_try = 2131231763;
            wanbei_speech_language = 2131231764;
            weiyu_speech_language = 2131231765;
            wuhan_speech_language = 2131231777;
            yungui_speech_language = 2131231778;
            yunnan_speech_language = 2131231779;
            zangyu_speech_language = 2131231780;
            zh_2_en_speech_language = 2131231781;
            zh_2_jp_speech_language = 2131231782;
            // zh_2_kr_speech_language holds the highest ID in the class, 2131231783, which is
            // 0x7F080427 (entry 1063 under the 0x7F08 prefix). Each name should keep its own value:
            // two fields with the same ID would fetch the same string.
            zh_2_kr_speech_language = 2131231783;
        }
    }

    /**
     * Style and theme IDs (type 0x09) for APIs that take a style ID, such as setTheme or a Dialog
     * theme argument. Like the other constants here, each value is a lookup key that is copied into
     * callers when they compile. Entries 0x00 to 0x1a do not follow name order.
     */
    public static final class style {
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

    /**
     * Each int[] lists attribute IDs in decimal for Context.obtainStyledAttributes. The int constants
     * after it are positions in that array and are used to read the returned TypedArray.
     */
    public static final class styleable {
        /**
         * 2130771976 is 0x7f010008. The ten IDs rise from 0x7f010008 to 0x7f010011, so
         * CircleProgressBar_max = 7 reads 2130771983. The final modifier fixes only the reference, and
         * all callers share these contents.
         */
        public static final int[] CircleProgressBar = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
        /**
         * These constants are sorted by name, not by index. Reordering the array without updating
         * every index reads the wrong attribute.
         */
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
        public static final int[] CustomAbsSpinner = {2130771970};
        public static final int CustomAbsSpinner_entries = 0;
        public static final int[] EcoGallery = {2130771971, 2130771972, 2130771973, 2130771974};
        public static final int EcoGallery_animationDuration = 1;
        public static final int EcoGallery_gravity = 0;
        public static final int EcoGallery_spacing = 3;
        public static final int EcoGallery_unselectedAlpha = 2;
        public static final int[] OverSlidingLayout = {2130771986, 2130771987, 2130771988, 2130771989};
        public static final int OverSlidingLayout_background_view = 0;
        public static final int OverSlidingLayout_sliding_mode = 1;
        public static final int OverSlidingLayout_sliding_pointer_mode = 2;
        public static final int OverSlidingLayout_top_max = 3;
        /**
         * 16842948 is 0x010100c4, a framework attribute from package 0x01, at index 0. App attributes
         * follow from 0x7f010016.
         */
        public static final int[] RecyclerView = {16842948, 2130771990, 2130771991, 2130771992, 2130771993};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] SpeechBallMenuLayout = {2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
        public static final int SpeechBallMenuLayout_backgroundColor = 1;
        public static final int SpeechBallMenuLayout_cornerRadius = 0;
        public static final int SpeechBallMenuLayout_shadowColor = 3;
        public static final int SpeechBallMenuLayout_shadowOffsetX = 5;
        public static final int SpeechBallMenuLayout_shadowOffsetY = 6;
        public static final int SpeechBallMenuLayout_shadowRadius = 4;
        public static final int SpeechBallMenuLayout_showShadow = 2;
    }

    /**
     * XML resource ID (type 0x0c), opened with Resources.getXml as an XmlResourceParser.
     */
    public static final class xml {
        public static final int auto_send_picture=0x7f0c0000;
    }
}
