package com.iflytek.inputmethod.contact;

/**
 * Layout IDs are passed to setContentView or LayoutInflater.inflate. They fall in a separate value
 * range, 2130903040 to 2130903195, from R$id. A constant from R$id does not name a layout even
 * where the names match, as with key_setting_layout and wx_guide_layout.
 */
public final class R$layout {
    /**
     * Same name as the R$id entry, but this value (2130903057) names a layout file, not a view.
     */
    public static final int activity_alibc_callback_actiity = 2130903057;
    public static final int activity_alibc_link_webview = 2130903059;
    public static final int activity_crashcollector_crashdetail = 2130903060;
    public static final int activity_crashcollector_crashlist = 2130903066;
    public static final int activity_flow_query_notification_setting = 2130903053;
    public static final int activity_space_low = 2130903067;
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
     * The suffixed variants are separate layouts with unrelated values. Choosing one over another
     * is done by name, not by arithmetic on the IDs.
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
    public static final int wx_guide_layout = 2130903192;
    public static final int xpreference_category = 2130903193;
    public static final int xpreference_checkbox = 2130903194;
    public static final int xpreference_screen = 2130903195;
}
