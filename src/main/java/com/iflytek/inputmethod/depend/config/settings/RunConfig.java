/*
 * Static accessors over one FlyConfigs channel, with no state of their own. A generic block of
 * typed get, set, contains and remove methods binds every call to CHANNEL. The named getters and
 * setters above and below it call that block, most of them with one fixed key literal. A few
 * methods add logic: keys built by suffixing a client id, backup type or plugin type; a
 * comma-joined plugin list split on read; a counter raised by read-then-write; login derived from
 * a separate Settings store; and offline speech gated on a stored check status. A getter and its
 * setter agree only while both spell the same key.
 */
package com.iflytek.inputmethod.depend.config.settings;

import android.content.Context;
import android.text.TextUtils;

import app.FlyConfigs;

/**
 * Run-time state of the keyboard (guides shown, timestamps, current layout...), kept in the
 * "runconfig" channel of the config store and shared by every process.
 */
public class RunConfig {

    /**
     * Every accessor passes this name to FlyConfigs. Changing it would put all of them on another
     * channel, away from values already stored under the old name.
     */
    public static final String CHANNEL = "runconfig";

    /**
     * The layout id as stored, or -1 when none has been stored yet (before the migration from the
     * old skin layout id).
     */
    public static int getLayoutIDInFile() {
        // Differs from getLayoutID only in the explicit -1 fallback. getLayoutID leaves absence to
        // FlyConfigs, so it cannot tell a stored id from no id; setLayoutID is what ends the -1
        // state.
        return getInt("layout_id", -1);
    }

    /**
     * A user counts as logged in while the settings hold a user id other than "0".
     */
    public static boolean isUserLogin() {
        // The user id comes from the separate Settings store under setting_user_id, not from this
        // channel, and nothing in this class writes it.
        String userId = Settings.getString("setting_user_id");
        // For example: null or "" gives false, "0" gives false, and "1024" gives true. Any other
        // non-empty text, even a single space, counts as logged in.
        return !TextUtils.isEmpty(userId) && !"0".equals(userId);
    }

    /**
     * Offline speech needs the NEON instruction set: a check that found it missing (status 2)
     * rules it out; not yet checked (0) or found (1) allows it.
     */
    public static boolean isSupportOfflineSpeech(Context context) {
        // context is only tested for null and is not used otherwise. Worked cases: a null context
        // gives false, status 2 gives false, and status 0, 1 or any other value such as 3 gives
        // true, because only 2 is excluded.
        return context != null && getNeonCheckStatus() != 2;
    }

    /**
     * Maps an input method type stored by an older version to the current one; the types kept
     * their values, so the stored value is used as it is.
     */
    public static int getNewMethodType(int oldMethodType) {
        // Any int, including negatives, comes back unchanged, even one that matches no current
        // method type.
        return oldMethodType;
    }

    /**
     * Maps a layout type stored by an older version for the given method to the current one; the
     * layout types kept their values.
     */
    public static int getNewInputLayoutType(int methodType, int oldLayoutType) {
        // methodType does not affect the result; only oldLayoutType is returned.
        return oldLayoutType;
    }

    /**
     * Each client has its own key, built by suffix: clientId "abc" reads
     * logo_menu_key_clicked_abc, and a null clientId becomes logo_menu_key_clicked_null by string
     * concatenation. Until that key is stored, the explicit false default applies.
     */
    public static boolean isLogoMenuKeyClicked(String clientId) {
        return getBoolean("logo_menu_key_clicked_" + clientId, false);
    }

    /**
     * Only ever stores true for the given client, built with the same suffix as the getter.
     * Clearing it needs remove or setBoolean on that built key.
     */
    public static void setLogoMenuKeyClicked(String clientId) {
        setBoolean("logo_menu_key_clicked_" + clientId, true);
    }

    /**
     * Plugins deleted by the user that came inside the package, stored comma separated.
     */
    public static String[] getDeleteInsidePlugin() {
        // The whole list lives in one String written by setDeleteInsidePlugin, which stores
        // whatever it is passed, so writers must join names with commas themselves.
        String value = getString("delete_inside_plugin");
        if (TextUtils.isEmpty(value)) {
            // Both null and "" yield null, not an empty array, so callers must check for null
            // before iterating.
            return null;
        }
        // String.split drops trailing empty parts: "a,b," gives [a, b], while "a,,b" gives [a, "",
        // b] with an empty middle entry. No spaces are trimmed, so "a, b" yields " b".
        return value.split(",");
    }

