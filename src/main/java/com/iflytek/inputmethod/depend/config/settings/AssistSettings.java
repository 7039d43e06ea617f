package com.iflytek.inputmethod.depend.config.settings;

import app.FlyConfigs;

/**
 * Settings and timestamps of the assist process (server checks, notices, terminal ids), kept in
 * the "assist_setting" channel of the config store.
 */
public class AssistSettings {

    public static final String CHANNEL = "assist_setting";

    public static boolean contains(String key) {
        return FlyConfigs.contains(CHANNEL, key);
    }

    public static void remove(String key) {
        FlyConfigs.remove(CHANNEL, key);
    }

    public static String getString(String key) {
        return FlyConfigs.getString(CHANNEL, key);
    }

    public static String getString(String key, String defValue) {
        return FlyConfigs.getString(CHANNEL, key, defValue);
    }

    public static void setString(String key, String value) {
        FlyConfigs.putString(CHANNEL, key, value);
    }

    public static int getInt(String key) {
        return FlyConfigs.getInt(CHANNEL, key);
    }

    public static int getInt(String key, int defValue) {
        return FlyConfigs.getInt(CHANNEL, key, defValue);
    }

    public static void setInt(String key, int value) {
        FlyConfigs.putInt(CHANNEL, key, value);
    }

    public static long getLong(String key) {
        return FlyConfigs.getLong(CHANNEL, key);
    }

    public static long getLong(String key, long defValue) {
        return FlyConfigs.getLong(CHANNEL, key, defValue);
    }

    public static void setLong(String key, long value) {
        FlyConfigs.putLong(CHANNEL, key, value);
    }

