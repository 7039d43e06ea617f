package app;

import com.iflytek.inputmethod.assist.BundleActivatorImpl;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

/**
 * The assist process's settings as other processes read and write them by key, kept in the
 * assist settings channel of the config store.
 */
public class AssistSettingsImpl implements IAssistSettings {

    /** set once the user has asked the OEM authorization dialog not to show again */
    static final String KEY_OEM_NOT_SHOW_PROMPT_DIALOG = "oem_not_show_prompt_dialog";

    final BundleActivatorImpl activator;

    public AssistSettingsImpl(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return AssistSettings.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        return AssistSettings.getInt(key);
    }

    @Override
    public long getLong(String key) {
        return AssistSettings.getLong(key);
    }

    @Override
    public String getString(String key) {
        return AssistSettings.getString(key);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        AssistSettings.setBoolean(key, value);
    }

    @Override
    public void setInt(String key, int value) {
        AssistSettings.setInt(key, value);
    }

    @Override
    public void setLong(String key, long value) {
        AssistSettings.setLong(key, value);
    }

    @Override
    public void setString(String key, String value) {
        AssistSettings.setString(key, value);
    }

    /**
     * Every setter above writes through to the config store, so no change is left pending here.
     */
    @Override
    public void save() {
    }

    /**
     * The settings process's values already arrived one by one through the setters; nothing waits
     * for the end of the sync in this process.
     */
    @Override
    public void syncSettingsComplete() {
    }

    @Override
    public boolean isOemNotShowPromptDialog() {
        return AssistSettings.getBoolean(KEY_OEM_NOT_SHOW_PROMPT_DIALOG, false);
    }
}
