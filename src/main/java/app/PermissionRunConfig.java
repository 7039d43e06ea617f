package app;

import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;

/**
 * The run configuration the permission and speech code read: the user's version code, and moving
 * the old settings into the assist settings.
 */
public interface PermissionRunConfig {

    int getUserVersionCode();

    void setAssistSettings(IAssistSettings assist);
}
