package com.iflytek.inputmethod.depend.assist.settings;

/**
 * The settings of the assist process as other components read and write them, by key.
 */
public interface IAssistSettings {

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);

    void setBoolean(String key, boolean value);

    void setInt(String key, int value);

    void setLong(String key, long value);

    void setString(String key, String value);

    /**
     * Writes pending changes.
     */
    void save();

    /**
     * Called when the settings process has sent all its settings.
     */
    void syncSettingsComplete();

    boolean isOemNotShowPromptDialog();
}
