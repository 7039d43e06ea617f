package com.iflytek.inputmethod.assist;

/**
 * Each field is a static final int with a constant initializer, so javac copies the number into
 * every class that reads it. Changing a value here has no effect on classes compiled earlier until
 * they are rebuilt. A constant finds a view only if it equals the ID the resources were built
 * with. Because they are compile-time constants, these fields may be used as switch case labels.
 */
public final class R$id
{

    /**
     * Every member is static, so an instance holds no state. Reading the IDs never requires
     * constructing one.
     */
    public R$id()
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