    /**
     * Counts the speech results that got a comma appended (resId is the appended text's id);
     * after the user removed such commas, isAutoIgnoreComma tells to stop appending.
     */
    public static void addCommaAfterSpeechResult(int resId) {
        // Reads with a default of 0, then writes back one more: the first call stores 1 and the
        // next stores 2. At Integer.MAX_VALUE the int addition wraps to Integer.MIN_VALUE.
        setInt("comma_after_speech_result_count", getInt("comma_after_speech_result_count", 0) + 1);
        // Only the latest resId is kept; each call overwrites the previous one, while the count
        // keeps growing.
        setInt("comma_after_speech_result_id", resId);
    }

    /**
     * No named setter for auto_ignore_comma exists in this class, so it changes only through
     * setBoolean with that key. Until then, the explicit false default applies.
     */
    public static boolean isAutoIgnoreComma() {
        return getBoolean("auto_ignore_comma", false);
    }

    /**
     * The setter named setLastCheckOnlineEmotiocnTime writes this same key, so the two round-trip
     * despite their different spelling.
     */
    public static long getLastCheckOnlineEmoticonTime() {
        return getLong("last_check_online_emoticon_time");
    }

    public static void setLastCheckOnlineEmotiocnTime(long time) {
        setLong("last_check_online_emoticon_time", time);
    }

    /**
     * A key passed to these generic methods is shared with any named method that spells the same
     * literal, so writing such a key here changes what that named getter returns.
     */
    public static boolean contains(String key) {
        return FlyConfigs.contains(CHANNEL, key);
    }

    /**
     * One way to reset the one-way flags stored by setAppGameClicked, setAppRecommendClicked,
     * setShareClicked or setLogoMenuKeyClicked, whose setters can only store true.
     */
    public static void remove(String key) {
        FlyConfigs.remove(CHANNEL, key);
    }

    /**
     * Has no fallback; absence is left to FlyConfigs. getDeleteInsidePlugin then turns a null or
     * empty result into null.
     */
    public static String getString(String key) {
        return FlyConfigs.getString(CHANNEL, key);
    }

    /**
     * defValue is passed straight to FlyConfigs as the fallback.
     */
    public static String getString(String key, String defValue) {
        return FlyConfigs.getString(CHANNEL, key, defValue);
    }

    public static void setString(String key, String value) {
        FlyConfigs.putString(CHANNEL, key, value);
    }

    /**
     * getLayoutID and most int getters use this overload. getLayoutIDInFile and
     * addCommaAfterSpeechResult pass explicit defaults to the overload below instead.
     */
    public static int getInt(String key) {
        return FlyConfigs.getInt(CHANNEL, key);
    }

    public static int getInt(String key, int defValue) {
        return FlyConfigs.getInt(CHANNEL, key, defValue);
    }

    /**
     * Stores the value as passed. Counters such as the permission-denied times are not incremented
     * here; addCommaAfterSpeechResult is the only method in this class that reads, adds and
     * writes.
     */
    public static void setInt(String key, int value) {
        FlyConfigs.putInt(CHANNEL, key, value);
    }

    /**
     * Timestamps such as the carousel, backup and VIP speech times use this overload without a
     * default.
     */
    public static long getLong(String key) {
        return FlyConfigs.getLong(CHANNEL, key);
    }

    public static long getLong(String key, long defValue) {
        return FlyConfigs.getLong(CHANNEL, key, defValue);
    }

    public static void setLong(String key, long value) {
        FlyConfigs.putLong(CHANNEL, key, value);
    }

    /**
     * The is* getters use this overload, while isLogoMenuKeyClicked and isAutoIgnoreComma pass
     * false explicitly to the one below.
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
     * The skin and music volumes are the float values read through here.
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
     * Screen height and width are two independent keys, each written by its own setter; nothing
     * here keeps them consistent with each other.
     */
    public static int getAbsScreenHeight() {
        return getInt("abs_screen_height");
    }

    public static int getAbsScreenWidth() {
        return getInt("abs_screen_width");
    }

    /**
     * The AI engine's check string, sub version and version are separate keys, read and written
     * independently, like the rnn engine's three further down.
     */
    public static String getAiEngineCheckString() {
        return getString("ai_engine_check_string");
    }

    public static int getAiEngineSubVersion() {
        return getInt("ai_engine_sub_version");
    }

    public static int getAiVersion() {
        return getInt("ai_version");
    }

    public static int getAutoBackupClassDictInterval() {
        return getInt("auto_backup_class_dict_interval");
    }

    public static int getBiuBiuStatus() {
        return getInt("biu_biu_status");
    }

    public static String getCandidateAdWordTimeStamp() {
        return getString("candidate_ad_word_time_stamp");
    }

