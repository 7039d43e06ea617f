package com.iflytek.inputmethod.assist;

public final class R {
	
	public static final class anim {
		public static final int fadepush_in = 2130968576;
		public static final int fadepush_out = 2130968577;
		public static final int popup_enter = 2130968578;
		public static final int popup_exit = 2130968579;
		public static final int magnifier_fade_in = 2130968580;
		public static final int magnifier_fade_out = 2130968581;
		public static final int pinyincloud_in = 2130968582;
		public static final int imageview_rotate = 2130968583;
		public static final int theme_share_popup_exit = 2130968584;
		public static final int theme_share_popup_enter = 2130968585;
		public static final int popup_enter_none = 2130968589;
	}

	public static final class array {
		public static final int candidate_text_size_entry_values = 2131034112;
		public static final int handwrite_area_setting_entries = 2131034113;
		public static final int handwrite_area_setting_entry_values = 2131034114;
		public static final int handwrite_cloud_setting_entries = 2131034115;
		public static final int handwrite_cloud_setting_entry_values = 2131034116;
		public static final int preferential_share_apps_packages = 2131034117;
		public static final int setting_share_apps_packages = 2131034118;
		public static final int setting_speech_language_entries = 2131034119;
		public static final int setting_speech_language_entry_values = 2131034120;
		public static final int setting_suggestion_feedback_values = 2131034121;
		public static final int vibrate_duration_entries = 2131034122;
		public static final int vibrate_duration_entry_values = 2131034123;
		public static final int key_font_size_entry_values = 2131034124;
		public static final int key_font_size_entry_values_for_high = 2131034125;
		public static final int classdict_share_text = 2131034126;
		public static final int expression_share_text = 2131034130;
		public static final int skin_share_text = 2131034131;
		public static final int userdef_skin_share_text = 2131034137;
	}

	public static final class attr {
		public static final int CircleProgressBarStyle = 2130771975;
		public static final int animationDuration = 2130771972;
		public static final int customAbsSpinnerStyle = 2130771968;
		public static final int ecoGalleryStyle = 2130771969;
		public static final int entries = 2130771970;
		public static final int gravity = 2130771971;
		public static final int innerRoundColor = 2130771976;
		public static final int layoutManager = 2130771990;
		public static final int max = 2130771983;
		public static final int progress = 2130771984;
		public static final int textIsDisplayable = 2130771985;
		public static final int reverseLayout = 2130771992;
		public static final int roundColor = 2130771977;
		public static final int roundProgressColor = 2130771978;
		public static final int roundWidth = 2130771979;
		public static final int spanCount = 2130771991;
		public static final int stackFromEnd = 2130771993;
		public static final int text = 2130771980;
		public static final int textColor = 2130771981;
		public static final int textSize = 2130771982;
		public static final int spacing = 2130771974;
		public static final int unselectedAlpha = 2130771973;
	}

	public static final class color {
		public static final int balloon_color = 2131099648;
		public static final int basic_custom_bg_color = 2131099649;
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
		public static final int plugin_close = 2131099710;
		public static final int wizard_text_highlight_color2 = 2131099711;
		public static final int bbutton_info_disabled = 2131099712;
		public static final int bbutton_info_disabled_edge = 2131099713;
		public static final int bbutton_info_edge = 2131099714;
		public static final int bbutton_info_pressed = 2131099715;
		public static final int bbutton_info_pressed_edge = 2131099716;
		public static final int custom_dialog_safe_color = 2131099726;
		public static final int custom_edit_lefttip_text_color = 2131099650;
		public static final int custom_listview_btn_text_color = 2131099651;
		public static final int custom_listview_down_refresh_text_color = 2131099652;
		public static final int custom_listview_option_bg_color = 2131099653;
		public static final int custom_notification_message_color = 2131099730;
		public static final int custom_save_btn_text_disable_color = 2131099654;
		public static final int custom_symbol_edit_page_background = 2131099655;
		public static final int custom_symbol_edit_page_background_stroke = 2131099656;
		public static final int custom_symbol_edit_page_sperator_line_background = 2131099657;
		public static final int custom_symbol_edit_page_text_color = 2131099658;
		public static final int half_transparent_black = 2131099659;
		public static final int plugin_bg_color = 2131099660;
		public static final int setting_hot_word_list_item_logo_bg_color = 2131099672;
		public static final int setting_tab_background_color = 2131099675;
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
		public static final int setting_top_title_text_color = 2131099836;
		public static final int wizard_text_app_name = 2131099829;
		public static final int wx_launcher_color = 2131099830;
		public static final int wx_launcher_string_color = 2131099831;
		public static final int wx_launcher_string_press_color = 2131099832;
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
		public static final int user_phrase_item_height = 2131165288;
		public static final int DIP_32 = 2131165192;
		public static final int DIP_36 = 2131165217;
		public static final int DIP_55 = 2131165218;
		public static final int DIP_60 = 2131165219;
		public static final int DIP_40 = 2131165220;
		public static final int DIP_12 = 2131165221;
		public static final int DIP_15 = 2131165185;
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
		public static final int DIP_50 = 2131165195;
		public static final int DIP_6 = 2131165196;
		public static final int DIP_8 = 2131165197;
		public static final int DIP_20 = 2131165188;
		public static final int DIP_300 = 2131165191;
		public static final int DIP_4 = 2131165193;
		public static final int DIP_5 = 2131165194;
		public static final int DIP_30 = 2131165190;
		public static final int DIP_14 = 2131165243;
		public static final int DIP_25 = 2131165245;
		public static final int SP_12 = 2131165248;
		public static final int SP_13 = 2131165249;
		public static final int SP_16 = 2131165250;
		public static final int SP_17 = 2131165251;
		public static final int SP_18 = 2131165252;
		public static final int DIP_10 = 2131165184;
		public static final int DIP_16 = 2131165186;
		public static final int DIP_2 = 2131165187;
		public static final int DIP_3 = 2131165189;
		public static final int activity_vertical_margin = 2131165254;
		public static final int bbuton_rounded_corner_radius = 2131165255;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165282;
	}

