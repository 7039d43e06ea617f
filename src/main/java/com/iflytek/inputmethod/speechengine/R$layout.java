package com.iflytek.inputmethod.speechengine;

/**
 * Holds layout IDs of type 0x03. For example, custom_dialog is 0x7f030029. A value absent from the
 * packaged resource table makes setContentView or LayoutInflater.inflate throw
 * Resources.NotFoundException.
 */
public final class R$layout {
    public static final int activity_alibc_callback_actiity = 0x7f030011;
    public static final int activity_alibc_link_webview = 0x7f030013;
    public static final int activity_crashcollector_crashdetail = 0x7f030014;
    public static final int activity_crashcollector_crashlist = 0x7f03001a;
    public static final int activity_flow_query_notification_setting = 0x7f03000d;
    public static final int activity_space_low = 0x7f03001b;
    public static final int adapter_crashcollector_crashitem = 0x7f03001c;
    public static final int custom_dialog = 0x7f030029;
    public static final int custom_dialog_layout = 0x7f03002a;
    public static final int custom_dialog_list_item = 0x7f03002b;
    public static final int custom_dialog_list_layout = 0x7f03002c;
    public static final int custom_dialog_scrollview_textview = 0x7f03002d;
    /**
     * This is entry 0 of the layout type. Its full value 0x7f030000 is a normal ID.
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
    /**
     * Each suffixed variant is a separate layout with its own ID: 0x7f03004f to 0x7f030051, and
     * 0x7f030055 to 0x7f030057. Nothing here selects among them.
     */
    public static final int layout_dark_custom_notification_letv = 0x7f03004f;
    public static final int layout_dark_custom_notification_meizu = 0x7f030050;
    public static final int layout_dark_custom_notification_xiaomi = 0x7f030051;
    public static final int layout_notification_appupd = 0x7f030054;
    public static final int layout_notification_appupd_letv = 0x7f030055;
    public static final int layout_notification_appupd_meizu = 0x7f030056;
    public static final int layout_notification_appupd_xiaomi = 0x7f030057;
    public static final int load_wait_layout_common = 0x7f030012;
    public static final int menu_adjust_font_size = 0x7f030001;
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
    public static final int splash_screen_placeholder = 0x7f030089;
    public static final int titlebar_webview_activity = 0x7f03008b;
    public static final int update_dialog_content = 0x7f030007;
    public static final int user_phrase_expand_list_child_item = 0x7f030008;
    public static final int user_phrase_expand_list_group_item = 0x7f030009;
    public static final int userphrase_listview_header = 0x7f03000a;
    /**
     * This field is out of alphabetical order, which has no effect; only the value 0x7f03000b is
     * used. R$id holds a view ID with the same name.
     */
    public static final int mmp_activity_default_title = 0x7f03000b;
    public static final int wizard_custom_toast = 0x7f030096;
    public static final int wizard_index = 0x7f030097;
    public static final int web_view = 0x7f030095;
    public static final int wx_guide_layout = 0x7f030098;
    public static final int xpreference_category = 0x7f030099;
    public static final int xpreference_checkbox = 0x7f03009a;
    public static final int xpreference_screen = 0x7f03009b;

    public R$layout() {
    }
}
