package com.iflytek.inputmethod.assist;

import android.app.Application;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding AssistProcessService through the bundle framework starts the assist bundle, which
 * publishes it; its settings reach the assist settings store and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssistBundleStartTest {

    static class Recorder implements BundleServiceListener {
        Object service;

        @Override
        public void onServiceConnected(String name, Object service, int reason) {
            this.service = service;
        }

        @Override
        public void onServiceDisconnected(String name, int reason) {
        }
    }

    @Test
    public void bindingStartsTheAssistBundleAndGetsItsService() {
        TestConfigStore.init(RuntimeEnvironment.getApplication());
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setDebugLogging(true));
        Recorder recorder = new Recorder();
        FIGI.getBundleContext().bindService(AssistProcessService.class.getName(), recorder);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FIGI.isBundleStarted("com.iflytek.inputmethod.assist"));
        assertTrue(recorder.service instanceof AssistProcessService);
        IAssistSettings settings = ((AssistProcessService) recorder.service).getSettings();
        settings.setString("i2_test_key", "from the IME");
        assertEquals("from the IME", settings.getString("i2_test_key"));
    }
}
