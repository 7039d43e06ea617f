package com.iflytek.inputmethod.plugin;

public final class R {

    public static final class anim {
        /**
         * imageview旋转动画
         */
        public static final int imageview_rotate=0x7f040007;
        public static final int fadepush_in=0x7f040000;
        public static final int fadepush_out=0x7f040001;
        /**
         * Popup window push in.
         */
        public static final int popup_enter=0x7f040002;
        /**
         * Popup window push out.
         */
        public static final int popup_exit=0x7f040003;
        public static final int magnifier_fade_in=0x7f040004;
        public static final int magnifier_fade_out=0x7f040005;
        /**
         * 剪切板云状态View 显示、隐藏动画
         */
        public static final int pinyincloud_in=0x7f040006;
        public static final int popup_enter_none=0x7f04000d;
        /**
         * Written in decimal but still anim IDs: 2130968585 is 0x7f040009, and the exit value below is
         * 0x7f040008.
         */
        public static final int theme_share_popup_enter = 2130968585;
        public static final int theme_share_popup_exit = 2130968584;
    }

    /**
     * Array IDs carry type byte 05. Being compile-time constants, their numbers are copied into
     * callers, which must be rebuilt when one changes.
     */
    public static final class array {
        /**
         * 跟key_font_size_entry_values属性数组数量保持一致
         */
        public static final int candidate_text_size_entry_values=0x7f050000;
        /**
         * Each entries ID is directly followed by its entry_values ID, 0x7f050001 then 0x7f050002.
         */
        public static final int handwrite_area_setting_entries=0x7f050001;
        public static final int handwrite_area_setting_entry_values=0x7f050002;
        public static final int handwrite_cloud_setting_entries=0x7f050003;
        public static final int handwrite_cloud_setting_entry_values=0x7f050004;
        public static final int preferential_share_apps_packages=0x7f050005;
        public static final int setting_share_apps_packages=0x7f050006;
        public static final int setting_speech_language_entries=0x7f050007;
        public static final int setting_speech_language_entry_values=0x7f050008;
        public static final int setting_suggestion_feedback_values=0x7f050009;
        public static final int vibrate_duration_entries=0x7f05000a;
        public static final int vibrate_duration_entry_values=0x7f05000b;
        /**
         * 属性名称对应去掉“entry_values”，需要跟图片尺寸数组的图片写入顺序保持一致
         */
        public static final int key_font_size_entry_values=0x7f05000c;
        public static final int key_font_size_entry_values_for_high=0x7f05000d;
        public static final int classdict_share_text=0x7f05000e;
        public static final int expression_share_text=0x7f050012;
        public static final int skin_share_text=0x7f050013;
        public static final int userdef_skin_share_text=0x7f050019;
    }

    /**
     * Attribute IDs sit under 0x7f01, apart from the framework's 0x01 attributes, so gravity, text,
     * textColor and the like here are distinct from android: attributes of the same name.
     */
    public static final class attr {
        /**
         * 左右两个icon中间显示多个child item时使用
         */
        public static final int customAbsSpinnerStyle=0x7f010000;
        public static final int ecoGalleryStyle=0x7f010001;
        /**
         * reference to a array 自定义属性
         */
        public static final int entries=0x7f010002;
        public static final int gravity=0x7f010003;
        public static final int animationDuration=0x7f010004;
        public static final int unselectedAlpha=0x7f010005;
        public static final int spacing=0x7f010006;
        public static final int CircleProgressBarStyle=0x7f010007;
        public static final int innerRoundColor=0x7f010008;
        public static final int roundColor=0x7f010009;
        public static final int roundProgressColor=0x7f01000a;
        public static final int roundWidth=0x7f01000b;
        public static final int text=0x7f01000c;
        public static final int textColor=0x7f01000d;
        public static final int textSize=0x7f01000e;
        public static final int max=0x7f01000f;
        public static final int progress=0x7f010010;
        public static final int textIsDisplayable=0x7f010011;
        public static final int layoutManager=0x7f010016;
        public static final int spanCount=0x7f010017;
        public static final int reverseLayout=0x7f010018;
        public static final int stackFromEnd=0x7f010019;
    }

