package com.iflytek.inputmethod;

import android.app.Application;
import android.os.Looper;

import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.FlyConfigs;
import app.PrivacyAuthManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application of the manifest starts the config store, the bundle framework and the
 * plugin support in the main process, the image loader, the assist bundle through its binding and
 * the privacy manager; background work stays off until the privacy statement is accepted.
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ImageLoader.isInit());
        assertTrue(FIGI.isBundleStarted("com.iflytek.inputmethod.assist"));
        assertFalse(PrivacyAuthManager.isBackgroundOpEnabled());
        assertTrue(PrivacyAuthManager.shouldShowAuthDecl());
    }
}
