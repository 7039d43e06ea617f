package com.iflytek.inputmethod;

/**
 * Layout resource IDs in the Android form 0xPPTTEEEE. Package byte 0x7f is this app, type byte
 * 0x03 is layout, and the low 16 bits are the entry index. Each value must match the packaged
 * resource table, because an edited number makes inflate() load a different layout or none at all.
 * Every field is a static final int constant, so Java copies its value into each class that reads
 * it, and callers must be rebuilt together with this file.
 */
public final class R$layout
{

    /**
     * Fields are listed in name order, not ID order. Entries 0x0000 through 0x009b each appear
     * exactly once, so no two names share an ID.
     */
    public static final int activity_alibc_callback_actiity = 0x7f030011;
    public static final int activity_alibc_link_webview = 0x7f030013;
    public static final int activity_crashcollector_crashdetail = 0x7f030014;
    public static final int activity_crashcollector_crashlist = 0x7f03001a;
    /**
     * 0x7f03000d is lower than both its neighbours, 0x7f03001a and 0x7f03001b. Never work out an
     * ID from the line above or below it.
     */
    public static final int activity_flow_query_notification_setting = 0x7f03000d;
    public static final int activity_space_low = 0x7f03001b;
    public static final int adapter_crashcollector_crashitem = 0x7f03001c;
    public static final int app_upd_important_float_view = 0x7f03001d;
    public static final int assist_layout = 0x7f03001e;
    public static final int biubiu_detail = 0x7f03001f;
    public static final int biubiu_menu = 0x7f030020;
    public static final int biubiu_menu_gridview_item = 0x7f030021;
    public static final int cai_dan_layout = 0x7f030022;
    public static final int clipboard_detail = 0x7f030023;
    public static final int clipboard_guide = 0x7f030024;
    public static final int clipboard_list_child_item = 0x7f030025;
    public static final int clipboard_menu = 0x7f030026;
    public static final int contact_import_checkbox_item = 0x7f030027;
    public static final int contact_import_checkedbox_dialog = 0x7f030028;
    public static final int custom_dialog = 0x7f030029;
    public static final int custom_dialog_layout = 0x7f03002a;
    public static final int custom_dialog_list_item = 0x7f03002b;
    public static final int custom_dialog_list_layout = 0x7f03002c;
    public static final int custom_dialog_scrollview_textview = 0x7f03002d;
    public static final int customphrase_add = 0x7f03002e;
    public static final int customphrase_detail = 0x7f03002f;
    public static final int customphrase_guide = 0x7f030030;
    public static final int customphrase_list_main = 0x7f030031;
    public static final int customphrase_list_main_list = 0x7f030032;
    public static final int customphrase_list_main_list_item = 0x7f030033;
    public static final int doutu_collect_picture_item_layout = 0x7f030034;
    public static final int doutu_net_picture_item_layout = 0x7f030035;
    public static final int doutu_tag_item_layout = 0x7f030036;
    /**
     * This is entry 0, the lowest layout ID: 0x7f030000 minus the 0x7f030000 base gives index 0.
     */
    public static final int download_dialog_progress = 0x7f030000;
    public static final int dynamic_permissions_dialog_content_view = 0x7f030037;
    public static final int edit_longpress_guide = 0x7f030038;
    public static final int emoticon_cai_dan_bg = 0x7f030039;
    public static final int emoticon_sliding_container = 0x7f03003a;
    public static final int expression_doutu_page_layout = 0x7f03003b;
    public static final int expression_doutu_page_tab_layout = 0x7f03003c;
    public static final int expression_doutu_tag_sub_layout = 0x7f03003d;
    public static final int expression_emoji_grid_view = 0x7f03003e;
    public static final int expression_emoji_page = 0x7f03003f;
    public static final int expression_panel_layout_container = 0x7f030040;
    public static final int expression_preview_layout = 0x7f030041;
    public static final int figi_layout_wait = 0x7f030042;
    public static final int fixed_float_window = 0x7f030043;
    public static final int flow_query_notification_item_layout = 0x7f03000e;
    public static final int flow_query_notification_setting_activity_layout = 0x7f03000f;
    public static final int flow_window_view_layout = 0x7f030044;
    public static final int game_keyboard_guide = 0x7f030045;
    public static final int greetings_network_view = 0x7f030046;
    public static final int guide_bubble = 0x7f030047;
    public static final int guide_speech_tutorial = 0x7f030048;
    public static final int hcr_demo_view = 0x7f030049;
    public static final int indeterminate_progress_layout = 0x7f03004a;
    public static final int inner_app_window = 0x7f03004b;
    public static final int inner_phrase_list_view = 0x7f03004c;
    public static final int inner_phrase_listview_item = 0x7f03004d;
    public static final int install_sdcard_check_dialog_layout = 0x7f03004e;
    public static final int key_adjust_capital = 0x7f030015;
    public static final int key_adjust_font_size = 0x7f030016;
    public static final int key_adjust_vibrate = 0x7f030017;
    public static final int key_setting_layout = 0x7f030018;
    public static final int layout_auth_decl = 0x7f03000c;
    /**
     * This line and the two below are separate variants of one notification layout. Each has its
     * own ID, so a caller picks one by name, and a new variant needs its own entry.
     */
    public static final int layout_dark_custom_notification_letv = 0x7f03004f;
    public static final int layout_dark_custom_notification_meizu = 0x7f030050;
    public static final int layout_dark_custom_notification_xiaomi = 0x7f030051;
    public static final int layout_emoticon = 0x7f030052;
    public static final int layout_emoticon_add = 0x7f030053;
    /**
     * The base layout has entry 0x54, and its suffixed variants follow at 0x55, 0x56 and 0x57.
     */
    public static final int layout_notification_appupd = 0x7f030054;
    public static final int layout_notification_appupd_letv = 0x7f030055;
    public static final int layout_notification_appupd_meizu = 0x7f030056;
    public static final int layout_notification_appupd_xiaomi = 0x7f030057;
    public static final int layout_pop_notice_listview = 0x7f030058;
    public static final int layout_pop_notice_listview_item = 0x7f030059;
    public static final int load_wait_layout_common = 0x7f030012;
    public static final int magic_keyboard_ball_menu_left = 0x7f03005a;
    public static final int magic_keyboard_ball_menu_right = 0x7f03005b;
    public static final int magic_keyboard_ball_tip_left = 0x7f03005c;
    public static final int magic_keyboard_ball_tip_right = 0x7f03005d;
    /**
     * This layout and the _1 and _2 layouts below are separate entries at 0x5e, 0x5f and 0x60. The
     * numeric suffix is part of the name, not an offset to add to this ID.
     */
    public static final int magic_keyboard_guide = 0x7f03005e;
    public static final int magic_keyboard_guide_1 = 0x7f03005f;
    public static final int magic_keyboard_guide_2 = 0x7f030060;
    public static final int magic_keyboard_speech_command_tip_left = 0x7f030061;
    public static final int magic_keyboard_speech_command_tip_right = 0x7f030062;
    public static final int menu_adjust_font_size = 0x7f030001;
    public static final int mmp_activity_default_title = 0x7f03000b;
    public static final int no_versionupdate_layout = 0x7f030002;
    public static final int notice_center_item = 0x7f030019;
    public static final int notice_center_view = 0x7f030063;
    public static final int notification = 0x7f030064;
    public static final int notification_big = 0x7f030065;
    public static final int notify_float_window = 0x7f030066;
    public static final int oem_layout_auth_decl = 0x7f030067;
    public static final int permission_list = 0x7f030068;
    public static final int permission_tip_dialog = 0x7f030069;
    public static final int plugin_detail = 0x7f03006a;
    public static final int plugin_manager = 0x7f03006b;
    public static final int progress_dialog = 0x7f030003;
    public static final int sdcard_remove_tip_dialog = 0x7f03006c;
    public static final int search_sug_app_download_floating_window = 0x7f03006d;
    public static final int search_temp_floating = 0x7f03006e;
    public static final int setting_feedback_item = 0x7f030004;
    public static final int setting_friend_share_item = 0x7f030005;
    public static final int setting_friend_share_layout = 0x7f030006;
    public static final int setting_height_adjust_layout = 0x7f03006f;
    public static final int setting_key_set_item = 0x7f030070;
    public static final int setting_keyboard_alpha_dialog_layout = 0x7f030071;
    public static final int setting_plugin_manager_item_layout = 0x7f030072;
    public static final int setting_plugin_more_layout = 0x7f030073;
    public static final int setting_tab_title_common = 0x7f030010;
    public static final int skin_change_guide = 0x7f030074;
    public static final int skin_change_wait = 0x7f030075;
    public static final int smart_card_img_item_view = 0x7f030076;
    public static final int smart_card_item_view = 0x7f030077;
    public static final int smart_card_recycler = 0x7f030078;
    public static final int smart_sug_item_view = 0x7f030079;
    public static final int smart_sug_menu = 0x7f03007a;
    public static final int sound_adjust_layout = 0x7f03007b;
    public static final int speech_command_guide = 0x7f03007c;
    public static final int speech_command_view = 0x7f03007d;
    public static final int speech_doutu_layout = 0x7f03007e;
    public static final int speech_error_dialog_content = 0x7f03007f;
    public static final int speech_keyboard_pop_view = 0x7f030080;
    public static final int speech_language_list_item = 0x7f030081;
    public static final int speech_popup_view = 0x7f030082;
    public static final int speech_setting_dialog_content = 0x7f030083;
    public static final int speech_setting_item = 0x7f030084;
    public static final int speech_setting_more_item = 0x7f030085;
    public static final int speech_share_guide = 0x7f030086;
    public static final int speechkeyboard_guide = 0x7f030087;
    public static final int speechkeyboard_switch_guide = 0x7f030088;
    public static final int splash_screen_placeholder = 0x7f030089;
    public static final int text_translate_view = 0x7f03008a;
    public static final int titlebar_webview_activity = 0x7f03008b;
    public static final int top_float_window = 0x7f03008c;
    public static final int update_dialog_content = 0x7f030007;
    public static final int user_phrase_expand_list_child_item = 0x7f030008;
    public static final int user_phrase_expand_list_group_item = 0x7f030009;
    public static final int user_phrase_list_foot_view = 0x7f03008d;
    public static final int user_phrase_list_view = 0x7f03008e;
    public static final int user_phrase_menu = 0x7f03008f;
    public static final int userphrase_listview_header = 0x7f03000a;
    public static final int userphrase_listview_item = 0x7f030090;
    public static final int userphrase_network_view = 0x7f030091;
    public static final int userphrase_option_button_view = 0x7f030092;
    public static final int vip_speech_layout = 0x7f030093;
    public static final int vip_speech_pay_item = 0x7f030094;
    public static final int web_view = 0x7f030095;
    public static final int wizard_custom_toast = 0x7f030096;
    public static final int wizard_index = 0x7f030097;
    public static final int wx_guide_layout = 0x7f030098;
    public static final int xpreference_category = 0x7f030099;
    public static final int xpreference_checkbox = 0x7f03009a;
    /**
     * This is the highest layout entry: 0x9b = 155, so the type holds 156 entries counting from 0.
     */
    public static final int xpreference_screen = 0x7f03009b;

    /**
     * Instances hold no state; the class only carries the constants.
     */
    public R$layout()
    {
    }
}