    /**
     * Color IDs carry type byte 06 under package 0x7f. Source order does not follow ID order, so a new
     * value must be checked against the whole class, not just its neighbours.
     */
    public static final class color {
        /**
         * @string balloon color
         */
        public static final int balloon_color=0x7f060000;
        /**
         * 自定义背景设置列表底色
         */
        public static final int basic_custom_bg_color=0x7f060001;
        /**
         * 底色，浅灰色
         */
        public static final int background=0x7f060036;
        /**
         * 默认按钮颜色，绿色
         */
        public static final int bbutton_danger=0x7f060037;
        /**
         * disable状态
         */
        public static final int bbutton_danger_disabled=0x7f060038;
        /**
         * disable状态
         */
        public static final int bbutton_danger_disabled_edge=0x7f060039;
        public static final int bbutton_danger_edge=0x7f06003a;
        /**
         * 点击状态
         */
        public static final int bbutton_danger_pressed=0x7f06003b;
        /**
         * 点击状态
         */
        public static final int bbutton_danger_pressed_edge=0x7f06003c;
        /**
         * 默认按钮颜色，绿色
         */
        public static final int bbutton_info=0x7f06003d;
        /**
         * disable状态
         */
        public static final int bbutton_info_disabled=0x7f060040;
        /**
         * disable状态
         */
        public static final int bbutton_info_disabled_edge=0x7f060041;
        /**
         * bbutton_info_edge is 0x7f060042, after disabled at 0x7f060040 and 0x7f060041; 0x7f06003e and
         * 0x7f06003f belong to plugin_close and wizard_text_highlight_color2 further down.
         */
        public static final int bbutton_info_edge=0x7f060042;
        /**
         * 点击状态
         */
        public static final int bbutton_info_pressed=0x7f060043;
        /**
         * 点击状态
         */
        public static final int bbutton_info_pressed_edge=0x7f060044;
        /**
         * 关于通行证10强色值
         */
        public static final int bg_white=0x7f060029;
        /**
         * 通行证10强色值
         */
        public static final int custom_dialog_button_disable=0x7f060032;
        /**
         * 通行证10强色值
         */
        public static final int custom_dialog_button_pressed=0x7f060031;
        public static final int custom_dialog_cancel_normal=0x7f060030;
        /**
         * 通行证10强色值
         */
        public static final int custom_dialog_background_color=0x7f06002b;
        /**
         * 通行证10强色值
         */
        public static final int custom_dialog_content_color=0x7f06002e;
        /**
         * 一键登录界面弹出确定，正常状态
         */
        public static final int custom_dialog_ok_normal=0x7f06002f;
        /**
         * 通行证10强色值
         */
        public static final int custom_dialog_separator_color=0x7f06002d;
        /**
         * 通行证10强色值
         */
        public static final int custom_dialog_title_color=0x7f06002c;
        public static final int custom_dialog_item_bg_color_normal=0x7f060033;
        public static final int custom_dialog_item_bg_color_pressed=0x7f060034;
        /**
         * custom_dialog_safe_color is 0x7f06004e, far from the other dialog colors in 0x7f06002b to
         * 0x7f060034.
         */
        public static final int custom_dialog_safe_color=0x7f06004e;
        /**
         * 设置界面文字色彩
         */
        public static final int custom_edit_lefttip_text_color=0x7f060002;
        /**
         * 设置界面listview按钮文字颜色
         */
        public static final int custom_listview_btn_text_color=0x7f060003;
        /**
         * 设置界面listview中下啦刷新文字颜色
         */
        public static final int custom_listview_down_refresh_text_color=0x7f060004;
        /**
         * 自定义背景设置列表底色
         */
        public static final int custom_listview_option_bg_color=0x7f060005;
        /**
         * 一键登录界面,按钮英文状态字体颜色
         */
        public static final int custom_notification_message_color=0x7f060052;
        /**
         * 符号编辑界面-左上角编辑不可用时文字颜色
         */
        public static final int custom_save_btn_text_disable_color=0x7f060006;
        /**
         * 符号编辑界面-背景色
         */
        public static final int custom_symbol_edit_page_background=0x7f060007;
        /**
         * 符号编辑界面-背景色-编辑区域边框颜色
         */
        public static final int custom_symbol_edit_page_background_stroke=0x7f060008;
        /**
         * 符号编辑界面-背景色-中间分隔线背景色
         */
        public static final int custom_symbol_edit_page_sperator_line_background=0x7f060009;
        /**
         * 符号编辑界面-文本颜色
         */
        public static final int custom_symbol_edit_page_text_color=0x7f06000a;
        /**
         * 半通明背景
         */
        public static final int half_transparent_black=0x7f06000b;
        public static final int plugin_bg_color=0x7f06000c;
        public static final int plugin_desc_color=0x7f06000d;
        public static final int plugin_open=0x7f06000e;
        public static final int plugin_ref_color=0x7f06000f;
        public static final int plugin_status_disable_color=0x7f060010;
        public static final int plugin_status_enable_color=0x7f060011;
        public static final int plugin_title_color=0x7f060012;
        public static final int setting_about_top_word=0x7f060013;
        public static final int setting_common_item_summary_text_color=0x7f060014;
        public static final int setting_common_list_divider_color=0x7f060015;
        public static final int setting_common_title_sub_text_color=0x7f060016;
        public static final int setting_common_title_text_color=0x7f060017;
        /**
         * 设置相关界面启动页列表logo背景色
         */
        public static final int setting_hot_word_list_item_logo_bg_color=0x7f060018;
        public static final int setting_tab_background_color=0x7f06001b;
        /**
         * This block jumps from 0x7f06001b to 0x7f060097 and back to 0x7f06001c, so neighbouring lines
         * are not consecutive IDs.
         */
        public static final int setting_tab_more_xpreference_bg=0x7f060097;
        public static final int setting_tab_skin_listview_bg=0x7f060098;
        public static final int setting_tab_skin_listview_item_header_bg=0x7f060099;
        public static final int setting_tab_skin_listview_item_more_text_color=0x7f06001c;
        public static final int setting_tab_skin_listview_item_summary_text_color=0x7f06001d;
        public static final int setting_tab_skin_listview_item_title_text_color=0x7f06001e;
        public static final int setting_top_tilte_text_normal_color=0x7f06009a;
        public static final int setting_top_tilte_text_press_color=0x7f06009b;
        public static final int smart_sug_item_divider_color=0x7f06009c;
        /**
         * These three take 0x7f0600a9 to 0x7f0600ab, while the user_phrase colors below stay in
         * 0x7f06001f to 0x7f060024.
         */
        public static final int user_define_skin_normal_bg_color=0x7f0600a9;
        public static final int user_define_skin_normal_color=0x7f0600aa;
        public static final int user_phrase_bg_selected=0x7f0600ab;
        /**
         * 用户自定义短语界面展开列表child背景颜色
         */
        public static final int user_phrase_expand_list_child_bg_color=0x7f06001f;
        /**
         * 用户自定义短语界面展开列表child文本颜色
         */
        public static final int user_phrase_expand_list_child_text_color=0x7f060020;
        /**
         * 用户自定义短语界面展开列表分隔线颜色
         */
        public static final int user_phrase_expand_list_divider_color=0x7f060021;
        /**
         * 用户自定义短语界面展开列表group文本颜色
         */
        public static final int user_phrase_expand_list_group_text_color=0x7f060022;
        /**
         * 用户自定义短语界面无短语时提示语句色值
         */
        public static final int user_phrase_menu_no_content_tip_color=0x7f060023;
        /**
         * 用户自定义短语界面顶级菜单标题颜色
         */
        public static final int user_phrase_menu_title_color=0x7f060024;
        public static final int wizard_back_color=0x7f060025;
        public static final int expression_empty_tip_text_color=0x7f060026;
        /**
         * 通讯录分隔线颜色
         */
        public static final int divider_color=0x7f060028;
        public static final int popup_window_bg_white=0x7f060035;
        /**
         * 通行证10强色值
         */
        public static final int wizard_button_text_color=0x7f06002a;
        public static final int wizard_text_highlight_color2=0x7f06003f;
        /**
         * 离线授权关闭状态按钮颜色
         */
        public static final int plugin_close=0x7f06003e;
        /**
         * listview_textcolor 0x7f06008e and label_color 0x7f06008d are one apart though placed apart
         * here.
         */
        public static final int listview_textcolor=0x7f06008e;
        /**
         * 0x7f060027 is in the low range, unlike the header_bg sibling at 0x7f060099.
         */
        public static final int setting_tab_skin_listview_item_header_text_color=0x7f060027;
        public static final int setting_top_title_text_color=0x7f0600bc;
        /**
         * The wx_launcher IDs run 0x7f0600b6, 0x7f0600b8, 0x7f0600b7 in source order; string_color is
         * the lower of the two string IDs.
         */
        public static final int wx_launcher_color=0x7f0600b6;
        public static final int wx_launcher_string_press_color=0x7f0600b8;
        public static final int wx_launcher_string_color=0x7f0600b7;
        public static final int label_color=0x7f06008d;
    }

