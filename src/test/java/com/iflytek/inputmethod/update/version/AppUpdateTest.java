/*
 * Runs the update check of NormalVersionUpdate against a LocalServer whose data directory holds a
 * version.properties naming a version code one above the installed one, plus a package file.
 * Install time, last-check time and a Wi-Fi connection are set before checkUpdate; the first test
 * also grants storage permission and mounts external storage with registered space. The test then
 * polls until AssistSettings holds update_info, and checkShowUpdateDialog must pass exactly one
 * dialog to the proxied IImeShow. The first test also clicks that dialog's positive button, then
 * polls the download helper until the package is fetched and its bytes match the served file.
 */
package com.iflytek.inputmethod.update.version;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.NormalVersionUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-update check of the keyboard, with the assist service FlyApp started: the server
 * stand-in has a newer version, the update dialog is shown, and its button downloads the package.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Assigned in each test and stopped after it by tearDown.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionShowsDialogWhoseButtonDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistProcessService assist = AssistStart.await();
        // A new temporary directory per test, so each server starts from an empty directory.
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getFilesDir().mkdirs();
        server.getDataDir().mkdirs();
        write(new File(server.getFilesDir(), "ime-new.apk"), "new version package");
        int newer = assist.getAppConfig().getVersionCode() + 1;
        // The file entry names the package written into the files directory above, and versionCode
        // is one above the installed code.
        write(new File(server.getDataDir(), "version.properties"), "versionCode=" + newer
                + "\nversionName=9.0." + newer + "\nfile=ime-new.apk\ninfo=New keyboard\ndetail=Faster keys\n");
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        // checks on: installed 4 days ago, last check 2 days ago, any hour; on wifi, storage granted
        Map<String, Integer> blc = new HashMap<String, Integer>();
        blc.put("010024", 1);
        blc.put("110132", 0);
        blc.put("110133", 23);
        BlcConfig.setBlcConfig(blc);
        // One day is 86,400,000 ms, so the install time is set 345,600,000 ms back and the last
        // check 172,800,000 ms back.
        long day = 24L * 3600 * 1000;
        AssistSettings.setLong("inputmethod_install_time_key", System.currentTimeMillis() - 4 * day);
        AssistSettings.setLong("last_check_new_version_time", System.currentTimeMillis() - 2 * day);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the active network as connected Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers block counts for the external storage directory, so StatFs queries on it
        // report free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

        final List<Dialog> shown = new ArrayList<Dialog>();
        // The proxy stands in for the display callback. showDialog records the dialog, shows it
        // and returns true; every other method returns false when it is declared boolean and null
        // otherwise.
        IImeShow show = (IImeShow) Proxy.newProxyInstance(IImeShow.class.getClassLoader(),
                new Class<?>[] {IImeShow.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showDialog")) {
                        shown.add((Dialog) args[0]);
                        ((Dialog) args[0]).show();
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        NormalVersionUpdate update = new NormalVersionUpdate(app, assist, 4);
        update.setDisplayCallback(show);
        update.checkUpdate();
        // Polls at most 600 × 50 ms = 30 s, draining the main looper each time, until the result
        // of the check is stored.
        for (int i = 0; i < 600 && AssistSettings.getString("update_info") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passes false; the call must return true and must have routed exactly one dialog through
        // showDialog.
        assertTrue(update.checkShowUpdateDialog(false));
        assertEquals(1, shown.size());

        ((AlertDialog) shown.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadObserverInfo download = null;
        // Waits up to 30 s until the helper knows the URL and reports a status of 4 or more. The
        // assertions below then require exact type and status values.
        for (int i = 0; i < 600 && (download == null || download.getStatus() < 4); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Looked up by the URL the server gives for the package file, so only a download of
            // that file is found.
            download = assist.getDownloadHelper().getObserverInfoByUrl(server.getFileUrl("ime-new.apk"));
        }
        assertEquals(17, download.getType());
        // downloaded, then handed to the installer (the input method, not running here)
        assertEquals(7, download.getStatus());
        // The downloaded file must hold exactly the text written into the server's files
        // directory.
        assertEquals("new version package", new String(Files.readAllBytes(new File(download.getFilePath()).toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void firstAutomaticCheckShowsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistProcessService assist = AssistStart.await();
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getFilesDir().mkdirs();
        server.getDataDir().mkdirs();
        write(new File(server.getFilesDir(), "ime-new.apk"), "new version package");
        int newer = assist.getAppConfig().getVersionCode() + 1;
        write(new File(server.getDataDir(), "version.properties"), "versionCode=" + newer
                + "\nversionName=9.0." + newer + "\nfile=ime-new.apk\ninfo=New keyboard\ndetail=Faster keys\n");
        server.start();
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        Map<String, Integer> blc = new HashMap<String, Integer>();
        blc.put("010024", 1);
        blc.put("110132", 0);
        blc.put("110133", 23);
        BlcConfig.setBlcConfig(blc);
        // installed 4 days ago, never checked before
        AssistSettings.setLong("inputmethod_install_time_key", System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        // Both keys are cleared, so the check runs as a first one and the polling loop waits for a
        // newly stored update_info.
        AssistSettings.remove("last_check_new_version_time");
        AssistSettings.remove("update_info");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final List<Dialog> shown = new ArrayList<Dialog>();
        // Unlike the proxy in the first test, this one only records the dialog without showing it;
        // no button is pressed in this test.
        IImeShow show = (IImeShow) Proxy.newProxyInstance(IImeShow.class.getClassLoader(),
                new Class<?>[] {IImeShow.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showDialog")) {
                        shown.add((Dialog) args[0]);
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        NormalVersionUpdate update = new NormalVersionUpdate(app, assist, 4);
        update.setDisplayCallback(show);
        update.checkUpdate();
        for (int i = 0; i < 600 && AssistSettings.getString("update_info") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(update.checkShowUpdateDialog(false));
        assertEquals(1, shown.size());
    }

    /**
     * Writes the text as UTF-8, replacing any existing file of that name.
     */
    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
