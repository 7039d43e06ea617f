/*
 * Serves files from a LocalServer on a temp folder and drives the download service reached through
 * AssistStart, checking where files land, how a stopped ranged task resumes, MD5 and backup-link
 * handling, the failure notification, wifi-only waiting and app install attribution. startService
 * registers an observer that copies each status change into changes; awaitStatus and findStatus
 * search that list by url and status, idling the main looper between polls so callbacks posted to
 * it run. setUp gives each test a fresh server holding expression.zip, and tearDown stops it and
 * turns off the StrictMode check one test turns on.
 */
package com.iflytek.inputmethod.download;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;

import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download bundle fetches a file from the local server: its observers see the task added,
 * started and finished, and the file lands in the folder given. The service is the one FlyApp
 * reaches at its start, through the assist service.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * A new server on its own temp folder per test, started in setUp and stopped in tearDown.
     */
    private LocalServer server;
    /**
     * The 100000 bytes of expression.zip: byte i is i cast to byte, a 256-byte pattern repeated,
     * so a shifted, cut or doubled copy fails the comparisons.
     */
    private byte[] content;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // room on the storage card for the download
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        server = new LocalServer(Files.createTempDirectory("server").toFile());
        server.getFilesDir().mkdirs();
        content = new byte[100000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        FileOutputStream out = new FileOutputStream(new File(server.getFilesDir(), "expression.zip"));
        out.write(content);
        out.close();
        // The file is written before start, so the first request already finds it.
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Only the install test enables this process-wide StrictMode check; disabling it here
        // keeps later tests from inheriting it.
        StrictMode.disableDeathOnFileUriExposure();
    }

    /**
     * Synchronized because observer callbacks can arrive off the test thread; each status is
     * stored as a new DownloadObserverInfo built from the one passed in, and entries are never
     * removed.
     */
    private final List<DownloadObserverInfo> changes = Collections.synchronizedList(new ArrayList<DownloadObserverInfo>());

    private IRemoteDownloadManager startService() throws InterruptedException {
        // the download service as the app's callers reach it: through FlyApp's assist service
        IRemoteDownloadManager manager = AssistStart.await().getDownloadHelper();
        // Only status changes are recorded; added, progress and removed calls are ignored by this
        // observer.
        manager.registerDownloadTaskObserver(new IDownloadTaskListener.Stub() {
            public void onAdded(DownloadObserverInfo info) {
            }

            public void onProgress(DownloadObserverInfo info) {
            }

            public void onRemoved(DownloadObserverInfo info) {
            }

            public void onStatusChanged(DownloadObserverInfo info) {
                changes.add(new DownloadObserverInfo(info));
            }
        });
        // Lets work posted by the registration run before the caller starts any task.
        idle();
        return manager;
    }

    private DownloadObserverInfo awaitStatus(String url, int status) throws InterruptedException {
        // Polls for up to 60 s of wall time; because changes is never cleared, an earlier match
        // with the same url and status would return at once.
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            DownloadObserverInfo info = findStatus(url, status);
            if (info != null) {
                return info;
            }
            Thread.sleep(20);
        }
        // The message lists every change heard, showing how far the task got.
        throw new AssertionError("no status " + status + " for " + url + " in " + changes);
    }

    @Test
    public void fileFromServerLandsInTheFolderThenIsRemoved() throws Exception {
        // as the app's callers download: a DownloadHelperImpl over the service, observing a type
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        // The helper wraps the manager, and its observer is bound to type 15, the same type the
        // download below is started with, so it hears this task.
        DownloadHelper helper = new DownloadHelperImpl(RuntimeEnvironment.getApplication(), startService());
        helper.bindObserver(15, new DownloadTaskCallBack() {
            public void onAdded(DownloadObserverInfo info) {
                events.add("added");
            }

            public void onProgress(DownloadObserverInfo info) {
            }

            public void onRemoved(DownloadObserverInfo info) {
                events.add("removed");
            }

            public void onStatusChanged(DownloadObserverInfo info) {
                events.add("status " + info.getStatus());
            }
        });
        File folder = Files.createTempDirectory("downloads").toFile();
        String url = server.getFileUrl("expression.zip");
        // The folder is given with a trailing separator; the file name is chosen by the service,
        // so the test takes the path from the finished status.
        helper.download(15, "expressions", "pack", url, folder.getPath() + File.separator, null,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE);
        DownloadObserverInfo finished = awaitStatus(url, DownloadStatus.FINISHED);
        File file = new File(finished.getFilePath());
        // Canonical paths, so two spellings of the same temp folder compare equal.
        assertEquals(folder.getCanonicalPath(), file.getParentFile().getCanonicalPath());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertEquals(DownloadStatus.FINISHED, helper.getDownloadInfo(url).getStatus());
        idle();
        // The idle lets the helper's callbacks run before checking that both the add and the
        // finished status reached them.
        assertTrue(events.toString(), events.contains("added") && events.contains("status 4"));

        // remove drops the task and its file: after the removed callback, up to 300 polls of 20
        // ms, neither the info nor the file may remain.
        helper.remove(url);
        for (int i = 0; i < 300 && !events.contains("removed"); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(events.contains("removed"));
        assertEquals(null, helper.getDownloadInfo(url));
        assertFalse(file.exists());
    }

    /**
     * A ranged download stopped midway keeps its part and, started again as the plugin pages'
     * Continue button starts it, fetches the rest. Its progress as a user sees it is
     * app.SearchConfigFromStartTest's.
     */
    @Test
    public void aStoppedDownloadResumesToTheWholeFile() throws Exception {
        // 4 << 20 = 4194304 bytes from a seeded Random, so the content is the same each run; at 2
        // << 20 bytes a second the transfer lasts about two seconds, long enough to stop it
        // midway.
        byte[] pack = new byte[4 << 20];
        new Random(7).nextBytes(pack);
        Files.write(new File(server.getFilesDir(), "dict.zip").toPath(), pack);
        // a link of 2 MB a second: the file takes a few seconds
        server.setFileRate(2 << 20);
        IRemoteDownloadManager manager = startService();
        String url = server.getFileUrl("dict.zip");
        String folder = Files.createTempDirectory("downloads").toFile().getPath() + File.separator;
        manager.startDownload(15, "dict", "pack", url, folder, null, DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE);
        // the bytes come (the clock moves on as the file comes)
        for (int i = 0; i < 500 && findStatus(url, DownloadStatus.RUNNING) == null; i++) {
            // idleFor moves the looper clock 100 ms each round, so delayed work in the service
            // runs while the bytes arrive; up to 500 rounds for RUNNING to show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // Stopped once RUNNING is seen; the kept part must then be strictly between 0 and 4194304
        // bytes long.
        manager.stop(url);
        File partial = new File(awaitStatus(url, DownloadStatus.STOPPED).getFilePath());
        assertTrue(partial.length() > 0 && partial.length() < pack.length);
        // The same call as the first start, FLAG_RANGE included; the finished file's MD5 must
        // equal the whole pack's, so a skipped or repeated range fails.
        manager.startDownload(15, "dict", "pack", url, folder, null, DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE);
        DownloadObserverInfo finished = awaitStatus(url, DownloadStatus.FINISHED);
        assertEquals(LocalServer.md5(pack), LocalServer.md5(Files.readAllBytes(new File(finished.getFilePath()).toPath())));
    }

    @Test
    public void fileFailingItsMd5CheckFailsTheTask() throws Exception {
        IRemoteDownloadManager manager = startService();
        DownloadExtraBundle extra = new DownloadExtraBundle();
        // The expected MD5 is that of a one-byte array, which the 100000-byte file cannot match.
        extra.putString("res_md5", LocalServer.md5(new byte[] {1}));
        String url = server.getFileUrl("expression.zip");
        manager.startDownload(15, "expressions", "pack", url,
                Files.createTempDirectory("downloads").toFile().getPath() + File.separator, extra,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE);
        // The task must end in ERROR carrying exactly this error code.
        assertEquals(801822, awaitStatus(url, DownloadStatus.ERROR).getErrorCode());
    }

    @Test
    public void corruptFileIsFetchedAgainFromBackupLink() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(server.getFilesDir(), "broken.zip"));
        out.write(new byte[] {1, 2, 3});
        out.close();
        Map<String, Integer> blc = new HashMap<String, Integer>();
        // This config entry is set before the service starts; with it set to 1, the test expects
        // the backup link to be used.
        blc.put("010066", 1);
        BlcConfig.setBlcConfig(blc);
        IRemoteDownloadManager manager = startService();
        DownloadExtraBundle extra = new DownloadExtraBundle();
        // The expected MD5 is the good file's, so the three-byte broken.zip fails the check while
        // the backup expression.zip passes it.
        extra.putString("res_md5", LocalServer.md5(content));
        extra.putString("backup_link_url", server.getFileUrl("expression.zip"));
        File folder = Files.createTempDirectory("downloads").toFile();
        String url = server.getFileUrl("broken.zip");
        manager.startDownload(15, "expressions", "pack", url, folder.getPath() + File.separator, extra,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE);
        // the MD5 check fails the first file; the task is dropped and fetched from the backup link
        DownloadObserverInfo finished = awaitStatus(server.getFileUrl("expression.zip"), DownloadStatus.FINISHED);
        assertArrayEquals(content, Files.readAllBytes(new File(finished.getFilePath()).toPath()));
        // The first url's task is gone entirely rather than left in an error state.
        assertEquals(null, manager.getObserverInfoByUrl(url));
    }

    @Test
    public void failedVisibleDownloadIsNotified() throws Exception {
        IRemoteDownloadManager manager = startService();
        File folder = Files.createTempDirectory("downloads").toFile();
        String url = server.getFileUrl("missing.zip");
        manager.startDownload(15, "expressions", "pack", url, folder.getPath() + File.separator, null,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE | DownloadFlag.FLAG_VISIBLE);
        // missing.zip is never written, so the visible task fails and must leave exactly one
        // notification with the click-to-view text.
        awaitStatus(url, DownloadStatus.ERROR);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_notification_click_to_view),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        // a tap opens the download list of the settings
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SettingLauncher.ACTION_LAUNCH_SETTINGS, tap.getAction());
        // The notification's intent must launch the settings with this view type extra.
        assertEquals(7680, tap.getIntExtra(SettingLauncher.EXTRA_VIEW_TYPE, 0));
    }

    @Test
    public void wifiOnlyTaskWaitsForWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The only network is mobile, so a NET_ONLY_WIFI task can do no more than wait.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        IRemoteDownloadManager manager = startService();
        File folder = Files.createTempDirectory("downloads").toFile();
        String url = server.getFileUrl("expression.zip");
        manager.startDownload(15, "expressions", "pack", url, folder.getPath() + File.separator, null,
                DownloadFlag.NET_ONLY_WIFI | DownloadFlag.NET_AUTO_IN_WIFI | DownloadFlag.FLAG_RANGE);
        // The task must reach PENDING and still have no FINISHED 300 ms later.
        awaitStatus(url, DownloadStatus.PENDING);
        Thread.sleep(300);
        idle();
        assertEquals(null, findStatus(url, DownloadStatus.FINISHED));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the service started moments ago: wifi resumes ranged tasks at most once per 30 minutes
        Thread.sleep(300);
        idle();
        assertEquals(null, findStatus(url, DownloadStatus.FINISHED));
        // stopped and resumed by hand, it runs on wifi
        manager.stop(url);
        awaitStatus(url, DownloadStatus.STOPPED);
        // resume, unlike the broadcast, starts the stopped task at once now that wifi is the
        // active network.
        manager.resume(url);
        DownloadObserverInfo finished = awaitStatus(url, DownloadStatus.FINISHED);
        assertArrayEquals(content, Files.readAllBytes(new File(finished.getFilePath()).toPath()));
    }

    /**
     * Returns the first recorded change with this url and status, or null; the list is locked
     * while iterating because a synchronizedList's iterator takes no lock itself.
     */
    private DownloadObserverInfo findStatus(String url, int status) {
        synchronized (changes) {
            for (DownloadObserverInfo info : changes) {
                if (url.equals(info.getUrl()) && info.getStatus() == status) {
                    return info;
                }
            }
        }
        return null;
    }

    @Test
    public void finishedAppGoesToTheImeInstallerAndItsInstallIsAttributed() throws Exception {
        // as a phone does for an app that targets API 24 or later; this is the one case of the
        // class that goes through the file provider, which keeps the first storage folder it saw
        StrictMode.enableDeathOnFileUriExposure();
        // the input method hands itself to the download service as its installer once it has
        // the assist service
        Robolectric.buildService(FlyIME.class).create().get().onCreateInputView();
        IRemoteDownloadManager manager = startService();
        // The 500 ms sleep and idle give the input view's hand-off to the download service time to
        // finish before the download starts.
        Thread.sleep(500);
        idle();
        String url = server.getFileUrl("expression.zip");
        // an app recommended by the server, with its attribution addresses
        DownloadExtraBundle extra = new DownloadExtraBundle();
        extra.putString("package_name", "com.example.game");
        extra.putInt("report_url_type", 1);
        for (String event : new String[] {"download_start", "download_succ", "install_start", "install_succ"}) {
            // Each event's address is <base>/stat?e=<event>, so every hit the server saves under
            // the stat upload folder holds e=<event>.
            extra.putString(event + "_url", server.getBaseUrl() + "/stat?e=" + event);
        }
        // Type 3 with FLAG_INSTALL into the default download path; the task must reach INSTALLED
        // with error code 0.
        manager.startDownload(3, "app", "an app", url, DownloadUtils.getDownloadPath(), extra,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_INSTALL);
        DownloadObserverInfo done = awaitStatus(url, DownloadStatus.INSTALLED);
        assertEquals(0, done.getErrorCode());
        // The install must be an activity start for the package archive type; reading its content
        // URI through the resolver must give the served bytes.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer reads the downloaded file through the content URI it is given
        assertEquals("content", install.getData().getScheme());
        InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData());
        assertArrayEquals(content, in.readAllBytes());
        in.close();

        // the app gets installed: each step of the download and the install is attributed
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.parse("package:com.example.game")));
        File stats = server.getUploadDir("stat");
        // Waits up to 600 polls of 20 ms for four saved hits, one per event; list() is null until
        // the folder exists.
        for (int i = 0; i < 600 && (stats.list() == null || stats.list().length < 4); i++) {
            Thread.sleep(20);
            idle();
        }
        List<String> events = new ArrayList<String>();
        for (File hit : stats.listFiles()) {
            events.add(new String(Files.readAllBytes(hit.toPath()), "UTF-8"));
        }
        // Hits can be saved in any order, so they are sorted before the comparison.
        Collections.sort(events);
        assertEquals("[e=download_start, e=download_succ, e=install_start, e=install_succ]", events.toString());
    }

    /**
     * Runs every task due now on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