    /**
     * Each field is a static final int with a constant initializer, so javac copies the number into
     * every class that reads it. Changing a value here has no effect on classes compiled earlier until
     * they are rebuilt. A constant finds a view only if it equals the ID the resources were built
     * with. Because they are compile-time constants, these fields may be used as switch case labels.
     */
    public static final class id
    {
        public static final int software_update_page = 2131362482;

        /**
         * Every member is static, so an instance holds no state. Reading the IDs never requires
         * constructing one.
         */
        public id()
        {
        }

        /**
         * Fields are ordered by name, not by value, so neighbouring lines do not have neighbouring
         * numbers. For example, this entry is 2131361895 and the next is 2131362168. Each name has to
         * match its resource name exactly, spelling and case included.
         */
        public static final int activity_alibc_callback_actiity = 2131361895;
        public static final int activity_default_title = 2131362168;
        public static final int activity_space_low = 2131361902;
        public static final int auth_content = 2131362131;
        public static final int body = 2131361799;
        public static final int bottom_separate_view = 2131361811;
        public static final int bottom_title = 2131361810;
        /**
         * The btn_1 to btn_128 values form one unbroken run. btn_n equals btn_1 plus (n minus 1), so
         * btn_100 is 2131362175 + 99 = 2131362274 and btn_128 is 2131362302. Any arithmetic over the
         * run holds only while the values stay consecutive; if a rebuild renumbers them, look each ID
         * up by name instead.
         */
        public static final int btn_1 = 2131362175;
        /**
         * btn_10 comes straight after btn_1 because the ordering is textual. The numeric order is
         * carried by the values (btn_1, btn_2, btn_3 are 2131362175, 2131362176, 2131362177), not by
         * line position.
         */
        public static final int btn_10 = 2131362184;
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
         * btn_buy, btn_flow_info, btn_flow_setting, btn_open and btn_refresh lie outside the btn_1 to
         * btn_128 run. Their values, 2131361831 to 2131361921, are below btn_1, so a range test from
         * btn_1 to btn_128 never matches them.
         */
        public static final int btn_buy = 2131361831;
        public static final int btn_flow_info = 2131361832;
        public static final int btn_flow_setting = 2131361834;
        public static final int btn_open = 2131361921;
        public static final int btn_refresh = 2131361833;
        public static final int cancel_btn = 2131362332;
        /**
         * The candidate_font_size_preview group and the key_font_size_preview group have parallel
         * names but different values. For example, the seekbars are 2131361796 and 2131361884, so a
         * constant from one group never finds a view of the other.
         */
        public static final int candidate_font_size_preview_checkbox = 2131361797;
        public static final int candidate_font_size_preview_seekbar = 2131361796;
        public static final int candidate_font_size_preview_text = 2131361795;
        /**
         * checkbox, checkboxlayout and checkboxtext are single IDs. Every layout that uses one of
         * these names gets the same number. A lookup only tells them apart by the view tree it
         * searches.
         */
        public static final int checkbox = 2131362426;
        public static final int checkbox_notification = 2131361835;
        public static final int checkboxlayout = 2131362425;
        public static final int checkboxtext = 2131362427;
        public static final int close = 2131361919;
        public static final int common_back_image_view = 2131361841;
        public static final int common_load_error_image = 2131361903;
        public static final int common_manager_button = 2131361843;
        public static final int common_reload_image_view = 2131361844;
        public static final int common_tab_title = 2131361840;
        public static final int common_title_text_view = 2131361842;
        public static final int common_wait_layout = 2131361889;
        public static final int common_wait_progress_bar = 2131362152;
        public static final int common_wait_text_tip = 2131361904;
        public static final int contacts_permission_desc = 2131362033;
        public static final int contacts_permission_ic = 2131362032;
        public static final int contacts_permission_safe_desc = 2131362035;
        public static final int contacts_permission_sub_desc = 2131362034;
        /**
         * Short shared names such as content, message, progress, title and body each map to one value
         * in this class. Two layouts using the same name share that value, so the search must start
         * from the right parent view to get the intended one.
         */
        public static final int content = 2131361982;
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
        public static final int delete_btn_container = 2131361817;
        public static final int download_progress = 2131361792;
        /**
         * Each permission block has its own consecutive IDs. Storage runs 2131362021 to 2131362025,
         * phone 2131362026 to 2131362030, and contacts 2131362031 to 2131362035, each ordered as
         * block, icon, desc, sub_desc, safe_desc. Code that loops over a block must still use the
         * named constants if the values ever stop being consecutive.
         */
        public static final int dynamic_permission_contacts = 2131362031;
        public static final int dynamic_permission_phone = 2131362026;
        public static final int dynamic_permission_storage = 2131362021;
        public static final int expand_img = 2131361825;
        public static final int figi_circularProgress = 2131362086;
        public static final int figi_progressText = 2131362087;
        public static final int flAll = 2131362172;
        public static final int float_window_bottom_layout = 2131361917;
        public static final int float_window_close_layout = 2131361914;
        public static final int float_window_content = 2131361909;
        public static final int float_window_detail = 2131361912;
        public static final int float_window_left_icon = 2131361910;
        public static final int float_window_not_show = 2131361918;
        public static final int float_window_right_button = 2131361913;
        public static final int float_window_setting_layout = 2131361916;
        public static final int float_window_title = 2131361911;
        public static final int flow_window_closed = 2131362092;
        public static final int flow_window_content = 2131362095;
        public static final int flow_window_icon = 2131362091;
        public static final int flow_window_left_button = 2131362096;
        public static final int flow_window_right_button = 2131362097;
        public static final int flow_window_text_content = 2131362093;
        public static final int flow_window_title = 2131362094;
        public static final int friend_share_grid_view = 2131361812;
        public static final int group_content_tv = 2131361822;
        public static final int imageView = 2131361915;
        public static final int img_hint_progress = 2131361836;
        public static final int img_hint_refresh = 2131361837;
        public static final int indeterminate_progress_message = 2131362110;
        public static final int inner_app_window_cancel = 2131362117;
        public static final int inner_app_window_content_layout = 2131362113;
        public static final int inner_app_window_detail = 2131362115;
        public static final int inner_app_window_img = 2131362114;
        public static final int inner_app_window_ok = 2131362118;
        public static final int inner_app_window_setting = 2131362112;
        public static final int inner_app_window_tips = 2131362116;
        public static final int inner_app_window_title = 2131362111;
        /**
         * This ID sits among the view IDs at 2131361845. It is an ordinary constant here, with no
         * layout of its own among the names shown.
         */
        public static final int item_touch_helper_previous_elevation = 2131361845;
        public static final int ivContent = 2131362173;
        public static final int iv_back = 2131362416;
        public static final int iv_close = 2131362157;
        public static final int key_font_size_preview_checkbox = 2131361883;
        public static final int key_font_size_preview_seekbar = 2131361884;
        public static final int key_font_size_preview_text = 2131361882;
        public static final int key_setting_capital_gridview = 2131361885;
        public static final int key_setting_layout = 2131362123;
        public static final int key_setting_layout_scroolView = 2131362122;
        /**
         * key_vibrate_seekbar (2131361880) and setting_key_vibrate_seekbar (2131361887) are separate
         * IDs. Choosing the wrong one returns a different view or none.
         */
        public static final int key_vibrate_seekbar = 2131361880;
        public static final int layout_custom_notification_button = 2131362145;
        public static final int layout_custom_notification_icon = 2131362134;
        public static final int layout_custom_notification_message = 2131362136;
        public static final int layout_custom_notification_title = 2131362135;
        public static final int left_container = 2131361820;
        public static final int llEvent = 2131362174;
        public static final int lv_crashcollector_crashlist = 2131361901;
        public static final int message = 2131361801;
        public static final int mmp_activity_default_title_text = 2131361829;
        public static final int mmp_btn_share = 2131361830;
        public static final int mmp_return_btn_layout = 2131362169;
        public static final int modify_btn_container = 2131361815;
        public static final int modify_tv = 2131361816;
        public static final int negativeButton = 2131361984;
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
        public static final int phone_permission_desc = 2131362028;
        public static final int phone_permission_ic = 2131362027;
        public static final int phone_permission_safe_desc = 2131362030;
        public static final int phone_permission_sub_desc = 2131362029;
        public static final int positiveButton = 2131361983;
        public static final int preference_category_title = 2131362473;
        public static final int preference_checkbox_checkbox = 2131362476;
        public static final int preference_checkbox_divider = 2131362477;
        public static final int preference_checkbox_summary = 2131362475;
        public static final int preference_checkbox_title = 2131362474;
        public static final int preference_screen_divider = 2131362481;
        public static final int preference_screen_icon = 2131362478;
        public static final int preference_screen_summary = 2131362480;
        public static final int preference_screen_title = 2131362479;
        public static final int priv_auth_check = 2131362133;
        public static final int priv_auth_decl = 2131362132;
        public static final int progress = 2131361800;
        public static final int progress_number = 2131361794;
        public static final int prompt = 2131361920;
        public static final int qr_code_image_view = 2131361808;
        public static final int request_tip = 2131362020;
        public static final int sdcard_remove_tip = 2131362315;
        public static final int set_top_btn_container = 2131361818;
        public static final int setting_feedback_icon = 2131361802;
        public static final int setting_feedback_title = 2131361803;
        /**
         * setting_key_capital_gridview (2131361881) and key_setting_capital_gridview (2131361885)
         * differ only in word order. Each name has its own value, so they are not interchangeable.
         */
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
        public static final int setting_share_content_image_view = 2131361804;
        public static final int setting_share_content_text_view = 2131361805;
        public static final int setting_user_define_skin_item = 2131362338;
        public static final int setting_user_define_skin_item_backimg = 2131362339;
        public static final int setting_user_define_skin_item_selected = 2131362341;
        public static final int setting_user_define_skin_item_text = 2131362340;
        public static final int share_case_text_view = 2131361809;
        public static final int smart_sug_item_view_desc = 2131362366;
        public static final int storage_permission_desc = 2131362023;
        public static final int storage_permission_ic = 2131362022;
        public static final int storage_permission_safe_desc = 2131362025;
        public static final int storage_permission_sub_desc = 2131362024;
        public static final int text_flow = 2131361838;
        public static final int text_hint = 2131361839;
        public static final int text_step1 = 2131362463;
        public static final int text_step2 = 2131362464;
        public static final int title = 2131361922;
        public static final int titlebar = 2131361896;
        public static final int top_separate_view = 2131361807;
        public static final int top_title = 2131361806;
        public static final int tv_crash_exname = 2131361906;
        public static final int tv_crash_msg = 2131361907;
        public static final int tv_crash_time = 2131361908;
        public static final int tv_crash_type = 2131361905;
        public static final int tv_crashcollector_crashdetail = 2131361900;
        public static final int tv_crashcollector_more = 2131361899;
        public static final int tv_crashcollector_title = 2131361898;
        public static final int update_content = 2131361813;
        public static final int update_tips = 2131361814;
        public static final int user_define_key_size_big = 2131361858;
        public static final int user_define_key_size_small = 2131361857;
        public static final int webview = 2131361897;
        public static final int wechat_text = 2131361798;
        public static final int wizard_bottom_logo = 2131362462;
        public static final int wizard_top_title = 2131362461;
        /**
         * The wx_guide entries run from 2131362465 to 2131362468, and the wx_launcher entries follow
         * from 2131362469 to 2131362472. wx_guide_layout here is a view ID, distinct from the layout
         * constant of the same name in R$layout.
         */
        public static final int wx_guide_add = 2131362466;
        public static final int wx_guide_content = 2131362468;
        public static final int wx_guide_content_center = 2131362467;
        public static final int wx_guide_layout = 2131362465;
        public static final int wx_launcher_content = 2131362471;
        public static final int wx_launcher_find_title = 2131362472;
        public static final int wx_launcher_image = 2131362469;
        public static final int wx_launcher_title = 2131362470;
    }

