package com.iflytek.inputmethod.remote;

import com.iflytek.figi.BaseReminderActivity;

/**
 * The bundle framework's reminder activity of the mmp process.
 */
public class MmpProcessActivity extends BaseReminderActivity {
}
