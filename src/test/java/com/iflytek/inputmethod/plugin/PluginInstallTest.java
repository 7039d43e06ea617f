/*
 * Robolectric tests of plugin installation through PluginManagerImpl. setUp reports storage as
 * mounted, builds the manager and registers a result listener that records each reported state as
 * "state:pluginId:result" in results. install runs the manager's install on a separate thread and
 * joins it. It then idles the main looper so results posted there reach the listener, and returns
 * the code given to the install listener. makePlugin builds a real APK with aapt from a manifest
 * and assets/plugin_info.ini. The tests cover a valid file, a file that is not a zip, and
 * PluginWrapper reinstalling a package that is not present.
 */
package com.iflytek.inputmethod.plugin;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.inputmethod.plugin.interfaces.PluginInstallListener;
import com.iflytek.inputmethod.plugin.interfaces.PluginResultListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.PluginDataParserManager;
import app.PluginManagerImpl;
import app.PluginUtils;
import app.PluginWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plugin install: a downloaded plugin file goes through the plugin manager and its result reaches the listeners on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class PluginInstallTest {

    private Context context;
    private PluginManagerImpl manager;
    /**
     * Shared by the manager's listener and, in the last test, the wrapper's listener, so
     * assertions search it with contains.
     */
    private final List<String> results = new ArrayList<String>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        manager = new PluginManagerImpl(context, new PluginDataParserManager(context), null);
        manager.registerPluginResultListener(new PluginResultListener() {
            @Override
            public void onPluginState(int state, String pluginId, int result) {
                results.add(state + ":" + pluginId + ":" + result);
            }
        });
    }

    /** As PluginWrapper does, the manager is called off the main thread (its "plugin" queue). */
    private int install(final File file) throws InterruptedException {
        // A one-element array lets the anonymous listener store the code, and -1 is returned if
        // the listener is never called. Reading it after join sees the worker's write.
        final int[] code = {-1};
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                manager.install(null, file.getPath(), null, new PluginInstallListener() {
                    @Override
                    public void onPluginInstall(String pluginId, String dir, int resultCode) {
                        code[0] = resultCode;
                    }
                });
            }
        });
        worker.start();
        worker.join();
        // Idling after join delivers whatever the install posted to the main thread, including the
        // result listener's call.
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    /** A plugin file as the server ships it: an APK (made here by aapt) with assets/plugin_info.ini. */
    private static File makePlugin(String pkg, String ini) throws Exception {
        // The application element is left empty.
        return makePlugin(pkg, ini, "");
    }

    /** application: what the manifest's application element holds (e.g. the implementation's meta-data). */
    public static File makePlugin(String pkg, String ini, String application) throws Exception {
        // Deleting the temporary file frees its unique name for use as the working directory.
        File dir = File.createTempFile("plugin", "");
        dir.delete();
        new File(dir, "assets").mkdirs();
        FileWriter out = new FileWriter(new File(dir, "AndroidManifest.xml"));
        out.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + pkg + "\" android:versionCode=\"2\"><application>" + application + "</application></manifest>");
        out.close();
        out = new FileWriter(new File(dir, "assets/plugin_info.ini"));
        out.write(ini);
        out.close();
        File apk = new File(dir, "plugin.apk");
        // Needs aapt on the PATH and the framework resources at this path. -f overwrites the
        // output, -M names the manifest, -A packs the assets directory, -I links against the
        // framework and -F names the output. inheritIO sends aapt's output to the test console.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", new File(dir, "AndroidManifest.xml").getPath(),
                "-A", new File(dir, "assets").getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        // A non-zero exit means no APK was made, so the test fails here.
        assertEquals(0, p.waitFor());
        return apk;
    }

    @Test
    public void pluginFileIsInstalled() throws Exception {
        // The plugin_info.ini holds a [SUMMARY_INFO] section with NAME, DESCRIPTION and APILEVEL.
        File apk = makePlugin("com.example.tool", "[SUMMARY_INFO]\nNAME=Tool\nDESCRIPTION=A tool\nAPILEVEL=1\n");

        assertEquals(0, install(apk));
        // The state string carries the manifest package as the plugin id and 0 as the result.
        assertTrue(results.contains(PluginResultListener.STATE_INSTALL + ":com.example.tool:0"));
        assertNotNull(manager.getPluginData("com.example.tool"));
        assertTrue(new File(PluginUtils.getPluginApkPath(context, "com.example.tool")).isFile());
        // The source file is expected to be gone once installed, while a copy sits at the plugin
        // APK path.
        assertFalse(apk.exists());
    }

    @Test
    public void damagedFileIsRefusedAndDeleted() throws Exception {
        File bad = File.createTempFile("broken", ".apk");
        FileWriter out = new FileWriter(bad);
        out.write("not a zip");
        out.close();
        // Text that is not a zip must give 700001, and the file must be deleted all the same.
        assertEquals(700001, install(bad));
        assertFalse(bad.exists());
    }

    /** The detail screen reinstalls a plugin whose package went away with no listener of its own. */
    @Test
    public void installWithoutListenerReportsItsResult() throws Exception {
        PluginWrapper wrapper = new PluginWrapper(context, null);
        wrapper.registerPluginResultListener(new PluginResultListener() {
            @Override
            public void onPluginState(int state, String pluginId, int result) {
                results.add(state + ":" + pluginId + ":" + result);
            }
        });
        // Only the package is given, and nothing is installed under it.
        wrapper.installPlugin("com.example.gone", null, null, null);
        final CountDownLatch done = new CountDownLatch(1);
        // Queues a marker on the "plugin" queue and waits for it. The test relies on that queue
        // running tasks in order, so the install queued before the marker has finished.
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        }, "plugin");
        done.await();
        // The result is then posted to the main thread, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.contains(PluginResultListener.STATE_INSTALL + ":com.example.gone:700001"));
    }
}
