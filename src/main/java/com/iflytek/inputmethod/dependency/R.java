package com.iflytek.inputmethod.dependency;

public final class R {

    public static final class anim {
        public static final int fadepush_in = 2130968576;
        public static final int fadepush_out = 2130968577;
        public static final int imageview_rotate = 2130968583;
        public static final int magnifier_fade_in = 2130968580;
        public static final int magnifier_fade_out = 2130968581;
        public static final int popup_enter = 2130968578;
        public static final int popup_enter_none = 2130968589;
        public static final int popup_exit = 2130968579;
        public static final int pinyincloud_in = 2130968582;
        public static final int theme_share_popup_exit = 2130968584;
        public static final int theme_share_popup_enter = 2130968585;
    }

    public static final class array {
        public static final int classdict_share_text = 2131034126;
        public static final int expression_share_text = 2131034130;
        public static final int preferential_share_apps_packages = 2131034117;
        public static final int setting_share_apps_packages = 2131034118;
        public static final int setting_suggestion_feedback_values = 2131034121;
        public static final int setting_speech_language_entries = 2131034119;
        public static final int setting_speech_language_entry_values = 2131034120;
        public static final int skin_share_text = 2131034131;
        public static final int userdef_skin_share_text = 2131034137;
        public static final int vibrate_duration_entries = 2131034122;
        public static final int vibrate_duration_entry_values = 2131034123;
        public static final int key_font_size_entry_values = 2131034124;
        public static final int key_font_size_entry_values_for_high = 2131034125;
        public static final int candidate_text_size_entry_values = 2131034112;
        public static final int handwrite_area_setting_entries = 2131034113;
        public static final int handwrite_area_setting_entry_values = 2131034114;
        public static final int handwrite_cloud_setting_entries = 2131034115;
        public static final int handwrite_cloud_setting_entry_values = 2131034116;
    }

    public static final class attr {
        public static final int customAbsSpinnerStyle = 2130771968;
        public static final int ecoGalleryStyle = 2130771969;
        public static final int entries = 2130771970;
        public static final int gravity = 2130771971;
        public static final int animationDuration = 2130771972;
        public static final int unselectedAlpha = 2130771973;
        public static final int spacing = 2130771974;
        public static final int CircleProgressBarStyle = 2130771975;
        public static final int innerRoundColor = 2130771976;
        public static final int roundColor = 2130771977;
        public static final int roundProgressColor = 2130771978;
        public static final int roundWidth = 2130771979;
        public static final int text = 2130771980;
        public static final int textColor = 2130771981;
        public static final int textSize = 2130771982;
        public static final int max = 2130771983;
        public static final int progress = 2130771984;
        public static final int textIsDisplayable = 2130771985;
        public static final int layoutManager = 2130771990;
        public static final int spanCount = 2130771991;
        public static final int reverseLayout = 2130771992;
        public static final int stackFromEnd = 2130771993;
    }

    public static final class color {
        public static final int balloon_color = 2131099648;
        public static final int basic_custom_bg_color = 2131099649;
        public static final int custom_edit_lefttip_text_color = 2131099650;
        public static final int custom_listview_btn_text_color = 2131099651;
        public static final int custom_listview_down_refresh_text_color = 2131099652;
        public static final int custom_listview_option_bg_color = 2131099653;
        public static final int custom_save_btn_text_disable_color = 2131099654;
        public static final int custom_symbol_edit_page_background = 2131099655;
        public static final int custom_symbol_edit_page_background_stroke = 2131099656;
        public static final int custom_symbol_edit_page_sperator_line_background = 2131099657;
        public static final int custom_symbol_edit_page_text_color = 2131099658;
        public static final int half_transparent_black = 2131099659;
        public static final int plugin_bg_color = 2131099660;
        public static final int plugin_desc_color = 2131099661;
        public static final int plugin_open = 2131099662;
        public static final int plugin_ref_color = 2131099663;
        public static final int plugin_status_disable_color = 2131099664;
        public static final int plugin_status_enable_color = 2131099665;
        public static final int plugin_title_color = 2131099666;
        public static final int setting_about_top_word = 2131099667;
        public static final int setting_common_item_summary_text_color = 2131099668;
        public static final int setting_common_list_divider_color = 2131099669;
        public static final int setting_common_title_sub_text_color = 2131099670;
        public static final int setting_common_title_text_color = 2131099671;
        public static final int setting_hot_word_list_item_logo_bg_color = 2131099672;
        public static final int setting_tab_background_color = 2131099675;
        public static final int setting_tab_skin_listview_item_more_text_color = 2131099676;
        public static final int setting_tab_skin_listview_item_summary_text_color = 2131099677;
        public static final int setting_tab_skin_listview_item_title_text_color = 2131099678;
        public static final int user_phrase_expand_list_child_bg_color = 2131099679;
        public static final int user_phrase_expand_list_child_text_color = 2131099680;
        public static final int user_phrase_expand_list_divider_color = 2131099681;
        public static final int user_phrase_expand_list_group_text_color = 2131099682;
        public static final int user_phrase_menu_no_content_tip_color = 2131099683;
        public static final int user_phrase_menu_title_color = 2131099684;
        public static final int wizard_back_color = 2131099685;
        public static final int expression_empty_tip_text_color = 2131099686;
        public static final int setting_tab_skin_listview_item_header_text_color = 2131099687;
        public static final int divider_color = 2131099688;
        public static final int bg_white = 2131099689;
        public static final int wizard_button_text_color = 2131099690;
        public static final int custom_dialog_background_color = 2131099691;
        public static final int custom_dialog_title_color = 2131099692;
        public static final int custom_dialog_separator_color = 2131099693;
        public static final int custom_dialog_content_color = 2131099694;
        public static final int custom_dialog_ok_normal = 2131099695;
        public static final int custom_dialog_cancel_normal = 2131099696;
        public static final int custom_dialog_button_pressed = 2131099697;
        public static final int custom_dialog_button_disable = 2131099698;
        public static final int custom_dialog_item_bg_color_normal = 2131099699;
        public static final int custom_dialog_item_bg_color_pressed = 2131099700;
        public static final int popup_window_bg_white = 2131099701;
        public static final int background = 2131099702;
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
        public static final int plugin_close = 2131099710;
        public static final int wizard_text_highlight_color2 = 2131099711;
        public static final int custom_dialog_safe_color = 2131099726;
        public static final int custom_notification_message_color = 2131099730;
        public static final int wx_launcher_color = 2131099830;
        public static final int wx_launcher_string_color = 2131099831;
        public static final int wx_launcher_string_press_color = 2131099832;
        public static final int setting_top_title_text_color = 2131099836;
        public static final int label_color = 2131099789;
        public static final int listview_textcolor = 2131099790;
        public static final int setting_tab_more_xpreference_bg = 2131099799;
        public static final int setting_tab_skin_listview_bg = 2131099800;
        public static final int setting_tab_skin_listview_item_header_bg = 2131099801;
        public static final int setting_top_tilte_text_normal_color = 2131099802;
        public static final int setting_top_tilte_text_press_color = 2131099803;
        public static final int smart_sug_item_divider_color = 2131099804;
        public static final int user_define_skin_normal_bg_color = 2131099817;
        public static final int user_define_skin_normal_color = 2131099818;
        public static final int user_phrase_bg_selected = 2131099819;
    }

