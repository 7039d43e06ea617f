package com.iflytek.inputmethod.remote;

import com.iflytek.figi.BaseReminderActivity;

/**
 * The bundle framework's reminder activity of the main process.
 */
public class MainProcessActivity extends BaseReminderActivity {
}
