package com.iflytek.inputmethod.plugin;

/**
 * Color IDs carry type byte 06 under package 0x7f. Source order does not follow ID order, so a new
 * value must be checked against the whole class, not just its neighbours.
 */
public final class R$color {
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
