package com.iflytek.inputmethod.ad;

public final class R {

    /**
     * Each value is a view id in Android's packed form 0xPPTTEEEE: package byte 0x7f for this app,
     * type byte 0x0a for ids, then a 16-bit entry index. Every field is a static final int with a
     * constant initializer, so Java copies the number into each class that reads it, and a changed
     * value only takes effect in callers that are rebuilt. Each value must match the resource table
     * shipped with the app; otherwise findViewById returns null or finds a different view.
     */
    public static final class id {
        public static final int activity_default_title = 0x7f0a0178;
        public static final int auth_content = 0x7f0a0153;
        /**
         * The generic names body, message, title, content, progress and checkbox are app ids under
         * 0x7f0a. They differ from the platform's android.R.id values of the same names. Passing one
         * where the other is expected finds no view or the wrong one.
         */
        public static final int body = 0x7f0a0007;
        public static final int bottom_separate_view = 0x7f0a0013;
        public static final int bottom_title = 0x7f0a0012;
        /**
         * btn_1 through btn_128 form one unbroken run, where btn_N equals 0x7f0a017e + N. For example,
         * btn_1 = 0x7f0a017f, btn_10 = 0x7f0a0188 and btn_128 = 0x7f0a017e + 0x80 = 0x7f0a01fe. Code
         * that reaches a button by adding N to a base id depends on this run staying contiguous and in
         * order. Renumbering any single member breaks that arithmetic for every button after it.
         */
        public static final int btn_1 = 0x7f0a017f;
        /**
         * Fields are sorted by name as text, not by value, so btn_10 comes before btn_100 and btn_2
         * follows btn_19. Neighbouring lines say nothing about neighbouring values, so always look an
         * id up by its name.
         */
        public static final int btn_10 = 0x7f0a0188;
        public static final int btn_100 = 0x7f0a01e2;
        public static final int btn_101 = 0x7f0a01e3;
        public static final int btn_102 = 0x7f0a01e4;
        public static final int btn_103 = 0x7f0a01e5;
        public static final int btn_104 = 0x7f0a01e6;
        public static final int btn_105 = 0x7f0a01e7;
        public static final int btn_106 = 0x7f0a01e8;
        public static final int btn_107 = 0x7f0a01e9;
        public static final int btn_108 = 0x7f0a01ea;
        public static final int btn_109 = 0x7f0a01eb;
        public static final int btn_11 = 0x7f0a0189;
        public static final int btn_110 = 0x7f0a01ec;
        public static final int btn_111 = 0x7f0a01ed;
        public static final int btn_112 = 0x7f0a01ee;
        public static final int btn_113 = 0x7f0a01ef;
        public static final int btn_114 = 0x7f0a01f0;
        public static final int btn_115 = 0x7f0a01f1;
        public static final int btn_116 = 0x7f0a01f2;
        public static final int btn_117 = 0x7f0a01f3;
        public static final int btn_118 = 0x7f0a01f4;
        public static final int btn_119 = 0x7f0a01f5;
        public static final int btn_12 = 0x7f0a018a;
        public static final int btn_120 = 0x7f0a01f6;
        public static final int btn_121 = 0x7f0a01f7;
        public static final int btn_122 = 0x7f0a01f8;
        public static final int btn_123 = 0x7f0a01f9;
        public static final int btn_124 = 0x7f0a01fa;
        public static final int btn_125 = 0x7f0a01fb;
        public static final int btn_126 = 0x7f0a01fc;
        public static final int btn_127 = 0x7f0a01fd;
        public static final int btn_128 = 0x7f0a01fe;
        public static final int btn_13 = 0x7f0a018b;
        public static final int btn_14 = 0x7f0a018c;
        public static final int btn_15 = 0x7f0a018d;
        public static final int btn_16 = 0x7f0a018e;
        public static final int btn_17 = 0x7f0a018f;
        public static final int btn_18 = 0x7f0a0190;
        public static final int btn_19 = 0x7f0a0191;
        public static final int btn_2 = 0x7f0a0180;
        public static final int btn_20 = 0x7f0a0192;
        public static final int btn_21 = 0x7f0a0193;
        public static final int btn_22 = 0x7f0a0194;
        public static final int btn_23 = 0x7f0a0195;
        public static final int btn_24 = 0x7f0a0196;
        public static final int btn_25 = 0x7f0a0197;
        public static final int btn_26 = 0x7f0a0198;
        public static final int btn_27 = 0x7f0a0199;
        public static final int btn_28 = 0x7f0a019a;
        public static final int btn_29 = 0x7f0a019b;
        public static final int btn_3 = 0x7f0a0181;
        public static final int btn_30 = 0x7f0a019c;
        public static final int btn_31 = 0x7f0a019d;
        public static final int btn_32 = 0x7f0a019e;
        public static final int btn_33 = 0x7f0a019f;
        public static final int btn_34 = 0x7f0a01a0;
        public static final int btn_35 = 0x7f0a01a1;
        public static final int btn_36 = 0x7f0a01a2;
        public static final int btn_37 = 0x7f0a01a3;
        public static final int btn_38 = 0x7f0a01a4;
        public static final int btn_39 = 0x7f0a01a5;
        public static final int btn_4 = 0x7f0a0182;
        public static final int btn_40 = 0x7f0a01a6;
        public static final int btn_41 = 0x7f0a01a7;
        public static final int btn_42 = 0x7f0a01a8;
        public static final int btn_43 = 0x7f0a01a9;
        public static final int btn_44 = 0x7f0a01aa;
        public static final int btn_45 = 0x7f0a01ab;
        public static final int btn_46 = 0x7f0a01ac;
        public static final int btn_47 = 0x7f0a01ad;
        public static final int btn_48 = 0x7f0a01ae;
        public static final int btn_49 = 0x7f0a01af;
        public static final int btn_5 = 0x7f0a0183;
        public static final int btn_50 = 0x7f0a01b0;
        public static final int btn_51 = 0x7f0a01b1;
        public static final int btn_52 = 0x7f0a01b2;
        public static final int btn_53 = 0x7f0a01b3;
        public static final int btn_54 = 0x7f0a01b4;
        public static final int btn_55 = 0x7f0a01b5;
        public static final int btn_56 = 0x7f0a01b6;
        public static final int btn_57 = 0x7f0a01b7;
        public static final int btn_58 = 0x7f0a01b8;
        public static final int btn_59 = 0x7f0a01b9;
        public static final int btn_6 = 0x7f0a0184;
        public static final int btn_60 = 0x7f0a01ba;
        public static final int btn_61 = 0x7f0a01bb;
        public static final int btn_62 = 0x7f0a01bc;
        public static final int btn_63 = 0x7f0a01bd;
        public static final int btn_64 = 0x7f0a01be;
        public static final int btn_65 = 0x7f0a01bf;
        public static final int btn_66 = 0x7f0a01c0;
        public static final int btn_67 = 0x7f0a01c1;
        public static final int btn_68 = 0x7f0a01c2;
        public static final int btn_69 = 0x7f0a01c3;
        public static final int btn_7 = 0x7f0a0185;
        public static final int btn_70 = 0x7f0a01c4;
        public static final int btn_71 = 0x7f0a01c5;
        public static final int btn_72 = 0x7f0a01c6;
        public static final int btn_73 = 0x7f0a01c7;
        public static final int btn_74 = 0x7f0a01c8;
        public static final int btn_75 = 0x7f0a01c9;
        public static final int btn_76 = 0x7f0a01ca;
        public static final int btn_77 = 0x7f0a01cb;
        public static final int btn_78 = 0x7f0a01cc;
        public static final int btn_79 = 0x7f0a01cd;
        public static final int btn_8 = 0x7f0a0186;
        public static final int btn_80 = 0x7f0a01ce;
        public static final int btn_81 = 0x7f0a01cf;
        public static final int btn_82 = 0x7f0a01d0;
        public static final int btn_83 = 0x7f0a01d1;
        public static final int btn_84 = 0x7f0a01d2;
        public static final int btn_85 = 0x7f0a01d3;
        public static final int btn_86 = 0x7f0a01d4;
        public static final int btn_87 = 0x7f0a01d5;
        public static final int btn_88 = 0x7f0a01d6;
        public static final int btn_89 = 0x7f0a01d7;
        public static final int btn_9 = 0x7f0a0187;
        public static final int btn_90 = 0x7f0a01d8;
        public static final int btn_91 = 0x7f0a01d9;
        public static final int btn_92 = 0x7f0a01da;
        public static final int btn_93 = 0x7f0a01db;
        public static final int btn_94 = 0x7f0a01dc;
        public static final int btn_95 = 0x7f0a01dd;
        public static final int btn_96 = 0x7f0a01de;
        public static final int btn_97 = 0x7f0a01df;
        public static final int btn_98 = 0x7f0a01e0;
        public static final int btn_99 = 0x7f0a01e1;
        /**
         * These four button ids sit at entries 0x0027 to 0x002a and do not belong to the numbered
         * btn_N run. btn_refresh (0x0029) falls between btn_flow_info (0x0028) and btn_flow_setting
         * (0x002a), so value order and name order differ here as well.
         */
        public static final int btn_buy = 0x7f0a0027;
        public static final int btn_flow_info = 0x7f0a0028;
        public static final int btn_flow_setting = 0x7f0a002a;
        public static final int btn_refresh = 0x7f0a0029;
        public static final int cancel_btn = 0x7f0a021c;
        public static final int candidate_font_size_preview_checkbox = 0x7f0a0005;
        public static final int candidate_font_size_preview_seekbar = 0x7f0a0004;
        public static final int candidate_font_size_preview_text = 0x7f0a0003;
        public static final int checkbox = 0x7f0a027a;
        public static final int checkbox_notification = 0x7f0a002b;
        public static final int checkboxlayout = 0x7f0a0279;
        public static final int checkboxtext = 0x7f0a027b;
        public static final int common_back_image_view = 0x7f0a0031;
        public static final int common_load_error_image = 0x7f0a006f;
        public static final int common_manager_button = 0x7f0a0033;
        public static final int common_tab_title = 0x7f0a0030;
        public static final int common_title_text_view = 0x7f0a0032;
        public static final int common_wait_layout = 0x7f0a0061;
        public static final int common_wait_progress_bar = 0x7f0a0168;
        public static final int common_wait_text_tip = 0x7f0a0070;
        public static final int contacts_permission_desc = 0x7f0a00f1;
        public static final int contacts_permission_ic = 0x7f0a00f0;
        public static final int contacts_permission_safe_desc = 0x7f0a00f3;
        public static final int contacts_permission_sub_desc = 0x7f0a00f2;
        public static final int content = 0x7f0a00be;
        public static final int custom_dialog_background = 0x7f0a00b0;
        public static final int custom_dialog_bottom_separator = 0x7f0a00b7;
        public static final int custom_dialog_buttonLayout = 0x7f0a00b8;
        public static final int custom_dialog_button_separator = 0x7f0a00bc;
        public static final int custom_dialog_button_separator_neutral = 0x7f0a00ba;
        public static final int custom_dialog_cancel = 0x7f0a00b9;
        public static final int custom_dialog_content = 0x7f0a00b4;
        public static final int custom_dialog_content_view = 0x7f0a00b5;
        public static final int custom_dialog_csv = 0x7f0a00c7;
        public static final int custom_dialog_ifly_logo = 0x7f0a00b1;
        public static final int custom_dialog_list = 0x7f0a00c6;
        public static final int custom_dialog_list_background = 0x7f0a00c1;
        public static final int custom_dialog_list_checkbox = 0x7f0a00c5;
        public static final int custom_dialog_list_icon = 0x7f0a00c2;
        public static final int custom_dialog_list_radio = 0x7f0a00c4;
        public static final int custom_dialog_list_text = 0x7f0a00c3;
        public static final int custom_dialog_message = 0x7f0a00b6;
        public static final int custom_dialog_neutral = 0x7f0a00bb;
        public static final int custom_dialog_ok = 0x7f0a00bd;
        public static final int custom_dialog_setting = 0x7f0a00b3;
        public static final int custom_dialog_title = 0x7f0a00b2;
        public static final int custom_head_arrowImageView = 0x7f0a0022;
        public static final int custom_head_progressBar = 0x7f0a0023;
        public static final int custom_head_tipsTextView = 0x7f0a0024;
        public static final int delete_btn_container = 0x7f0a0019;
        /**
         * Entry index 0 still yields the non-zero id 0x7f0a0000. Only a plain 0 means View.NO_ID, so
         * this is a valid lookup key like any other.
         */
        public static final int download_progress = 0x7f0a0000;
        /**
         * Each dynamic_permission_* group takes five consecutive entries in the order container, icon,
         * desc, sub_desc, safe_desc. Storage uses 0x00e5 to 0x00e9, phone uses 0x00ea to 0x00ee, and
         * contacts uses 0x00ef to 0x00f3.
         */
        public static final int dynamic_permission_contacts = 0x7f0a00ef;
        public static final int dynamic_permission_phone = 0x7f0a00ea;
        public static final int dynamic_permission_storage = 0x7f0a00e5;
        public static final int expand_img = 0x7f0a0021;
        public static final int figi_circularProgress = 0x7f0a0126;
        public static final int figi_progressText = 0x7f0a0127;
        public static final int flAll = 0x7f0a017c;
        public static final int float_window_close_layout = 0x7f0a007a;
        public static final int float_window_detail = 0x7f0a0078;
        public static final int float_window_left_icon = 0x7f0a0076;
        public static final int float_window_title = 0x7f0a0077;
        public static final int friend_share_grid_view = 0x7f0a0014;
        public static final int group_content_tv = 0x7f0a001e;
        public static final int img_hint_progress = 0x7f0a002c;
        public static final int img_hint_refresh = 0x7f0a002d;
        public static final int indeterminate_progress_message = 0x7f0a013e;
        /**
         * If this id is used as a key for View.setTag(int, Object) rather than for a view in a layout,
         * it still has to be a resource id. View rejects keys whose top byte is below 2, and 0x7f
         * passes that check.
         */
        public static final int item_touch_helper_previous_elevation = 0x7f0a0035;
        public static final int ivContent = 0x7f0a017d;
        public static final int key_font_size_preview_checkbox = 0x7f0a005b;
        public static final int key_font_size_preview_seekbar = 0x7f0a005c;
        public static final int key_font_size_preview_text = 0x7f0a005a;
        /**
         * Names that differ only in word order are separate ids. key_setting_capital_gridview is
         * 0x7f0a005d while setting_key_capital_gridview is 0x7f0a0059. Likewise, key_vibrate_seekbar
         * (0x0058) differs from setting_key_vibrate_seekbar (0x005f). Swapping one for its twin looks
         * up a different view.
         */
        public static final int key_setting_capital_gridview = 0x7f0a005d;
        public static final int key_setting_layout = 0x7f0a014b;
        public static final int key_setting_layout_scroolView = 0x7f0a014a;
        public static final int key_vibrate_seekbar = 0x7f0a0058;
        public static final int layout_custom_notification_button = 0x7f0a0161;
        public static final int layout_custom_notification_icon = 0x7f0a0156;
        public static final int layout_custom_notification_message = 0x7f0a0158;
        public static final int layout_custom_notification_title = 0x7f0a0157;
        public static final int left_container = 0x7f0a001c;
        public static final int llEvent = 0x7f0a017e;
        public static final int lv_crashcollector_crashlist = 0x7f0a006d;
        public static final int message = 0x7f0a0009;
        public static final int mmp_activity_default_title_text = 0x7f0a0025;
        public static final int mmp_btn_share = 0x7f0a0026;
        public static final int mmp_return_btn_layout = 0x7f0a0179;
        public static final int modify_btn_container = 0x7f0a0017;
        public static final int modify_tv = 0x7f0a0018;
        public static final int negativeButton = 0x7f0a00c0;
        public static final int notice_close_btn = 0x7f0a0066;
        public static final int notice_content = 0x7f0a0064;
        public static final int notice_image = 0x7f0a0065;
        public static final int notice_list_view = 0x7f0a017b;
        public static final int notice_time_view = 0x7f0a0062;
        public static final int notice_title = 0x7f0a0063;
        public static final int notice_view_more = 0x7f0a017a;
        public static final int phone_permission_desc = 0x7f0a00ec;
        public static final int phone_permission_ic = 0x7f0a00eb;
        public static final int phone_permission_safe_desc = 0x7f0a00ee;
        public static final int phone_permission_sub_desc = 0x7f0a00ed;
        public static final int positiveButton = 0x7f0a00bf;
        /**
         * The nine preference_* ids fill 0x7f0a02a9 through 0x7f0a02b1 with no gaps. 0x02b1, that is
         * 689, is the highest entry index in this class.
         */
        public static final int preference_category_title = 0x7f0a02a9;
        public static final int preference_checkbox_checkbox = 0x7f0a02ac;
        public static final int preference_checkbox_divider = 0x7f0a02ad;
        public static final int preference_checkbox_summary = 0x7f0a02ab;
        public static final int preference_checkbox_title = 0x7f0a02aa;
        public static final int preference_screen_divider = 0x7f0a02b1;
        public static final int preference_screen_icon = 0x7f0a02ae;
        public static final int preference_screen_summary = 0x7f0a02b0;
        public static final int preference_screen_title = 0x7f0a02af;
        public static final int priv_auth_check = 0x7f0a0155;
        public static final int priv_auth_decl = 0x7f0a0154;
        public static final int progress = 0x7f0a0008;
        public static final int progress_number = 0x7f0a0002;
        public static final int qr_code_image_view = 0x7f0a0010;
        public static final int request_tip = 0x7f0a00e4;
        public static final int set_top_btn_container = 0x7f0a001a;
        public static final int setting_feedback_icon = 0x7f0a000a;
        public static final int setting_feedback_title = 0x7f0a000b;
        public static final int setting_key_capital_gridview = 0x7f0a0059;
        public static final int setting_key_font_capital = 0x7f0a014c;
        public static final int setting_key_size = 0x7f0a014d;
        public static final int setting_key_size_big = 0x7f0a014f;
        public static final int setting_key_size_default_checkbox = 0x7f0a0060;
        public static final int setting_key_size_seekbar = 0x7f0a005e;
        public static final int setting_key_size_small = 0x7f0a014e;
        public static final int setting_key_vibrate = 0x7f0a0150;
        public static final int setting_key_vibrate_big = 0x7f0a0152;
        public static final int setting_key_vibrate_seekbar = 0x7f0a005f;
        public static final int setting_key_vibrate_small = 0x7f0a0151;
        public static final int setting_share_content_image_view = 0x7f0a000c;
        public static final int setting_share_content_text_view = 0x7f0a000d;
        public static final int setting_user_define_skin_item = 0x7f0a0222;
        public static final int setting_user_define_skin_item_backimg = 0x7f0a0223;
        public static final int setting_user_define_skin_item_selected = 0x7f0a0225;
        public static final int setting_user_define_skin_item_text = 0x7f0a0224;
        public static final int share_case_text_view = 0x7f0a0011;
        public static final int smart_sug_item_view_desc = 0x7f0a023e;
        public static final int storage_permission_desc = 0x7f0a00e7;
        public static final int storage_permission_ic = 0x7f0a00e6;
        public static final int storage_permission_safe_desc = 0x7f0a00e9;
        public static final int storage_permission_sub_desc = 0x7f0a00e8;
        public static final int text_flow = 0x7f0a002e;
        public static final int text_hint = 0x7f0a002f;
        public static final int title = 0x7f0a0082;
        public static final int top_separate_view = 0x7f0a000f;
        public static final int top_title = 0x7f0a000e;
        public static final int tv_crash_exname = 0x7f0a0072;
        public static final int tv_crash_msg = 0x7f0a0073;
        public static final int tv_crash_time = 0x7f0a0074;
        public static final int tv_crash_type = 0x7f0a0071;
        public static final int tv_crashcollector_crashdetail = 0x7f0a006c;
        public static final int tv_crashcollector_more = 0x7f0a006b;
        public static final int tv_crashcollector_title = 0x7f0a006a;
        public static final int update_content = 0x7f0a0015;
        public static final int update_tips = 0x7f0a0016;
        public static final int user_define_key_size_big = 0x7f0a0042;
        public static final int user_define_key_size_small = 0x7f0a0041;
        public static final int wechat_text = 0x7f0a0006;
        public static final int wx_guide_add = 0x7f0a02a2;
        public static final int wx_guide_content = 0x7f0a02a4;
        public static final int wx_guide_content_center = 0x7f0a02a3;
        public static final int wx_guide_layout = 0x7f0a02a1;
        public static final int wx_launcher_content = 0x7f0a02a7;
        public static final int wx_launcher_find_title = 0x7f0a02a8;
        public static final int wx_launcher_image = 0x7f0a02a5;
        public static final int wx_launcher_title = 0x7f0a02a6;
    }

