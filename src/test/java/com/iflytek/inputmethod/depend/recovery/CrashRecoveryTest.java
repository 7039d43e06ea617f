/*
 * Records a theme enable action with RecoveryHelper and then feeds it crash reports built as
 * string maps, checking that the theme_id setting survives a report counting two crashes and is
 * cleared by one counting three.
 */
package com.iflytek.inputmethod.depend.recovery;

import android.app.Application;

import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A theme switched just before three crashes in a row in the main process
 * is reset; fewer crashes leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashRecoveryTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a report for the app's own process with count as the number of crashes in a row; its
     * time is one second ahead of now, so it falls after the theme action recorded just before.
     */
    private Map<String, String> crash(int count) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("exname", "java.lang.IllegalStateException");
        params.put("crashtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 1000)));
        params.put("count", String.valueOf(count));
        params.put("type", "0");
        params.put("progressname", app.getPackageName());
        return params;
    }

    @Test
    public void themeSwitchedBeforeRepeatedCrashesIsReset() {
        Settings.setString("theme_id", "a-downloaded-theme");
        // Recorded before any crash, so the crashes that follow count as coming after a theme
        // switch.
        RecoveryHelper.onAction(app, RecoveryHelper.ACTION_THEME_ENABLE);

        RecoveryHelper.onCrash(app, crash(2));
        assertEquals("a-downloaded-theme", Settings.getString("theme_id"));

        // onCrash is expected to return 1 when it resets; the count-2 call's return value is not
        // checked.
        assertEquals(1, RecoveryHelper.onCrash(app, crash(3)));
        assertNull(Settings.getString("theme_id"));
    }
}