    /**
     * The carousel theme's id, background index and update time are three keys with three setters.
     * Changing the id here does not reset the index.
     */
    public static int getCarouselThemeCurrentBackgroundIndex() {
        return getInt("carousel_theme_current_background_index");
    }

    public static String getCarouselThemeId() {
        return getString("carousel_theme_id");
    }

    public static long getCarouselThemeUpdateTime() {
        return getLong("carousel_theme_update_time");
    }

    public static int getClipboardStatus() {
        return getInt("clipboard_status");
    }

    /**
     * The denied-times counters for contacts, external storage, phone and record permissions are
     * four separate ints, each stored as set.
     */
    public static int getContactsPermissionDeniedTimes() {
        return getInt("contacts_permission_denied_times");
    }

    public static int getCurrentMusicType() {
        return getInt("current_music_type");
    }

    public static int getCurrentSkinType() {
        return getInt("current_skin_type");
    }

    public static int getCustomPhraseStatus() {
        return getInt("custom_phrase_status");
    }

    /**
     * The default skin volume is a separate float from the music keyboard and music skin volumes.
     */
    public static float getDefaultSkinVolume() {
        return getFloat("default_skin_volume");
    }

    /**
     * doutu_tab_select has a getter and a setter, while the emoji and gif tab selections have
     * setters only in this class.
     */
    public static String getDoutuTabSelect() {
        return getString("doutu_tab_select");
    }

    public static long getDynamicPermissionKeyboardLastRequestTime() {
        return getLong("dynamic_permission_keyboard_last_request_time");
    }

    public static int getDynamicPermissionKeyboardRequestTimes() {
        return getInt("dynamic_permission_keyboard_request_times");
    }

    public static boolean getEmoticonHasDeleteOperation() {
        return getBoolean("emoticon_has_delete_operation");
    }

    public static int getEmoticonLastTab() {
        return getInt("emoticon_last_tab");
    }

    /**
     * The enabled class dict ids are one String stored as passed; this class neither splits nor
     * validates it.
     */
    public static String getEnableClassDictIds() {
        return getString("enable_class_dict_ids");
    }

    public static int getEnterLastSkinLocation() {
        return getInt("enter_last_skin_location");
    }

    public static int getExternalStoragePermissionDeniedTimes() {
        return getInt("external_storage_permission_denied_times");
    }

    /**
     * Hotword, online emoticon, fast reply, game list and search config time stamps are kept as
     * Strings, unlike the long check times.
     */
    public static String getHotwordTimeStamp() {
        return getString("hotword_time_stamp");
    }

    public static int getInnerPhraseCurrentSel() {
        return getInt("inner_phrase_current_sel");
    }

    public static boolean getIsRequestingSearchConfigYuYinCaiDan() {
        return getBoolean("requesting_search_config_yu_yin_cai_dan");
    }

    /**
     * Backup times are kept per type by suffix: type 2 reads last_backup_interface_time_2, and a
     * negative type such as -1 gives last_backup_interface_time_-1.
     */
    public static long getLastBackupInterfaceTime(int type) {
        return getLong("last_backup_interface_time_" + type);
    }

    /**
     * The local counterpart, with the prefix last_backup_local_time_; the two per-type families
     * are independent.
     */
    public static long getLastBackupLocalTime(int type) {
        return getLong("last_backup_local_time_" + type);
    }

    public static long getLastBackupSettingLocalTime() {
        return getLong("last_backup_setting_local_time");
    }

    /**
     * The res id and the version share one String value here; this class does not split it.
     */
    public static String getLastCandidateAdWordResIdAndVersion() {
        return getString("last_candidate_ad_word_res_id_and_version");
    }

    public static long getLastCheckOnlineFastReplyTime() {
        return getLong("last_check_online_fast_reply_time");
    }

    public static long getLastLocalSyncContactTime() {
        return getLong("last_local_sync_contact_time");
    }

    public static String getLastOnlineFastReplyResIdAndVersion() {
        return getString("last_online_fast_reply_res_id_and_version");
    }

    public static long getLastSceneGuideTime() {
        return getLong("last_scene_guide_time");
    }

    /**
     * Uses the overload without a default, unlike getLayoutIDInFile, which reads the same key with
     * -1.
     */
    public static int getLayoutID() {
        return getInt("layout_id");
    }

    public static String getMagicKeyboardShowPosition() {
        return getString("magic_keyboard_show_position");
    }

    /**
     * The music keyboard and the music skin each have their own enable flag and volume, four keys
     * in all.
     */
    public static boolean getMusicKeyboardEnabled() {
        return getBoolean("music_keyboard_enabled");
    }

    public static float getMusicKeyboardVolume() {
        return getFloat("music_keyboard_volume");
    }

