package com.iflytek.inputmethod.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.iflytek.inputmethod.main.R;

/**
 * Tells the user that storage is too low for the app to load a part of itself; a tap closes it.
 * Shown by the splash when the settings install reports low space, and by the keyboard when its
 * part could not be loaded.
 */
public class SpaceLowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_low);
        findViewById(R.id.activity_space_low).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
