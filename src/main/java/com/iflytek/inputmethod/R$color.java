package com.iflytek.inputmethod;

/**
 * Color resource IDs. The 189 fields cover entries 0 through 188 of type 0x06. For example,
 * balloon_color is 2131099648, which is 0x7F060000 (entry 0), and setting_top_title_text_color is
 * 2131099836, which is 0x7F0600BC (entry 188). Each ID has to stay unique within the resource
 * table. A duplicate would make two names resolve to the same entry.
 */
public final class R$color {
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
    public R$color() {
    }
}