    /**
     * Layout constants are inlined into readers just like view IDs. Every value here begins 21309,
     * while the view IDs begin 21313. Passing a layout constant where a view ID is expected, or the
     * other way round, finds nothing.
     */
    public static final class layout
    {

        public layout()
        {
        }

        /**
         * The same name exists in R$id with value 2131361895. The class the constant is read from
         * decides whether a call receives the layout or the view.
         */
        public static final int activity_alibc_callback_actiity = 2130903057;
        public static final int activity_alibc_link_webview = 2130903059;
        public static final int activity_crashcollector_crashdetail = 2130903060;
        public static final int activity_crashcollector_crashlist = 2130903066;
        public static final int activity_flow_query_notification_setting = 2130903053;
        public static final int activity_space_low = 2130903067;
        public static final int adapter_crashcollector_crashitem = 2130903068;
        public static final int app_upd_important_float_view = 2130903069;
        public static final int assist_layout = 2130903070;
        public static final int custom_dialog = 2130903081;
        public static final int custom_dialog_layout = 2130903082;
        public static final int custom_dialog_list_item = 2130903083;
        public static final int custom_dialog_list_layout = 2130903084;
        public static final int custom_dialog_scrollview_textview = 2130903085;
        public static final int download_dialog_progress = 2130903040;
        public static final int dynamic_permissions_dialog_content_view = 2130903095;
        public static final int figi_layout_wait = 2130903106;
        public static final int flow_query_notification_item_layout = 2130903054;
        public static final int flow_query_notification_setting_activity_layout = 2130903055;
        public static final int flow_window_view_layout = 2130903108;
        public static final int indeterminate_progress_layout = 2130903114;
        public static final int inner_app_window = 2130903115;
        public static final int key_adjust_capital = 2130903061;
        public static final int key_adjust_font_size = 2130903062;
        public static final int key_adjust_vibrate = 2130903063;
        /**
         * key_setting_layout is also a view ID in R$id (2131362123). Inflating needs this value, and
         * finding the inflated view needs the other.
         */
        public static final int key_setting_layout = 2130903064;
        public static final int layout_auth_decl = 2130903052;
        /**
         * Variant layouts that differ only by name suffix each carry their own value, from 2130903119
         * to 2130903127. Choosing a variant means choosing its constant.
         */
        public static final int layout_dark_custom_notification_letv = 2130903119;
        public static final int layout_dark_custom_notification_meizu = 2130903120;
        public static final int layout_dark_custom_notification_xiaomi = 2130903121;
        public static final int layout_notification_appupd = 2130903124;
        public static final int layout_notification_appupd_letv = 2130903125;
        public static final int layout_notification_appupd_meizu = 2130903126;
        public static final int layout_notification_appupd_xiaomi = 2130903127;
        public static final int load_wait_layout_common = 2130903058;
        public static final int menu_adjust_font_size = 2130903041;
        public static final int mmp_activity_default_title = 2130903051;
        public static final int no_versionupdate_layout = 2130903042;
        public static final int notice_center_item = 2130903065;
        public static final int notice_center_view = 2130903139;
        public static final int notification = 2130903140;
        public static final int notification_big = 2130903141;
        public static final int notify_float_window = 2130903142;
        public static final int oem_layout_auth_decl = 2130903143;
        public static final int progress_dialog = 2130903043;
        public static final int sdcard_remove_tip_dialog = 2130903148;
        public static final int setting_feedback_item = 2130903044;
        public static final int setting_friend_share_item = 2130903045;
        public static final int setting_friend_share_layout = 2130903046;
        public static final int setting_key_set_item = 2130903152;
        public static final int setting_tab_title_common = 2130903056;
        public static final int smart_sug_item_view = 2130903161;
        public static final int splash_screen_placeholder = 2130903177;
        public static final int titlebar_webview_activity = 2130903179;
        public static final int update_dialog_content = 2130903047;
        public static final int user_phrase_expand_list_child_item = 2130903048;
        public static final int user_phrase_expand_list_group_item = 2130903049;
        public static final int userphrase_listview_header = 2130903050;
        public static final int web_view = 2130903189;
        public static final int wizard_custom_toast = 2130903190;
        public static final int wizard_index = 2130903191;
        /**
         * wx_guide_layout has a view ID of 2131362465 in R$id. This value is the layout to inflate.
         */
        public static final int wx_guide_layout = 2130903192;
        public static final int xpreference_category = 2130903193;
        public static final int xpreference_checkbox = 2130903194;
        public static final int xpreference_screen = 2130903195;
    }

