/*
 * Wraps the config store's "setting" channel. Every typed getter, setter, contains and remove call
 * forwards to FlyConfigs with CHANNEL, and each named accessor further down fixes one key so that
 * callers never spell it out. The keyboard height helpers choose one of four float keys from the
 * orientation and the floating flag. update replays an XML preference file through the same
 * setters and then reports the keys it wrote. Change listening is per instance: each
 * OnOutSettingsListener is wrapped in a ConfigListener adapter and kept in a map, so that the same
 * adapter can later be taken back out of the store.
 */
package com.iflytek.inputmethod.depend.config.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ConfigListener;
import app.FlyConfigs;

/**
 * User settings of the keyboard, kept in the "setting" channel of the config store and shared by
 * every process. Keys carry the "setting_" prefix.
 */
public class Settings {

    /**
     * Passed as the channel argument of every store call in this class, and given by update as the
     * first argument of onConfigChange after it writes keys.
     */
    public static final String CHANNEL = "setting";

    /**
     * Told of changes to the settings channel: the channel name and the keys changed or removed.
     */
    public interface OnOutSettingsListener {
        /**
         * Called with the keys the store reports as changed, with a one-element list when the
         * store reports a single value, and by update with every key it wrote.
         */
        void onConfigChange(String key, List<String> value);

        /**
         * Receives the channel and key list of the store's onKeysRemoved unchanged.
         */
        void onConfigRemove(String key, List<String> value);

        /**
         * In this class only update calls it, passing the backup file path as key and the
         * exception's string form as error.
         */
        void onConfigError(String key, String error);
    }

    /**
     * Maps each registered listener to the adapter handed to FlyConfigs. The map blocks a second
     * registration of the same listener, and it lets unregisteDataListener find the exact adapter
     * instance the store holds, since a newly built anonymous adapter would not be equal to it.
     */
    private final Map<OnOutSettingsListener, ConfigListener> dataListeners = new HashMap<OnOutSettingsListener, ConfigListener>();

    /**
     * A null listener, or one already in the map, returns at once, so registering twice still
     * yields one adapter and one callback per change.
     */
    protected void registeDataListener(final OnOutSettingsListener listener) {
        if (listener == null || dataListeners.containsKey(listener)) {
            return;
        }
        // Translates each store callback into the listener's change or remove call; onValueChanged
        // wraps its single key in an immutable one-element list, so the listener always gets a
        // List.
        ConfigListener configListener = new ConfigListener() {
            @Override
            public void onKeysChanged(String channel, List<String> keys) {
                listener.onConfigChange(channel, keys);
            }

            @Override
            public void onKeysRemoved(String channel, List<String> keys) {
                listener.onConfigRemove(channel, keys);
            }

            @Override
            public void onValueChanged(String channel, String key) {
                listener.onConfigChange(channel, Collections.singletonList(key));
            }
        };
        dataListeners.put(listener, configListener);
        FlyConfigs.addListener(CHANNEL, null, configListener);
    }

    protected void unregisteDataListener(OnOutSettingsListener listener) {
        // remove returns an adapter only if this listener was registered; for null or an unknown
        // listener it returns null and the store is not touched.
        ConfigListener configListener = dataListeners.remove(listener);
        if (configListener != null) {
            FlyConfigs.removeListener(CHANNEL, configListener);
        }
    }