    public static boolean getMusicSkinEnabled() {
        return getBoolean("music_skin_enabled");
    }

    public static float getMusicSkinVolume() {
        return getFloat("music_skin_volume");
    }

    /**
     * isSupportOfflineSpeech reads this status, and only the value 2 disables offline speech
     * there.
     */
    public static int getNeonCheckStatus() {
        return getInt("neon_check_status");
    }

    public static int getNoMusicSkinEffect() {
        return getInt("no_music_skin_effect");
    }

    /**
     * The old skin layout id is a String, separate from the int layout_id.
     */
    public static String getOldSkinLayoutID() {
        return getString("old_skin_layout_id");
    }

    public static int getOnlineEmoticonCollectTimes() {
        return getInt("online_emoticon_collect_times");
    }

    public static String getOnlineEmoticonTimeStamp() {
        return getString("online_emoticon_time_stamp");
    }

    public static String getOnlineFastReplyTimeStamp() {
        return getString("online_fast_reply_time_stamp");
    }

    public static String getOnlineGameListTimeStamp() {
        return getString("online_game_list_time_stamp");
    }

    public static int getPhonePermissionDeniedTimes() {
        return getInt("phone_permission_denied_times");
    }

    public static int getPhraseCurrentSel() {
        return getInt("phrase_current_sel");
    }

    /**
     * The key is built by suffix: type "hw" reads plugin_enable_hw, and a null type reads
     * plugin_enable_null.
     */
    public static boolean getPluginEnable(String type) {
        return getBoolean("plugin_enable_" + type);
    }

    public static int getRecordPermissionDeniedTimes() {
        return getInt("record_permission_denied_times");
    }

    public static String getRnnEngineCheckString() {
        return getString("rnn_engine_check_string");
    }

    public static int getRnnEngineSubVersion() {
        return getInt("rnn_engine_sub_version");
    }

    public static int getRnnVersion() {
        return getInt("rnn_version");
    }

    public static String getSearchConfigTimeStamp() {
        return getString("search_config_time_stamp");
    }

    public static String getSearchConfigYuYinCaiDanTimeStamp() {
        return getString("search_config_yu_yin_cai_dan_time_stamp");
    }

    public static long getSettingsUpdateTime() {
        return getLong("settings_update_time");
    }

    public static int getShowSpeechSettingSuperscript() {
        return getInt("show_speech_setting_superscript");
    }

    public static int getShowVipSpeechSuperscript() {
        return getInt("show_vip_speech_superscript");
    }

    public static int getSpeechLanguageToastCount() {
        return getInt("speech_language_toast_count");
    }

    public static int getSpeechUseGuideShowCount() {
        return getInt("speech_use_guide_show_count");
    }

    public static int getSpeechUserID() {
        return getInt("speech_user_id");
    }

    /**
     * Stored and returned as the String passed to the generic setter; this class has no named
     * setter for user_password.
     */
    public static String getUserPassword() {
        return getString("user_password");
    }

    public static int getUserPhraseCurrentSel() {
        return getInt("user_phrase_current_sel");
    }

    public static long getVipSpeechEnableTime() {
        return getLong("vip_speech_enable_time");
    }

    public static long getVipSpeechGrayTime() {
        return getLong("vip_speech_gray_time");
    }

    public static long getVipSpeechGuideCloseTime() {
        return getLong("vip_speech_guide_close_time");
    }

    /**
     * Pairs with setAppGameClicked, which only stores true.
     */
    public static boolean isAppGameClicked() {
        return getBoolean("app_game_clicked");
    }

    public static boolean isAppRecommendClicked() {
        return getBoolean("app_recommend_clicked");
    }

    public static boolean isBiuBiuFastClickTipsShow() {
        return getBoolean("biu_biu_fast_click_tips_show");
    }

    public static boolean isBiuBiuGuideShow() {
        return getBoolean("biu_biu_guide_show");
    }

    public static boolean isBiuBiuSuperscriptShow() {
        return getBoolean("biu_biu_superscript_show");
    }

    public static boolean isChineseMethod() {
        return getBoolean("chinese_method");
    }

    public static boolean isClipboardFirstShow() {
        return getBoolean("clipboard_first_show");
    }

    public static boolean isClipboardGuideShow() {
        return getBoolean("clipboard_guide_show");
    }

    public static boolean isClipboardSuperscriptShow() {
        return getBoolean("clipboard_superscript_show");
    }

    public static boolean isCustomPhraseFirstInstall() {
        return getBoolean("custom_phrase_first_install");
    }

    public static boolean isEditLongpressGuideShown() {
        return getBoolean("edit_longpress_guide_shown");
    }

    public static boolean isEnabledSkinForceUpdated() {
        return getBoolean("enabled_skin_force_updated");
    }

