package com.iflytek.greenplug.client.stub;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.greenplug.common.utils.DebugLog;

/**
 * Base of the stub activities that stand in for plugin activities in the stub processes (their
 * manifest entries carry the launch modes). The plugin's own activity takes its place through the
 * activity manager hooks of the plugin process; a stub started without them has nothing to show
 * and closes.
 */
public class StubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.w("StubActivity", getClass().getName() + " started without a plugin activity");
        finish();
    }
}
