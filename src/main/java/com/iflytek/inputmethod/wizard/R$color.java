package com.iflytek.inputmethod.wizard;

/**
 * Color resource ids under the 0x7f06 prefix, resolved through Resources at run time. A field
 * holds the id, never the color itself, so it cannot stand in where an ARGB int is expected.
 */
public final class R$color {
	/**
	 * 设置页背景色
	 */
	public static final int background = 0x7f060036;
	/** Default color of plugin info title */
	public static final int plugin_title_color = 0x7f060012;
	/** Default color of plugin info description */
	public static final int plugin_desc_color = 0x7f06000d;
	/** Default color of plugin info reference */
	public static final int plugin_ref_color = 0x7f06000f;
	/**
	 * plugin_status_enable_color
	 */
	public static final int plugin_status_enable_color = 0x7f060011;
	/**
	 * plugin_status_disable_color
	 */
	public static final int plugin_status_disable_color = 0x7f060010;
	/**toggle switch  */
	public static final int plugin_open = 0x7f06000e;
	/**toggle switch  */
	public static final int plugin_close = 0x7f06003e;
	/**guide color*/
	public static final int wizard_text_highlight_color2 = 0x7f06003f;
	/**
	 * Each bbutton style has a fill, an edge, and pressed and disabled variants. Their ids do not
	 * follow the order of the names, so copy each value individually instead of computing it by
	 * offset.
	 */
	public static final int bbutton_info = 0x7f06003d;
	public static final int bbutton_info_edge = 0x7f060042;
	public static final int bbutton_info_disabled = 0x7f060040;
	public static final int bbutton_info_disabled_edge = 0x7f060041;
	public static final int bbutton_info_pressed = 0x7f060043;
	public static final int bbutton_info_pressed_edge = 0x7f060044;
	public static final int bbutton_danger = 0x7f060037;
	public static final int bbutton_danger_edge = 0x7f06003a;
	public static final int bbutton_danger_disabled = 0x7f060038;
	public static final int bbutton_danger_disabled_edge = 0x7f060039;
	public static final int bbutton_danger_pressed = 0x7f06003b;
	public static final int bbutton_danger_pressed_edge = 0x7f06003c;
	/** Default color of window bg */
	public static final int popup_window_bg_white = 0x7f060035;
	/**
	 * @protocol 皮肤默认背景色
	 */
	public static final int bg_white = 0x7f060029;
	/**
	 * @protocol 对话框分割线默认背景色
	 */
	public static final int divider_color = 0x7f060028;
	public static final int wizard_button_text_color = 0x7f06002a;
	/**
	 * This id, 0x7f0600bc, lies far from its neighbours. Ids in this class are not sorted, so
	 * check a new value for uniqueness across the whole class.
	 */
	public static final int setting_top_title_text_color = 0x7f0600bc;
	/**
	 * 
	 * @protocol 下载对话框和主题推荐对话框背景色
	 */ 
	public static final int custom_dialog_background_color = 0x7f06002b;
	/**
	 * 
	 * @protocol 下载对话框和主题推荐对话框分割线颜色
	 */
	public static final int custom_dialog_separator_color = 0x7f06002d;
	/**
	 * @protocol 主题推荐对话框主题标题字体颜色
	 */
	public static final int custom_dialog_title_color = 0x7f06002c;
	/**
	 * 
	 * @protocol 主题推荐对话框内容字体颜色
	 */
	public static final int custom_dialog_content_color = 0x7f06002e;
	/**
	 * 
	 * @protocol 主题推荐对话框【确定】按钮默认字体颜色
	 */
	public static final int custom_dialog_ok_normal = 0x7f06002f;
	/**
	 * 
	 * @protocol 主题推荐对话框【取消】按钮默认字体颜色
	 */
	public static final int custom_dialog_cancel_normal = 0x7f060030;
	/**
	 * 
	 * @protocol 主题推荐对话框【确定】按钮点击时字体颜色
	 */
	public static final int custom_dialog_button_pressed = 0x7f060031;
	/**
	 * 
	 * @protocol 主题推荐对话框【确定】按钮不可点击时字体颜色
	 */
	public static final int custom_dialog_button_disable = 0x7f060032;
	/**
	 * 
	 * @protocol 下载对话框弹出列表项默认背景色
	 */
	public static final int custom_dialog_item_bg_color_normal = 0x7f060033;
	/**
	 * 
	 * @protocol 下载对话框弹出列表项点击时背景色
	 */
	public static final int custom_dialog_item_bg_color_pressed = 0x7f060034;
	/**
	 * 
	 * @protocol 下载对话框、自定义皮肤点击保存时的通知字体颜色
	 */
	public static final int custom_notification_message_color = 0x7f060052;
	/**
	 * 
	 * @protocol 下载对话框、自定义皮肤点击保存时的通知背景色
	 */
	public static final int custom_dialog_safe_color = 0x7f06004e;
	