    public static boolean isFirstInYuyinKeyBoard() {
        return getBoolean("first_in_yuyin_key_board");
    }

    public static boolean isFirstVoicePermission() {
        return getBoolean("first_voice_permission");
    }

    public static boolean isFontShopIconClicked() {
        return getBoolean("font_shop_icon_clicked");
    }

    public static boolean isGetPermissionSuccess() {
        return getBoolean("get_permission_success");
    }

    public static boolean isHandWritePluginClickShowed() {
        return getBoolean("hand_write_plugin_click_showed");
    }

    public static boolean isHandWriteScreenDialogRef() {
        return getBoolean("hand_write_screen_dialog_ref");
    }

    public static boolean isHandWriteSettingDialogRef() {
        return getBoolean("hand_write_setting_dialog_ref");
    }

    public static boolean isHcrGuideShown() {
        return getBoolean("hcr_guide_shown");
    }

    public static boolean isHcrSkillGuideShown() {
        return getBoolean("hcr_skill_guide_shown");
    }

    public static boolean isLastContactsImportDel() {
        return getBoolean("last_contacts_import_del");
    }

    public static boolean isLongSpeechModeBeforeMagicKeyboard() {
        return getBoolean("long_speech_mode_before_magic_keyboard");
    }

    public static boolean isMagicKeyboardClickGuideShowed() {
        return getBoolean("magic_keyboard_click_guide_showed");
    }

    public static boolean isMagicKeyboardGuideShowed() {
        return getBoolean("magic_keyboard_guide_showed");
    }

    public static boolean isMagicKeyboardLongPressGuideShowed() {
        return getBoolean("magic_keyboard_long_press_guide_showed");
    }

    public static boolean isMagicKeyboardShowing() {
        return getBoolean("magic_keyboard_showing");
    }

    public static boolean isMagicKeyboardSuperscriptShow() {
        return getBoolean("magic_keyboard_superscript_show");
    }

    public static boolean isNeedShowSpeechCommandGuide() {
        return getBoolean("need_show_speech_command_guide");
    }

    public static boolean isNoLongerShowInstallSdTip() {
        return getBoolean("no_longer_show_install_sd_tip");
    }

    /**
     * A stored user flag, separate from isSupportOfflineSpeech, which does not read it.
     */
    public static boolean isOfflineSpeechEnable() {
        return getBoolean("offline_speech_enable");
    }

    public static boolean isShareClicked() {
        return getBoolean("share_clicked");
    }

    public static boolean isShowAutoSendPictureGuidance() {
        return getBoolean("show_auto_send_picture_guidance");
    }

    public static boolean isShowSkinChangeGuide() {
        return getBoolean("show_skin_change_guide");
    }

    public static boolean isSkinChangeEnable() {
        return getBoolean("skin_change_enable");
    }

    public static boolean isSpeechDoutuModeBeforeMagicKeyboard() {
        return getBoolean("speech_doutu_mode_before_magic_keyboard");
    }

    public static boolean isSpeechShareGuideShown() {
        return getBoolean("speech_share_guide_shown");
    }

    public static boolean isSpeechTutorialGuideShown() {
        return getBoolean("speech_tutorial_guide_shown");
    }

    public static boolean isSpeechUseGuideShown() {
        return getBoolean("speech_use_guide_shown");
    }

    public static boolean isSpeechUsed() {
        return getBoolean("speech_used");
    }

    public static boolean isStayOnSpeechPanel() {
        return getBoolean("stay_on_speech_panel");
    }

    public static boolean isSwitchPannelGuideShown() {
        return getBoolean("switch_pannel_guide_shown");
    }

    public static void setAbsScreenHeight(int value) {
        setInt("abs_screen_height", value);
    }

    public static void setAbsScreenWidth(int value) {
        setInt("abs_screen_width", value);
    }

    /**
     * The account backup and recover times have setters but no named getters in this class.
     */
    public static void setAccountLastBackupTime(long value) {
        setLong("account_last_backup_time", value);
    }

    public static void setAccountLastRecoverTime(long value) {
        setLong("account_last_recover_time", value);
    }

    public static void setAiEngineCheckString(String value) {
        setString("ai_engine_check_string", value);
    }

    public static void setAiEngineSubVersion(int value) {
        setInt("ai_engine_sub_version", value);
    }

    public static void setAiVersion(int value) {
        setInt("ai_version", value);
    }

    /**
     * Takes no value and always stores true, as does setAppRecommendClicked below.
     */
    public static void setAppGameClicked() {
        setBoolean("app_game_clicked", true);
    }