    public static final class dimen {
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
        public static final int DIP_36 = 2131165217;
        public static final int DIP_40 = 2131165220;
        public static final int DIP_55 = 2131165218;
        public static final int DIP_60 = 2131165219;
        public static final int DIP_12 = 2131165221;
        public static final int DIP_15 = 2131165185;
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
        public static final int DIP_7 = 2131165238;
        public static final int DIP_49 = 2131165237;
        public static final int DIP_46 = 2131165239;
        public static final int user_phrase_item_height = 2131165288;
        public static final int activity_horizontal_margin = 2131165240;
        public static final int DIP_14 = 2131165243;
        public static final int SP_15 = 2131165222;
        public static final int DIP_16 = 2131165186;
        public static final int SP_12 = 2131165248;
        public static final int SP_16 = 2131165250;
        public static final int SP_17 = 2131165251;
        public static final int SP_18 = 2131165252;
        public static final int SP_13 = 2131165249;
        public static final int activity_vertical_margin = 2131165254;
        public static final int bbuton_rounded_corner_radius = 2131165255;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165282;
        public static final int DIP_50 = 2131165195;
        public static final int DIP_2 = 2131165187;
        public static final int DIP_8 = 2131165197;
        public static final int DIP_4 = 2131165193;
        public static final int DIP_6 = 2131165196;
        public static final int DIP_32 = 2131165192;
        public static final int DIP_300 = 2131165191;
        public static final int DIP_30 = 2131165190;
        public static final int DIP_3 = 2131165189;
        public static final int DIP_20 = 2131165188;
        public static final int DIP_5 = 2131165194;
        public static final int DIP_10 = 2131165184;
    }