    /**
     * Dimension IDs carry type byte 08. The number in a name does not follow ID order: DIP_10 is
     * 0x7f080000 while DIP_1 is 0x7f08002b, so sizes cannot be inferred from or sorted by ID.
     */
    public static final class dimen {
        public static final int DIP_1=0x7f08002b;
        public static final int DIP_10=0x7f080000;
        public static final int DIP_11=0x7f08002f;
        public static final int DIP_12=0x7f080025;
        public static final int DIP_14=0x7f08003b;
        public static final int DIP_15=0x7f080001;
        public static final int DIP_16=0x7f080002;
        public static final int DIP_165=0x7f080034;
        public static final int DIP_18=0x7f08002c;
        public static final int DIP_19=0x7f080030;
        public static final int DIP_2=0x7f080003;
        public static final int DIP_20=0x7f080004;
        public static final int DIP_29=0x7f080031;
        public static final int DIP_3=0x7f080005;
        public static final int DIP_30=0x7f080006;
        public static final int DIP_300=0x7f080007;
        public static final int DIP_32=0x7f080008;
        public static final int DIP_36=0x7f080021;
        public static final int DIP_39=0x7f08002e;
        public static final int DIP_4=0x7f080009;
        public static final int DIP_40=0x7f080024;
        public static final int DIP_44=0x7f080028;
        public static final int DIP_46=0x7f080037;
        public static final int DIP_49=0x7f080035;
        public static final int DIP_5=0x7f08000a;
        public static final int DIP_50=0x7f08000b;
        public static final int DIP_55=0x7f080022;
        public static final int DIP_58=0x7f080032;
        public static final int DIP_6=0x7f08000c;
        public static final int DIP_60=0x7f080023;
        public static final int DIP_7=0x7f080036;
        public static final int DIP_75=0x7f080033;
        public static final int DIP_8=0x7f08000d;
        public static final int DIP_9=0x7f080029;
        public static final int DIP_90=0x7f08002a;
        /**
         * DPX_1 differs from DIP_1 only by prefix; they are separate IDs, 0x7f080027 and 0x7f08002b,
         * and one cannot stand in for the other.
         */
        public static final int DPX_1=0x7f080027;
        /**
         * SP_ entries share the 0x7f08 range with DIP_ ones: 0x7f080040 to 0x7f080044 here, with SP_14
         * and SP_15 lower at 0x7f08002d and 0x7f080026.
         */
        public static final int SP_12=0x7f080040;
        public static final int SP_13=0x7f080041;
        public static final int SP_14=0x7f08002d;
        public static final int SP_15=0x7f080026;
        public static final int SP_16=0x7f080042;
        public static final int SP_17=0x7f080043;
        public static final int SP_18=0x7f080044;
        public static final int activity_horizontal_margin=0x7f080038;
        public static final int activity_vertical_margin=0x7f080046;
        /**
         * background:@drawable/bbutton_rounded_corner圆角图片样式的背景色的圆角设置
         */
        public static final int bbuton_rounded_corner_radius=0x7f080047;
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f080062;
        /**
         * setting_common_ IDs run contiguously from 0x7f08000e to 0x7f080020, through the title
         * entries below.
         */
        public static final int setting_common_item_margin_left=0x7f08000e;
        public static final int setting_common_item_margin_right_short=0x7f08000f;
        public static final int setting_common_item_two_action_height_big=0x7f080010;
        public static final int setting_common_item_two_action_text_size=0x7f080011;
        public static final int setting_common_item_two_action_width_big=0x7f080012;
        public static final int setting_common_item_two_height=0x7f080013;
        public static final int setting_common_item_two_preview_height=0x7f080014;
        public static final int setting_common_item_two_preview_margin_right=0x7f080015;
        public static final int setting_common_item_two_preview_width=0x7f080016;
        public static final int setting_common_item_two_summary_text_size=0x7f080017;
        public static final int setting_common_item_two_summary_text_width_max=0x7f080018;
        /**
         * 设置界面两行文本左右项高度，第二个文本大小
         */
        public static final int setting_common_item_two_title_text_size=0x7f080019;
        /* 设置界面项高度，项左右文本大小 */
        public static final int setting_common_title_height=0x7f08001a;
        public static final int setting_common_title_sub_height=0x7f08001b;
        public static final int setting_common_title_sub_margin=0x7f08001c;
        public static final int setting_common_title_sub_padding=0x7f08001d;
        public static final int setting_common_title_sub_text_size=0x7f08001e;
        public static final int setting_common_title_sub_width_mini=0x7f08001f;
        public static final int setting_common_title_text_size=0x7f080020;
        /**
         * 0x7f080068 is the highest dimension ID in this class.
         */
        public static final int user_phrase_item_height=0x7f080068;
    }

