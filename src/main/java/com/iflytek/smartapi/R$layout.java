package com.iflytek.smartapi;

/**
 * Layout constants in the same 0xPPTTEEEE form, with type byte 0x03 for every entry here. Each
 * value is used to inflate a layout, so it must match the packaged layout of the same name.
 * Otherwise a different layout is inflated, or Resources.NotFoundException is thrown for an entry
 * that does not exist.
 */
public final class R$layout {
	/**
	 * Shares its name with R$id.key_setting_layout. The values differ because the two live in
	 * separate resource types.
	 */
	public static final int key_setting_layout = 0x7f030018;

	public static final int user_phrase_expand_list_group_item = 0x7f030009;
	public static final int user_phrase_expand_list_child_item = 0x7f030008;
	public static final int userphrase_listview_header = 0x7f03000a;
	public static final int notice_center_item = 0x7f030019;
	public static final int notice_center_view = 0x7f030063;
	public static final int layout_dark_custom_notification_letv = 0x7f03004f;
	public static final int layout_dark_custom_notification_meizu = 0x7f030050;
	public static final int layout_dark_custom_notification_xiaomi = 0x7f030051;
	public static final int layout_notification_appupd = 0x7f030054;
	public static final int layout_notification_appupd_letv = 0x7f030055;
	public static final int layout_notification_appupd_meizu = 0x7f030056;
	public static final int layout_notification_appupd_xiaomi = 0x7f030057;
	public static final int setting_tab_title_common = 0x7f030010;
	public static final int progress_dialog = 0x7f030003;
	public static final int download_dialog_progress = 0x7f030000;
	public static final int dynamic_permissions_dialog_content_view = 0x7f030037;
	public static final int layout_auth_decl = 0x7f03000c;
	public static final int activity_flow_query_notification_setting = 0x7f03000d;
	public static final int flow_query_notification_item_layout = 0x7f03000e;
	public static final int flow_query_notification_setting_activity_layout = 0x7f03000f;
	public static final int custom_dialog_layout = 0x7f03002a;
	public static final int custom_dialog = 0x7f030029;

	public static final int activity_crashcollector_crashdetail = 0x7f030014;
	public static final int activity_crashcollector_crashlist = 0x7f03001a;
	public static final int adapter_crashcollector_crashitem = 0x7f03001c;
	public static final int custom_dialog_list_item = 0x7f03002b;
	public static final int custom_dialog_list_layout = 0x7f03002c;
	public static final int custom_dialog_scrollview_textview = 0x7f03002d;
	public static final int load_wait_layout_common = 0x7f030012;
	public static final int figi_layout_wait = 0x7f030042;
	public static final int menu_adjust_font_size = 0x7f030001;
	public static final int mmp_activity_default_title = 0x7f03000b;
	public static final int no_versionupdate_layout = 0x7f030002;
	public static final int setting_feedback_item = 0x7f030004;
	public static final int setting_friend_share_layout = 0x7f030006;
	public static final int setting_friend_share_item = 0x7f030005;
	public static final int setting_key_set_item = 0x7f030070;
	public static final int update_dialog_content = 0x7f030007;
	/**
	 * Upper-case hex is the same literal to Java; 0x7F030098 equals 0x7f030098.
	 */
	public static final int wx_guide_layout = 0x7F030098;

	public static final int key_adjust_capital = 0x7f030015;
	public static final int key_adjust_font_size = 0x7f030016;
	public static final int key_adjust_vibrate = 0x7f030017;

	public static final int smart_sug_item_view = 0x7f030079;

	public static final int indeterminate_progress_layout = 0x7f03004a;
	public static final int notification = 0x7f030064;
	public static final int notification_big = 0x7f030065;
	public static final int notify_float_window = 0x7f030066;

	/**
	 * Preference
	 */
	public static final int xpreference_category = 0x7F030099;
	public static final int xpreference_checkbox = 0x7F03009A;
	public static final int xpreference_screen = 0x7F03009B;
}
