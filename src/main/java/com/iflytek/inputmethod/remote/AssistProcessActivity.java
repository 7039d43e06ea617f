package com.iflytek.inputmethod.remote;

import com.iflytek.figi.BaseReminderActivity;

/**
 * The bundle framework's reminder activity of the assist process.
 */
public class AssistProcessActivity extends BaseReminderActivity {
}
