package com.iflytek.inputmethod.depend.datacollect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stats SDK as the app starts it: FlyApp binds the assist bundle, whose logger starts the SDK
 * (LoggerSdkWrapper); the SDK logs in anonymously and the app keeps the uid. LogAgent caches logs
 * until the assist log service is bound through the bundle framework, then hands them over. The
 * client config brings the routine upload's address (AssistHandler calls the SDK's URL setter),
 * and the logs and the interface-monitor logs are uploaded there.
 */
@RunWith(RobolectricTestRunner.class)
public class LogAgentTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(Files.createTempDirectory("stats-server").toFile());
        server.getDataDir().mkdirs();
        server.addPbHandler("stats", new StatsHandler());
        server.start();
        String stats = server.getBaseUrl() + "/pb/stats";
        String coded = URLEncoder.encode(stats, "UTF-8");
        // the server's log configuration turns interface-monitor logs on, in real time; its client
        // config names the stats addresses
        write("stats_params.properties", "2.monitorlog=switch:1,timely:1,importance:2\n");
        write("config.properties", "config.310001=" + coded + "\nconfig.310002=" + coded
                + "\nconfig.310004=" + coded + "\n");
        // the SDK logs in, reports the day's start and monitors as soon as the app starts it: the
        // address settings of those come first, the routine upload's comes with the client config
        Logger.setAnonLoginUrl(stats);
        Logger.setRealTimeUploadUrl(stats);
        Logger.setUpmdUrl(stats);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void write(String name, String text) throws Exception {
        Files.write(new File(server.getDataDir(), name).toPath(), text.getBytes("UTF-8"));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(20);
        }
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
    public void logsFromTheStartReachTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // FlyApp started the assist bundle, which started the SDK; it logged in anonymously and
        // the app's config keeps the uid
        waitFor(() -> FIGI.getBundleContext().getServiceSync(IAppConfig.class.getName()) != null);
        final IAppConfig appConfig = (IAppConfig) FIGI.getBundleContext().getServiceSync(IAppConfig.class.getName());
        assertTrue(Logger.isInited());
        waitFor(() -> appConfig.getUid() != null);
        assertTrue(appConfig.getUid().startsWith("u"));
        waitFor(() -> appConfig.getUid().equals(context.getSharedPreferences("stats_sdk_app", 0).getString("his_uid", null)));
        // the start's migration found no old app logs and marked them done
        assertTrue(context.getSharedPreferences("stats_sdk_app", 0).getBoolean("old_log_process_done", false));

        // a log made while the log service is away waits for it and is handed over when it is back
        new app.AssistServiceListener2().onServiceDisconnected(null, 0);
        LogAgent.collectOpLog("FT99001");
        waitFor(() -> LogAgent.mRemoteLogService != null);

        // a network change sends the daily-active log, whose answer turns the monitor logs on
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> com.iflytek.statssdk.config.LogConfiguration.getLogOptions("monitorlog").isLogSwitchOn());
        // with the privacy statement accepted, the next one makes the assist side fetch the client
        // config, which sets the routine upload's address; interface requests are monitored and their
        // logs uploaded
        app.OemSettings.setBackgroundOpEnabled(true);
        Settings.setGxbOemEnableBackgroundOperation(true);
        UrlAddresses.setUrlForServer(UrlAddresses.KEY_SERVER_ROOT, server.getBaseUrl());
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> server.getBaseUrl().concat("/pb/stats").equals(com.iflytek.statssdk.env.RequestConstant.getUploadUrl("1002", false)));
        LogAgent.uploadLogByType(1);
        waitFor(() -> uploaded("1002").contains("FT99001"));
        waitFor(() -> uploaded("9003").contains("\"ename\":\"minterface\""));
        assertTrue(uploaded("9003").contains("\"etype\":\"monitorlog\""));

        // opening the keyboard counts as the day's use
        LogAgent.startInputView();
        waitFor(() -> String.valueOf(context.getSharedPreferences("stats_sdk_settings", 0)
                .getString("active_log_string", null)).contains("keyboardstat"));
    }
}
