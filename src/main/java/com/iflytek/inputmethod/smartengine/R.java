package com.iflytek.inputmethod.smartengine;

public final class R {

    /**
     * Resource ids for views, one int per name. Each value has the Android resource id layout
     * 0xPPTTEEEE: a package byte, a type byte and an entry index. Every value here has package 0x7F
     * and type 0x0A. The fields are compile-time constants, so classes that reference them hold their
     * own copy of the number. A changed value only reaches that code once it is rebuilt.
     */
    public static final class id {
        /**
         * Example: 2131362168 is 0x7F0A0178, which is entry 0x178 of the id type. Each value must
         * equal its entry in the packaged resource table. Otherwise a view lookup misses, or finds a
         * different view.
         */
        public static final int activity_default_title = 2131362168;
        public static final int auth_content = 2131362131;
        /**
         * Short generic names such as body, message, progress, content and title can be used in
         * several layouts. A root holding more than one view with the same id returns the first match
         * found by findViewById. Start the search from the nearest container.
         */
        public static final int body = 2131361799;
        public static final int bottom_separate_view = 2131361811;
        public static final int bottom_title = 2131361810;
        /**
         * btn_1 through btn_128 form one unbroken run: btn_n equals 2131362174 + n for n from 1 to
         * 128. For example, btn_1 is 2131362175 and btn_128 is 2131362302. Any code that steps through
         * the buttons by arithmetic needs the run to stay contiguous and in numeric order. Nothing in
         * this class enforces that.
         */
        public static final int btn_1 = 2131362175;
        /**
         * Fields are listed in string order of their names, so btn_10 comes before btn_2. The value
         * order follows the number in the name, not the position in this file.
         */
        public static final int btn_10 = 2131362184;
        /**
         * btn_100 to btn_128 continue the same run, e.g. 2131362174 + 100 = 2131362274.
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
        public static final int btn_buy = 2131361831;
        public static final int btn_flow_info = 2131361832;
        public static final int btn_flow_setting = 2131361834;
        /**
         * The named buttons btn_buy, btn_flow_info, btn_refresh and btn_flow_setting take 2131361831
         * to 2131361834. That is outside the btn_1 to btn_128 run, so stepping through that run never
         * reaches them.
         */
        public static final int btn_refresh = 2131361833;
        public static final int cancel_btn = 2131362332;
        public static final int candidate_font_size_preview_checkbox = 2131361797;
        public static final int candidate_font_size_preview_seekbar = 2131361796;
        public static final int candidate_font_size_preview_text = 2131361795;
        public static final int checkbox = 2131362426;
        public static final int checkbox_notification = 2131361835;
        public static final int checkboxlayout = 2131362425;
        public static final int checkboxtext = 2131362427;
        public static final int common_back_image_view = 2131361841;
        public static final int common_load_error_image = 2131361903;
        public static final int common_manager_button = 2131361843;
        public static final int common_tab_title = 2131361840;
        public static final int common_title_text_view = 2131361842;
        public static final int common_wait_layout = 2131361889;
        public static final int common_wait_progress_bar = 2131362152;
        public static final int common_wait_text_tip = 2131361904;
        public static final int contacts_permission_desc = 2131362033;
        public static final int contacts_permission_ic = 2131362032;
        public static final int contacts_permission_safe_desc = 2131362035;
        public static final int contacts_permission_sub_desc = 2131362034;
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
         * Each dynamic_permission_* id comes directly before its group of four: icon, description,
         * sub-description and safety note. For example, dynamic_permission_storage is 2131362021, then
         * storage_permission_ic 2131362022 through storage_permission_safe_desc 2131362025. Phone uses
         * 2131362026 to 2131362030 and contacts 2131362031 to 2131362035 in the same pattern.
         */
        public static final int dynamic_permission_contacts = 2131362031;
        public static final int dynamic_permission_phone = 2131362026;
        public static final int dynamic_permission_storage = 2131362021;
        public static final int expand_img = 2131361825;
        public static final int figi_circularProgress = 2131362086;
        public static final int figi_progressText = 2131362087;
        public static final int flAll = 2131362172;
        public static final int float_window_close_layout = 2131361914;
        public static final int float_window_detail = 2131361912;
        public static final int float_window_left_icon = 2131361910;
        public static final int float_window_title = 2131361911;
        public static final int friend_share_grid_view = 2131361812;
        public static final int group_content_tv = 2131361822;
        public static final int img_hint_progress = 2131361836;
        public static final int img_hint_refresh = 2131361837;
        public static final int indeterminate_progress_message = 2131362110;
        public static final int item_touch_helper_previous_elevation = 2131361845;
        public static final int ivContent = 2131362173;
        public static final int key_font_size_preview_checkbox = 2131361883;
        public static final int key_font_size_preview_seekbar = 2131361884;
        public static final int key_font_size_preview_text = 2131361882;
        public static final int key_setting_capital_gridview = 2131361885;
        /**
         * R$layout.key_setting_layout has the same name but a different number: 2131362123 here, type
         * 0x0A, against 2130903064 there, type 0x03. Giving this one to an inflater, or the layout one
         * to findViewById, does not reach the intended resource.
         */
        public static final int key_setting_layout = 2131362123;
        public static final int key_setting_layout_scroolView = 2131362122;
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
        public static final int qr_code_image_view = 2131361808;
        public static final int request_tip = 2131362020;
        public static final int set_top_btn_container = 2131361818;
        public static final int setting_feedback_icon = 2131361802;
        public static final int setting_feedback_title = 2131361803;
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
        public static final int title = 2131361922;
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
        public static final int wechat_text = 2131361798;
        public static final int wx_guide_add = 2131362466;
        public static final int wx_guide_content = 2131362468;
        public static final int wx_guide_content_center = 2131362467;
        /**
         * Same case as key_setting_layout: this view id and R$layout.wx_guide_layout are different
         * values and cannot be swapped.
         */
        public static final int wx_guide_layout = 2131362465;
        public static final int wx_launcher_content = 2131362471;
        public static final int wx_launcher_find_title = 2131362472;
        public static final int wx_launcher_image = 2131362469;
        public static final int wx_launcher_title = 2131362470;