    public static void setAppRecommendClicked() {
        setBoolean("app_recommend_clicked", true);
    }

    public static void setAutoBackupClassDictInterval(int value) {
        setInt("auto_backup_class_dict_interval", value);
    }

    public static void setBiuBiuStatus(int value) {
        setInt("biu_biu_status", value);
    }

    public static void setCaidanHasTiped(boolean value) {
        setBoolean("caidan_has_tiped", value);
    }

    public static void setCandidateAdWordTimeStamp(String value) {
        setString("candidate_ad_word_time_stamp", value);
    }

    public static void setCarouselThemeCurrentBackgroundIndex(int value) {
        setInt("carousel_theme_current_background_index", value);
    }

    public static void setCarouselThemeId(String value) {
        setString("carousel_theme_id", value);
    }

    public static void setCarouselThemeUpdateTime(long value) {
        setLong("carousel_theme_update_time", value);
    }

    public static void setChineseMethod(boolean value) {
        setBoolean("chinese_method", value);
    }

    public static void setClipboardStatus(int value) {
        setInt("clipboard_status", value);
    }

    public static void setContactsPermissionDeniedTimes(int value) {
        setInt("contacts_permission_denied_times", value);
    }

    public static void setCurrentMusicType(int value) {
        setInt("current_music_type", value);
    }

    public static void setCurrentSkinType(int value) {
        setInt("current_skin_type", value);
    }

    public static void setCustomPhraseStatus(int value) {
        setInt("custom_phrase_status", value);
    }

    public static void setDefaultSkinVolume(float value) {
        setFloat("default_skin_volume", value);
    }

    /**
     * Stores the comma-joined list for getDeleteInsidePlugin; storing "" makes that getter return
     * null.
     */
    public static void setDeleteInsidePlugin(String value) {
        setString("delete_inside_plugin", value);
    }

    public static void setDoutuTabSelect(String value) {
        setString("doutu_tab_select", value);
    }

    public static void setDynamicPermissionKeyboardLastRequestTime(long value) {
        setLong("dynamic_permission_keyboard_last_request_time", value);
    }

    public static void setDynamicPermissionKeyboardRequestTimes(int value) {
        setInt("dynamic_permission_keyboard_request_times", value);
    }

    public static void setEditLongpressGuideShown(boolean value) {
        setBoolean("edit_longpress_guide_shown", value);
    }

    public static void setEmojiTabSelect(String value) {
        setString("emoji_tab_select", value);
    }

    public static void setEmoticonHasCommitOperation(boolean value) {
        setBoolean("emoticon_has_commit_operation", value);
    }

    public static void setEmoticonHasDeleteOperation(boolean value) {
        setBoolean("emoticon_has_delete_operation", value);
    }

    public static void setEmoticonHasUseCustom(boolean value) {
        setBoolean("emoticon_has_use_custom", value);
    }

    public static void setEmoticonLastTab(int value) {
        setInt("emoticon_last_tab", value);
    }

    public static void setEnabledSkinForceUpdated(boolean value) {
        setBoolean("enabled_skin_force_updated", value);
    }

    public static void setExpressionAddLight(boolean value) {
        setBoolean("expression_add_light", value);
    }

    public static void setExternalStoragePermissionDeniedTimes(int value) {
        setInt("external_storage_permission_denied_times", value);
    }

    public static void setFirstInYuyinKeyBoard(boolean value) {
        setBoolean("first_in_yuyin_key_board", value);
    }

    public static void setFirstVoicePermission(boolean value) {
        setBoolean("first_voice_permission", value);
    }

    public static void setFontShopIconClicked(boolean value) {
        setBoolean("font_shop_icon_clicked", value);
    }

    public static void setGifTabSelect(String value) {
        setString("gif_tab_select", value);
    }

    public static void setHandWriteScreenDialogRef(boolean value) {
        setBoolean("hand_write_screen_dialog_ref", value);
    }

    public static void setHandWriteSettingDialogRef(boolean value) {
        setBoolean("hand_write_setting_dialog_ref", value);
    }

    public static void setHcrGuideShown(boolean value) {
        setBoolean("hcr_guide_shown", value);
    }

    public static void setHcrSkillGuideShown(boolean value) {
        setBoolean("hcr_skill_guide_shown", value);
    }

    public static void setHotwordTimeStamp(String value) {
        setString("hotword_time_stamp", value);
    }

    public static void setInnerPhraseCurrentSel(int value) {
        setInt("inner_phrase_current_sel", value);
    }

    /**
     * The setIsBiuBiu* and setIsClipboard* setters write the keys that the matching isBiuBiu* and
     * isClipboard* getters read.
     */
    public static void setIsBiuBiuFastClickTipsShow(boolean value) {
        setBoolean("biu_biu_fast_click_tips_show", value);
    }