    /**
     * View ID constants in the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * entry index. Every value here lies between 0x7F0A0000 and 0x7F0A02B1, so all share package 0x7F
     * and type 0x0A. For example, wechat_text, 2131361798, is 0x7F0A0006, entry 6.
     */
    public static final class id {
        /**
         * Each field is a static final int set from a literal, so Java treats it as a compile-time
         * constant and copies the number into any class that reads it. A changed value reaches such a
         * class only after that class is built again.
         */
        public static final int wechat_text = 2131361798;
        public static final int body = 2131361799;
        public static final int setting_feedback_icon = 2131361802;
        public static final int setting_feedback_title = 2131361803;
        public static final int setting_share_content_image_view = 2131361804;
        public static final int setting_share_content_text_view = 2131361805;
        public static final int top_title = 2131361806;
        /**
         * Source order does not follow value order: this field is 2131361809, yet it comes before
         * 2131361808 and 2131361807. Lookups go by value, so reordering lines is harmless, but giving
         * two fields the same number is not.
         */
        public static final int share_case_text_view = 2131361809;
        public static final int qr_code_image_view = 2131361808;
        public static final int top_separate_view = 2131361807;
        public static final int bottom_title = 2131361810;
        public static final int bottom_separate_view = 2131361811;
        public static final int friend_share_grid_view = 2131361812;
        public static final int update_content = 2131361813;
        public static final int update_tips = 2131361814;
        /**
         * modify_tv is 2131361816, while modify_btn_container, declared after it, is 2131361815. They
         * are separate IDs.
         */
        public static final int modify_tv = 2131361816;
        public static final int modify_btn_container = 2131361815;
        public static final int delete_btn_container = 2131361817;
        public static final int set_top_btn_container = 2131361818;
        public static final int left_container = 2131361820;
        public static final int group_content_tv = 2131361822;
        public static final int expand_img = 2131361825;
        public static final int custom_head_arrowImageView = 2131361826;
        public static final int custom_head_progressBar = 2131361827;
        public static final int custom_head_tipsTextView = 2131361828;
        public static final int mmp_activity_default_title_text = 2131361829;
        public static final int mmp_btn_share = 2131361830;
        public static final int btn_buy = 2131361831;
        public static final int btn_flow_info = 2131361832;
        public static final int btn_refresh = 2131361833;
        public static final int btn_flow_setting = 2131361834;
        public static final int checkbox_notification = 2131361835;
        public static final int img_hint_progress = 2131361836;
        public static final int img_hint_refresh = 2131361837;
        public static final int text_flow = 2131361838;
        public static final int text_hint = 2131361839;
        public static final int common_tab_title = 2131361840;
        public static final int common_back_image_view = 2131361841;
        public static final int common_title_text_view = 2131361842;
        public static final int common_manager_button = 2131361843;
        public static final int common_reload_image_view = 2131361844;
        public static final int item_touch_helper_previous_elevation = 2131361845;
        /**
         * Values jump here from 2131361845 to 2131361889. Only runs checked to be consecutive, like
         * btn_1 to btn_128, allow one ID to be computed from another.
         */
        public static final int common_wait_layout = 2131361889;
        public static final int common_load_error_image = 2131361903;
        public static final int common_wait_text_tip = 2131361904;
        public static final int custom_dialog_ifly_logo = 2131361969;
        public static final int custom_dialog_title = 2131361970;
        public static final int custom_dialog_setting = 2131361971;
        public static final int custom_dialog_content = 2131361972;
        public static final int custom_dialog_content_view = 2131361973;
        public static final int custom_dialog_message = 2131361974;
        public static final int custom_dialog_bottom_separator = 2131361975;
        public static final int custom_dialog_buttonLayout = 2131361976;
        public static final int custom_dialog_cancel = 2131361977;
        /**
         * custom_dialog_neutral 2131361979 and custom_dialog_ok 2131361981 are not adjacent, because
         * 2131361980 is custom_dialog_button_separator, declared further down.
         */
        public static final int custom_dialog_neutral = 2131361979;
        public static final int custom_dialog_ok = 2131361981;
        public static final int content = 2131361982;
        public static final int custom_dialog_list = 2131361990;
        public static final int custom_dialog_csv = 2131361991;
        public static final int common_wait_progress_bar = 2131362152;
        public static final int activity_default_title = 2131362168;
        public static final int mmp_return_btn_layout = 2131362169;
        public static final int notice_view_more = 2131362170;
        public static final int notice_list_view = 2131362171;
        public static final int flAll = 2131362172;
        public static final int ivContent = 2131362173;
        public static final int llEvent = 2131362174;
        /**
         * iv_close is 2131362157, but it sits between 2131362174 and 2131362020 in source order. Its
         * place in the list says nothing about its value.
         */
        public static final int iv_close = 2131362157;
        public static final int request_tip = 2131362020;
        public static final int dynamic_permission_storage = 2131362021;
        public static final int storage_permission_ic = 2131362022;
        public static final int storage_permission_desc = 2131362023;
        public static final int storage_permission_sub_desc = 2131362024;
        public static final int storage_permission_safe_desc = 2131362025;
        public static final int dynamic_permission_phone = 2131362026;
        public static final int phone_permission_ic = 2131362027;
        public static final int phone_permission_desc = 2131362028;
        public static final int phone_permission_sub_desc = 2131362029;
        public static final int phone_permission_safe_desc = 2131362030;
        public static final int dynamic_permission_contacts = 2131362031;
        public static final int contacts_permission_ic = 2131362032;
        public static final int contacts_permission_desc = 2131362033;
        public static final int contacts_permission_sub_desc = 2131362034;
        public static final int contacts_permission_safe_desc = 2131362035;
        public static final int figi_circularProgress = 2131362086;
        public static final int figi_progressText = 2131362087;
        public static final int indeterminate_progress_message = 2131362110;
        public static final int key_setting_layout_scroolView = 2131362122;
        /**
         * R$layout also has a key_setting_layout, valued 2130903064 with type byte 0x03. Both fields
         * are plain int, so passing this one where a layout is expected compiles without complaint.
         * Only the type bytes tell them apart.
         */
        public static final int key_setting_layout = 2131362123;
        public static final int setting_key_font_capital = 2131362124;
        public static final int setting_key_size = 2131362125;
        public static final int setting_key_size_small = 2131362126;
        public static final int setting_key_size_big = 2131362127;
        public static final int setting_key_vibrate = 2131362128;
        public static final int setting_key_vibrate_small = 2131362129;
        public static final int setting_key_vibrate_big = 2131362130;
        /**
         * auth_content, priv_auth_decl and priv_auth_check have oem_ counterparts at 2131362303 to
         * 2131362305. The two sets carry different values and are not interchangeable.
         */
        public static final int auth_content = 2131362131;
        public static final int priv_auth_decl = 2131362132;
        public static final int priv_auth_check = 2131362133;
        public static final int layout_custom_notification_icon = 2131362134;
        public static final int layout_custom_notification_title = 2131362135;
        public static final int layout_custom_notification_message = 2131362136;
        public static final int layout_custom_notification_button = 2131362145;
        /**
         * btn_100 to btn_128 continue the run begun at btn_1 without a gap: btn_100 is 2131362274, one
         * past btn_99 at 2131362273.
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
        public static final int btn_120 = 2131362294;
        public static final int btn_121 = 2131362295;
        public static final int btn_122 = 2131362296;
        public static final int btn_123 = 2131362297;
        public static final int btn_124 = 2131362298;
        public static final int btn_125 = 2131362299;
        public static final int btn_126 = 2131362300;
        public static final int btn_127 = 2131362301;
        public static final int btn_128 = 2131362302;
        public static final int oem_auth_content = 2131362303;
        public static final int oem_priv_auth_decl = 2131362304;
        public static final int oem_priv_auth_check = 2131362305;
        /**
         * oem_back_view, 2131362460, lies far above the other oem_ values and is not part of their
         * run.
         */
        public static final int oem_back_view = 2131362460;
        public static final int cancel_btn = 2131362332;
        public static final int setting_user_define_skin_item = 2131362338;
        public static final int setting_user_define_skin_item_backimg = 2131362339;
        public static final int setting_user_define_skin_item_text = 2131362340;
        public static final int setting_user_define_skin_item_selected = 2131362341;
        public static final int smart_sug_item_view_desc = 2131362366;
        public static final int iv_back = 2131362416;
        public static final int checkboxlayout = 2131362425;
        public static final int checkbox = 2131362426;
        public static final int checkboxtext = 2131362427;
        /**
         * The key_font_size_preview_ trio holds 2131361882 to 2131361884, lower than the key_setting_
         * IDs declared before them.
         */
        public static final int key_font_size_preview_text = 2131361882;
        public static final int key_font_size_preview_checkbox = 2131361883;
        public static final int key_font_size_preview_seekbar = 2131361884;
        public static final int key_vibrate_seekbar = 2131361880;
        /**
         * key_setting_capital_gridview 2131361885 and setting_key_capital_gridview 2131361881 differ
         * only in word order. They are different IDs, so neither can stand in for the other.
         */
        public static final int key_setting_capital_gridview = 2131361885;
        public static final int setting_key_capital_gridview = 2131361881;
        public static final int setting_key_size_default_checkbox = 2131361888;
        public static final int setting_key_size_seekbar = 2131361886;
        public static final int setting_key_vibrate_seekbar = 2131361887;
        /**
         * btn_1 to btn_128 hold consecutive values, so btn_N equals btn_1 + N - 1 for N from 1 to 128.
         * For example, btn_50 is 2131362175 + 49 = 2131362224. Indexing these buttons by arithmetic
         * holds only while the run stays unbroken.
         */
        public static final int btn_1 = 2131362175;
        public static final int btn_2 = 2131362176;
        public static final int btn_3 = 2131362177;
        public static final int btn_4 = 2131362178;
        public static final int btn_5 = 2131362179;
        public static final int btn_6 = 2131362180;
        public static final int btn_7 = 2131362181;
        public static final int btn_8 = 2131362182;
        public static final int btn_9 = 2131362183;
        public static final int btn_10 = 2131362184;
        public static final int btn_11 = 2131362185;
        public static final int btn_12 = 2131362186;
        public static final int btn_13 = 2131362187;
        public static final int btn_14 = 2131362188;
        public static final int btn_15 = 2131362189;
        public static final int btn_16 = 2131362190;
        public static final int btn_17 = 2131362191;
        public static final int btn_18 = 2131362192;
        public static final int btn_19 = 2131362193;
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
         * The preference_ IDs run from 2131362473 to 2131362481 in declaration order. They sit above
         * the wx_ run at 2131362465 to 2131362472, which is declared after them.
         */
        public static final int preference_category_title = 2131362473;
        public static final int preference_checkbox_title = 2131362474;
        public static final int preference_checkbox_summary = 2131362475;
        public static final int preference_checkbox_checkbox = 2131362476;
        public static final int preference_checkbox_divider = 2131362477;
        public static final int preference_screen_icon = 2131362478;
        public static final int preference_screen_title = 2131362479;
        public static final int preference_screen_summary = 2131362480;
        public static final int preference_screen_divider = 2131362481;
        /**
         * wx_guide_layout is also a field of R$layout, valued 2130903192. This one is the view ID
         * 2131362465, and the two differ in type byte (0x0A versus 0x03).
         */
        public static final int wx_guide_layout = 2131362465;
        public static final int wx_guide_add = 2131362466;
        public static final int wx_guide_content_center = 2131362467;
        public static final int wx_guide_content = 2131362468;
        public static final int wx_launcher_image = 2131362469;
        public static final int wx_launcher_title = 2131362470;
        public static final int wx_launcher_content = 2131362471;
        public static final int wx_launcher_find_title = 2131362472;
        public static final int user_define_key_size_small = 2131361857;
        public static final int user_define_key_size_big = 2131361858;
        public static final int message = 2131361801;
        public static final int title = 2131361922;
        /**
         * negativeButton 2131361984 is one above positiveButton 2131361983, the reverse of their
         * declaration order.
         */
        public static final int negativeButton = 2131361984;
        public static final int positiveButton = 2131361983;
        public static final int custom_dialog_list_background = 2131361985;
        public static final int custom_dialog_list_icon = 2131361986;
        public static final int custom_dialog_list_text = 2131361987;
        public static final int custom_dialog_list_radio = 2131361988;
        public static final int custom_dialog_list_checkbox = 2131361989;
        public static final int custom_dialog_background = 2131361968;
        public static final int custom_dialog_button_separator = 2131361980;
        public static final int custom_dialog_button_separator_neutral = 2131361978;
        /**
         * download_progress, 2131361792, is 0x7F0A0000, entry 0, the lowest ID in the class.
         */
        public static final int download_progress = 2131361792;
        public static final int progress = 2131361800;
        public static final int progress_number = 2131361794;
        public static final int candidate_font_size_preview_text = 2131361795;
        public static final int candidate_font_size_preview_seekbar = 2131361796;
        public static final int candidate_font_size_preview_checkbox = 2131361797;
        public static final int notice_time_view = 2131361890;
        public static final int notice_title = 2131361891;
        public static final int notice_content = 2131361892;
        public static final int notice_image = 2131361893;
        public static final int notice_close_btn = 2131361894;
        public static final int activity_alibc_callback_actiity = 2131361895;
        public static final int titlebar = 2131361896;
        public static final int webview = 2131361897;
        public static final int tv_crashcollector_title = 2131361898;
        public static final int tv_crashcollector_more = 2131361899;
        public static final int tv_crashcollector_crashdetail = 2131361900;
        public static final int lv_crashcollector_crashlist = 2131361901;
        public static final int tv_crash_type = 2131361905;
        public static final int tv_crash_exname = 2131361906;
        public static final int tv_crash_msg = 2131361907;
        public static final int tv_crash_time = 2131361908;
        public static final int float_window_left_icon = 2131361910;
        public static final int float_window_title = 2131361911;
        public static final int float_window_detail = 2131361912;
        public static final int float_window_close_layout = 2131361914;
    }

