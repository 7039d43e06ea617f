package com.iflytek.inputmethod.depend.datacollect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.Logger;
import com.iflytek.statssdk.config.LogConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interface-monitor log of an app request (the assist bundle's client-config request,
 * made as the network comes) goes to the stats SDK and is uploaded to the monitor address by the
 * SDK's periodic upload. The server's log configuration keeps monitor logs for the routine
 * uploads (not real time), so they wait for that trigger, which the SDK's looper clock drives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMonitorLogUploadTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(Files.createTempDirectory("monitor-server").toFile());
        server.getDataDir().mkdirs();
        server.addPbHandler("stats", new StatsHandler());
        server.start();
        write("stats_params.properties", "2.monitorlog=switch:1,timely:2,importance:2\n");
        write("config.properties", "host.host1.example=127.0.0.1\n");
        String stats = server.getBaseUrl() + "/pb/stats";
        Logger.setAnonLoginUrl(stats);
        Logger.setRealTimeUploadUrl(stats);
        // the routine log address is not served here: routine uploads fail, so no chain of
        // uploads after a success is running when the periodic upload comes
        Logger.setNotRealTimeUploadUrl(server.getBaseUrl() + "/pb/routine-not-served");
        Logger.setUpmdUrl(stats);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void write(String name, String text) throws Exception {
        Files.write(new File(server.getDataDir(), name).toPath(), text.getBytes("UTF-8"));
    }

    static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(what, condition.call());
    }

    static String uploaded(String cmd) throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = new File(server.getUploadDir("stats"), cmd).listFiles();
        if (files != null) {
            for (File f : files) {
                text.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
            }
        }
        return text.toString();
    }

    @Test
    public void configRequestMonitorLogIsUploadedByThePeriodicUpload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final AssistProcessService assist = AssistStart.await();
        await("uid", () -> assist.getAppConfig().getUid() != null);
        // the network comes: the daily-active answer turns the monitor logs on
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("switch", () -> LogConfiguration.getLogOptions("monitorlog").isLogSwitchOn());
        // with the privacy statement accepted, the next one makes the assist side fetch its config
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        app.OemSettings.setBackgroundOpEnabled(true);
        Settings.setGxbOemEnableBackgroundOperation(true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("config", () -> assist.getIpLists() != null);
        assertFalse(uploaded("9003").contains("getconfig"));

        // the SDK's periodic upload (every 30 minutes) sends the stored monitor logs
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        await("uploaded", () -> uploaded("9003").contains("\"cmd\":\"getconfig\""));
        assertTrue(uploaded("9003").contains("\"etype\":\"monitorlog\""));
    }
}
