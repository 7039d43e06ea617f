package com.iflytek.inputmethod.main;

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
public final class R$drawable {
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
    public R$drawable() {
    }
}