    /**
     * Layout IDs use type byte 0x03. For example, download_dialog_progress 2130903040 is 0x7F030000
     * (entry 0), and xpreference_screen 2130903195 is 0x7F03009B. The id class uses 0x0A, so an id and
     * a layout with the same name, such as key_setting_layout, never share a value.
     */
    public static final class layout {
        /**
         * Fields are in no numeric order. custom_dialog, custom_dialog_layout and
         * custom_dialog_list_layout are three separate layouts, valued 2130903081, 2130903082 and
         * 2130903084.
         */
        public static final int custom_dialog = 2130903081;
        public static final int no_versionupdate_layout = 2130903042;
        public static final int update_dialog_content = 2130903047;
        public static final int progress_dialog = 2130903043;
        public static final int flow_query_notification_setting_activity_layout = 2130903055;
        public static final int setting_friend_share_item = 2130903045;
        public static final int setting_friend_share_layout = 2130903046;
        public static final int setting_feedback_item = 2130903044;
        public static final int smart_sug_item_view = 2130903161;
        public static final int custom_dialog_list_item = 2130903083;
        public static final int mmp_activity_default_title = 2130903051;
        public static final int key_setting_layout = 2130903064;
        public static final int wx_guide_layout = 2130903192;
        public static final int setting_key_set_item = 2130903152;
        public static final int titlebar_webview_activity = 2130903179;
        public static final int layout_auth_decl = 2130903052;
        public static final int download_dialog_progress = 2130903040;
        public static final int figi_layout_wait = 2130903106;
        public static final int custom_dialog_scrollview_textview = 2130903085;
        public static final int web_view = 2130903189;
        public static final int notification_big = 2130903141;
        public static final int dynamic_permissions_dialog_content_view = 2130903095;
        public static final int flow_query_notification_item_layout = 2130903054;
        public static final int user_phrase_expand_list_child_item = 2130903048;
        public static final int userphrase_listview_header = 2130903050;
        public static final int load_wait_layout_common = 2130903058;
        public static final int user_phrase_expand_list_group_item = 2130903049;
        public static final int xpreference_category = 2130903193;
        public static final int xpreference_checkbox = 2130903194;
        public static final int xpreference_screen = 2130903195;
        public static final int menu_adjust_font_size = 2130903041;
        public static final int activity_flow_query_notification_setting = 2130903053;
        public static final int setting_tab_title_common = 2130903056;
        public static final int activity_alibc_callback_actiity = 2130903057;
        public static final int activity_alibc_link_webview = 2130903059;
        public static final int activity_crashcollector_crashdetail = 2130903060;
        public static final int key_adjust_capital = 2130903061;
        public static final int key_adjust_font_size = 2130903062;
        public static final int key_adjust_vibrate = 2130903063;
        public static final int notice_center_item = 2130903065;
        public static final int activity_crashcollector_crashlist = 2130903066;
        public static final int adapter_crashcollector_crashitem = 2130903068;
        public static final int custom_dialog_layout = 2130903082;
        public static final int custom_dialog_list_layout = 2130903084;
        public static final int indeterminate_progress_layout = 2130903114;
        /**
         * Each dark notification variant and each appupd variant has its own value, so choosing a
         * variant means choosing its constant.
         */
        public static final int layout_dark_custom_notification_letv = 2130903119;
        public static final int layout_dark_custom_notification_meizu = 2130903120;
        public static final int layout_dark_custom_notification_xiaomi = 2130903121;
        public static final int layout_notification_appupd = 2130903124;
        public static final int layout_notification_appupd_letv = 2130903125;
        public static final int layout_notification_appupd_meizu = 2130903126;
        public static final int layout_notification_appupd_xiaomi = 2130903127;
        public static final int notice_center_view = 2130903139;
        public static final int notification = 2130903140;
        public static final int notify_float_window = 2130903142;
        public static final int oem_layout_auth_decl = 2130903143;
    }

    /**
     * Raw type byte is 0x0B: key_sym 2131427328 is 0x7F0B0000, entry 0.
     */
    public static final class raw {
        public static final int viafly_tone_start = 2131427335;
        public static final int key_sym = 2131427328;
        public static final int meta_vad = 2131427330;
        public static final int word_dict = 2131427336;
        public static final int st_map = 2131427333;
    }