    public static void setIsBiuBiuGuideShow(boolean value) {
        setBoolean("biu_biu_guide_show", value);
    }

    public static void setIsBiuBiuSuperscriptShow(boolean value) {
        setBoolean("biu_biu_superscript_show", value);
    }

    public static void setIsClipboardFirstShow(boolean value) {
        setBoolean("clipboard_first_show", value);
    }

    public static void setIsClipboardGuideShow(boolean value) {
        setBoolean("clipboard_guide_show", value);
    }

    public static void setIsClipboardSuperscriptShow(boolean value) {
        setBoolean("clipboard_superscript_show", value);
    }

    public static void setIsCustomPhraseFirstInstall(boolean value) {
        setBoolean("custom_phrase_first_install", value);
    }

    public static void setIsLongSpeechModeBeforeMagicKeyboard(boolean value) {
        setBoolean("long_speech_mode_before_magic_keyboard", value);
    }

    public static void setIsMagicKeyboardGuideShowed(boolean value) {
        setBoolean("magic_keyboard_guide_showed", value);
    }

    public static void setIsMagicKeyboardSuperscriptShow(boolean value) {
        setBoolean("magic_keyboard_superscript_show", value);
    }

    public static void setIsSpeechDoutuModeBeforeMagicKeyboard(boolean value) {
        setBoolean("speech_doutu_mode_before_magic_keyboard", value);
    }

    public static void setIsSpeechUsed(boolean value) {
        setBoolean("speech_used", value);
    }

    /**
     * The type suffix must match the one passed to getLastBackupInterfaceTime to round-trip: type
     * 2 writes last_backup_interface_time_2.
     */
    public static void setLastBackupInterfaceTime(int type, long value) {
        setLong("last_backup_interface_time_" + type, value);
    }

    public static void setLastBackupLocalTime(int type, long value) {
        setLong("last_backup_local_time_" + type, value);
    }

    public static void setLastCandidateAdWordResIdAndVersion(String value) {
        setString("last_candidate_ad_word_res_id_and_version", value);
    }

    public static void setLastCheckCandidateAdWordTime(long value) {
        setLong("last_check_candidate_ad_word_time", value);
    }

    public static void setLastCheckOnlineFastReplyTime(long value) {
        setLong("last_check_online_fast_reply_time", value);
    }

    public static void setLastLocalSyncContactTime(long value) {
        setLong("last_local_sync_contact_time", value);
    }

    public static void setLastOnlineFastReplyResIdAndVersion(String value) {
        setString("last_online_fast_reply_res_id_and_version", value);
    }

    public static void setLastRequestDoutuShopTime(long value) {
        setLong("last_request_doutu_shop_time", value);
    }

    public static void setLastSceneGuideTime(long value) {
        setLong("last_scene_guide_time", value);
    }

    /**
     * After this call, getLayoutIDInFile returns the stored id instead of -1.
     */
    public static void setLayoutID(int value) {
        setInt("layout_id", value);
    }

    public static void setMagicKeyboardClickGuideShowed(boolean value) {
        setBoolean("magic_keyboard_click_guide_showed", value);
    }

    public static void setMagicKeyboardLongPressGuideShowed(boolean value) {
        setBoolean("magic_keyboard_long_press_guide_showed", value);
    }

    public static void setMagicKeyboardShowPosition(String value) {
        setString("magic_keyboard_show_position", value);
    }

    public static void setMagicKeyboardShowing(boolean value) {
        setBoolean("magic_keyboard_showing", value);
    }

    public static void setMusicKeyboardEnabled(boolean value) {
        setBoolean("music_keyboard_enabled", value);
    }

    public static void setMusicKeyboardVolume(float value) {
        setFloat("music_keyboard_volume", value);
    }

    public static void setMusicSkinEnabled(boolean value) {
        setBoolean("music_skin_enabled", value);
    }

    public static void setMusicSkinVolume(float value) {
        setFloat("music_skin_volume", value);
    }

    public static void setNeedCopyExpression(boolean value) {
        setBoolean("need_copy_expression", value);
    }

    public static void setNeedShowSpeechCommandGuide(boolean value) {
        setBoolean("need_show_speech_command_guide", value);
    }

    /**
     * Storing 2 makes isSupportOfflineSpeech return false; any other value leaves it true for a
     * non-null context.
     */
    public static void setNeonCheckStatus(int value) {
        setInt("neon_check_status", value);
    }

    public static void setNoLongerShowInstallSdTip(boolean value) {
        setBoolean("no_longer_show_install_sd_tip", value);
    }