    public static final class raw
    {

        public raw()
        {
        }

        /**
         * Raw resource IDs, inlined into readers like the other constants.
         */
        public static final int key_sym = 2131427328;
        public static final int meta_vad = 2131427330;
        public static final int st_map = 2131427333;
        public static final int viafly_tone_start = 2131427335;
        public static final int word_dict = 2131427336;
    }

    public static final class style
    {

        public style()
        {
        }

        /**
         * Style constants are inlined into every reader. All values begin 21312, so they do not
         * overlap the view or layout IDs. A style ID must go where a style or theme is expected.
         */
        public static final int CustomDialog = 2131296270;
        public static final int Custom_alert_dialog_theme = 2131296274;
        public static final int DataNoWifiDialog = 2131296275;
        public static final int Fullscreen_Theme_HazeBackground = 2131296273;
        public static final int MagnifierAnimation = 2131296262;
        public static final int NoTransparentDialog = 2131296276;
        public static final int No_Animation = 2131296277;
        public static final int PinyinCloudAnimation = 2131296264;
        public static final int PluginThemeDialog = 2131296278;
        /**
         * PopupAnimation holds the lowest value, 2131296256. Fields follow textual order with
         * uppercase names first, so line position says nothing about the value.
         */
        public static final int PopupAnimation = 2131296256;
        public static final int SharePopupAnimation = 2131296265;
        public static final int ThemeSharePopupAnimation = 2131296272;
        public static final int Theme_CustomBackground_new = 2131296257;
        public static final int Theme_HazeBackground = 2131296258;
        public static final int Translucent_activity = 2131296261;
        public static final int Transparent_No_Animation_activity = 2131296271;
        public static final int Transparent_activity = 2131296259;
        public static final int Transparent_dialog = 2131296266;
        public static final int cumstom_symbol_style = 2131296260;
        public static final int dialog_theme = 2131296263;
        public static final int figi_reminder_dialog = 2131296280;
        public static final int mProgress_horizontal = 2131296269;
        public static final int notification_button = 2131296281;
        public static final int notification_layout = 2131296282;
        public static final int popwin_anim_style = 2131296267;
        public static final int wizard_text_style2 = 2131296268;
    }