    /**
     * Every field is a compile-time int constant, so javac copies each value into any class that reads
     * it. A changed value only reaches callers after they are recompiled too; until then they keep the
     * old number. The values must match the string table packaged with the app. A stale or mismatched
     * id resolves to some other string, or makes Resources.getString throw
     * Resources.NotFoundException.
     */
    public static final class string
    {
      /**
       * Fields are listed by name, not by value. This id (2131230868) is far below its neighbours on
       * the following lines (2131231034 onward). Don't derive an id from the field above or below it.
       */
      public static final int accessibility_qq_back_msg = 2131230868;
      /**
       * The field name is what callers compile against, spelling included. Renaming it means updating
       * every reference to it.
       */
      public static final int accessibility_qq_canel_msg = 2131231034;
      public static final int accessibility_qq_group = 2131231035;
      public static final int accessibility_qq_not_support = 2131231036;
      public static final int accessibility_qq_search_msg = 2131231037;
      public static final int accessibility_qq_send_btn_msg = 2131231038;
      public static final int accessibility_qq_send_msg = 2131231039;
      public static final int accessibility_qq_send_to_msg = 2131231068;
      /**
       * Id ranges mix across name prefixes. The accessibility_wx_* fields (2131231069, 2131231070) sit
       * right after accessibility_qq_send_to_msg (2131231068), not next to the other
       * accessibility_qq_* ids.
       */
      public static final int accessibility_wx_back = 2131231069;
      public static final int accessibility_wx_confirm = 2131231070;
      public static final int ad_download_msg = 2131231071;
      public static final int advertisement = 2131231059;
      /**
       * This is the smallest value in the class (2131230720). The largest is versionName (2131231731),
       * so every id here lies within a span of 1011.
       */
      public static final int app_name = 2131230720;
      public static final int app_upd_download_msg = 2131231078;
      public static final int auth_begin_use = 2131231079;
      public static final int auth_decl_content = 2131230966;
      public static final int auth_decl_content_cancel = 2131230965;
      public static final int auth_decl_title = 2131230964;
      public static final int auto_send_picture_description = 2131231080;
      public static final int auto_update_download = 2131230721;
      public static final int autoupdate_summary_detail = 2131230722;
      /**
       * The field holds an id, not the text itself. Call code resolves it through a Context or
       * Resources lookup, which can return different text per locale or configuration.
       */
      public static final int build_id = 2131231067;
      public static final int bundle_mmp_download_toast_msg = 2131231066;
      public static final int button_text_cancel = 2131230723;
      public static final int button_text_cancel_download = 2131230724;
      public static final int button_text_check = 2131230725;
      public static final int button_text_confirm = 2131230726;
      public static final int button_text_confirm_download = 2131230727;
      /**
       * The button_text_* fields don't form one contiguous block. This one is 2131230991, while the
       * rest run from 2131230723 to 2131230734.
       */
      public static final int button_text_download = 2131230991;
      public static final int button_text_hide_download = 2131230728;
      public static final int button_text_high_update = 2131230729;
      public static final int button_text_iknown = 2131230730;
      public static final int button_text_immediately_install = 2131230731;
      public static final int button_text_immediately_update = 2131230732;
      public static final int button_text_incremental_update = 2131230733;
      public static final int button_text_normal_update = 2131230734;
      public static final int candidate_text_tip_big = 2131230735;
      public static final int candidate_text_tip_default = 2131230736;
      public static final int candidate_text_tip_preview = 2131230737;
      public static final int candidate_text_tip_preview_content_text = 2131230738;
      public static final int candidate_text_tip_small = 2131230739;
      public static final int candidate_text_tip_title = 2131230740;
      public static final int cannot_open_systemAlbum = 2131230957;
      public static final int cannot_open_systemCamera = 2131230963;
      /**
       * Like every other field, this is a resource id; the actual value is only known after resolving
       * it at run time. Comparing this int directly with text or another number matches nothing
       * useful.
       */
      public static final int channel_id = 2131230741;
      public static final int class_dict_file_damaged = 2131230978;
      public static final int class_dict_size_limit_tip = 2131230975;
      public static final int class_dict_version_high = 2131230976;
      public static final int class_dict_version_low = 2131230977;
      public static final int classdict_desc = 2131230742;
      /**
       * classdict_share_text1 to text4 are consecutive here (2131231107 to 2131231110). Code that
       * picks one by adding an offset to text1 works only while they stay consecutive. Nothing in this
       * class enforces that.
       */
      public static final int classdict_share_text1 = 2131231107;
      public static final int classdict_share_text2 = 2131231108;
      public static final int classdict_share_text3 = 2131231109;
      public static final int classdict_share_text4 = 2131231110;
      public static final int cloud_all = 2131230743;
      public static final int cloud_close = 2131230744;
      public static final int cloud_fast_net = 2131230996;
      public static final int cloud_wifi = 2131230745;
      public static final int content_recommend_to_friend = 2131230746;
      public static final int coutesy_reminder = 2131230747;
      public static final int dialog_message_install_detail = 2131230748;
      public static final int dialog_update_noref = 2131231053;
      public static final int dictionary_off = 2131230749;
      public static final int dictionary_on = 2131230750;
      public static final int disable_text = 2131230751;
      public static final int downloadType_aitalk_package = 2131230752;
      public static final int downloadType_application = 2131230753;
      public static final int downloadType_expression_package = 2131230754;
      public static final int downloadType_expression_package_download = 2131231005;
      public static final int downloadType_expression_picture = 2131230986;
      public static final int downloadType_expression_picture_download = 2131231006;
      public static final int downloadType_hotword_dictionary = 2131230755;
      public static final int downloadType_layout_package = 2131230756;
      public static final int downloadType_mmp_application = 2131230757;
      public static final int downloadType_mmp_application_desc = 2131230758;
      public static final int downloadType_plugin_package = 2131230759;
      public static final int downloadType_stroke_package = 2131230760;
      public static final int downloadType_theme_download = 2131231007;
      public static final int downloadType_theme_package = 2131230761;
      public static final int downloadType_unknown = 2131230762;
      public static final int downloadType_user_dictionary = 2131230763;
      public static final int download_desc = 2131231003;
      public static final int download_finished = 2131230764;
      public static final int download_item_action_delete = 2131230765;
      /**
       * The download_item_action_* ids split into two ranges: 2131230765 to 2131230767, and 2131231233
       * to 2131231234. Code that checks membership with a min/max bound would wrongly include
       * unrelated ids that fall in between.
       */
      public static final int download_item_action_free = 2131231233;
      public static final int download_item_action_goon_load = 2131231234;
      public static final int download_item_action_install = 2131230766;
      public static final int download_item_action_retry = 2131230767;
      /**
       * The ids jump here: download_item_action_goon_load is 2131231234, and this one is 2131231237.
       * Gaps are normal, so a missing number doesn't mean a field was dropped.
       */
      public static final int download_msg = 2131231237;
      public static final int download_pending = 2131230768;
      public static final int download_running = 2131231242;
      public static final int download_stop_status = 2131230769;
      public static final int download_toast = 2131231243;
      /**
       * The dynamic_permission_* fields happen to run consecutively, from 2131231244 to 2131231261, in
       * the same order as their names. Each one should still be referenced by name, not by position.
       */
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
      public static final int error_sdcard_invalid = 2131230770;
      public static final int error_sdcard_read_only = 2131230771;
      public static final int exppicture_toast_collect_succeed = 2131231304;
      public static final int expression_edit = 2131230992;
      public static final int expression_load_failed_toast_tip = 2131230974;
      public static final int expression_nosupport = 2131230772;
      public static final int expression_nosupport_qq = 2131230773;
      public static final int expression_nosupport_weixin = 2131230774;
      public static final int expression_picture_download_failed_toast_tip = 2131231060;
      public static final int expression_share = 2131230999;
      /**
       * expression_share_text1 to text4 are consecutive here (2131231313 to 2131231316). Any
       * arithmetic across the series depends on that staying true.
       */
      public static final int expression_share_text1 = 2131231313;
      public static final int expression_share_text2 = 2131231314;
      public static final int expression_share_text3 = 2131231315;
      public static final int expression_share_text4 = 2131231316;
      public static final int figi_install_error = 2131231322;
      public static final int figi_install_loading = 2131231323;
      public static final int figi_install_mashang_finish = 2131231324;
      public static final int figi_install_not_hurry = 2131231325;
      public static final int figi_install_trying = 2131231326;
      public static final int flow_notification_start_it = 2131230985;
      public static final int flow_notification_stop_it = 2131230984;
      public static final int flow_notification_title = 2131230983;
      public static final int flow_notification_tool_description = 2131230982;
      public static final int flow_notification_tool_description_title = 2131230981;
      public static final int flow_notification_user_query_guide = 2131230980;
      public static final int flow_notification_user_recharge_guide = 2131230979;
      public static final int friend_share_qr_code_tag = 2131230775;
      public static final int gallery_name = 2131230962;
      public static final int go_to_feedback = 2131230995;
      public static final int handwrite_area_setting_title = 2131230776;
      public static final int handwrite_area_setting_title_toast = 2131230777;
      public static final int handwrite_close = 2131230778;
      public static final int handwrite_cloud_setting_title = 2131230779;
      public static final int handwrite_enlarge = 2131230780;
      public static final int handwrite_fullscreen = 2131230781;
      public static final int handwrite_keyboard = 2131230782;
      /**
       * This field and setting_hotword_share_def_text (2131230953) and theme_weixin_share_def_text
       * (2131230954) lie close together but in another order than their names. Sorting by name does
       * not sort by id.
       */
      public static final int hotword_weixin_share_def_text = 2131230955;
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
      public static final int http_error_network_exception = 2131230793;
      public static final int http_error_network_exception_retry = 2131230794;
      public static final int http_error_ok = 2131230795;
      public static final int http_error_space_not_enough = 2131230796;
      public static final int http_error_unknown = 2131230797;
      public static final int install_start = 2131230798;
      public static final int layout_desc = 2131230799;
      public static final int load_bitmap_fail = 2131230961;
      public static final int load_fail_click_retry_tip = 2131231012;
      public static final int load_more_fail_tip = 2131231011;
      public static final int logo_menu_notify_action = 2131231064;
      public static final int logo_menu_notify_action_down = 2131231062;
      public static final int logo_menu_notify_action_watch = 2131231063;
      public static final int message_default_need_not_update_softwire = 2131230800;
      public static final int message_default_no_version_info = 2131230801;
      public static final int message_download_failed = 2131230802;
      public static final int message_exist_higher_version_format = 2131230803;
      public static final int message_file_damage_format = 2131230804;
      public static final int message_format_nonsupport = 2131230805;
      public static final int message_get_version_info = 2131230806;
      public static final int message_platform_error_format = 2131230807;
      public static final int message_version_too_high_format = 2131230808;
      public static final int message_version_too_low_format = 2131230809;
      public static final int more_notice = 2131231061;
      public static final int net_unavailable_check_retry_tip = 2131231013;
      public static final int network_connection_exception = 2131230810;
      public static final int never_remind_again_cancel = 2131230968;
      public static final int not_installed = 2131230811;
      public static final int notice_center = 2131231065;
      /**
       * Because these are constant expressions, they can be used as case labels in a switch over an
       * int id. Two fields with the same value would make such a switch fail to compile. They would
       * also make the two names resolve to the same text.
       */
      public static final int oem_button_text_cancel = 2131231406;
      public static final int oem_button_text_confirm = 2131231407;
      public static final int offline_speech = 2131230812;
      public static final int offline_speech_update = 2131230813;
      public static final int offline_speech_update_cancel = 2131230814;
      public static final int plugin_desc_notify = 2131230815;
      public static final int plugin_install = 2131230816;
      public static final int private_auth_decel = 2131230967;
      public static final int qq_share_result_msg = 2131231449;
      public static final int read_and_accept = 2131231453;
      public static final int refresh_down = 2131230817;
      public static final int refresh_loosen = 2131230818;
      public static final int refreshing = 2131230819;
      public static final int request_contacts_and_phone_permission_again_content = 2131231455;
      public static final int request_contacts_and_phone_permission_content = 2131230820;
      public static final int request_contacts_and_phone_permission_title = 2131230821;
      public static final int request_contacts_and_phone_permission_toast_tip = 2131230822;
      public static final int request_contacts_permission_again_content = 2131231456;
      public static final int request_contacts_permission_content = 2131230823;
      public static final int request_contacts_permission_title = 2131230824;
      public static final int request_contacts_permission_toast_tip = 2131230825;
      public static final int request_external_storage_permission_again_content_update = 2131230826;
      public static final int request_external_storage_permission_backup_dict = 2131230827;
      public static final int request_external_storage_permission_backup_dict_again = 2131230828;
      public static final int request_external_storage_permission_content_load_local_exp_package = 2131230973;
      public static final int request_external_storage_permission_content_share = 2131231014;
      public static final int request_external_storage_permission_content_share_again = 2131231017;
      public static final int request_external_storage_permission_content_update = 2131230829;
      public static final int request_external_storage_permission_download_dict = 2131230830;
      public static final int request_external_storage_permission_download_dict_again = 2131230831;
      public static final int request_external_storage_permission_failed_toast_tip = 2131230832;
      public static final int request_external_storage_permission_title = 2131230833;
      public static final int request_external_storage_permission_toast_tip = 2131230834;
      public static final int request_permission_button_text = 2131230835;
      public static final int request_phone_permission_again_content = 2131231472;
      public static final int request_phone_permission_content = 2131230836;
      public static final int request_phone_permission_title = 2131230837;
      public static final int request_phone_permission_toast_tip = 2131230838;
      public static final int request_record_permission_toast_tip = 2131230839;
      public static final int scan_photo_fail = 2131230958;
      public static final int scan_sd_card_msg = 2131230960;
      public static final int scan_sd_card_titile = 2131230959;
      public static final int setting_account_add_tip = 2131230998;
      public static final int setting_account_tip = 2131230997;
      public static final int setting_acount_custom_phrase_recover = 2131231469;
      public static final int setting_acount_custom_phrase_recover_msg = 2131231470;
      public static final int setting_acount_dou_tu_recover = 2131231056;
      public static final int setting_acount_dou_tu_recover_msg = 2131231057;
      public static final int setting_acount_emoticon_recover = 2131231049;
      public static final int setting_acount_emoticon_recover_msg = 2131231050;
      public static final int setting_acount_expression_recover = 2131231054;
      public static final int setting_acount_expression_recover_msg = 2131231055;
      public static final int setting_acount_setting_recover = 2131231043;
      public static final int setting_acount_setting_recover_msg = 2131231044;
      public static final int setting_acount_speech_dict_recover = 2131231051;
      public static final int setting_acount_speech_dict_recover_msg = 2131231052;
      public static final int setting_acount_user_dict_recover = 2131231045;
      public static final int setting_acount_user_dict_recover_msg = 2131231046;
      public static final int setting_acount_user_phrase_recover = 2131231047;
      public static final int setting_acount_user_phrase_recover_msg = 2131231048;
      public static final int setting_aitalk_speech_language_title = 2131231489;
      public static final int setting_app_recommend_install_text = 2131230840;
      public static final int setting_cantonese_speech_language_title = 2131230841;
      public static final int setting_changsha_speech_language_title = 2131230842;
      public static final int setting_chinese_speech_language_title = 2131230843;
      public static final int setting_custom_cand_summary = 2131230844;
      /**
       * The name suggests a URL, but the field holds a resource id (2131230845). The address itself is
       * only available after resolving it.
       */
      public static final int setting_default_share_url = 2131230845;
      public static final int setting_dongbei_speech_language_title = 2131230846;
      public static final int setting_en_2_kr_speech_language_title = 2131231490;
      public static final int setting_en_2_zh_speech_language_title = 2131230847;
      public static final int setting_english_speech_language_title = 2131230848;
      public static final int setting_expression_top_management = 2131230993;
      public static final int setting_font_size_style = 2131231491;
      public static final int setting_friend_share_content_title = 2131230849;
      public static final int setting_friend_share_content_title_withqrcode = 2131230850;
      public static final int setting_friend_share_qr_code_title = 2131230851;
      public static final int setting_gansu_speech_language_title = 2131231492;
      public static final int setting_get_skin_fail = 2131230852;
      public static final int setting_guizhou_speech_language_title = 2131230853;
      public static final int setting_hebei_speech_language_title = 2131231495;
      public static final int setting_hefei_speech_language_title = 2131230854;
      public static final int setting_henan_speech_language_title = 2131230855;
      public static final int setting_hot_word_has_new = 2131230856;
      public static final int setting_hot_word_update = 2131230857;
      public static final int setting_hotword_share_def_text = 2131230953;
      public static final int setting_kejia_speech_language_title = 2131230858;
      public static final int setting_key_ABC = 2131231499;
      public static final int setting_key_capital_big = 2131231020;
      public static final int setting_key_capital_default = 2131231022;
      public static final int setting_key_capital_small = 2131231021;
      public static final int setting_key_font_size_setting = 2131231019;
      public static final int setting_key_setting = 2131231023;
      public static final int setting_key_size_big = 2131231500;
      public static final int setting_key_size_default = 2131231501;
      public static final int setting_key_size_small = 2131231502;
      public static final int setting_key_text_size = 2131231018;
      public static final int setting_key_vibrate = 2131231503;
      public static final int setting_key_vibrate_big = 2131231504;
      public static final int setting_key_vibrate_small = 2131231505;
      public static final int setting_letter_capital = 2131231016;
      public static final int setting_minnan_speech_language_title = 2131230859;
      /**
       * The setting_*_package fields hold ids of strings, not the strings. Any package-name comparison
       * needs the resolved text, not this int.
       */
      public static final int setting_mms_package = 2131230860;
      public static final int setting_momo_package = 2131230861;
      public static final int setting_nanchang_speech_language_title = 2131230862;
      public static final int setting_nanjing_speech_language_title = 2131230863;
      public static final int setting_ningxia_speech_language_title = 2131231507;
      public static final int setting_no_network_text = 2131230864;
      public static final int setting_pinyin_cloud = 2131230865;
      public static final int setting_plugin = 2131230866;
      public static final int setting_qq_package = 2131230867;
      /**
       * Like setting_weixin_to_friend_classname and setting_weixin_to_pc_classname, this holds an id.
       * The class name it refers to comes from the resolved string.
       */
      public static final int setting_qq_to_pc_classname = 2131230869;
      public static final int setting_qzone_package = 2131230870;
      public static final int setting_recommend_app_uninstalled_error_toast = 2131230871;
      public static final int setting_ref_title = 2131230872;
      public static final int setting_reload_button_text = 2131230873;
      public static final int setting_renren_package = 2131230874;
      public static final int setting_sdcard_not_exist = 2131230875;
      public static final int setting_shandong_speech_language_title = 2131230876;
      public static final int setting_shanghai_speech_language_title = 2131230877;
      public static final int setting_shanxitaiyuan_speech_language_title = 2131230878;
      public static final int setting_shanxixian_speech_language_title = 2131230879;
      public static final int setting_sicuan_speech_language_title = 2131230880;
      public static final int setting_sina_weibo4g_package = 2131231028;
      public static final int setting_sina_weibo_package = 2131230881;
      public static final int setting_skin_install_error = 2131231001;
      public static final int setting_sougou_ime_package = 2131230882;
      public static final int setting_speech_language_title = 2131230883;
      public static final int setting_suggestion_feedback = 2131230884;
      public static final int setting_suggestion_feedback_normal = 2131230885;
      public static final int setting_suggestion_feedback_qq_key = 2131230971;
      public static final int setting_suggestion_feedback_qq_title = 2131230972;
      public static final int setting_suggestion_feedback_qq_urladdress = 2131230970;
      public static final int setting_suggestion_feedback_weixin = 2131230886;
      public static final int setting_suggestion_feedback_weixin_install_prompt = 2131230887;
      public static final int setting_taiwan_speech_language_title = 2131231524;
      public static final int setting_tencent_mm_package = 2131230888;
      public static final int setting_tencent_wblog_package = 2131230889;
      public static final int setting_theme_share_def_url = 2131230956;
      public static final int setting_themeshop_waiting_text = 2131230890;
      public static final int setting_tianjin_speech_language_title = 2131230891;
      public static final int setting_tim_package = 2131231058;
      public static final int setting_user_def_caidan_title = 2131230892;
      public static final int setting_version_and_update = 2131230969;
      public static final int setting_vibrate_duration_title = 2131230893;
      public static final int setting_waiting_button_text = 2131230894;
      public static final int setting_waiting_getmore_text = 2131230895;
      public static final int setting_wanbei_speech_language_title = 2131231526;
      public static final int setting_weixin_to_friend_classname = 2131231026;
      public static final int setting_weixin_to_pc_classname = 2131231027;
      public static final int setting_wuhan_speech_language_title = 2131230896;
      public static final int setting_yunnan_speech_language_title = 2131230897;
      public static final int setting_zh_2_en_speech_language_title = 2131230898;
      public static final int setting_zh_2_jp_speech_language_title = 2131231527;
      /**
       * The two settings_*_local_enable ids are far apart (2131231528 here, 2131230899 for the skin
       * one) even though their names are alike.
       */
      public static final int settings_exppicture_local_enable = 2131231528;
      public static final int settings_letter_capital_key = 2131231015;
      public static final int settings_skin_local_enable = 2131230899;
      public static final int settings_skin_local_normal = 2131230900;
      public static final int share = 2131230901;
      public static final int share_current_window = 2131230902;
      public static final int share_default_title = 2131230903;
      public static final int share_more_button_text = 2131230904;
      public static final int share_to_qq_friend = 2131230905;
      public static final int share_to_qzone = 2131230906;
      public static final int share_to_renren = 2131230907;
      public static final int skin_change_enableing_text = 2131231002;
      public static final int skin_enable_failed_pkg_not_found = 2131230908;
      /**
       * skin_share_text1 to text5 are consecutive (2131231539 to 2131231543). A loop from text1 over
       * five steps reaches exactly these only while that holds.
       */
      public static final int skin_share_text1 = 2131231539;
      public static final int skin_share_text2 = 2131231540;
      public static final int skin_share_text3 = 2131231541;
      public static final int skin_share_text4 = 2131231542;
      public static final int skin_share_text5 = 2131231543;
      public static final int skin_theme_desc = 2131230909;
      public static final int skin_toast_enable_failed = 2131231004;
      public static final int skin_toast_enable_succeed = 2131231000;
      public static final int smart_load_library_fail = 2131231042;
      public static final int smart_no_enough_iknow = 2131231025;
      public static final int smart_no_enough_space = 2131231024;
      public static final int space_speech_cancelled_msg = 2131231041;
      public static final int space_speech_close_tips = 2131231030;
      public static final int space_speech_open_tips = 2131231029;
      public static final int space_speech_opened_msg = 2131231040;
      public static final int space_speech_setting_msg = 2131231032;
      public static final int space_speech_setting_title = 2131231031;
      public static final int space_speech_settings_open = 2131231033;
      public static final int summary_update_download = 2131230910;
      public static final int theme_desc = 2131230911;
      public static final int theme_weixin_share_def_text = 2131230954;
      public static final int tip_connection_network_fail_dialog = 2131230912;
      public static final int tip_suggestion_send_no_net = 2131230913;
      public static final int tip_suggestion_send_server_busy = 2131230914;
      public static final int tip_suggestion_sendsucc = 2131230915;
      public static final int title_update = 2131230916;
      public static final int title_update_notice = 2131230917;
      public static final int update_later = 2131230918;
      public static final int update_now = 2131230919;
      public static final int update_package_download_exist = 2131230920;
      public static final int update_package_download_resume = 2131230921;
      public static final int update_package_download_running = 2131230922;
      public static final int update_package_size = 2131230923;
      public static final int update_package_third_incremental_advice = 2131230924;
      public static final int update_package_third_normal_advice = 2131230925;
      public static final int user_define_skin = 2131230994;
      public static final int user_phrase_add_btn_text = 2131230926;
      public static final int user_phrase_add_group_title = 2131230927;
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
      public static final int user_phrase_group_name = 2131230939;
      public static final int user_phrase_limit_toast = 2131230940;
      public static final int user_phrase_no_content_tip = 2131230941;
      /**
       * userdef_skin_share_text1 to text3 are consecutive (2131231728 to 2131231730) and have three
       * entries, not the five of skin_share_text*. Shared code for both series must not assume equal
       * counts.
       */
      public static final int userdef_skin_share_text1 = 2131231728;
      public static final int userdef_skin_share_text2 = 2131231729;
      public static final int userdef_skin_share_text3 = 2131231730;
      /**
       * This is the largest id in the class (2131231731). It holds an id, not a version; the version
       * text has to be resolved like any other string.
       */
      public static final int versionName = 2131231731;
      /**
       * The vibrate_duration_* ids follow alphabetical order here (2131230943 to 2131230947), not the
       * order of the durations. Don't treat a larger id as a longer duration.
       */
      public static final int vibrate_disable = 2131230942;
      public static final int vibrate_duration_long = 2131230943;
      public static final int vibrate_duration_normal = 2131230944;
      public static final int vibrate_duration_short = 2131230945;
      public static final int vibrate_duration_very_long = 2131230946;
      public static final int vibrate_duration_very_short = 2131230947;
      public static final int waiting_dialog_content = 2131230948;
      public static final int waiting_dialog_title = 2131230949;
      public static final int wechat_account = 2131230987;
      public static final int wechat_account_copy_tip = 2131230990;
      public static final int wechat_account_declaration = 2131230988;
      public static final int wechat_account_name = 2131230989;
      public static final int wechat_contact = 2131230950;
      public static final int wx_launcher_setting_text_content = 2131231009;
      public static final int wx_launcher_setting_text_findtitle = 2131231010;
      public static final int wx_launcher_setting_title = 2131231008;
      public static final int wx_share_to_friend = 2131230951;
      public static final int wx_share_to_timeline = 2131230952;
    }

