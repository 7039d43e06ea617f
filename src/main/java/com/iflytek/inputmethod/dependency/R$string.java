package com.iflytek.inputmethod.dependency;

/**
 * Every field is a compile-time int constant, so javac copies each value into any class that reads
 * it. A changed value only reaches callers after they are recompiled too; until then they keep the
 * old number. The values must match the string table packaged with the app. A stale or mismatched
 * id resolves to some other string, or makes Resources.getString throw
 * Resources.NotFoundException.
 */
public final class R$string
{
  /**
   * Fields are listed by name, not by value. This id (2131230868) is far below its neighbours on
   * the following lines (2131231034 onward). Don't derive an id from the field above or below it.
   */
  public static final int accessibility_qq_back_msg = 2131230868;
  /**
   * The field name is what callers compile against, spelling included. Renaming it means updating
   * every reference to it.
   */
  public static final int accessibility_qq_canel_msg = 2131231034;
  public static final int accessibility_qq_group = 2131231035;
  public static final int accessibility_qq_not_support = 2131231036;
  public static final int accessibility_qq_search_msg = 2131231037;
  public static final int accessibility_qq_send_btn_msg = 2131231038;
  public static final int accessibility_qq_send_msg = 2131231039;
  public static final int accessibility_qq_send_to_msg = 2131231068;
  /**
   * Id ranges mix across name prefixes. The accessibility_wx_* fields (2131231069, 2131231070) sit
   * right after accessibility_qq_send_to_msg (2131231068), not next to the other
   * accessibility_qq_* ids.
   */
  public static final int accessibility_wx_back = 2131231069;
  public static final int accessibility_wx_confirm = 2131231070;
  public static final int ad_download_msg = 2131231071;
  public static final int advertisement = 2131231059;
  /**
   * This is the smallest value in the class (2131230720). The largest is versionName (2131231731),
   * so every id here lies within a span of 1011.
   */
  public static final int app_name = 2131230720;
  public static final int app_upd_download_msg = 2131231078;
  public static final int auth_begin_use = 2131231079;
  public static final int auth_decl_content = 2131230966;
  public static final int auth_decl_content_cancel = 2131230965;
  public static final int auth_decl_title = 2131230964;
  public static final int auto_send_picture_description = 2131231080;
  public static final int auto_update_download = 2131230721;
  public static final int autoupdate_summary_detail = 2131230722;
  /**
   * The field holds an id, not the text itself. Call code resolves it through a Context or
   * Resources lookup, which can return different text per locale or configuration.
   */
  public static final int build_id = 2131231067;
  public static final int bundle_mmp_download_toast_msg = 2131231066;
  public static final int button_text_cancel = 2131230723;
  public static final int button_text_cancel_download = 2131230724;
  public static final int button_text_check = 2131230725;
  public static final int button_text_confirm = 2131230726;
  public static final int button_text_confirm_download = 2131230727;
  /**
   * The button_text_* fields don't form one contiguous block. This one is 2131230991, while the
   * rest run from 2131230723 to 2131230734.
   */
  public static final int button_text_download = 2131230991;
  public static final int button_text_hide_download = 2131230728;
  public static final int button_text_high_update = 2131230729;
  public static final int button_text_iknown = 2131230730;
  public static final int button_text_immediately_install = 2131230731;
  public static final int button_text_immediately_update = 2131230732;
  public static final int button_text_incremental_update = 2131230733;
  public static final int button_text_normal_update = 2131230734;
  public static final int candidate_text_tip_big = 2131230735;
  public static final int candidate_text_tip_default = 2131230736;
  public static final int candidate_text_tip_preview = 2131230737;
  public static final int candidate_text_tip_preview_content_text = 2131230738;
  public static final int candidate_text_tip_small = 2131230739;
  public static final int candidate_text_tip_title = 2131230740;
  public static final int cannot_open_systemAlbum = 2131230957;
  public static final int cannot_open_systemCamera = 2131230963;
  /**
   * Like every other field, this is a resource id; the actual value is only known after resolving
   * it at run time. Comparing this int directly with text or another number matches nothing
   * useful.
   */
  public static final int channel_id = 2131230741;
  public static final int class_dict_file_damaged = 2131230978;
  public static final int class_dict_size_limit_tip = 2131230975;
  public static final int class_dict_version_high = 2131230976;
  public static final int class_dict_version_low = 2131230977;
  public static final int classdict_desc = 2131230742;
  /**
   * classdict_share_text1 to text4 are consecutive here (2131231107 to 2131231110). Code that
   * picks one by adding an offset to text1 works only while they stay consecutive. Nothing in this
   * class enforces that.
   */
  public static final int classdict_share_text1 = 2131231107;
  public static final int classdict_share_text2 = 2131231108;
  public static final int classdict_share_text3 = 2131231109;
  public static final int classdict_share_text4 = 2131231110;
  public static final int cloud_all = 2131230743;
  public static final int cloud_close = 2131230744;
  public static final int cloud_fast_net = 2131230996;
  public static final int cloud_wifi = 2131230745;
  public static final int content_recommend_to_friend = 2131230746;
  public static final int coutesy_reminder = 2131230747;
  public static final int dialog_message_install_detail = 2131230748;
  public static final int dialog_update_noref = 2131231053;
  public static final int dictionary_off = 2131230749;
  public static final int dictionary_on = 2131230750;
  public static final int disable_text = 2131230751;
  public static final int downloadType_aitalk_package = 2131230752;
  public static final int downloadType_application = 2131230753;
  public static final int downloadType_expression_package = 2131230754;
  public static final int downloadType_expression_package_download = 2131231005;
  public static final int downloadType_expression_picture = 2131230986;
  public static final int downloadType_expression_picture_download = 2131231006;
  public static final int downloadType_hotword_dictionary = 2131230755;
  public static final int downloadType_layout_package = 2131230756;
  public static final int downloadType_mmp_application = 2131230757;
  public static final int downloadType_mmp_application_desc = 2131230758;
  public static final int downloadType_plugin_package = 2131230759;
  public static final int downloadType_stroke_package = 2131230760;
  public static final int downloadType_theme_download = 2131231007;
  public static final int downloadType_theme_package = 2131230761;
  public static final int downloadType_unknown = 2131230762;
  public static final int downloadType_user_dictionary = 2131230763;
  public static final int download_desc = 2131231003;
  public static final int download_finished = 2131230764;
  public static final int download_item_action_delete = 2131230765;
  /**
   * The download_item_action_* ids split into two ranges: 2131230765 to 2131230767, and 2131231233
   * to 2131231234. Code that checks membership with a min/max bound would wrongly include
   * unrelated ids that fall in between.
   */
  public static final int download_item_action_free = 2131231233;
  public static final int download_item_action_goon_load = 2131231234;
  public static final int download_item_action_install = 2131230766;
  public static final int download_item_action_retry = 2131230767;
  /**
   * The ids jump here: download_item_action_goon_load is 2131231234, and this one is 2131231237.
   * Gaps are normal, so a missing number doesn't mean a field was dropped.
   */
  public static final int download_msg = 2131231237;
  public static final int download_pending = 2131230768;
  public static final int download_running = 2131231242;
  public static final int download_stop_status = 2131230769;
  public static final int download_toast = 2131231243;
  /**
   * The dynamic_permission_* fields happen to run consecutively, from 2131231244 to 2131231261, in
   * the same order as their names. Each one should still be referenced by name, not by position.
   */
  public static final int dynamic_permission_dialog_button = 2131231244;
  public static final int dynamic_permission_dialog_contacts_desc = 2131231245;
  public static final int dynamic_permission_dialog_contacts_sub_desc = 2131231246;
  public static final int dynamic_permission_dialog_phone_desc = 2131231247;
  public static final int dynamic_permission_dialog_phone_sub_desc = 2131231248;
  public static final int dynamic_permission_dialog_safe_desc = 2131231249;
  public static final int dynamic_permission_dialog_storage_desc = 2131231250;
  public static final int dynamic_permission_dialog_storage_sub_desc = 2131231251;
  public static final int dynamic_permission_dialog_tip = 2131231252;
  public static final int dynamic_permission_dialog_title = 2131231253;
  public static final int dynamic_permission_dined_dialog_contacts_msg = 2131231254;
  public static final int dynamic_permission_dined_dialog_contacts_title = 2131231255;
  public static final int dynamic_permission_dined_dialog_negative_button = 2131231256;
  public static final int dynamic_permission_dined_dialog_phone_msg = 2131231257;
  public static final int dynamic_permission_dined_dialog_phone_title = 2131231258;
  public static final int dynamic_permission_dined_dialog_positive_button = 2131231259;
  public static final int dynamic_permission_dined_dialog_storage_msg = 2131231260;
  public static final int dynamic_permission_dined_dialog_storage_title = 2131231261;
  public static final int error_sdcard_invalid = 2131230770;
  public static final int error_sdcard_read_only = 2131230771;
  public static final int exppicture_toast_collect_succeed = 2131231304;
  public static final int expression_edit = 2131230992;
  public static final int expression_load_failed_toast_tip = 2131230974;
  public static final int expression_nosupport = 2131230772;
  public static final int expression_nosupport_qq = 2131230773;
  public static final int expression_nosupport_weixin = 2131230774;
  public static final int expression_picture_download_failed_toast_tip = 2131231060;
  public static final int expression_share = 2131230999;
  /**
   * expression_share_text1 to text4 are consecutive here (2131231313 to 2131231316). Any
   * arithmetic across the series depends on that staying true.
   */
  public static final int expression_share_text1 = 2131231313;
  public static final int expression_share_text2 = 2131231314;
  public static final int expression_share_text3 = 2131231315;
  public static final int expression_share_text4 = 2131231316;
  public static final int figi_install_error = 2131231322;
  public static final int figi_install_loading = 2131231323;
  public static final int figi_install_mashang_finish = 2131231324;
  public static final int figi_install_not_hurry = 2131231325;
  public static final int figi_install_trying = 2131231326;
  public static final int flow_notification_start_it = 2131230985;
  public static final int flow_notification_stop_it = 2131230984;
  public static final int flow_notification_title = 2131230983;
  public static final int flow_notification_tool_description = 2131230982;
  public static final int flow_notification_tool_description_title = 2131230981;
  public static final int flow_notification_user_query_guide = 2131230980;
  public static final int flow_notification_user_recharge_guide = 2131230979;
  public static final int friend_share_qr_code_tag = 2131230775;
  public static final int gallery_name = 2131230962;
  public static final int go_to_feedback = 2131230995;
  public static final int handwrite_area_setting_title = 2131230776;
  public static final int handwrite_area_setting_title_toast = 2131230777;
  public static final int handwrite_close = 2131230778;
  public static final int handwrite_cloud_setting_title = 2131230779;
  public static final int handwrite_enlarge = 2131230780;
  public static final int handwrite_fullscreen = 2131230781;
  public static final int handwrite_keyboard = 2131230782;
  /**
   * This field and setting_hotword_share_def_text (2131230953) and theme_weixin_share_def_text
   * (2131230954) lie close together but in another order than their names. Sorting by name does
   * not sort by id.
   */
  public static final int hotword_weixin_share_def_text = 2131230955;
  public static final int http_error_bad_request = 2131230783;
  public static final int http_error_data = 2131230784;
  public static final int http_error_exist_running_task = 2131230785;
  public static final int http_error_file_create_failed = 2131230786;
  public static final int http_error_file_is_empty = 2131230787;
  public static final int http_error_file_name_invalid = 2131230788;
  public static final int http_error_file_not_found = 2131230789;
  public static final int http_error_file_read_exception = 2131230790;
  public static final int http_error_file_write_exception = 2131230791;
  public static final int http_error_general = 2131230792;
  public static final int http_error_network_exception = 2131230793;
  public static final int http_error_network_exception_retry = 2131230794;
  public static final int http_error_ok = 2131230795;
  public static final int http_error_space_not_enough = 2131230796;
  public static final int http_error_unknown = 2131230797;
  public static final int install_start = 2131230798;
  public static final int layout_desc = 2131230799;
  public static final int load_bitmap_fail = 2131230961;
  public static final int load_fail_click_retry_tip = 2131231012;
  public static final int load_more_fail_tip = 2131231011;
  public static final int logo_menu_notify_action = 2131231064;
  public static final int logo_menu_notify_action_down = 2131231062;
  public static final int logo_menu_notify_action_watch = 2131231063;
  public static final int message_default_need_not_update_softwire = 2131230800;
  public static final int message_default_no_version_info = 2131230801;
  public static final int message_download_failed = 2131230802;
  public static final int message_exist_higher_version_format = 2131230803;
  public static final int message_file_damage_format = 2131230804;
  public static final int message_format_nonsupport = 2131230805;
  public static final int message_get_version_info = 2131230806;
  public static final int message_platform_error_format = 2131230807;
  public static final int message_version_too_high_format = 2131230808;
  public static final int message_version_too_low_format = 2131230809;
  public static final int more_notice = 2131231061;
  public static final int net_unavailable_check_retry_tip = 2131231013;
  public static final int network_connection_exception = 2131230810;
  public static final int never_remind_again_cancel = 2131230968;
  public static final int not_installed = 2131230811;
  public static final int notice_center = 2131231065;
  /**
   * Because these are constant expressions, they can be used as case labels in a switch over an
   * int id. Two fields with the same value would make such a switch fail to compile. They would
   * also make the two names resolve to the same text.
   */
  public static final int oem_button_text_cancel = 2131231406;
  public static final int oem_button_text_confirm = 2131231407;
  public static final int offline_speech = 2131230812;
  public static final int offline_speech_update = 2131230813;
  public static final int offline_speech_update_cancel = 2131230814;
  public static final int plugin_desc_notify = 2131230815;
  public static final int plugin_install = 2131230816;
  public static final int private_auth_decel = 2131230967;
  public static final int qq_share_result_msg = 2131231449;
  public static final int read_and_accept = 2131231453;
  public static final int refresh_down = 2131230817;
  public static final int refresh_loosen = 2131230818;
  public static final int refreshing = 2131230819;
  public static final int request_contacts_and_phone_permission_again_content = 2131231455;
  public static final int request_contacts_and_phone_permission_content = 2131230820;
  public static final int request_contacts_and_phone_permission_title = 2131230821;
  public static final int request_contacts_and_phone_permission_toast_tip = 2131230822;
  public static final int request_contacts_permission_again_content = 2131231456;
  public static final int request_contacts_permission_content = 2131230823;
  public static final int request_contacts_permission_title = 2131230824;
  public static final int request_contacts_permission_toast_tip = 2131230825;
  public static final int request_external_storage_permission_again_content_update = 2131230826;
  public static final int request_external_storage_permission_backup_dict = 2131230827;
  public static final int request_external_storage_permission_backup_dict_again = 2131230828;
  public static final int request_external_storage_permission_content_load_local_exp_package = 2131230973;
  public static final int request_external_storage_permission_content_share = 2131231014;
  public static final int request_external_storage_permission_content_share_again = 2131231017;
  public static final int request_external_storage_permission_content_update = 2131230829;
  public static final int request_external_storage_permission_download_dict = 2131230830;
  public static final int request_external_storage_permission_download_dict_again = 2131230831;
  public static final int request_external_storage_permission_failed_toast_tip = 2131230832;
  public static final int request_external_storage_permission_title = 2131230833;
  public static final int request_external_storage_permission_toast_tip = 2131230834;
  public static final int request_permission_button_text = 2131230835;
  public static final int request_phone_permission_again_content = 2131231472;
  public static final int request_phone_permission_content = 2131230836;
  public static final int request_phone_permission_title = 2131230837;
  public static final int request_phone_permission_toast_tip = 2131230838;
  public static final int request_record_permission_toast_tip = 2131230839;
  public static final int scan_photo_fail = 2131230958;
  public static final int scan_sd_card_msg = 2131230960;
  public static final int scan_sd_card_titile = 2131230959;
  public static final int setting_account_add_tip = 2131230998;
  public static final int setting_account_tip = 2131230997;
  public static final int setting_acount_custom_phrase_recover = 2131231469;
  public static final int setting_acount_custom_phrase_recover_msg = 2131231470;
  public static final int setting_acount_dou_tu_recover = 2131231056;
  public static final int setting_acount_dou_tu_recover_msg = 2131231057;
  public static final int setting_acount_emoticon_recover = 2131231049;
  public static final int setting_acount_emoticon_recover_msg = 2131231050;
  public static final int setting_acount_expression_recover = 2131231054;
  public static final int setting_acount_expression_recover_msg = 2131231055;
  public static final int setting_acount_setting_recover = 2131231043;
  public static final int setting_acount_setting_recover_msg = 2131231044;
  public static final int setting_acount_speech_dict_recover = 2131231051;
  public static final int setting_acount_speech_dict_recover_msg = 2131231052;
  public static final int setting_acount_user_dict_recover = 2131231045;
  public static final int setting_acount_user_dict_recover_msg = 2131231046;
  public static final int setting_acount_user_phrase_recover = 2131231047;
  public static final int setting_acount_user_phrase_recover_msg = 2131231048;
  public static final int setting_aitalk_speech_language_title = 2131231489;
  public static final int setting_app_recommend_install_text = 2131230840;
  public static final int setting_cantonese_speech_language_title = 2131230841;
  public static final int setting_changsha_speech_language_title = 2131230842;
  public static final int setting_chinese_speech_language_title = 2131230843;
  public static final int setting_custom_cand_summary = 2131230844;
  /**
   * The name suggests a URL, but the field holds a resource id (2131230845). The address itself is
   * only available after resolving it.
   */
  public static final int setting_default_share_url = 2131230845;
  public static final int setting_dongbei_speech_language_title = 2131230846;
  public static final int setting_en_2_kr_speech_language_title = 2131231490;
  public static final int setting_en_2_zh_speech_language_title = 2131230847;
  public static final int setting_english_speech_language_title = 2131230848;
  public static final int setting_expression_top_management = 2131230993;
  public static final int setting_font_size_style = 2131231491;
  public static final int setting_friend_share_content_title = 2131230849;
  public static final int setting_friend_share_content_title_withqrcode = 2131230850;
  public static final int setting_friend_share_qr_code_title = 2131230851;
  public static final int setting_gansu_speech_language_title = 2131231492;
  public static final int setting_get_skin_fail = 2131230852;
  public static final int setting_guizhou_speech_language_title = 2131230853;
  public static final int setting_hebei_speech_language_title = 2131231495;
  public static final int setting_hefei_speech_language_title = 2131230854;
  public static final int setting_henan_speech_language_title = 2131230855;
  public static final int setting_hot_word_has_new = 2131230856;
  public static final int setting_hot_word_update = 2131230857;
  public static final int setting_hotword_share_def_text = 2131230953;
  public static final int setting_kejia_speech_language_title = 2131230858;
  public static final int setting_key_ABC = 2131231499;
  public static final int setting_key_capital_big = 2131231020;
  public static final int setting_key_capital_default = 2131231022;
  public static final int setting_key_capital_small = 2131231021;
  public static final int setting_key_font_size_setting = 2131231019;
  public static final int setting_key_setting = 2131231023;
  public static final int setting_key_size_big = 2131231500;
  public static final int setting_key_size_default = 2131231501;
  public static final int setting_key_size_small = 2131231502;
  public static final int setting_key_text_size = 2131231018;
  public static final int setting_key_vibrate = 2131231503;
  public static final int setting_key_vibrate_big = 2131231504;
  public static final int setting_key_vibrate_small = 2131231505;
  public static final int setting_letter_capital = 2131231016;
  public static final int setting_minnan_speech_language_title = 2131230859;
  /**
   * The setting_*_package fields hold ids of strings, not the strings. Any package-name comparison
   * needs the resolved text, not this int.
   */
  public static final int setting_mms_package = 2131230860;
  public static final int setting_momo_package = 2131230861;
  public static final int setting_nanchang_speech_language_title = 2131230862;
  public static final int setting_nanjing_speech_language_title = 2131230863;
  public static final int setting_ningxia_speech_language_title = 2131231507;
  public static final int setting_no_network_text = 2131230864;
  public static final int setting_pinyin_cloud = 2131230865;
  public static final int setting_plugin = 2131230866;
  public static final int setting_qq_package = 2131230867;
  /**
   * Like setting_weixin_to_friend_classname and setting_weixin_to_pc_classname, this holds an id.
   * The class name it refers to comes from the resolved string.
   */
  public static final int setting_qq_to_pc_classname = 2131230869;
  public static final int setting_qzone_package = 2131230870;
  public static final int setting_recommend_app_uninstalled_error_toast = 2131230871;
  public static final int setting_ref_title = 2131230872;
  public static final int setting_reload_button_text = 2131230873;
  public static final int setting_renren_package = 2131230874;
  public static final int setting_sdcard_not_exist = 2131230875;
  public static final int setting_shandong_speech_language_title = 2131230876;
  public static final int setting_shanghai_speech_language_title = 2131230877;
  public static final int setting_shanxitaiyuan_speech_language_title = 2131230878;
  public static final int setting_shanxixian_speech_language_title = 2131230879;
  public static final int setting_sicuan_speech_language_title = 2131230880;
  public static final int setting_sina_weibo4g_package = 2131231028;
  public static final int setting_sina_weibo_package = 2131230881;
  public static final int setting_skin_install_error = 2131231001;
  public static final int setting_sougou_ime_package = 2131230882;
  public static final int setting_speech_language_title = 2131230883;
  public static final int setting_suggestion_feedback = 2131230884;
  public static final int setting_suggestion_feedback_normal = 2131230885;
  public static final int setting_suggestion_feedback_qq_key = 2131230971;
  public static final int setting_suggestion_feedback_qq_title = 2131230972;
  public static final int setting_suggestion_feedback_qq_urladdress = 2131230970;
  public static final int setting_suggestion_feedback_weixin = 2131230886;
  public static final int setting_suggestion_feedback_weixin_install_prompt = 2131230887;
  public static final int setting_taiwan_speech_language_title = 2131231524;
  public static final int setting_tencent_mm_package = 2131230888;
  public static final int setting_tencent_wblog_package = 2131230889;
  public static final int setting_theme_share_def_url = 2131230956;
  public static final int setting_themeshop_waiting_text = 2131230890;
  public static final int setting_tianjin_speech_language_title = 2131230891;
  public static final int setting_tim_package = 2131231058;
  public static final int setting_user_def_caidan_title = 2131230892;
  public static final int setting_version_and_update = 2131230969;
  public static final int setting_vibrate_duration_title = 2131230893;
  public static final int setting_waiting_button_text = 2131230894;
  public static final int setting_waiting_getmore_text = 2131230895;
  public static final int setting_wanbei_speech_language_title = 2131231526;
  public static final int setting_weixin_to_friend_classname = 2131231026;
  public static final int setting_weixin_to_pc_classname = 2131231027;
  public static final int setting_wuhan_speech_language_title = 2131230896;
  public static final int setting_yunnan_speech_language_title = 2131230897;
  public static final int setting_zh_2_en_speech_language_title = 2131230898;
  public static final int setting_zh_2_jp_speech_language_title = 2131231527;
  /**
   * The two settings_*_local_enable ids are far apart (2131231528 here, 2131230899 for the skin
   * one) even though their names are alike.
   */
  public static final int settings_exppicture_local_enable = 2131231528;
  public static final int settings_letter_capital_key = 2131231015;
  public static final int settings_skin_local_enable = 2131230899;
  public static final int settings_skin_local_normal = 2131230900;
  public static final int share = 2131230901;
  public static final int share_current_window = 2131230902;
  public static final int share_default_title = 2131230903;
  public static final int share_more_button_text = 2131230904;
  public static final int share_to_qq_friend = 2131230905;
  public static final int share_to_qzone = 2131230906;
  public static final int share_to_renren = 2131230907;
  public static final int skin_change_enableing_text = 2131231002;
  public static final int skin_enable_failed_pkg_not_found = 2131230908;
  /**
   * skin_share_text1 to text5 are consecutive (2131231539 to 2131231543). A loop from text1 over
   * five steps reaches exactly these only while that holds.
   */
  public static final int skin_share_text1 = 2131231539;
  public static final int skin_share_text2 = 2131231540;
  public static final int skin_share_text3 = 2131231541;
  public static final int skin_share_text4 = 2131231542;
  public static final int skin_share_text5 = 2131231543;
  public static final int skin_theme_desc = 2131230909;
  public static final int skin_toast_enable_failed = 2131231004;
  public static final int skin_toast_enable_succeed = 2131231000;
  public static final int smart_load_library_fail = 2131231042;
  public static final int smart_no_enough_iknow = 2131231025;
  public static final int smart_no_enough_space = 2131231024;
  public static final int space_speech_cancelled_msg = 2131231041;
  public static final int space_speech_close_tips = 2131231030;
  public static final int space_speech_open_tips = 2131231029;
  public static final int space_speech_opened_msg = 2131231040;
  public static final int space_speech_setting_msg = 2131231032;
  public static final int space_speech_setting_title = 2131231031;
  public static final int space_speech_settings_open = 2131231033;
  public static final int summary_update_download = 2131230910;
  public static final int theme_desc = 2131230911;
  public static final int theme_weixin_share_def_text = 2131230954;
  public static final int tip_connection_network_fail_dialog = 2131230912;
  public static final int tip_suggestion_send_no_net = 2131230913;
  public static final int tip_suggestion_send_server_busy = 2131230914;
  public static final int tip_suggestion_sendsucc = 2131230915;
  public static final int title_update = 2131230916;
  public static final int title_update_notice = 2131230917;
  public static final int update_later = 2131230918;
  public static final int update_now = 2131230919;
  public static final int update_package_download_exist = 2131230920;
  public static final int update_package_download_resume = 2131230921;
  public static final int update_package_download_running = 2131230922;
  public static final int update_package_size = 2131230923;
  public static final int update_package_third_incremental_advice = 2131230924;
  public static final int update_package_third_normal_advice = 2131230925;
  public static final int user_define_skin = 2131230994;
  public static final int user_phrase_add_btn_text = 2131230926;
  public static final int user_phrase_add_group_title = 2131230927;
  public static final int user_phrase_edit_tip_content = 2131230928;
  public static final int user_phrase_expand_list_delete_text = 2131230929;
  public static final int user_phrase_expand_list_look_text = 2131230930;
  public static final int user_phrase_expand_list_modify_group_text = 2131230931;
  public static final int user_phrase_expand_list_modify_text = 2131230932;
  public static final int user_phrase_expand_list_set_top_text = 2131230933;
  public static final int user_phrase_file_alert_close = 2131230934;
  public static final int user_phrase_file_alert_import_tip = 2131230935;
  public static final int user_phrase_file_alert_no_sdcard = 2131230936;
  public static final int user_phrase_file_alert_root = 2131230937;
  public static final int user_phrase_file_alert_sdcard = 2131230938;
  public static final int user_phrase_group_name = 2131230939;
  public static final int user_phrase_limit_toast = 2131230940;
  public static final int user_phrase_no_content_tip = 2131230941;
  /**
   * userdef_skin_share_text1 to text3 are consecutive (2131231728 to 2131231730) and have three
   * entries, not the five of skin_share_text*. Shared code for both series must not assume equal
   * counts.
   */
  public static final int userdef_skin_share_text1 = 2131231728;
  public static final int userdef_skin_share_text2 = 2131231729;
  public static final int userdef_skin_share_text3 = 2131231730;
  /**
   * This is the largest id in the class (2131231731). It holds an id, not a version; the version
   * text has to be resolved like any other string.
   */
  public static final int versionName = 2131231731;
  /**
   * The vibrate_duration_* ids follow alphabetical order here (2131230943 to 2131230947), not the
   * order of the durations. Don't treat a larger id as a longer duration.
   */
  public static final int vibrate_disable = 2131230942;
  public static final int vibrate_duration_long = 2131230943;
  public static final int vibrate_duration_normal = 2131230944;
  public static final int vibrate_duration_short = 2131230945;
  public static final int vibrate_duration_very_long = 2131230946;
  public static final int vibrate_duration_very_short = 2131230947;
  public static final int waiting_dialog_content = 2131230948;
  public static final int waiting_dialog_title = 2131230949;
  public static final int wechat_account = 2131230987;
  public static final int wechat_account_copy_tip = 2131230990;
  public static final int wechat_account_declaration = 2131230988;
  public static final int wechat_account_name = 2131230989;
  public static final int wechat_contact = 2131230950;
  public static final int wx_launcher_setting_text_content = 2131231009;
  public static final int wx_launcher_setting_text_findtitle = 2131231010;
  public static final int wx_launcher_setting_title = 2131231008;
  public static final int wx_share_to_friend = 2131230951;
  public static final int wx_share_to_timeline = 2131230952;
}
