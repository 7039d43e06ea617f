/*
 * Static accessors over one FlyConfigs channel, with no state of their own. A generic block binds
 * each typed get, set, contains and remove call to CHANNEL. Every named method below it fixes one
 * literal key and calls one of those generic methods. Timestamps of checks and fetches are mostly
 * longs, but the Hci fetch times and the bundle service times are Strings, stored and returned
 * with no parsing here. A named getter and its setter agree only because both repeat the same key
 * literal, so renaming a key means changing every method that spells it.
 */
package com.iflytek.inputmethod.depend.config.settings;

import app.FlyConfigs;

/**
 * Settings and timestamps of the assist process (server checks, notices, terminal ids), kept in
 * the "assist_setting" channel of the config store.
 */
public class AssistSettings {

    /**
     * Every accessor in this class passes this name to FlyConfigs, which keeps all of them on one
     * shared channel. Changing it would leave values already written under the old name unread by
     * this class.
     */
    public static final String CHANNEL = "assist_setting";

    /**
     * This is the way to tell an absent key from a stored value, because the one-argument getters
     * leave the fallback for a missing key to FlyConfigs.
     */
    public static boolean contains(String key) {
        return FlyConfigs.contains(CHANNEL, key);
    }

    /**
     * Deletes the key from this channel. This is one way to undo a flag that a no-argument setter
     * such as setInnerAppDialogDisabled can only set to true.
     */
    public static void remove(String key) {
        FlyConfigs.remove(CHANNEL, key);
    }

    /**
     * Has no fallback of its own; what a missing key yields is decided by FlyConfigs. Every named
     * String getter below uses this overload.
     */
    public static String getString(String key) {
        return FlyConfigs.getString(CHANNEL, key);
    }

    /**
     * defValue is passed straight to FlyConfigs as the fallback. None of the named getters in this
     * class use this form, so callers who need a specific default must call it directly.
     */
    public static String getString(String key, String defValue) {
        return FlyConfigs.getString(CHANNEL, key, defValue);
    }

    /**
     * Every named String setter below funnels through here, storing the value exactly as passed,
     * with no format check.
     */
    public static void setString(String key, String value) {
        FlyConfigs.putString(CHANNEL, key, value);
    }

    /**
     * The int getters, such as getLastNoticeTipCnt, getNoticeState and getUpdateVersion, use this
     * overload without a default.
     */
    public static int getInt(String key) {
        return FlyConfigs.getInt(CHANNEL, key);
    }

    public static int getInt(String key, int defValue) {
        return FlyConfigs.getInt(CHANNEL, key, defValue);
    }

    /**
     * Only stores what it is given. No counter in this class is incremented here; callers pass the
     * new count.
     */
    public static void setInt(String key, int value) {
        FlyConfigs.putInt(CHANNEL, key, value);
    }

    /**
     * The long getters for check, fetch and notice times all use this overload without a default.
     */
    public static long getLong(String key) {
        return FlyConfigs.getLong(CHANNEL, key);
    }

    public static long getLong(String key, long defValue) {
        return FlyConfigs.getLong(CHANNEL, key, defValue);
    }

    /**
     * The long setters for the last-check and last-get times route through here.
     */
    public static void setLong(String key, long value) {
        FlyConfigs.putLong(CHANNEL, key, value);
    }