    /**
     * Style IDs use type byte 0x09. For example, PopupAnimation 2131296256 is 0x7F090000, entry 0, and
     * notification_layout 2131296282 is entry 0x1A. Field names are used exactly as written by any
     * code that refers to them, so renaming one breaks those references.
     */
    public static final class style {
        public static final int PopupAnimation = 2131296256;
        public static final int ThemeSharePopupAnimation = 2131296272;
        public static final int mProgress_horizontal = 2131296269;
        public static final int No_Animation = 2131296277;
        public static final int PluginThemeDialog = 2131296278;
        public static final int Custom_alert_dialog_theme = 2131296274;
        public static final int dialog_theme = 2131296263;
        public static final int Transparent_activity = 2131296259;
        public static final int Fullscreen_Theme_HazeBackground = 2131296273;
        public static final int Theme_CustomBackground_new = 2131296257;
        public static final int Translucent_activity = 2131296261;
        public static final int Transparent_No_Animation_activity = 2131296271;
        public static final int notification_button = 2131296281;
        public static final int cumstom_symbol_style = 2131296260;
        public static final int Transparent_dialog = 2131296266;
        public static final int SharePopupAnimation = 2131296265;
        public static final int MagnifierAnimation = 2131296262;
        public static final int popwin_anim_style = 2131296267;
        public static final int Theme_HazeBackground = 2131296258;
        public static final int wizard_text_style2 = 2131296268;
        public static final int notification_layout = 2131296282;
        public static final int figi_reminder_dialog = 2131296280;
        public static final int DataNoWifiDialog = 2131296275;
        public static final int PinyinCloudAnimation = 2131296264;
        public static final int NoTransparentDialog = 2131296276;
        public static final int CustomDialog = 2131296270;
    }