    /**
     * Attribute index tables: each array lists attribute ids, and each Name_attr constant below is a
     * position in the matching array, used to read values from the TypedArray it produced.
     */
    public static final class styleable
    {

        public styleable()
        {
        }

        /**
         * Order matters: CircleProgressBar_innerRoundColor (0) through
         * CircleProgressBar_textIsDisplayable (9) index these ten entries, so reordering entries means
         * renumbering those constants.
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
        /**
         * RecyclerView_android_orientation is 0 and reads the first entry here.
         */
        public static final int RecyclerView[] = {
            0x10100c4, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
        };
        public static final int CircleProgressBar_innerRoundColor = 0;
        public static final int CircleProgressBar_roundColor = 1;
        public static final int CircleProgressBar_roundProgressColor = 2;
        public static final int CircleProgressBar_roundWidth = 3;
        public static final int CircleProgressBar_text = 4;
        public static final int CircleProgressBar_textColor = 5;
        public static final int CircleProgressBar_textSize = 6;
        public static final int CircleProgressBar_max = 7;
        public static final int CircleProgressBar_progress = 8;
        public static final int CircleProgressBar_textIsDisplayable = 9;
        public static final int CustomAbsSpinner_entries = 0;
        public static final int EcoGallery_gravity = 0;
        public static final int EcoGallery_animationDuration = 1;
        public static final int EcoGallery_unselectedAlpha = 2;
        public static final int EcoGallery_spacing = 3;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_stackFromEnd = 4;
    }

    public static final class xml
    {

        /**
         * Resource id of the auto_send_picture XML file.
         */
        public static final int auto_send_picture = 0x7f0c0000;
    }

    public static final class drawable {
        public static final int inner_app_window_placehodler = 2130838000;
        public static final int app_icon = 2130837505;
    }

    public static final class string {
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
        public static final int app_name = 2131230720;
        public static final int button_text_cancel = 2131230723;
        public static final int button_text_check = 2131230725;
    }
}
