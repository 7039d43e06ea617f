/*
 * Runs the idle-time bundle update end to end against a local server. Storage is mounted, the
 * server serves one bundle entry and its file, background work is switched on and a launcher is
 * registered as home. The keyboard is started in the launcher's package and then hidden, after
 * which repeated screen-off broadcasts and looper time advance until FIGI records version 2 as
 * pending. Finally the entry's time, 100, must be stored as the last bundle-service time. The
 * server is stopped after each test.
 */
package app;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bundle updates while the device is idle: the keyboard hidden in the launcher asks the server
 * stand-in for bundle updates, the offered newer search bundle is downloaded, and once the screen
 * goes off it is installed through FIGI as the bundle's pending version.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleUpdateFromStartTest extends BoundImeCase {

    private LocalServer server;

    /**
     * Runs after the test whether it passes or fails, so the server it started is stopped.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void offeredBundleIsDownloadedAndInstalledWhenIdle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the downloads need the storage card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100000 blocks in all, free and available, so free-space queries on the external storage
        // directory find it far from full.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        AssistStart.await();
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getDataDir().mkdirs();
        server.getFilesDir().mkdirs();
        // 4096 zero bytes: the file served as version 2 of the bundle.
        Files.write(new File(server.getFilesDir(), "search-2.apk").toPath(), new byte[4096]);
        // Entry 0 names the search bundle at version 2 (newer than the installed 1 asserted
        // later), points at the file just written and carries time 100, which the last assertion
        // expects to be stored.
        Files.write(new File(server.getDataDir(), "bundles.properties").toPath(),
                ("bundle.0.name=com.iflytek.inputmethod.search\nbundle.0.version=2\n"
                        + "bundle.0.file=search-2.apk\nbundle.0.time=100\n").getBytes(StandardCharsets.UTF_8));
        // Started only once both files exist, so no request can find them missing.
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        OemSettings.setBackgroundOpEnabled(true);
        BlcConfig.setBlcConfig(Collections.singletonMap("110110", 1));
        // the launcher is the home screen
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "Home";
        // Resolving the home intent to this package is what makes the editor's package below count
        // as the launcher.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);

        // typing in the launcher's search box, then the keyboard goes away
        EditorInfo launcher = new EditorInfo();
        launcher.packageName = "com.example.launcher";
        launcher.inputType = text.inputType;
        // start() ends the current input, shows the window and starts input with the launcher's
        // editor info.
        start(ime, method, editor, launcher);
        ime.onFinishInputView(true);
        settle();

        // At most 600 rounds, each one sending screen-off, moving the looper clock 6 s forward so
        // delayed work falls due, then sleeping 50 ms of real time for worker threads; 600 × 6 s
        // is one hour of looper time, and the loop stops once version 2 is pending.
        for (int i = 0; i < 600 && FIGI.getBundleInfo(0, "com.iflytek.inputmethod.search").getPendingVersion() < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Thread.sleep(50);
        }
        // Pending 2 with installed 1: the download is recorded for later, not applied to the
        // running bundle.
        assertEquals(2, FIGI.getBundleInfo(0, "com.iflytek.inputmethod.search").getPendingVersion());
        assertEquals(1, FIGI.getBundleInfo(0, "com.iflytek.inputmethod.search").getVersion());
        // Waits up to 100 × 50 ms, 5 s of real time, for entry 0's time to be stored.
        for (int i = 0; i < 100 && !"100".equals(AssistSettings.getLastGetBundleServiceTime()); i++) {
            Thread.sleep(50);
        }
        assertEquals("100", AssistSettings.getLastGetBundleServiceTime());
    }
}