    /**
     * View IDs use the form 0xPPTTEEEE: package byte 0x7f for this package's own resources, type byte
     * 0x0a for the id type, and a 16-bit entry index. Every field is a static final int, so the Java
     * compiler copies the value into each class that reads it. A changed value here reaches those
     * classes only when they are compiled again. The values must match the resource table packaged
     * with this code; a mismatched value makes findViewById return null or a different view.
     */
    public static final class id
    {

        /**
         * Worked split: 0x7f0a0067 is package 0x7f, type 0x0a and entry 0x0067, which is entry 103 of
         * the id type. R$layout holds a field of the same name with the value 0x7f030011. Names are
         * unique only within one resource type, so an id and a layout with the same name never clash.
         */
        public static final int activity_alibc_callback_actiity = 0x7f0a0067;
        public static final int activity_default_title = 0x7f0a0178;
        public static final int auth_content = 0x7f0a0153;
        /**
         * Entry numbers are independent of the alphabetical order of the fields. body holds entry
         * 0x0007, while download_progress, listed much later, holds entry 0x0000.
         */
        public static final int body = 0x7f0a0007;
        public static final int bottom_separate_view = 0x7f0a0013;
        public static final int bottom_title = 0x7f0a0012;
        /**
         * The numbered btn_ series is one unbroken run: btn_N equals 0x7f0a017e + N for N from 1 to
         * 128. So btn_1 is 0x7f0a017f and btn_128 is 0x7f0a01fe. Any arithmetic that derives a button
         * ID from its number holds only while this run stays contiguous and keeps its base.
         */
        public static final int btn_1 = 0x7f0a017f;
        /**
         * The fields sort as strings, so btn_10 comes after btn_1 and before btn_2. The values still
         * rise with the number: btn_10 = 0x7f0a017e + 10 = 0x7f0a0188.
         */
        public static final int btn_10 = 0x7f0a0188;
        /**
         * btn_100 = 0x7f0a017e + 100 = 0x7f0a017e + 0x64 = 0x7f0a01e2. It is the first three-digit
         * button, and the run continues without a gap from btn_99 at 0x7f0a01e1.
         */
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
         * btn_buy, btn_flow_info, btn_refresh and btn_flow_setting share the btn_ prefix but sit
         * outside the numbered run, at entries 0x0027 to 0x002a. No offset from btn_1 reaches them.
         * btn_refresh (0x0029) also precedes btn_flow_setting (0x002a) despite being listed after it.
         */
        public static final int btn_buy = 0x7f0a0027;
        public static final int btn_flow_info = 0x7f0a0028;
        public static final int btn_flow_setting = 0x7f0a002a;
        public static final int btn_refresh = 0x7f0a0029;
        public static final int cancel_btn = 0x7f0a021c;
        /**
         * The three candidate_font_size_preview entries run text 0x0003, seekbar 0x0004 and checkbox
         * 0x0005, the reverse of their listed order. A lookup matches only on the exact value, never
         * on position.
         */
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
        public static final int common_reload_image_view = 0x7f0a0034;
        public static final int common_tab_title = 0x7f0a0030;
        public static final int common_title_text_view = 0x7f0a0032;
        public static final int common_wait_layout = 0x7f0a0061;
        public static final int common_wait_progress_bar = 0x7f0a0168;
        public static final int common_wait_text_tip = 0x7f0a0070;
        public static final int contacts_permission_desc = 0x7f0a00f1;
        public static final int contacts_permission_ic = 0x7f0a00f0;
        public static final int contacts_permission_safe_desc = 0x7f0a00f3;
        public static final int contacts_permission_sub_desc = 0x7f0a00f2;
        /**
         * content, message, progress, title and body are short names, but their values carry package
         * byte 0x7f. They are therefore distinct from framework IDs of the same name, which carry
         * package byte 0x01. Passing one where the other is expected looks up a different view.
         */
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
        public static final int custom_dialog_list_text = 0x7f0a00c3;
        public static final int custom_dialog_list_radio = 0x7f0a00c4;
        public static final int custom_dialog_message = 0x7f0a00b6;
        public static final int custom_dialog_neutral = 0x7f0a00bb;
        public static final int custom_dialog_ok = 0x7f0a00bd;
        public static final int custom_dialog_setting = 0x7f0a00b3;
        public static final int custom_dialog_title = 0x7f0a00b2;
        public static final int custom_head_arrowImageView = 0x7f0a0022;
        public static final int custom_head_progressBar = 0x7f0a0023;
        public static final int custom_head_tipsTextView = 0x7f0a0024;
        public static final int delete_btn_container = 0x7f0a0019;
        public static final int download_progress = 0x7f0a0000;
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
        public static final int item_touch_helper_previous_elevation = 0x7f0a0035;
        public static final int ivContent = 0x7f0a017d;
        public static final int iv_back = 0x7f0a0270;
        public static final int iv_close = 0x7f0a016d;
        /**
         * The key_font_size_preview fields run text 0x005a, checkbox 0x005b and seekbar 0x005c. These
         * values differ from the candidate_font_size_preview set, so the two preview groups never
         * resolve to each other's views.
         */
        public static final int key_font_size_preview_checkbox = 0x7f0a005b;
        public static final int key_font_size_preview_seekbar = 0x7f0a005c;
        public static final int key_font_size_preview_text = 0x7f0a005a;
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
        public static final int oem_auth_content = 0x7f0a01ff;
        public static final int oem_back_view = 0x7f0a029c;
        public static final int oem_priv_auth_check = 0x7f0a0201;
        public static final int oem_priv_auth_decl = 0x7f0a0200;
        public static final int phone_permission_desc = 0x7f0a00ec;
        public static final int phone_permission_ic = 0x7f0a00eb;
        public static final int phone_permission_safe_desc = 0x7f0a00ee;
        public static final int phone_permission_sub_desc = 0x7f0a00ed;
        public static final int positiveButton = 0x7f0a00bf;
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
        public static final int titlebar = 0x7f0a0068;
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
        public static final int webview = 0x7f0a0069;
        public static final int wechat_text = 0x7f0a0006;
        public static final int wx_guide_add = 0x7f0a02a2;
        public static final int wx_guide_content = 0x7f0a02a4;
        public static final int wx_guide_content_center = 0x7f0a02a3;
        /**
         * wx_guide_layout is also a layout name, where it has the value 0x7f030098. This field,
         * 0x7f0a02a1, is the view ID and is valid only for lookups inside an inflated view tree.
         */
        public static final int wx_guide_layout = 0x7f0a02a1;
        public static final int wx_launcher_content = 0x7f0a02a7;
        public static final int wx_launcher_find_title = 0x7f0a02a8;
        public static final int wx_launcher_image = 0x7f0a02a5;
        public static final int wx_launcher_title = 0x7f0a02a6;