    /**
     * Each int[] lists the attribute ids of one styleable; each int constant is an index into that
     * array, not an attribute id.
     */
    public static final class styleable
    {
      /**
       * Ten entries, so the CircleProgressBar_* indices run from 0 to 9.
       */
      public static final int[] CircleProgressBar = { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985 };
      public static final int CircleProgressBar_innerRoundColor = 0;
      /**
       * Indices follow array position, not declaration order: max reads CircleProgressBar[7].
       */
      public static final int CircleProgressBar_max = 7;
      public static final int CircleProgressBar_progress = 8;
      public static final int CircleProgressBar_roundColor = 1;
      public static final int CircleProgressBar_roundProgressColor = 2;
      public static final int CircleProgressBar_roundWidth = 3;
      public static final int CircleProgressBar_text = 4;
      public static final int CircleProgressBar_textColor = 5;
      public static final int CircleProgressBar_textIsDisplayable = 9;
      public static final int CircleProgressBar_textSize = 6;
      public static final int[] CustomAbsSpinner = { 2130771970 };
      public static final int CustomAbsSpinner_entries = 0;
      public static final int[] EcoGallery = { 2130771971, 2130771972, 2130771973, 2130771974 };
      public static final int EcoGallery_animationDuration = 1;
      public static final int EcoGallery_gravity = 0;
      public static final int EcoGallery_spacing = 3;
      public static final int EcoGallery_unselectedAlpha = 2;
      public static final int[] RecyclerView = { 16842948, 2130771990, 2130771991, 2130771992, 2130771993 };
      /**
       * Index 0 of RecyclerView holds android_orientation; the others use 1 to 4.
       */
      public static final int RecyclerView_android_orientation = 0;
      public static final int RecyclerView_layoutManager = 1;
      public static final int RecyclerView_reverseLayout = 3;
      public static final int RecyclerView_spanCount = 2;
      public static final int RecyclerView_stackFromEnd = 4;
    }

    public static final class xml
    {
      /**
       * Resource id of the auto_send_picture XML resource.
       */
      public static final int auto_send_picture = 2131492864;
    }

    public static final class drawable {
        public static final int app_icon = 2130837505;
        public static final int ic_share_add = 2130837530;
        public static final int share_current_window_ic = 2130837579;
        public static final int share_ic_more = 2130837954;
        public static final int share_ic_qq_favoriate = 2130837956;
        public static final int share_ic_qq_friend = 2130837782;
        public static final int share_ic_time_line = 2130837783;
        public static final int share_ic_wechat_friend = 2130837784;
        public static final int share_ic_weibo = 2130837785;
        public static final int share_to_friend = 2130837580;
        public static final int share_to_time_line_icon = 2130837581;
    }
}
