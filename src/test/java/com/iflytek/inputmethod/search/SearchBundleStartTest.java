/*
 * Boots FIGI on a bare Application with a test config store, binds ISearchSugManager through the
 * bundle context, and checks that the bind both started the search bundle and handed the listener
 * an object of that interface. Recorder keeps only the last service it was given, so a missing or
 * wrongly typed service fails the second assertion.
 */
package com.iflytek.inputmethod.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Binding ISearchSugManager, as ImeManager does, starts the search bundle, whose activator
 * publishes the manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchBundleStartTest {

    /**
     * Records what the bundle context delivers on connect; disconnects are ignored because the
     * test reads the field only once, after binding.
     */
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
    public void bindingStartsTheSearchBundleAndGetsItsManager() {
        TestConfigStore.init(RuntimeEnvironment.getApplication());
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config());
        Recorder recorder = new Recorder();
        FIGI.getBundleContext().bindService(ISearchSugManager.class.getName(), recorder);
        // Anything the bind posted to the main thread runs here, so both assertions see its
        // outcome rather than a start still queued.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FIGI.isBundleStarted("com.iflytek.inputmethod.search"));
        assertTrue(recorder.service instanceof ISearchSugManager);
    }
}