        /**
         * The class holds only static constants, so an instance carries no state.
         */
        public id() {
        }
    }

    /**
     * Layout resource ids, type byte 0x03. Example: 2130903040 is 0x7F030000, entry 0, which is
     * download_dialog_progress. These go to an inflater, not to findViewById. key_setting_layout and
     * wx_guide_layout also exist in R$id with different values.
     */
    public static final class layout {
        public static final int activity_crashcollector_crashdetail = 2130903060;
        public static final int activity_crashcollector_crashlist = 2130903066;
        public static final int activity_flow_query_notification_setting = 2130903053;
        public static final int adapter_crashcollector_crashitem = 2130903068;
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
        public static final int indeterminate_progress_layout = 2130903114;
        public static final int key_adjust_capital = 2130903061;
        public static final int key_adjust_font_size = 2130903062;
        public static final int key_adjust_vibrate = 2130903063;
        public static final int key_setting_layout = 2130903064;
        public static final int layout_auth_decl = 2130903052;
        /**
         * The letv, meizu and xiaomi variants are separate layouts, each with its own id. Whichever
         * one is inflated must contain every view id that is then looked up in it.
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
        public static final int progress_dialog = 2130903043;
        public static final int setting_feedback_item = 2130903044;
        public static final int setting_friend_share_item = 2130903045;
        public static final int setting_friend_share_layout = 2130903046;
        public static final int setting_key_set_item = 2130903152;
        public static final int setting_tab_title_common = 2130903056;
        public static final int smart_sug_item_view = 2130903161;
        public static final int update_dialog_content = 2130903047;
        public static final int user_phrase_expand_list_child_item = 2130903048;
        public static final int user_phrase_expand_list_group_item = 2130903049;
        public static final int userphrase_listview_header = 2130903050;
        public static final int wx_guide_layout = 2130903192;
        public static final int xpreference_category = 2130903193;
        public static final int xpreference_checkbox = 2130903194;
        public static final int xpreference_screen = 2130903195;

        /**
         * Instances carry no state; only the static constants are used.
         */
        public layout() {
        }
    }

    /**
     * Raw resource ids, type 0x0B. Example: key_sym is 2131427328, which is 0x7F0B0000, entry 0.
     */
    public static final class raw {
        public static final int cphrase_default = 2131427329;
        public static final int key_sym = 2131427328;
        public static final int meta_vad = 2131427330;
        public static final int py_map = 2131427331;
        public static final int seq_cor = 2131427332;
        public static final int uass_emoji = 2131427334;
        public static final int viafly_tone_start = 2131427335;
        public static final int word_dict = 2131427336;

        public raw() {
        }
    }

    /**
     * Style and theme ids, type 0x09. Example: PopupAnimation is 2131296256, which is 0x7F090000,
     * entry 0. Every entry is a plain int, so the compiler does not stop a dialog theme from being
     * passed where an animation style is expected, or the reverse.
     */
    public static final class style {
        public static final int CustomDialog = 2131296270;
        public static final int Custom_alert_dialog_theme = 2131296274;
        public static final int DataNoWifiDialog = 2131296275;
        public static final int Fullscreen_Theme_HazeBackground = 2131296273;
        public static final int MagnifierAnimation = 2131296262;
        public static final int NoTransparentDialog = 2131296276;
        public static final int No_Animation = 2131296277;
        public static final int PinyinCloudAnimation = 2131296264;
        public static final int PluginThemeDialog = 2131296278;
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

        public style() {
        }
    }

    /**
     * Each int[] lists attribute ids in ascending order. Each Name_attr int is an index into that
     * array, not an attribute id. For example, CircleProgressBar_max = 7 selects 2130771983, which is
     * 0x7F01000F. RecyclerView starts with 16842948 (0x010100C4, a framework attribute) before the
     * app's 0x7F01 values, so index 0 is android:orientation. An index and its array position must
     * change together.
     */
    public static final class styleable {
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
        public static final int[] CircleProgressBar = { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
        public static final int CustomAbsSpinner_entries = 0;
        public static final int[] CustomAbsSpinner = { 2130771970};
        public static final int EcoGallery_animationDuration = 1;
        public static final int EcoGallery_gravity = 0;
        public static final int EcoGallery_spacing = 3;
        public static final int EcoGallery_unselectedAlpha = 2;
        public static final int[] EcoGallery = { 2130771971, 2130771972, 2130771973, 2130771974};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] RecyclerView = { 16842948, 2130771990, 2130771991, 2130771992, 2130771993};

        public styleable() {
        }
    }

    public static final class xml {
        /**
         * XML resource id, type 0x0C. Example: 2131492864 is 0x7F0C0000, entry 0.
         */
        public static final int auto_send_picture = 2131492864;

        public xml() {
        }
    }

    public static final class string {
        public static final int word_predict_contact_info = 2131231806;
    }
}
