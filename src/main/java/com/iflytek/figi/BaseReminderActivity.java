package com.iflytek.figi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A process's empty activity: started with an intent under EXTRA_TARGET, it starts that intent
 * from its own process and closes; started without one, it only wakes the process up.
 */
public class BaseReminderActivity extends Activity {
    public static final String EXTRA_TARGET = "figi_reminder_target";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getIntent() != null ? (Intent) getIntent().getParcelableExtra(EXTRA_TARGET) : null;
        if (target != null) {
            startActivity(target);
        }
        finish();
    }
}