        /**
         * The class holds only static constants, so an instance carries no state.
         */
        public id()
        {
        }
    }

    /**
     * Layout IDs use type byte 0x03 in the 0xPPTTEEEE form and are passed to inflation. Like the view
     * IDs, the values are static final and are copied into reading classes at compile time.
     */
    public static final class layout
    {

        /**
         * This layout (0x7f030011) and the view ID of the same name (0x7f0a0067) are different
         * resources. Only the type byte, 0x03 versus 0x0a, tells them apart, so a view ID passed where
         * a layout is expected fails to resolve.
         */
        public static final int activity_alibc_callback_actiity = 0x7f030011;
        public static final int activity_alibc_link_webview = 0x7f030013;
        public static final int activity_crashcollector_crashdetail = 0x7f030014;
        public static final int activity_crashcollector_crashlist = 0x7f03001a;
        public static final int activity_flow_query_notification_setting = 0x7f03000d;
        public static final int adapter_crashcollector_crashitem = 0x7f03001c;
        public static final int custom_dialog = 0x7f030029;
        public static final int custom_dialog_layout = 0x7f03002a;
        public static final int custom_dialog_list_item = 0x7f03002b;
        public static final int custom_dialog_list_layout = 0x7f03002c;
        public static final int custom_dialog_scrollview_textview = 0x7f03002d;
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
        public static final int oem_layout_auth_decl = 0x7f030067;
        public static final int progress_dialog = 0x7f030003;
        public static final int setting_feedback_item = 0x7f030004;
        public static final int setting_friend_share_item = 0x7f030005;
        public static final int setting_friend_share_layout = 0x7f030006;
        public static final int setting_key_set_item = 0x7f030070;
        public static final int setting_tab_title_common = 0x7f030010;
        public static final int smart_sug_item_view = 0x7f030079;
        public static final int titlebar_webview_activity = 0x7f03008b;
        public static final int update_dialog_content = 0x7f030007;
        public static final int user_phrase_expand_list_child_item = 0x7f030008;
        public static final int user_phrase_expand_list_group_item = 0x7f030009;
        public static final int userphrase_listview_header = 0x7f03000a;
        public static final int web_view = 0x7f030095;
        /**
         * wx_guide_layout exists both as a layout (0x7f030098) and as a view ID (0x7f0a02a1).
         * Inflation takes this value; findViewById takes the other one.
         */
        public static final int wx_guide_layout = 0x7f030098;
        public static final int xpreference_category = 0x7f030099;
        public static final int xpreference_checkbox = 0x7f03009a;
        public static final int xpreference_screen = 0x7f03009b;

