package com.iflytek.inputmethod;

import android.app.Application;

import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.FlyConfigs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the application of the manifest starts the config store, the bundle framework and the
 * plugin support in the main process; background work stays off until the privacy statement is
 * accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyAppTest {

    @Test
    public void mainProcessStartsStoreFrameworkAndPlugins() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FlyApp);
        assertTrue(FIGI.isEnable());
        assertNotNull(FIGI.getBundleInfo(0, "com.iflytek.inputmethod.setting"));
        assertNotNull(CorePlugins.getPluginManager());
        assertFalse(Settings.isGxbOemEnableBackgroundOperation());
        assertTrue(FlyConfigs.isInitialized());
        assertEquals(1.0f, app.getResources().getConfiguration().fontScale, 0f);
    }
}
