package com.iflytek.inputmethod.depend.config;

import android.content.Context;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

import app.ConfigDataCallback;

/**
 * The app's part in setting up the config store: the defaults of the settings that are on (or not
 * zero) until the user changes them. Keys not named here default to false, 0 or null.
 */
public class FlyImeConfigImport extends ConfigDataCallback {
    private final Context context;

    public FlyImeConfigImport(Context context) {
        this.context = context;
    }

    @Override
    public void doDataInitDefault(ConfigDataInitDefault initDefault) {
        // settings channel
        initDefault.addBoolDefault("setting_show_suggestions", true);
        initDefault.addBoolDefault("setting_balloon_enable", true);
        initDefault.addBoolDefault("setting_memory_single_word_enable", true);
        initDefault.addBoolDefault("setting_space_select_predict_enable", true);
        initDefault.addBoolDefault("setting_english_dict_on", true);
        initDefault.addBoolDefault("setting_qwerty_correction_enable", true);
        initDefault.addBoolDefault("setting_mix_input_enable", true);
        initDefault.addBoolDefault("setting_hcr_gesture_enable", true);
        initDefault.addBoolDefault("setting_candidate_long_click_dialog_enabled", true);
        initDefault.addBoolDefault("setting_search_notification_enable", true);
        initDefault.addBoolDefault("setting_cursor_move_switch_on", true);
        initDefault.addIntDefault("setting_pinyin_cloud", 1);
        initDefault.addIntDefault("setting_engine_emoji_input", 1);
        initDefault.addIntDefault("setting_engine_emoji_associate", 1);
        initDefault.addIntDefault("setting_space_speech_mode", 1);
        initDefault.addIntDefault("setting_hcr_finish_delayed", 400);
        // run config channel
        initDefault.addBoolDefault("auto_ignore_comma", true);
        // A pinyin keyboard: an editor of plain text starts in the Chinese method.
        initDefault.addBoolDefault("chinese_method", true);
        initDefault.addBoolDefault("first_voice_permission", true);
        initDefault.addBoolDefault("custom_phrase_first_install", true);
        initDefault.addBoolDefault("clipboard_first_show", true);
        initDefault.addBoolDefault("need_show_speech_command_guide", true);
        initDefault.addFloatDefault("music_keyboard_volume", 0.5f);
        initDefault.addFloatDefault("music_skin_volume", 0.5f);
        initDefault.addFloatDefault("default_skin_volume", 0.5f);
        // assist settings channel
        initDefault.addBoolDefault("push_notification_enable", true);
        initDefault.addBoolDefault("push_notification_and_float_window_enable", true);
        initDefault.addBoolDefault("app_upd_notification_enable", true);
        initDefault.addBoolDefault("hotword_notification_enable", true);
    }

    Context getContext() {
        return context;
    }
}
