package com.iflytek.inputmethod.download;

/**
 * Each field is a compile-time constant, so javac copies the number into every class that reads
 * it. Changing a value here has no effect on those callers until they are recompiled as well. The
 * values are identifiers looked up in the packaged resources, not colours to paint with.
 */
public final class R$color {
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
	/**
	 * This skips 2131099673 and 2131099674, so adding to a neighbour's value would land on an id
	 * that no constant here declares.
	 */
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
	public static final int plugin_close = 2131099710;
	/**
	 * Declaration order follows value order, not name order. This entry sits between plugin_close
	 * at 2131099710 and bbutton_info_disabled at 2131099712.
	 */
	public static final int wizard_text_highlight_color2 = 2131099711;
	public static final int bbutton_info_disabled = 2131099712;
	public static final int bbutton_info_disabled_edge = 2131099713;
	public static final int bbutton_info_edge = 2131099714;
	public static final int bbutton_info_pressed = 2131099715;
	public static final int bbutton_info_pressed_edge = 2131099716;
	/**
	 * Ten past bbutton_info_pressed_edge at 2131099716. Later entries spread further, up to
	 * 2131099836, which is 188 past the block start of 2131099648.
	 */
	public static final int custom_dialog_safe_color = 2131099726;
	public static final int custom_notification_message_color = 2131099730;
	/**
	 * This value jumps by 59 from custom_notification_message_color. Whatever the spacing, each
	 * value must stay unique within the block.
	 */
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
	public static final int wizard_text_app_name = 2131099829;
	public static final int wx_launcher_color = 2131099830;
	public static final int wx_launcher_string_color = 2131099831;
	public static final int wx_launcher_string_press_color = 2131099832;
	/**
	 * Highest value in the class. Every value must stay below 2131165184, where the R$dimen block
	 * starts.
	 */
	public static final int setting_top_title_text_color = 2131099836;
}
