package com.iflytek.common.lib.sharedPreferences;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings written in the background are read back, from the backup when the file is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iflytek.inputmethod.FlyApp.class)
public class AsynSharedPreferencesTest {

    @Test
    public void valuesSurviveAndTheBackupIsUsed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AsynSharedPreferences prefs = new AsynSharedPreferences(app, "s.xml");
        BaseSettings settings = new BaseSettings(app, prefs);
        settings.putLong("a", 5L);
        // the delayed write runs, then the background writer
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        for (int i = 0; i < 600 && !prefs.mFile.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(prefs.mFile.exists());
        assertEquals(5L, new BaseSettings(app, new AsynSharedPreferences(app, "s.xml")).getLong("a", 0));

        // a write that died after moving the file away leaves only the backup
        File file = prefs.mFile;
        assertTrue(file.renameTo(prefs.mBackupFile));
        assertEquals(5L, new AsynSharedPreferences(app, "s.xml").getLong("a", 0));
        assertEquals(3, new AsynSharedPreferences(app, "s.xml").getInt("missing", 3));
    }
}
