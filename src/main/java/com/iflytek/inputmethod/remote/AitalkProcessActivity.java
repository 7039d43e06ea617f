package com.iflytek.inputmethod.remote;

import com.iflytek.figi.BaseReminderActivity;

/**
 * The bundle framework's reminder activity of the aitalk process.
 */
public class AitalkProcessActivity extends BaseReminderActivity {
}
