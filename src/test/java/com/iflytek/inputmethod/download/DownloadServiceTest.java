package com.iflytek.inputmethod.download;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.figi.osgi.BundleFramework;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.TestConfigStore;
import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download bundle fetches a file from the local server: its observers see the task added,
 * started and finished, and the file lands in the folder given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    private LocalServer server;
    private byte[] content;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestConfigStore.init(RuntimeEnvironment.getApplication());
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
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private final List<DownloadObserverInfo> changes = Collections.synchronizedList(new ArrayList<DownloadObserverInfo>());

    private DownloadBinderManager startService() {
        BundleFramework framework = new BundleFramework(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new BundleInfo("com.iflytek.inputmethod.download", "download", 1,
                        BundleActivatorImpl.class.getName(), null,
                        Collections.singletonList(DownloadBinderManager.class.getName()), null, null)));
        final DownloadBinderManager[] manager = new DownloadBinderManager[1];
        framework.getHostContext().bindService(DownloadBinderManager.class.getName(), new BundleServiceListener() {
            @Override
            public void onServiceConnected(String name, Object service, int reason) {
                manager[0] = (DownloadBinderManager) service;
            }

            @Override
            public void onServiceDisconnected(String name, int reason) {
            }
        });
        // the assist process's app config, which the download service binds
        framework.getHostContext().publishService(IAppConfig.class.getName(),
                new AppConfig(RuntimeEnvironment.getApplication(), null));
        idle();
        manager[0].registerDownloadTaskObserver(new IDownloadTaskListener.Stub() {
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
        idle();
        return manager[0];
    }

    private DownloadObserverInfo awaitStatus(String url, int status) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            DownloadObserverInfo info = findStatus(url, status);
            if (info != null) {
                return info;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no status " + status + " for " + url + " in " + changes);
    }

    @Test
    public void fileFromServerLandsInTheFolder() throws Exception {
        DownloadBinderManager[] manager = {startService()};
        File folder = Files.createTempDirectory("downloads").toFile();
        String url = server.getFileUrl("expression.zip");
        manager[0].startDownload(15, "expressions", "pack", url, folder.getPath() + File.separator, null,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE);
        DownloadObserverInfo finished = awaitStatus(url, DownloadStatus.FINISHED);
        File file = new File(finished.getFilePath());
        assertEquals(folder.getCanonicalPath(), file.getParentFile().getCanonicalPath());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertEquals(DownloadStatus.FINISHED, manager[0].getObserverInfoByUrl(url).getStatus());
    }

    @Test
    public void corruptFileIsFetchedAgainFromBackupLink() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(server.getFilesDir(), "broken.zip"));
        out.write(new byte[] {1, 2, 3});
        out.close();
        Map<String, Integer> blc = new HashMap<String, Integer>();
        blc.put("010066", 1);
        BlcConfig.setBlcConfig(blc);
        DownloadBinderManager manager = startService();
        DownloadExtraBundle extra = new DownloadExtraBundle();
        extra.putString("res_md5", LocalServer.md5(content));
        extra.putString("backup_link_url", server.getFileUrl("expression.zip"));
        File folder = Files.createTempDirectory("downloads").toFile();
        String url = server.getFileUrl("broken.zip");
        manager.startDownload(15, "expressions", "pack", url, folder.getPath() + File.separator, extra,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE);
        // the MD5 check fails the first file; the task is dropped and fetched from the backup link
        DownloadObserverInfo finished = awaitStatus(server.getFileUrl("expression.zip"), DownloadStatus.FINISHED);
        assertArrayEquals(content, Files.readAllBytes(new File(finished.getFilePath()).toPath()));
        assertEquals(null, manager.getObserverInfoByUrl(url));
    }

    @Test
    public void failedVisibleDownloadIsNotified() throws Exception {
        DownloadBinderManager manager = startService();
        File folder = Files.createTempDirectory("downloads").toFile();
        String url = server.getFileUrl("missing.zip");
        manager.startDownload(15, "expressions", "pack", url, folder.getPath() + File.separator, null,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE | DownloadFlag.FLAG_VISIBLE);
        awaitStatus(url, DownloadStatus.ERROR);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_notification_click_to_view),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void wifiOnlyTaskWaitsForWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // the last resume on a network change was long ago
        AssistSettings.setLastDownloadNetChangeTime(System.currentTimeMillis() - 60 * 60 * 1000);
        DownloadBinderManager manager = startService();
        File folder = Files.createTempDirectory("downloads").toFile();
        String url = server.getFileUrl("expression.zip");
        manager.startDownload(15, "expressions", "pack", url, folder.getPath() + File.separator, null,
                DownloadFlag.NET_ONLY_WIFI | DownloadFlag.NET_AUTO_IN_WIFI | DownloadFlag.FLAG_RANGE);
        awaitStatus(url, DownloadStatus.PENDING);
        Thread.sleep(300);
        idle();
        assertEquals(null, findStatus(url, DownloadStatus.FINISHED));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        DownloadObserverInfo finished = awaitStatus(url, DownloadStatus.FINISHED);
        assertArrayEquals(content, Files.readAllBytes(new File(finished.getFilePath()).toPath()));
    }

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
    public void finishedFileGoesToItsInstaller() throws Exception {
        final DownloadBinderManager manager = startService();
        final List<String> installed = new ArrayList<String>();
        manager.setImeInstallListener(new IImeInstallListener.Stub() {
            @Override
            public void install(String url, int type, String filePath, DownloadExtraBundle extra) {
                installed.add(filePath);
                manager.onInstallFinish(type, url, filePath, 0);
            }
        });
        File folder = Files.createTempDirectory("downloads").toFile();
        String url = server.getFileUrl("expression.zip");
        manager.startDownload(15, "expressions", "pack", url, folder.getPath() + File.separator, null,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_INSTALL);
        DownloadObserverInfo done = awaitStatus(url, DownloadStatus.INSTALLED);
        assertEquals(0, done.getErrorCode());
        assertEquals(1, installed.size());
        assertArrayEquals(content, Files.readAllBytes(new File(installed.get(0)).toPath()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