    /**
     * The is* getters all use this overload, so a missing key's value comes from FlyConfigs rather
     * than from an explicit default.
     */
    public static boolean getBoolean(String key) {
        return FlyConfigs.getBoolean(CHANNEL, key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return FlyConfigs.getBoolean(CHANNEL, key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        FlyConfigs.putBoolean(CHANNEL, key, value);
    }

    /**
     * No named accessor in this class stores floats, so float values here are reached only through
     * these generic calls.
     */
    public static float getFloat(String key) {
        return FlyConfigs.getFloat(CHANNEL, key);
    }

    public static float getFloat(String key, float defValue) {
        return FlyConfigs.getFloat(CHANNEL, key, defValue);
    }

    public static void setFloat(String key, float value) {
        FlyConfigs.putFloat(CHANNEL, key, value);
    }

    /**
     * No dedicated setter for contact_change_time exists in this class; it can only be written
     * through setLong with that exact key.
     */
    public static long getContactChangeTime() {
        return getLong("contact_change_time");
    }

    /**
     * Pairs with setIsMessageExists through the key message_exists.
     */
    public static boolean getIsMessageExists() {
        return getBoolean("message_exists");
    }

    /**
     * The wake-up check time and the wake-up time are two separate keys, each with its own setter,
     * so updating one leaves the other as it was.
     */
    public static long getLastAppWakeUpCheckTime() {
        return getLong("last_app_wake_up_check_time");
    }

    public static long getLastAppWakeUpTime() {
        return getLong("last_app_wake_up_time");
    }

    public static long getLastCheckAiEngineTime() {
        return getLong("last_check_ai_engine_time");
    }

    /**
     * Pairs with setLastCheckBlcTime. Both methods spell last_check_blc_time, so a rename must
     * change both.
     */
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

    /**
     * Bundle service time is kept as a String, unlike getLastGetBundleTime, which is a long. The
     * _temp key next to it is a separate value with its own setter.
     */
    public static String getLastGetBundleServiceTime() {
        return getString("last_get_bundle_service_time");
    }

    /**
     * Reads last_get_bundle_service_time_temp, which is independent of the key above. Nothing here
     * copies one key into the other.
     */
    public static String getLastGetBundleServiceTimeTemp() {
        return getString("last_get_bundle_service_time_temp");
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

    /**
     * From here on, the Hci fetch times are Strings, stored and returned as given. The plain check
     * times, such as getLastCheckHciTime, are longs.
     */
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

    /**
     * Pairs with setLastNoticeTipCnt, which stores the count it is passed; this class does no
     * incrementing.
     */
    public static int getLastNoticeTipCnt() {
        return getInt("last_notice_tip_cnt");
    }

    public static long getLastUpdatePermissionTime() {
        return getLong("last_update_permission_time");
    }

    public static long getLastWakeLinxiTime() {
        return getLong("last_wake_linxi_time");
    }

    /**
     * login_sid has no setter in this class, so only setString with the same key writes it.
     */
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

    /**
     * Pairs with setTerminalCaller through the key terminal_caller.
     */
    public static String getTerminalCaller() {
        return getString("terminal_caller");
    }

    public static String getTerminalUUID() {
        return getString("terminal_uuid");
    }

    public static int getUpdateVersion() {
        return getInt("update_version");
    }

    /**
     * user_account, like user_id below, has no named setter here; each changes only through
     * setString with its literal key.
     */
    public static String getUserAccount() {
        return getString("user_account");
    }

    public static String getUserId() {
        return getString("user_id");
    }

    /**
     * Pairs with setAppUpdNotificationEnable.
     */
    public static boolean isAppUpdNotificationEnable() {
        return getBoolean("app_upd_notification_enable");
    }

    /**
     * The cancel_ad_* flags and the push and hotword enable flags read here have no named setters
     * in this class. They change only through setBoolean with the same key.
     */
    public static boolean isCancelADSplashScreen() {
        return getBoolean("cancel_ad_splash_screen");
    }

    public static boolean isCancelAdJumpSplashScreen() {
        return getBoolean("cancel_ad_jump_splash_screen");
    }

    public static boolean isCancelAdOperationPage() {
        return getBoolean("cancel_ad_operation_page");
    }

    /**
     * The two collect flags pair with setCollectAdOpPage and setCollectPushNotification, which
     * accept either value.
     */
    public static boolean isCollectAdOpPage() {
        return getBoolean("collect_ad_op_page");
    }

    public static boolean isCollectPushNotification() {
        return getBoolean("collect_push_notification");
    }

    public static boolean isHotwordNotificationEnable() {
        return getBoolean("hotword_notification_enable");
    }

    /**
     * Pairs with setInnerAppDialogDisabled, which can only store true. Once set, this reads true
     * until setBoolean or remove changes the key.
     */
    public static boolean isInnerAppDialogDisabled() {
        return getBoolean("inner_app_dialog_disabled");
    }

    /**
     * Pairs with setPermanentMessageTip through permanent_message_tip.
     */
    public static boolean isPermanentMessageTip() {
        return getBoolean("permanent_message_tip");
    }

    public static boolean isPushNotificationAndFloatWindowEnable() {
        return getBoolean("push_notification_and_float_window_enable");
    }

    public static boolean isPushNotificationEnable() {
        return getBoolean("push_notification_enable");
    }

    public static void setAppUpdNotificationEnable(boolean value) {
        setBoolean("app_upd_notification_enable", value);
    }

    public static void setCollectAdOpPage(boolean value) {
        setBoolean("collect_ad_op_page", value);
    }

    public static void setCollectPushNotification(boolean value) {
        setBoolean("collect_push_notification", value);
    }

    /**
     * Takes no value and always stores true. Turning the flag off needs setBoolean on
     * inner_app_dialog_disabled with false, or remove.
     */
    public static void setInnerAppDialogDisabled() {
        setBoolean("inner_app_dialog_disabled", true);
    }

    public static void setIsMessageExists(boolean value) {
        setBoolean("message_exists", value);
    }

    /**
     * Writes research_new_user. No named getter for that key exists here, so it is read through
     * getBoolean with the same literal.
     */
    public static void setIsResearchNewUser(boolean value) {
        setBoolean("research_new_user", value);
    }

    public static void setLastAppWakeUpCheckTime(long value) {
        setLong("last_app_wake_up_check_time", value);
    }

    public static void setLastAppWakeUpTime(long value) {
        setLong("last_app_wake_up_time", value);
    }

    public static void setLastCheckAiEngineTime(long value) {
        setLong("last_check_ai_engine_time", value);
    }

    public static void setLastCheckBlcTime(long value) {
        setLong("last_check_blc_time", value);
    }

    public static void setLastCheckHciTime(long value) {
        setLong("last_check_hci_time", value);
    }

    public static void setLastCheckNewAitalkTime(long value) {
        setLong("last_check_new_aitalk_time", value);
    }

    public static void setLastCheckNewHotwordTime(long value) {
        setLong("last_check_new_hotword_time", value);
    }

    public static void setLastCheckNewPluginTime(long value) {
        setLong("last_check_new_plugin_time", value);
    }

    public static void setLastCheckNewSkinTime(long value) {
        setLong("last_check_new_skin_time", value);
    }

    public static void setLastCheckRnnEngineTime(long value) {
        setLong("last_check_rnn_engine_time", value);
    }

    public static void setLastDownloadNetChangeTime(long value) {
        setLong("last_download_net_change_time", value);
    }

    public static void setLastGetAppUpInfoTime(long value) {
        setLong("last_get_app_up_info_time", value);
    }

    /**
     * The String setter matching getLastGetBundleServiceTime; the text is stored exactly as given.
     */
    public static void setLastGetBundleServiceTime(String value) {
        setString("last_get_bundle_service_time", value);
    }

    public static void setLastGetBundleServiceTimeTemp(String value) {
        setString("last_get_bundle_service_time_temp", value);
    }

    public static void setLastGetBundleTime(long value) {
        setLong("last_get_bundle_time", value);
    }

    public static void setLastGetCallerTime(long value) {
        setLong("last_get_caller_time", value);
    }

    public static void setLastGetCandidateAdWordTime(long value) {
        setLong("last_get_candidate_ad_word_time", value);
    }

    public static void setLastGetConfigTime(long value) {
        setLong("last_get_config_time", value);
    }

    public static void setLastGetDistrictDictTime(long value) {
        setLong("last_get_district_dict_time", value);
    }

    public static void setLastGetGameListTime(long value) {
        setLong("last_get_game_list_time", value);
    }

    /**
     * The Hci setters mirror the String getters above. setLastGetHciSearchTime and
     * setLastGetHciVersionTime have no named getter, so their keys are read through getString.
     */
    public static void setLastGetHciAiTime(String value) {
        setString("last_get_hci_ai_time", value);
    }

    public static void setLastGetHciAitalkTime(String value) {
        setString("last_get_hci_aitalk_time", value);
    }

    public static void setLastGetHciBundleTime(String value) {
        setString("last_get_hci_bundle_time", value);
    }

    public static void setLastGetHciCandidateAdWordTime(String value) {
        setString("last_get_hci_candidate_ad_word_time", value);
    }

    public static void setLastGetHciDistrictDictTime(String value) {
        setString("last_get_hci_district_dict_time", value);
    }

    public static void setLastGetHciHotwordTime(String value) {
        setString("last_get_hci_hotword_time", value);
    }

    public static void setLastGetHciPermissionTime(String value) {
        setString("last_get_hci_permission_time", value);
    }

    public static void setLastGetHciPluginTime(String value) {
        setString("last_get_hci_plugin_time", value);
    }

    public static void setLastGetHciRnnTime(String value) {
        setString("last_get_hci_rnn_time", value);
    }

    public static void setLastGetHciSearchTime(String value) {
        setString("last_get_hci_search_time", value);
    }

    public static void setLastGetHciThemeTime(String value) {
        setString("last_get_hci_theme_time", value);
    }

    public static void setLastGetHciVersionTime(String value) {
        setString("last_get_hci_version_time", value);
    }

    public static void setLastGetHomeTime(long value) {
        setLong("last_get_home_time", value);
    }

    public static void setLastGetNotifyTime(long value) {
        setLong("last_get_notify_time", value);
    }

    public static void setLastGetSearchConfigTime(long value) {
        setLong("last_get_search_config_time", value);
    }

    public static void setLastGetSearchConfigYuYinCaiDanTime(long value) {
        setLong("last_get_search_config_yu_yin_cai_dan_time", value);
    }

    public static void setLastHotwordNoticeStamp(long value) {
        setLong("last_hotword_notice_stamp", value);
    }

    public static void setLastNoticeTime(long value) {
        setLong("last_notice_time", value);
    }

    /**
     * Overwrites the stored tip count with the value given; it does not add to the previous count.
     */
    public static void setLastNoticeTipCnt(int value) {
        setInt("last_notice_tip_cnt", value);
    }

    public static void setLastUpdatePermissionTime(long value) {
        setLong("last_update_permission_time", value);
    }

    public static void setLastWakeLinxiTime(long value) {
        setLong("last_wake_linxi_time", value);
    }

    /**
     * new_user_log_expire_time is stored as a String, so any comparison with a time happens
     * outside this class.
     */
    public static void setNewUserLogExpireTime(String value) {
        setString("new_user_log_expire_time", value);
    }

    public static void setNotProcessAppUpdCount(int value) {
        setInt("not_process_app_upd_count", value);
    }

    public static void setNoticeState(int value) {
        setInt("notice_state", value);
    }

    public static void setNotifyBadgeNumber(int value) {
        setInt("notify_badge_number", value);
    }

    public static void setPermanentMessageTip(boolean value) {
        setBoolean("permanent_message_tip", value);
    }

    /**
     * pic_clean_last_time, like the terminal first-install time and the new-user flag below, has a
     * setter but no named getter here; read it through the generic getter of the matching type.
     */
    public static void setPicCleanLastTime(long value) {
        setLong("pic_clean_last_time", value);
    }

    public static void setSearchSugPlanUpTime(long value) {
        setLong("search_sug_plan_up_time", value);
    }

    public static void setTerminalCaller(String value) {
        setString("terminal_caller", value);
    }

    public static void setTerminalFirstInstallTime(long value) {
        setLong("terminal_first_install_time", value);
    }

    public static void setTerminalNewUser(boolean value) {
        setBoolean("terminal_new_user", value);
    }

    public static void setTerminalUID(String value) {
        setString("terminal_uid", value);
    }

    /**
     * Pairs with getUpdateVersion through update_version.
     */
    public static void setUpdateVersion(int value) {
        setInt("update_version", value);
    }
}