	public static final int user_define_skin_normal_bg_color = 0x7f0600a9;
	
	public static final int user_define_skin_normal_color = 0x7f0600aa;
	
	public static final int user_phrase_bg_selected = 0x7f0600ab;
	
	public static final int wizard_text_app_name=0x7f0600b5;
	
	public static final int wx_launcher_color = 0x7f0600b6;
	
	public static final int wx_launcher_string_color = 0x7f0600b7;
	
	public static final int wx_launcher_string_press_color = 0x7f0600b8;
	
	// Magnifier颜色定义
	public static final int balloon_color = 0x7f060000;
	////////////////////////////////////////////////
	// 短信配置界面和自定义界面颜色
	///////////////////////////////////////////////
	public static final int basic_custom_bg_color = 0x7f060001;
	/**
	 * This block runs from 0x7f060002 to 0x7f06000a in step. A new color here needs a free id,
	 * because 0x7f06000b and the ids after it are already taken below.
	 */
	public static final int custom_edit_lefttip_text_color = 0x7f060002;
	public static final int custom_listview_btn_text_color = 0x7f060003;
	public static final int custom_listview_down_refresh_text_color = 0x7f060004;
	public static final int custom_listview_option_bg_color = 0x7f060005;
	public static final int custom_save_btn_text_disable_color = 0x7f060006;
	public static final int custom_symbol_edit_page_background = 0x7f060007;
	public static final int custom_symbol_edit_page_background_stroke = 0x7f060008;
	public static final int custom_symbol_edit_page_sperator_line_background = 0x7f060009;
	public static final int custom_symbol_edit_page_text_color = 0x7f06000a;
	// 半透明色
	public static final int half_transparent_black = 0x7f06000b;
	///////////////////////////////////////////////////////
	// 插件配置
	///////////////////////////////////////////////////////
	// 插件配置中的目录的背景色
	public static final int plugin_bg_color = 0x7f06000c;
	public static final int setting_about_top_word = 0x7f060013;
	public static final int setting_common_item_summary_text_color = 0x7f060014;
	public static final int setting_common_list_divider_color = 0x7f060015;
	public static final int setting_common_title_sub_text_color = 0x7f060016;
	public static final int setting_common_title_text_color = 0x7f060017;
	public static final int setting_hot_word_list_item_logo_bg_color = 0x7f060018;
	public static final int setting_tab_background_color = 0x7f06001b;
	public static final int setting_tab_skin_listview_item_more_text_color = 0x7f06001c;
	public static final int setting_tab_skin_listview_item_summary_text_color = 0x7f06001d;
	/**主题名称颜色*/
	public static final int setting_tab_skin_listview_item_title_text_color = 0x7f06001e;
	public static final int user_phrase_expand_list_child_bg_color = 0x7f06001f;
	public static final int user_phrase_expand_list_child_text_color = 0x7f060020;
	public static final int user_phrase_expand_list_divider_color = 0x7f060021;
	public static final int user_phrase_expand_list_group_text_color = 0x7f060022;
	public static final int user_phrase_menu_no_content_tip_color = 0x7f060023;
	public static final int user_phrase_menu_title_color = 0x7f060024;
	public static final int wizard_back_color = 0x7f060025;
	/**表情空提示语字体颜色*/
	public static final int expression_empty_tip_text_color = 0x7f060026;
	/**类别字体颜色*/
	public static final int setting_tab_skin_listview_item_header_text_color = 0x7f060027;
	/**类别背景颜色*/
	public static final int setting_tab_skin_listview_item_header_bg = 0x7f060099;
	
	/**
	 * <分类词库>分类字体和listview分割线
	 */
	public static final int label_color = 0x7f06008d;
	public static final int listview_textcolor = 0x7f06008e;
	/**xpreference按钮栏更多不分割线颜色*/
	public static final int setting_tab_more_xpreference_bg = 0x7f060097;
	/**皮肤列表是否分割线颜色*/
	public static final int setting_tab_skin_listview_bg = 0x7f060098;
		/** 三个数字或数字以上时的智能候选栏分割线颜色*/
	public static final int smart_sug_item_divider_color = 0x7f06009c;
	
	/**
	 * The normal and pressed ids are separate resources. Change both together when the title
	 * colors change.
	 */
	public static final int setting_top_tilte_text_normal_color = 0x7f06009a;
	public static final int setting_top_tilte_text_press_color	 = 0x7f06009b;
	
}