        public layout()
        {
        }
    }

    /**
     * Raw file IDs use type byte 0x0b; each value names one packaged file.
     */
    public static final class raw
    {

        public static final int key_sym = 0x7f0b0000;
        public static final int meta_vad = 0x7f0b0002;
        public static final int st_map = 0x7f0b0005;
        public static final int viafly_tone_start = 0x7f0b0007;
        public static final int word_dict = 0x7f0b0008;

        public raw()
        {
        }
    }

    /**
     * Style and theme IDs use type byte 0x09. The names are case sensitive and sort with capitals
     * first, so field order says nothing about the entry numbers. For example, PopupAnimation is entry
     * 0x0000, yet it is listed in the middle.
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
     * Each array lists attribute IDs in ascending order. Each Name_attr constant is an index into its
     * array and into the TypedArray obtained with it. Reordering an array without renumbering its
     * indices makes every attribute read the wrong value.
     */
    public static final class styleable
    {

        public static final int CircleProgressBar_innerRoundColor = 0x00000000;
        /**
         * Worked example: CircleProgressBar_max = 7 selects CircleProgressBar[7] = 0x7f01000f.
         */
        public static final int CircleProgressBar_max = 0x00000007;
        public static final int CircleProgressBar_progress = 0x00000008;
        public static final int CircleProgressBar_roundColor = 0x00000001;
        public static final int CircleProgressBar_roundProgressColor = 0x00000002;
        public static final int CircleProgressBar_roundWidth = 0x00000003;
        public static final int CircleProgressBar_text = 0x00000004;
        public static final int CircleProgressBar_textColor = 0x00000005;
        public static final int CircleProgressBar_textIsDisplayable = 0x00000009;
        public static final int CircleProgressBar_textSize = 0x00000006;
        public static final int CustomAbsSpinner_entries = 0x00000000;
        public static final int EcoGallery_animationDuration = 0x00000001;
        public static final int EcoGallery_gravity = 0x00000000;
        public static final int EcoGallery_spacing = 0x00000003;
        public static final int EcoGallery_unselectedAlpha = 0x00000002;
        /**
         * Index 0 is the framework attribute 0x010100c4, which has package byte 0x01, hence the
         * android_ prefix. It sorts ahead of the package's own 0x7f attributes.
         */
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_layoutManager = 0x00000001;
        public static final int RecyclerView_reverseLayout = 0x00000003;
        public static final int RecyclerView_spanCount = 0x00000002;
        public static final int RecyclerView_stackFromEnd = 0x00000004;
        public static final int CircleProgressBar[] = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
            0x7f010011
        };
        public static final int CustomAbsSpinner[] = {
            0x7f010002
        };
        public static final int EcoGallery[] = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int RecyclerView[] = {
            0x010100c4, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
        };

        public styleable()
        {
        }
    }

    /**
     * XML resource IDs use type byte 0x0c; auto_send_picture is entry 0.
     */
    public static final class xml
    {

        public static final int auto_send_picture = 0x7f0c0000;

        public xml()
        {
        }
    }

    public static final class string {
        public static final int plugin_ERROR_COPY_FAIL = 2131231430;
        public static final int plugin_ERROR_EXIST_HIGH_VERSION = 2131231431;
        public static final int plugin_ERROR_NO_MEMORY_PLUGIN_DATA = 2131231434;
        public static final int plugin_ERROR_VERSION_HIGH = 2131231435;
        public static final int plugin_cert_fail = 2131231436;
        public static final int plugin_file_damage = 2131231441;
        public static final int plugin_phone_sdk_invalid = 2131231445;
        public static final int setting_sdcard_not_exist = 2131230875;
        public static final int skin_toast_enable_failed = 2131231004;
    }
}