    /**
     * Writes the settings of a restored backup: the file at path holds them as the settings
     * channel keeps them on disk, a preference map in XML (string, int, long, float and boolean
     * elements; sets are skipped). The listener hears of the keys written, and of a file it could
     * not read to its end.
     */
    public static void update(Context context, String path, OnOutSettingsListener listener) {
        // A null or empty path writes nothing and, unlike a read failure, reports nothing to the
        // listener.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Keys are collected in the order they are written, so a name that appears twice in the
        // file appears twice in the reported list, and the later value is the one left stored.
        List<String> keys = new ArrayList<String>();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding tells the pull parser to work out the encoding from the document
            // itself.
            parser.setInput(in, null);
            // Walks parser events until END_DOCUMENT; any exception thrown by next or by a setter
            // leaves the loop for the catch.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // The entries are the elements inside <map>.
                if (event != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                    continue;
                }
                String type = parser.getName();
                // name or value may be null here; string entries keep their text in the element
                // body rather than in a value attribute.
                String key = parser.getAttributeValue(null, "name");
                String value = parser.getAttributeValue(null, "value");
                // Entries without a name attribute are skipped without error and are not reported.
                if (key == null) {
                    continue;
                }
                if ("string".equals(type)) {
                    // nextText reads the element body and leaves the parser on the closing tag, so
                    // the loop's next call moves past it; for example, <string
                    // name="a">hi</string> stores "hi" under "a".
                    setString(key, parser.nextText());
                } else if ("int".equals(type)) {
                    // Numeric entries parse the value attribute, so <int name="k" value="12"/>
                    // calls setInt("k", 12). A missing or malformed value throws, ending the loop
                    // in the catch with the earlier entries already stored.
                    setInt(key, Integer.parseInt(value));
                } else if ("long".equals(type)) {
                    setLong(key, Long.parseLong(value));
                } else if ("float".equals(type)) {
                    // Float.parseFloat throws a NullPointerException for a missing value, which
                    // the catch also takes because it catches Exception.
                    setFloat(key, Float.parseFloat(value));
                } else if ("boolean".equals(type)) {
                    // Boolean.parseBoolean never throws: any value other than "true", ignoring
                    // case, and a missing value both store false.
                    setBoolean(key, Boolean.parseBoolean(value));
                } else {
                    // Other element types, such as a set, are skipped and not added to keys.
                    continue;
                }
                // Reached only after a setter has run, so keys holds exactly the entries written.
                keys.add(key);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onConfigError(path, String.valueOf(e));
            }
        } finally {
            // Closing in finally frees the file whether the loop ends normally or through the
            // catch.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing more was to be read
                }
            }
        }
        // Runs after an error too. A file that fails partway therefore produces onConfigError
        // followed by onConfigChange listing the keys stored before the failure, while a file with
        // no usable entries produces no change call.
        if (listener != null && !keys.isEmpty()) {
            listener.onConfigChange(CHANNEL, keys);
        }
    }

    /**
     * The stored string with the flags the store keeps for it (first: the flag map, second: the
     * value).
     */
    public static Pair<Map, String> getStringPair(String key, String defValue) {
        // Uses the same channel and key space as getString; the flag map comes from FlyConfigs as
        // it is.
        return FlyConfigs.getStringWithFlags(CHANNEL, key, defValue);
    }

    /**
     * Keyboard height ratio, for the floating keyboard or the docked one.
     */
    public static float getPortKeyboardHeight(boolean isFloat) {
        return getFloat(isFloat ? "setting_port_float_keyboard_height" : "setting_port_keyboard_height");
    }

    /**
     * Landscape counterpart of getPortKeyboardHeight: the floating flag chooses between the two
     * landscape keys.
     */
    public static float getLandKeyboardHeight(boolean isFloat) {
        return getFloat(isFloat ? "setting_land_float_keyboard_height" : "setting_land_keyboard_height");
    }

    /**
     * Writes only the key that the flag selects, so setting the docked height leaves the floating
     * height as it was.
     */
    public static void setPortKeyboardHeight(float height, boolean isFloat) {
        setFloat(isFloat ? "setting_port_float_keyboard_height" : "setting_port_keyboard_height", height);
    }

    public static void setLandKeyboardHeight(float height, boolean isFloat) {
        setFloat(isFloat ? "setting_land_float_keyboard_height" : "setting_land_keyboard_height", height);
    }

    /**
     * Writes one value to both portrait keys, docked first and floating second. After
     * setPortKeyboardHeight(0.8f), both getPortKeyboardHeight(false) and
     * getPortKeyboardHeight(true) return 0.8f.
     */
    public static void setPortKeyboardHeight(float height) {
        setPortKeyboardHeight(height, false);
        setPortKeyboardHeight(height, true);
    }

    /**
     * Landscape twin of the one-argument portrait setter; it writes both landscape height keys
     * with the same value.
     */
    public static void setLandKeyboardHeight(float height) {
        setLandKeyboardHeight(height, false);
        setLandKeyboardHeight(height, true);
    }

    /**
     * The handwriting recognition manner handed to the engine.
     */
    public static int getHcrRecgMannerForEngine() {
        // Returns getHcrRecgManner's value with no mapping, so both read setting_hcr_recg_manner.
        return getHcrRecgManner();
    }

    /**
     * Suggestions show unless the user turned them off.
     */
    public static boolean canShowSuggestions() {
        // Uses the one-argument getBoolean, so the value for a missing key is whatever FlyConfigs
        // returns; setShowSuggestions writes this key.
        return getBoolean("setting_show_suggestions");
    }

    /**
     * Checks only this channel; the key must carry the "setting_" prefix just as in the getters.
     */
    public static boolean contains(String key) {
        return FlyConfigs.contains(CHANNEL, key);
    }

    public static void remove(String key) {
        FlyConfigs.remove(CHANNEL, key);
    }

    /**
     * Keys are used as given, so callers must include the "setting_" prefix themselves, as the
     * named accessors below do. The one-argument getters leave the missing-key value to
     * FlyConfigs, while the two-argument forms pass the caller's default through unchanged.
     */
    public static String getString(String key) {
        return FlyConfigs.getString(CHANNEL, key);
    }

    public static String getString(String key, String defValue) {
        return FlyConfigs.getString(CHANNEL, key, defValue);
    }

    /**
     * Setters write straight to the store without checking key or value; update goes through these
     * too, so a restored entry is stored the same way as a user change.
     */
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

    /**
     * Float accessors back the keyboard heights and widths and the VAD check time.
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
     * Each named accessor below fixes one key, normally "setting_" plus the name in lower snake
     * case without get, is or set. A getter and setter pair must use the same literal, or the
     * getter will read a key the setter never writes.
     */
    public static String getAccountAutoBackupItems() {
        return getString("setting_account_auto_backup_items");
    }

    public static int getAccountAutoBackupStatus() {
        return getInt("setting_account_auto_backup_status");
    }

    public static int getAitalkNetMode() {
        return getInt("setting_aitalk_net_mode");
    }

    public static int getCarouselThemeUpdateInterval() {
        return getInt("setting_carousel_theme_update_interval");
    }

    public static String getCurrentEnabledFontId() {
        return getString("setting_current_enabled_font_id");
    }

    public static int getCurrentLayoutType() {
        return getInt("setting_current_layout_type");
    }

    public static int getEngineEmojiAssociate() {
        return getInt("setting_engine_emoji_associate");
    }

    public static int getEngineEmojiInput() {
        return getInt("setting_engine_emoji_input");
    }

    public static int getFuzzyRule() {
        return getInt("setting_fuzzy_rule");
    }

    /**
     * Read as a long, matching setGameDictLastTryTime; reading this key through the int getter
     * would be a different typed call.
     */
    public static long getGameDictLastTryTime() {
        return getLong("setting_game_dict_last_try_time");
    }

    public static int getHcrAdapteLevel() {
        return getInt("setting_hcr_adapte_level");
    }

    public static int getHcrBrushColor() {
        return getInt("setting_hcr_brush_color");
    }

    public static int getHcrCloudSetting() {
        return getInt("setting_hcr_cloud_setting");
    }

    public static int getHcrFinishDelayed() {
        return getInt("setting_hcr_finish_delayed");
    }

    public static int getHcrFloatKeyboardSetting() {
        return getInt("setting_hcr_float_keyboard_setting");
    }

    public static int getHcrKeyboardSetting() {
        return getInt("setting_hcr_keyboard_setting");
    }

    public static int getHcrRecgManner() {
        return getInt("setting_hcr_recg_manner");
    }

    public static int getInputDisplayStyle() {
        return getInt("setting_input_display_style");
    }

    public static int getKeyCapitalType() {
        return getInt("setting_key_capital_type");
    }

    /**
     * Separate width keys exist only for the floating keyboards, next to the four height keys
     * above.
     */
    public static float getLandFloatKeyboardWidth() {
        return getFloat("setting_land_float_keyboard_width");
    }

    public static int getLastVersion() {
        return getInt("setting_last_version");
    }

    /**
     * The key drops the method name's "Setting" suffix; setPinyinCloud writes the same key.
     */
    public static int getPinyinCloudSetting() {
        return getInt("setting_pinyin_cloud");
    }

    public static float getPortFloatKeyboardWidth() {
        return getFloat("setting_port_float_keyboard_width");
    }

    public static int getSearchSugAppDwnloadWindowCloseTimes() {
        return getInt("setting_search_sug_app_dwnload_window_close_times");
    }

    public static int getShuangpinSetting() {
        return getInt("setting_shuangpin_setting");
    }

    /**
     * A boolean, while getSpaceSpeechMode next to it is an int stored under its own key.
     */
    public static boolean getSpaceSpeechAutoSend() {
        return getBoolean("setting_space_speech_auto_send");
    }

    public static int getSpaceSpeechMode() {
        return getInt("setting_space_speech_mode");
    }

    public static int getTranslateMode() {
        return getInt("setting_translate_mode");
    }

    public static int getTranslationNetErrorShowingCount() {
        return getInt("setting_translation_net_error_showing_count");
    }

    public static int getUserExperienceSetting() {
        return getInt("setting_user_experience_setting");
    }

    public static boolean getUserPhraseShowAll() {
        return getBoolean("setting_user_phrase_show_all");
    }

    public static float getVadCheckTime() {
        return getFloat("setting_vad_check_time");
    }

    public static int getVersionUpdateNoRef() {
        return getInt("setting_version_update_no_ref");
    }

    public static int getVibrateLevel() {
        return getInt("setting_vibrate_level");
    }

    /**
     * The boolean getters from here down use the one-argument getBoolean, so an unset key yields
     * the store's own default.
     */
    public static boolean isAssociativeWordUnfoldEnable() {
        return getBoolean("setting_associative_word_unfold_enable");
    }

    public static boolean isAutoAddSpaceEnable() {
        return getBoolean("setting_auto_add_space_enable");
    }

    public static boolean isBalloonEnable() {
        return getBoolean("setting_balloon_enable");
    }

    public static boolean isCandidateLongClickDialogEnabled() {
        return getBoolean("setting_candidate_long_click_dialog_enabled");
    }

    public static boolean isCursorMoveSwitchOn() {
        return getBoolean("setting_cursor_move_switch_on");
    }

    public static boolean isEnglishDictOn() {
        return getBoolean("setting_english_dict_on");
    }

    public static boolean isGameAssistProcessed() {
        return getBoolean("setting_game_assist_processed");
    }

    public static boolean isGxbOemEnableBackgroundOperation() {
        return getBoolean("setting_gxb_oem_enable_background_operation");
    }

    public static boolean isHardkeyboardEnglishInputEnable() {
        return getBoolean("setting_hardkeyboard_english_input_enable");
    }

    public static boolean isHcrGestureEnable() {
        return getBoolean("setting_hcr_gesture_enable");
    }

    public static boolean isHcrPronunciationTipEnbale() {
        return getBoolean("setting_hcr_pronunciation_tip_enbale");
    }

    public static boolean isIgnorePeriod() {
        return getBoolean("setting_ignore_period");
    }

    public static boolean isKeyboardNewLogoEnable() {
        return getBoolean("setting_keyboard_new_logo_enable");
    }

    public static boolean isLogoIconAnimationShown() {
        return getBoolean("setting_logo_icon_animation_shown");
    }

    public static boolean isLongSpeechMode() {
        return getBoolean("setting_long_speech_mode");
    }

    public static boolean isMagicKeyboardOn() {
        return getBoolean("setting_magic_keyboard_on");
    }

    public static boolean isMemorySingleWordEnable() {
        return getBoolean("setting_memory_single_word_enable");
    }

    public static boolean isMixInputEnable() {
        return getBoolean("setting_mix_input_enable");
    }

    public static boolean isNeedShowFloatKeyboardHint() {
        return getBoolean("setting_need_show_float_keyboard_hint");
    }

    public static boolean isNightModeEnable() {
        return getBoolean("setting_night_mode_enable");
    }

    public static boolean isNoticeAdRedPacketEnable() {
        return getBoolean("setting_notice_ad_red_packet_enable");
    }

    public static boolean isQwertyCorrectionEnable() {
        return getBoolean("setting_qwerty_correction_enable");
    }

    /**
     * Written by setmSearchNotificationEnable, whose name has an extra "m" that the key does not.
     */
    public static boolean isSearchNotificationEnable() {
        return getBoolean("setting_search_notification_enable");
    }

    public static boolean isSearchSmartSugSettingsOpen() {
        return getBoolean("setting_search_smart_sug_settings_open");
    }

    public static boolean isSpaceSelectPredictEnable() {
        return getBoolean("setting_space_select_predict_enable");
    }

    public static boolean isSpeechDoutuModeOpen() {
        return getBoolean("setting_speech_doutu_mode_open");
    }

    public static boolean isSpeechKeyboardMode() {
        return getBoolean("setting_speech_keyboard_mode");
    }

    public static boolean isSwypeEnable() {
        return getBoolean("setting_swype_enable");
    }

    public static boolean isTempFloatWindowEnable() {
        return getBoolean("setting_temp_float_window_enable");
    }

    public static boolean isTextTranslateEnabled() {
        return getBoolean("setting_text_translate_enabled");
    }

    public static boolean isTextTranslateOn() {
        return getBoolean("setting_text_translate_on");
    }

    /**
     * Paired with setTraditionalChinese; this is the last of the boolean getters.
     */
    public static boolean isTraditionalChinese() {
        return getBoolean("setting_traditional_chinese");
    }

    /**
     * The setters below mirror the getters. Some, such as setDictAutoBackupSetting and
     * setHcrBrushEffect, write keys that no named getter here reads, so reading them back takes
     * the typed getter with the same literal key.
     */
    public static void setAccountAutoBackupItems(String value) {
        setString("setting_account_auto_backup_items", value);
    }

    public static void setAccountAutoBackupStatus(int value) {
        setInt("setting_account_auto_backup_status", value);
    }

    public static void setAitalkNetMode(int value) {
        setInt("setting_aitalk_net_mode", value);
    }

    public static void setAssociativeWordUnfoldEnable(boolean value) {
        setBoolean("setting_associative_word_unfold_enable", value);
    }

    public static void setAutoAddSpaceEnable(boolean value) {
        setBoolean("setting_auto_add_space_enable", value);
    }

    public static void setBalloonEnable(boolean value) {
        setBoolean("setting_balloon_enable", value);
    }

    public static void setCandidateLongClickDialogEnabled(boolean value) {
        setBoolean("setting_candidate_long_click_dialog_enabled", value);
    }

    public static void setCarouselThemeUpdateInterval(int value) {
        setInt("setting_carousel_theme_update_interval", value);
    }

    public static void setDictAutoBackupSetting(int value) {
        setInt("setting_dict_auto_backup_setting", value);
    }

    public static void setEngineEmojiAssociate(int value) {
        setInt("setting_engine_emoji_associate", value);
    }

    public static void setEngineEmojiInput(int value) {
        setInt("setting_engine_emoji_input", value);
    }

    public static void setEnglishAutoCapitalize(boolean value) {
        setBoolean("setting_english_auto_capitalize", value);
    }

    public static void setEnglishDictOn(boolean value) {
        setBoolean("setting_english_dict_on", value);
    }

    public static void setFuzzyRule(int value) {
        setInt("setting_fuzzy_rule", value);
    }

    public static void setGameAssistProcessed(boolean value) {
        setBoolean("setting_game_assist_processed", value);
    }

    public static void setGameDictLastTryTime(long value) {
        setLong("setting_game_dict_last_try_time", value);
    }

    public static void setGxbOemEnableBackgroundOperation(boolean value) {
        setBoolean("setting_gxb_oem_enable_background_operation", value);
    }

    public static void setHardkeyboardEnglishInputEnable(boolean value) {
        setBoolean("setting_hardkeyboard_english_input_enable", value);
    }

    public static void setHcrAdapteLevel(int value) {
        setInt("setting_hcr_adapte_level", value);
    }

    /**
     * Writes setting_hcr_brush_effect, which is not the setting_hcr_brush_color key that
     * getHcrBrushColor reads.
     */
    public static void setHcrBrushEffect(int value) {
        setInt("setting_hcr_brush_effect", value);
    }

    public static void setHcrCloudSetting(int value) {
        setInt("setting_hcr_cloud_setting", value);
    }

    public static void setHcrFinishDelayed(int value) {
        setInt("setting_hcr_finish_delayed", value);
    }

    public static void setHcrFloatKeyboardSetting(int value) {
        setInt("setting_hcr_float_keyboard_setting", value);
    }

    public static void setHcrGestureEnable(boolean value) {
        setBoolean("setting_hcr_gesture_enable", value);
    }

    public static void setHcrKeyboardSetting(int value) {
        setInt("setting_hcr_keyboard_setting", value);
    }

    public static void setHcrPronunciationTipEnbale(boolean value) {
        setBoolean("setting_hcr_pronunciation_tip_enbale", value);
    }

    /**
     * Also changes what getHcrRecgMannerForEngine returns, since it reads the same key.
     */
    public static void setHcrRecgManner(int value) {
        setInt("setting_hcr_recg_manner", value);
    }

    public static void setHotwordNotificationEnable(boolean value) {
        setBoolean("setting_hotword_notification_enable", value);
    }

    public static void setIgnorePeriod(boolean value) {
        setBoolean("setting_ignore_period", value);
    }

    public static void setInputDisplayStyle(int value) {
        setInt("setting_input_display_style", value);
    }

    public static void setKeyCapitalType(int value) {
        setInt("setting_key_capital_type", value);
    }

    public static void setLandFloatKeyboardWidth(float value) {
        setFloat("setting_land_float_keyboard_width", value);
    }

    public static void setLastVersion(int value) {
        setInt("setting_last_version", value);
    }

    public static void setLogoIconAnimationShown(boolean value) {
        setBoolean("setting_logo_icon_animation_shown", value);
    }

    public static void setLongSpeechMode(boolean value) {
        setBoolean("setting_long_speech_mode", value);
    }

    public static void setMagicKeyboardOn(boolean value) {
        setBoolean("setting_magic_keyboard_on", value);
    }

    public static void setMemorySingleWordEnable(boolean value) {
        setBoolean("setting_memory_single_word_enable", value);
    }

    public static void setMixInputEnable(boolean value) {
        setBoolean("setting_mix_input_enable", value);
    }

    public static void setNeedShowFloatKeyboardHint(boolean value) {
        setBoolean("setting_need_show_float_keyboard_hint", value);
    }

    public static void setNightModeEnable(boolean value) {
        setBoolean("setting_night_mode_enable", value);
    }

    public static void setNoticeAdRedPacketEnable(boolean value) {
        setBoolean("setting_notice_ad_red_packet_enable", value);
    }

    public static void setOpenAcpVoice(boolean value) {
        setBoolean("setting_open_acp_voice", value);
    }

    public static void setOpenCandNumber(boolean value) {
        setBoolean("setting_open_cand_number", value);
    }

    public static void setOpenPersonalizeVoice(boolean value) {
        setBoolean("setting_open_personalize_voice", value);
    }

    public static void setPVoice(int value) {
        setInt("setting_p_voice", value);
    }

    /**
     * Writes the key that getPinyinCloudSetting reads, even though the two method names differ.
     */
    public static void setPinyinCloud(int value) {
        setInt("setting_pinyin_cloud", value);
    }

    public static void setPortFloatKeyboardWidth(float value) {
        setFloat("setting_port_float_keyboard_width", value);
    }

    public static void setQwertyCorrectionEnable(boolean value) {
        setBoolean("setting_qwerty_correction_enable", value);
    }

    /**
     * The key follows the method name as written, giving "setting_s_kin_change_shake_enable".
     */
    public static void setSKinChangeShakeEnable(boolean value) {
        setBoolean("setting_s_kin_change_shake_enable", value);
    }

    public static void setSearchSmartCardEnable(boolean value) {
        setBoolean("setting_search_smart_card_enable", value);
    }

    public static void setSearchSugAppDwnloadWindowCloseTimes(int value) {
        setInt("setting_search_sug_app_dwnload_window_close_times", value);
    }

    /**
     * Writes the key that canShowSuggestions reads.
     */
    public static void setShowSuggestions(boolean value) {
        setBoolean("setting_show_suggestions", value);
    }

    public static void setShuangpinSetting(int value) {
        setInt("setting_shuangpin_setting", value);
    }

    public static void setSkinChangeCheckInterval(int value) {
        setInt("setting_skin_change_check_interval", value);
    }

    public static void setSkinChangeNetKey(int value) {
        setInt("setting_skin_change_net_key", value);
    }

    public static void setSpaceSelectPredictEnable(boolean value) {
        setBoolean("setting_space_select_predict_enable", value);
    }

    public static void setSpaceSpeechAutoSend(boolean value) {
        setBoolean("setting_space_speech_auto_send", value);
    }

    public static void setSpaceSpeechMode(int value) {
        setInt("setting_space_speech_mode", value);
    }

    public static void setSpeechDoutuModeOpen(boolean value) {
        setBoolean("setting_speech_doutu_mode_open", value);
    }

    public static void setSpeechKeyboardMode(boolean value) {
        setBoolean("setting_speech_keyboard_mode", value);
    }

    public static void setSwypeEnable(boolean value) {
        setBoolean("setting_swype_enable", value);
    }

    public static void setTextTranslateEnabled(boolean value) {
        setBoolean("setting_text_translate_enabled", value);
    }

    public static void setTextTranslateOn(boolean value) {
        setBoolean("setting_text_translate_on", value);
    }

    public static void setTraditionalChinese(boolean value) {
        setBoolean("setting_traditional_chinese", value);
    }

    public static void setTranslateMode(int value) {
        setInt("setting_translate_mode", value);
    }

    public static void setTranslationNetErrorShowingCount(int value) {
        setInt("setting_translation_net_error_showing_count", value);
    }

    public static void setUserExperienceSetting(int value) {
        setInt("setting_user_experience_setting", value);
    }

    /**
     * Stored as a float, like the keyboard width setters, and read back by getVadCheckTime.
     */
    public static void setVadCheckTime(float value) {
        setFloat("setting_vad_check_time", value);
    }

    public static void setVersionUpdateNoRef(int value) {
        setInt("setting_version_update_no_ref", value);
    }

    /**
     * Writes the key that isSearchNotificationEnable reads, despite the method name's extra "m".
     */
    public static void setmSearchNotificationEnable(boolean value) {
        setBoolean("setting_search_notification_enable", value);
    }
}
