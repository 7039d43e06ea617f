/*
 * Exercises the FIGI framework after attaching it to the Robolectric application, with the package
 * name as the process name, before each test. One test installs bundles by package name and checks
 * that results arrive only once the main looper runs, that a canceled task gets nothing and that
 * an unknown package reports UNKNOWN_BUNDLE. The other seeds the figi_bundles preferences with
 * earlier versions and checks the degraded list after onCreate, and that a second onCreate reports
 * nothing.
 */
package com.iflytek.figi;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.iflytek.figi.osgi.BundleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The framework as the app sets it up: the APK's bundle table, installs by package name with
 * their results on the main thread, and the version changes since the last start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FigiInstallTest {
    /**
     * Results in delivery order, appended by the callbacks when the main looper runs.
     */
    private final List<InstallResult> results = new ArrayList<InstallResult>();
    private Application app;

    @Before
    public void attach() {
        app = RuntimeEnvironment.getApplication();
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setProcessName(app.getPackageName()));
    }

    /**
     * Each call makes a new task whose callback appends to results.
     */
    private CancelableTask task() {
        return new CancelableTask(new BundleInstallCallback() {
            @Override
            public void onFinish(InstallResult result) {
                results.add(result);
            }
        });
    }

    @Test
    public void settingsBundleInstallsAndUnknownOneFails() {
        assertTrue(FIGI.isEnable());
        BundleInfo setting = FIGI.getBundleInfo(0, "com.iflytek.inputmethod.setting");
        assertNotNull(setting);
        FIGI.installBundle("com.iflytek.inputmethod.setting", task());
        FIGI.installBundle("com.iflytek.inputmethod.nothing", task());
        CancelableTask canceled = task();
        FIGI.installBundle("com.iflytek.inputmethod.setting", canceled);
        // Canceled before the looper runs, so only two results come: success for setting, then
        // UNKNOWN_BUNDLE.
        canceled.cancel();
        // Nothing is delivered inside installBundle itself.
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertTrue(results.get(0).isSuccess());
        assertEquals(InstallCode.UNKNOWN_BUNDLE, results.get(1).code());
        assertTrue(FIGI.joinBundleInfo().contains("setting:1"));
    }

    @Test
    public void versionChangesSinceLastStartAreReported() {
        // commit writes synchronously, so onCreate reads main as 0, search as 3 and assist as 1.
        app.getSharedPreferences("figi_bundles", Context.MODE_PRIVATE).edit()
                .putInt("com.iflytek.inputmethod.main", 0).putInt("com.iflytek.inputmethod.search", 3)
                .putInt("com.iflytek.inputmethod.assist", 1).commit();
        // Only search is reported, as degraded from 3 to 1; the other two entries yield neither
        // enabled nor degraded items.
        FIGI.App.onCreate();
        assertTrue(FIGI.getEnabledItems().isEmpty());
        assertEquals(1, FIGI.getDegradedItems().size());
        BundleEnabledItem item = FIGI.getDegradedItems().get(0);
        assertEquals("com.iflytek.inputmethod.search", item.mPackageName);
        assertEquals(3, item.mOldVersion);
        assertEquals(1, item.mCurrentVersion);
        // A second start right after the first reports no degradation.
        FIGI.App.onCreate();
        assertTrue(FIGI.getDegradedItems().isEmpty());
    }
}
