package com.iflytek.inputmethod.assist;

/**
 * Layout constants are inlined into readers just like view IDs. Every value here begins 21309,
 * while the view IDs begin 21313. Passing a layout constant where a view ID is expected, or the
 * other way round, finds nothing.
 */
public final class R$layout
{

    public R$layout()
    {
    }

    /**
     * The same name exists in R$id with value 2131361895. The class the constant is read from
     * decides whether a call receives the layout or the view.
     */
    public static final int activity_alibc_callback_actiity = 2130903057;
    public static final int activity_alibc_link_webview = 2130903059;
    public static final int activity_crashcollector_crashdetail = 2130903060;
    public static final int activity_crashcollector_crashlist = 2130903066;
    public static final int activity_flow_query_notification_setting = 2130903053;
    public static final int activity_space_low = 2130903067;
    public static final int adapter_crashcollector_crashitem = 2130903068;
    public static final int app_upd_important_float_view = 2130903069;
    public static final int assist_layout = 2130903070;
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
    public static final int flow_window_view_layout = 2130903108;
    public static final int indeterminate_progress_layout = 2130903114;
    public static final int inner_app_window = 2130903115;
    public static final int key_adjust_capital = 2130903061;
    public static final int key_adjust_font_size = 2130903062;
    public static final int key_adjust_vibrate = 2130903063;
    /**
     * key_setting_layout is also a view ID in R$id (2131362123). Inflating needs this value, and
     * finding the inflated view needs the other.
     */
    public static final int key_setting_layout = 2130903064;
    public static final int layout_auth_decl = 2130903052;
    /**
     * Variant layouts that differ only by name suffix each carry their own value, from 2130903119
     * to 2130903127. Choosing a variant means choosing its constant.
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
    public static final int sdcard_remove_tip_dialog = 2130903148;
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
    /**
     * wx_guide_layout has a view ID of 2131362465 in R$id. This value is the layout to inflate.
     */
    public static final int wx_guide_layout = 2130903192;
    public static final int xpreference_category = 2130903193;
    public static final int xpreference_checkbox = 2130903194;
    public static final int xpreference_screen = 2130903195;
}
