package com.iflytek.inputmethod.depend.datacollect.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.crashcollect.settings.CachedSettings;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Crash collection as the app starts it: behind the privacy statement nothing runs; on the next
 * start FlyApp has CrashHelper start the collector, whose crashes are stored, moved into the
 * database, listed, uploaded as "crashlognew" logs to the local server and marked.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHelperStartTest {

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static String uploaded(LocalServer server) throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = new File(server.getUploadDir("stats"), "1002").listFiles();
        for (File f : files == null ? new File[0] : files) {
            text.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        }
        return text.toString();
    }

    @Test
    public void nextStartCollectsStoresListsAndUploadsCrashes() throws Exception {
        LocalServer server = new LocalServer(Files.createTempDirectory("crash-server").toFile());
        server.addPbHandler("stats", new StatsHandler());
        server.start();
        String url = server.getBaseUrl() + "/pb/stats";
        Logger.setRealTimeUploadUrl(url);
        Logger.setNotRealTimeUploadUrl(url);
        Logger.setAnonLoginUrl(url);
        Logger.setUpmdUrl(url);
        final FlyApp app = (FlyApp) RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        assertFalse(CrashHelper.isInit());
        // accepted statement and the server's crash switch (BLC 110098), then the next start
        Settings.setGxbOemEnableBackgroundOperation(true);
        BlcConfig.setBlcConfig(Collections.singletonMap("110098", 1));
        FlyApp next = new FlyApp() {
            {
                attachBaseContext(app.getBaseContext());
            }
        };
        next.onCreate();
        assertTrue(CrashHelper.isInit());

        // an uncaught crash goes to the handler the collector installed
        CrashHelper.log("Test", "before the crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("uncaught one"));
        // an OutOfMemoryError goes to the OOM processor; the app's strategy (upload type 1)
        // keeps no heap dump, so it is stored as a crash like any other
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new OutOfMemoryError("heap full"));
        assertFalse(app.getFileStreamPath("dump_file_cache.dat").exists());
        // a caught exception
        CrashHelper.throwCatchException(new RuntimeException("caught one"));

        // all three move into the database; the list comes over the broadcast
        final List<CrashEntity> listed = new CopyOnWriteArrayList<CrashEntity>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                List<CrashEntity> list = intent.getParcelableArrayListExtra("extra_crash_list");
                listed.clear();
                listed.addAll(list);
            }
        }, new IntentFilter(app.getPackageName() + ".action_crash_list"), Context.RECEIVER_NOT_EXPORTED);
        waitFor(() -> {
            CrashCollector.startGetAllCrash();
            Thread.sleep(100);
            return listed.size() == 3;
        });
        // with the server's switch on they are uploaded through the stats SDK once the
        // collector's 30 s delay has passed, and marked
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            CrashCollector.startGetAllCrash();
            Thread.sleep(100);
            int uploadedCount = 0;
            for (CrashEntity e : listed) {
                uploadedCount += e.state == CrashEntity.STATE_UPLOADED ? 1 : 0;
            }
            return uploadedCount == 3;
        });
        String types = "";
        for (CrashEntity e : listed) {
            types += CrashInfo.fromJson(e.crashinfo).type;
        }
        assertTrue(types, types.contains("0") && types.contains("4"));
        LogAgent.uploadLogByType(5);
        waitFor(() -> uploaded(server).contains("caught one"));
        String text = uploaded(server);
        assertTrue(text.contains("\"etype\":\"crashlognew\"") && text.contains("uncaught one") && text.contains("heap full")
                && text.contains("before the crash"));

        // the uid is kept and broadcast to the other processes
        CrashHelper.setUid("uid-42", app);
        assertEquals("uid-42", CachedSettings.getInstance().getString("uid"));
        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= (app.getPackageName() + ".action_uid_change").equals(intent.getAction())
                    && "uid-42".equals(intent.getStringExtra("extra_uid"));
        }
        assertTrue(sent);
        // and the uid another process sends reaches this one's settings
        app.sendBroadcast(new Intent(app.getPackageName() + ".action_uid_change").setPackage(app.getPackageName())
                .putExtra("extra_pid", android.os.Process.myPid() + 1).putExtra("extra_uid", "uid-7"));
        waitFor(() -> "uid-7".equals(CachedSettings.getInstance().getString("uid")));
        server.stop();
    }
}
