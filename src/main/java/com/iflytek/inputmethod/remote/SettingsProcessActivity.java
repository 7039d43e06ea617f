package com.iflytek.inputmethod.remote;

import com.iflytek.figi.BaseReminderActivity;

/**
 * The bundle framework's reminder activity of the settings process.
 */
public class SettingsProcessActivity extends BaseReminderActivity {
}
