package com.iflytek.inputmethod.depend.main.services;

/**
 * The main process's settings as the account backup sees them: a restored settings file is
 * applied through it.
 */
public interface IMainSettings {

    /** Replaces the user's settings with the ones in the given restored file. */
    void updateUserSettings(String settingsFile);
}