    public static boolean getBoolean(String key) {
        return FlyConfigs.getBoolean(CHANNEL, key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return FlyConfigs.getBoolean(CHANNEL, key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        FlyConfigs.putBoolean(CHANNEL, key, value);
    }

    public static float getFloat(String key) {
        return FlyConfigs.getFloat(CHANNEL, key);
    }

    public static float getFloat(String key, float defValue) {
        return FlyConfigs.getFloat(CHANNEL, key, defValue);
    }

    public static void setFloat(String key, float value) {
        FlyConfigs.putFloat(CHANNEL, key, value);
    }

    public static long getContactChangeTime() {
        return getLong("contact_change_time");
    }

    public static boolean getIsMessageExists() {
        return getBoolean("message_exists");
    }

    public static long getLastAppWakeUpCheckTime() {
        return getLong("last_app_wake_up_check_time");
    }

    public static long getLastAppWakeUpTime() {
        return getLong("last_app_wake_up_time");
    }

    public static long getLastCheckAiEngineTime() {
        return getLong("last_check_ai_engine_time");
    }

    public static long getLastCheckBlcTime() {
        return getLong("last_check_blc_time");
    }

    public static long getLastCheckHciTime() {
        return getLong("last_check_hci_time");
    }

    public static long getLastCheckNewAitalkTime() {
        return getLong("last_check_new_aitalk_time");
    }

    public static long getLastCheckNewHotwordTime() {
        return getLong("last_check_new_hotword_time");
    }

    public static long getLastCheckNewPluginTime() {
        return getLong("last_check_new_plugin_time");
    }

    public static long getLastCheckNewSkinTime() {
        return getLong("last_check_new_skin_time");
    }

    public static long getLastCheckRnnEngineTime() {
        return getLong("last_check_rnn_engine_time");
    }

    public static long getLastDownloadNetChangeTime() {
        return getLong("last_download_net_change_time");
    }

    public static long getLastGetAppUpInfoTime() {
        return getLong("last_get_app_up_info_time");
    }

    public static String getLastGetBundleServiceTime() {
        return getString("last_get_bundle_service_time");
    }

    public static long getLastGetBundleTime() {
        return getLong("last_get_bundle_time");
    }

    public static long getLastGetCallerTime() {
        return getLong("last_get_caller_time");
    }

    public static long getLastGetCandidateAdWordTime() {
        return getLong("last_get_candidate_ad_word_time");
    }

    public static long getLastGetConfigTime() {
        return getLong("last_get_config_time");
    }

    public static long getLastGetDistrictDictTime() {
        return getLong("last_get_district_dict_time");
    }

    public static long getLastGetGameListTime() {
        return getLong("last_get_game_list_time");
    }

    public static String getLastGetHciAiTime() {
        return getString("last_get_hci_ai_time");
    }

    public static String getLastGetHciAitalkTime() {
        return getString("last_get_hci_aitalk_time");
    }

    public static String getLastGetHciBundleTime() {
        return getString("last_get_hci_bundle_time");
    }

    public static String getLastGetHciCandidateAdWordTime() {
        return getString("last_get_hci_candidate_ad_word_time");
    }

    public static String getLastGetHciDistrictDictTime() {
        return getString("last_get_hci_district_dict_time");
    }

    public static String getLastGetHciHotwordTime() {
        return getString("last_get_hci_hotword_time");
    }

    public static String getLastGetHciPermissionTime() {
        return getString("last_get_hci_permission_time");
    }

    public static String getLastGetHciPluginTime() {
        return getString("last_get_hci_plugin_time");
    }

    public static String getLastGetHciRnnTime() {
        return getString("last_get_hci_rnn_time");
    }

    public static String getLastGetHciThemeTime() {
        return getString("last_get_hci_theme_time");
    }

    public static long getLastGetHomeTime() {
        return getLong("last_get_home_time");
    }

    public static long getLastGetNotifyTime() {
        return getLong("last_get_notify_time");
    }

    public static long getLastGetSearchConfigTime() {
        return getLong("last_get_search_config_time");
    }

    public static long getLastGetSearchConfigYuYinCaiDanTime() {
        return getLong("last_get_search_config_yu_yin_cai_dan_time");
    }

    public static long getLastHotwordNoticeStamp() {
        return getLong("last_hotword_notice_stamp");
    }

    public static long getLastNoticeTime() {
        return getLong("last_notice_time");
    }

    public static int getLastNoticeTipCnt() {
        return getInt("last_notice_tip_cnt");
    }

    public static long getLastUpdatePermissionTime() {
        return getLong("last_update_permission_time");
    }

    public static long getLastWakeLinxiTime() {
        return getLong("last_wake_linxi_time");
    }

    public static String getLoginSid() {
        return getString("login_sid");
    }

    public static int getNotProcessAppUpdCount() {
        return getInt("not_process_app_upd_count");
    }

    public static int getNoticeState() {
        return getInt("notice_state");
    }

    public static int getNotifyBadgeNumber() {
        return getInt("notify_badge_number");
    }

    public static long getSearchSugPlanUpTime() {
        return getLong("search_sug_plan_up_time");
    }

    public static String getSearchSugRealTimeSearch() {
        return getString("search_sug_real_time_search");
    }

    public static String getTerminalCaller() {
        return getString("terminal_caller");
    }

    public static String getTerminalUUID() {
        return getString("terminal_uuid");
    }

    public static int getUpdateVersion() {
        return getInt("update_version");
    }

    public static String getUserAccount() {
        return getString("user_account");
    }

    public static String getUserId() {
        return getString("user_id");
    }

    public static boolean isAppUpdNotificationEnable() {
        return getBoolean("app_upd_notification_enable");
    }

    public static boolean isCancelADSplashScreen() {
        return getBoolean("cancel_ad_splash_screen");
    }

    public static boolean isCancelAdJumpSplashScreen() {
        return getBoolean("cancel_ad_jump_splash_screen");
    }

    public static boolean isCancelAdOperationPage() {
        return getBoolean("cancel_ad_operation_page");
    }

    public static boolean isCollectAdOpPage() {
        return getBoolean("collect_ad_op_page");
    }

    public static boolean isCollectPushNotification() {
        return getBoolean("collect_push_notification");
    }

    public static boolean isHotwordNotificationEnable() {
        return getBoolean("hotword_notification_enable");
    }

    public static boolean isInnerAppDialogDisabled() {
        return getBoolean("inner_app_dialog_disabled");
    }

    public static boolean isPermanentMessageTip() {
        return getBoolean("permanent_message_tip");
    }

    public static boolean isPushNotificationAndFloatWindowEnable() {
        return getBoolean("push_notification_and_float_window_enable");
    }

    public static boolean isPushNotificationEnable() {
        return getBoolean("push_notification_enable");
    }

    public static void setAppUpdNotificationEnable(boolean arg0) {
        setBoolean("app_upd_notification_enable", arg0);
    }

    public static void setCollectAdOpPage(boolean arg0) {
        setBoolean("collect_ad_op_page", arg0);
    }

    public static void setCollectPushNotification(boolean arg0) {
        setBoolean("collect_push_notification", arg0);
    }

    public static void setInnerAppDialogDisabled() {
        setBoolean("inner_app_dialog_disabled", true);
    }

    public static void setIsMessageExists(boolean arg0) {
        setBoolean("message_exists", arg0);
    }

    public static void setIsResearchNewUser(boolean arg0) {
        setBoolean("research_new_user", arg0);
    }

    public static void setLastAppWakeUpCheckTime(long arg0) {
        setLong("last_app_wake_up_check_time", arg0);
    }

    public static void setLastAppWakeUpTime(long arg0) {
        setLong("last_app_wake_up_time", arg0);
    }

    public static void setLastCheckAiEngineTime(long arg0) {
        setLong("last_check_ai_engine_time", arg0);
    }

    public static void setLastCheckBlcTime(long arg0) {
        setLong("last_check_blc_time", arg0);
    }

    public static void setLastCheckHciTime(long arg0) {
        setLong("last_check_hci_time", arg0);
    }

    public static void setLastCheckNewAitalkTime(long arg0) {
        setLong("last_check_new_aitalk_time", arg0);
    }

    public static void setLastCheckNewHotwordTime(long arg0) {
        setLong("last_check_new_hotword_time", arg0);
    }

    public static void setLastCheckNewPluginTime(long arg0) {
        setLong("last_check_new_plugin_time", arg0);
    }

    public static void setLastCheckNewSkinTime(long arg0) {
        setLong("last_check_new_skin_time", arg0);
    }

    public static void setLastCheckRnnEngineTime(long arg0) {
        setLong("last_check_rnn_engine_time", arg0);
    }

    public static void setLastDownloadNetChangeTime(long arg0) {
        setLong("last_download_net_change_time", arg0);
    }

    public static void setLastGetAppUpInfoTime(long arg0) {
        setLong("last_get_app_up_info_time", arg0);
    }

    public static void setLastGetBundleServiceTime(String arg0) {
        setString("last_get_bundle_service_time", arg0);
    }

    public static void setLastGetBundleServiceTimeTemp(String arg0) {
        setString("last_get_bundle_service_time_temp", arg0);
    }

    public static void setLastGetBundleTime(long arg0) {
        setLong("last_get_bundle_time", arg0);
    }

    public static void setLastGetCallerTime(long arg0) {
        setLong("last_get_caller_time", arg0);
    }

    public static void setLastGetCandidateAdWordTime(long arg0) {
        setLong("last_get_candidate_ad_word_time", arg0);
    }

    public static void setLastGetConfigTime(long arg0) {
        setLong("last_get_config_time", arg0);
    }

    public static void setLastGetDistrictDictTime(long arg0) {
        setLong("last_get_district_dict_time", arg0);
    }

    public static void setLastGetGameListTime(long arg0) {
        setLong("last_get_game_list_time", arg0);
    }

    public static void setLastGetHciAiTime(String arg0) {
        setString("last_get_hci_ai_time", arg0);
    }

    public static void setLastGetHciAitalkTime(String arg0) {
        setString("last_get_hci_aitalk_time", arg0);
    }

    public static void setLastGetHciBundleTime(String arg0) {
        setString("last_get_hci_bundle_time", arg0);
    }

    public static void setLastGetHciCandidateAdWordTime(String arg0) {
        setString("last_get_hci_candidate_ad_word_time", arg0);
    }

    public static void setLastGetHciDistrictDictTime(String arg0) {
        setString("last_get_hci_district_dict_time", arg0);
    }

    public static void setLastGetHciHotwordTime(String arg0) {
        setString("last_get_hci_hotword_time", arg0);
    }

    public static void setLastGetHciPermissionTime(String arg0) {
        setString("last_get_hci_permission_time", arg0);
    }

    public static void setLastGetHciPluginTime(String arg0) {
        setString("last_get_hci_plugin_time", arg0);
    }

    public static void setLastGetHciRnnTime(String arg0) {
        setString("last_get_hci_rnn_time", arg0);
    }

    public static void setLastGetHciSearchTime(String arg0) {
        setString("last_get_hci_search_time", arg0);
    }

    public static void setLastGetHciThemeTime(String arg0) {
        setString("last_get_hci_theme_time", arg0);
    }

    public static void setLastGetHciVersionTime(String arg0) {
        setString("last_get_hci_version_time", arg0);
    }

    public static void setLastGetHomeTime(long arg0) {
        setLong("last_get_home_time", arg0);
    }

    public static void setLastGetNotifyTime(long arg0) {
        setLong("last_get_notify_time", arg0);
    }

    public static void setLastGetSearchConfigTime(long arg0) {
        setLong("last_get_search_config_time", arg0);
    }

    public static void setLastGetSearchConfigYuYinCaiDanTime(long arg0) {
        setLong("last_get_search_config_yu_yin_cai_dan_time", arg0);
    }

    public static void setLastHotwordNoticeStamp(long arg0) {
        setLong("last_hotword_notice_stamp", arg0);
    }

    public static void setLastNoticeTime(long arg0) {
        setLong("last_notice_time", arg0);
    }

    public static void setLastNoticeTipCnt(int arg0) {
        setInt("last_notice_tip_cnt", arg0);
    }

    public static void setLastUpdatePermissionTime(long arg0) {
        setLong("last_update_permission_time", arg0);
    }

    public static void setLastWakeLinxiTime(long arg0) {
        setLong("last_wake_linxi_time", arg0);
    }

    public static void setNewUserLogExpireTime(String arg0) {
        setString("new_user_log_expire_time", arg0);
    }

    public static void setNotProcessAppUpdCount(int arg0) {
        setInt("not_process_app_upd_count", arg0);
    }

    public static void setNoticeState(int arg0) {
        setInt("notice_state", arg0);
    }

    public static void setNotifyBadgeNumber(int arg0) {
        setInt("notify_badge_number", arg0);
    }

    public static void setPermanentMessageTip(boolean arg0) {
        setBoolean("permanent_message_tip", arg0);
    }

    public static void setPicCleanLastTime(long arg0) {
        setLong("pic_clean_last_time", arg0);
    }

    public static void setSearchSugPlanUpTime(long arg0) {
        setLong("search_sug_plan_up_time", arg0);
    }

    public static void setTerminalCaller(String arg0) {
        setString("terminal_caller", arg0);
    }

    public static void setTerminalFirstInstallTime(long arg0) {
        setLong("terminal_first_install_time", arg0);
    }

    public static void setTerminalNewUser(boolean arg0) {
        setBoolean("terminal_new_user", arg0);
    }

    public static void setTerminalUID(String arg0) {
        setString("terminal_uid", arg0);
    }

    public static void setUpdateVersion(int arg0) {
        setInt("update_version", arg0);
    }
}