    public static void setNoMusicSkinEffect(int value) {
        setInt("no_music_skin_effect", value);
    }

    public static void setOfflineSpeechEnable(boolean value) {
        setBoolean("offline_speech_enable", value);
    }

    public static void setOldSkinLayoutID(String value) {
        setString("old_skin_layout_id", value);
    }

    public static void setOnlineEmoticonCollectTimes(int value) {
        setInt("online_emoticon_collect_times", value);
    }

    public static void setOnlineEmoticonTimeStamp(String value) {
        setString("online_emoticon_time_stamp", value);
    }

    public static void setOnlineFastReplyTimeStamp(String value) {
        setString("online_fast_reply_time_stamp", value);
    }

    public static void setOnlineGameListTimeStamp(String value) {
        setString("online_game_list_time_stamp", value);
    }

    public static void setPhonePermissionDeniedTimes(int value) {
        setInt("phone_permission_denied_times", value);
    }

    public static void setPhraseCurrentSel(int value) {
        setInt("phrase_current_sel", value);
    }

    /**
     * Writes plugin_enable_ plus type, the same key that getPluginEnable builds for that type.
     */
    public static void setPluginEnable(String type, boolean value) {
        setBoolean("plugin_enable_" + type, value);
    }

    public static void setRecordPermissionDeniedTimes(int value) {
        setInt("record_permission_denied_times", value);
    }

    public static void setRequestingSearchConfigYuYinCaiDan(boolean value) {
        setBoolean("requesting_search_config_yu_yin_cai_dan", value);
    }

    public static void setRnnEngineCheckString(String value) {
        setString("rnn_engine_check_string", value);
    }

    public static void setRnnEngineSubVersion(int value) {
        setInt("rnn_engine_sub_version", value);
    }

    public static void setRnnVersion(int value) {
        setInt("rnn_version", value);
    }

    public static void setSearchConfigTimeStamp(String value) {
        setString("search_config_time_stamp", value);
    }

    public static void setSearchConfigYuYinCaiDanTimeStamp(String value) {
        setString("search_config_yu_yin_cai_dan_time_stamp", value);
    }

    public static void setSettingsUpdateTime(long value) {
        setLong("settings_update_time", value);
    }

    /**
     * Takes no value and always stores true for share_clicked.
     */
    public static void setShareClicked() {
        setBoolean("share_clicked", true);
    }

    public static void setShowAutoSendPictureGuidance(boolean value) {
        setBoolean("show_auto_send_picture_guidance", value);
    }

    public static void setShowQQExpressionMoveTips(boolean value) {
        setBoolean("show_qq_expression_move_tips", value);
    }

    public static void setShowSkinChangeGuide(boolean value) {
        setBoolean("show_skin_change_guide", value);
    }

    public static void setShowSpeechSettingSuperscript(int value) {
        setInt("show_speech_setting_superscript", value);
    }

    public static void setShowVipSpeechSuperscript(int value) {
        setInt("show_vip_speech_superscript", value);
    }

    public static void setSpeechLanguageToastCount(int value) {
        setInt("speech_language_toast_count", value);
    }

    public static void setSpeechShareGuideShown(boolean value) {
        setBoolean("speech_share_guide_shown", value);
    }

    public static void setSpeechTutorialGuideShown(boolean value) {
        setBoolean("speech_tutorial_guide_shown", value);
    }

    public static void setSpeechUseGuideShowCount(int value) {
        setInt("speech_use_guide_show_count", value);
    }

    public static void setSpeechUseGuideShown(boolean value) {
        setBoolean("speech_use_guide_shown", value);
    }

    public static void setSpeechUserID(int value) {
        setInt("speech_user_id", value);
    }

    public static void setStayOnSpeechPanel(boolean value) {
        setBoolean("stay_on_speech_panel", value);
    }

    public static void setSwitchPannelGuideShown(boolean value) {
        setBoolean("switch_pannel_guide_shown", value);
    }

    /**
     * use_personal_dict has no named getter here; read it through getBoolean with that key.
     */
    public static void setUsePersonalDict(boolean value) {
        setBoolean("use_personal_dict", value);
    }

    public static void setUserPhraseCurrentSel(int value) {
        setInt("user_phrase_current_sel", value);
    }

    public static void setVipSpeechEnableTime(long value) {
        setLong("vip_speech_enable_time", value);
    }

    public static void setVipSpeechGrayTime(long value) {
        setLong("vip_speech_gray_time", value);
    }

    /**
     * Pairs with getVipSpeechGuideCloseTime; the time is stored as passed.
     */
    public static void setVipSpeechGuideCloseTime(long value) {
        setLong("vip_speech_guide_close_time", value);
    }
}