    /**
     * Layout ids use type byte 0x03 under package 0x7f, so each value is 0x7f03 followed by a 16-bit
     * entry index. Like the view ids, these constants are copied into callers at build time. A value
     * with no layout behind it makes inflation throw Resources.NotFoundException.
     */
    public static final class layout {
        public static final int activity_crashcollector_crashdetail = 0x7f030014;
        public static final int activity_crashcollector_crashlist = 0x7f03001a;
        public static final int activity_flow_query_notification_setting = 0x7f03000d;
        public static final int adapter_crashcollector_crashitem = 0x7f03001c;
        public static final int custom_dialog = 0x7f030029;
        public static final int custom_dialog_layout = 0x7f03002a;
        public static final int custom_dialog_list_item = 0x7f03002b;
        public static final int custom_dialog_list_layout = 0x7f03002c;
        public static final int custom_dialog_scrollview_textview = 0x7f03002d;
        /**
         * Entry 0 gives 0x7f030000, which is still a valid non-zero layout id.
         */
        public static final int download_dialog_progress = 0x7f030000;
        public static final int dynamic_permissions_dialog_content_view = 0x7f030037;
        public static final int figi_layout_wait = 0x7f030042;
        public static final int flow_query_notification_item_layout = 0x7f03000e;
        public static final int flow_query_notification_setting_activity_layout = 0x7f03000f;
        public static final int indeterminate_progress_layout = 0x7f03004a;
        public static final int key_adjust_capital = 0x7f030015;
        public static final int key_adjust_font_size = 0x7f030016;
        public static final int key_adjust_vibrate = 0x7f030017;
        public static final int key_setting_layout = 0x7f030018;
        public static final int layout_auth_decl = 0x7f03000c;
        public static final int layout_dark_custom_notification_letv = 0x7f03004f;
        public static final int layout_dark_custom_notification_meizu = 0x7f030050;
        public static final int layout_dark_custom_notification_xiaomi = 0x7f030051;
        public static final int layout_notification_appupd = 0x7f030054;
        public static final int layout_notification_appupd_letv = 0x7f030055;
        public static final int layout_notification_appupd_meizu = 0x7f030056;
        public static final int layout_notification_appupd_xiaomi = 0x7f030057;
        public static final int load_wait_layout_common = 0x7f030012;
        public static final int menu_adjust_font_size = 0x7f030001;
        public static final int mmp_activity_default_title = 0x7f03000b;
        public static final int no_versionupdate_layout = 0x7f030002;
        public static final int notice_center_item = 0x7f030019;
        public static final int notice_center_view = 0x7f030063;
        public static final int notification = 0x7f030064;
        public static final int notification_big = 0x7f030065;
        public static final int notify_float_window = 0x7f030066;
        public static final int progress_dialog = 0x7f030003;
        public static final int setting_feedback_item = 0x7f030004;
        public static final int setting_friend_share_item = 0x7f030005;
        public static final int setting_friend_share_layout = 0x7f030006;
        public static final int setting_key_set_item = 0x7f030070;
        public static final int setting_tab_title_common = 0x7f030010;
        public static final int smart_sug_item_view = 0x7f030079;
        public static final int update_dialog_content = 0x7f030007;
        public static final int user_phrase_expand_list_child_item = 0x7f030008;
        public static final int user_phrase_expand_list_group_item = 0x7f030009;
        public static final int userphrase_listview_header = 0x7f03000a;
        public static final int wx_guide_layout = 0x7f030098;
        /**
         * The three xpreference_* layouts are consecutive, 0x7f030099 to 0x7f03009b, and are the
         * highest layout entries here.
         */
        public static final int xpreference_category = 0x7f030099;
        public static final int xpreference_checkbox = 0x7f03009a;
        public static final int xpreference_screen = 0x7f03009b;
    }

    /**
     * Entries 1 and 3 to 6 are absent, so raw ids cannot be derived by counting.
     */
    public static final class raw {
        public static final int key_sym = 0x7f0b0000;
        public static final int meta_vad = 0x7f0b0002;
        public static final int viafly_tone_start = 0x7f0b0007;
        public static final int word_dict = 0x7f0b0008;
    }
}
