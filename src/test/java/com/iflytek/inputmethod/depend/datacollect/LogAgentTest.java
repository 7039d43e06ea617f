package com.iflytek.inputmethod.depend.datacollect;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import app.LogCollectorAdapter;
import app.LoggerSdkWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stats SDK started by the assist side (LoggerSdkWrapper). LogAgent in a component process caches logs until the assist log service is connected, then
 * hands them over to it; crash reports take the same way as "crashlognew" logs, and the assist
 * side (LoggerSdkWrapper) has the stats SDK upload them to the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogAgentTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(Files.createTempDirectory("stats-server").toFile());
        // the server's log configuration turns interface-monitor logs on, in real time
        server.getDataDir().mkdirs();
        Files.write(new File(server.getDataDir(), "stats_params.properties").toPath(),
                "2.monitorlog=switch:1,timely:1,importance:2\n".getBytes("UTF-8"));
        server.addPbHandler("stats", new StatsHandler());
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The assist process's app config, as far as the stats side reads it. */
    static IAppConfig appConfig() {
        return (IAppConfig) Proxy.newProxyInstance(IAppConfig.class.getClassLoader(), new Class<?>[] {IAppConfig.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isBlcBackground":
                            return true;
                        case "getChannelId":
                        case "getOEMChannelId":
                            return "test_df";
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type == int.class ? 0 : null;
                    }
                });
    }

    /** The assist process's log service binder, wired as the assist bundle wires it. */
    static final java.util.concurrent.atomic.AtomicInteger crashLogs = new java.util.concurrent.atomic.AtomicInteger();
    static final java.util.List<String> opLogs = new java.util.concurrent.CopyOnWriteArrayList<String>();

    static IRemoteLogServiceBinder logService(final LogCollectorAdapter adapter) {
        return new IRemoteLogServiceBinder.Stub() {
            @SuppressWarnings("unchecked")
            public void collectLog(String app, String level, String cmd, Map jsonData) {
                opLogs.add(app + "/" + cmd);
                adapter.collectEventMap(app, level, cmd, jsonData);
            }
            public void collectJsonLog(String app, String level, String cmd, String jsonData) {
                adapter.collectLogEvent(app, level, cmd, jsonData);
                if ("crashlognew".equals(app)) {
                    crashLogs.incrementAndGet();
                }
            }
            public void collectStatLog(String app, String level, String cmd, int count) {
                adapter.collectStatsValueByName(app, level, cmd, count);
            }
            @SuppressWarnings("unchecked")
            public void collectBatchStatLog(String app, String level, Map jsonData) {
                adapter.collectStatsMap(app, level, jsonData);
            }
            public void collectBinLog(String app, String level, String filePath) {
                adapter.collectBinLog(app, level, filePath);
            }
            public void execLogCmd(int id, String pkgName) {
                adapter.onCommand(id, pkgName);
            }
        };
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static String uploaded() throws Exception {
        return uploaded("1002");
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
    public void logsWaitForTheServiceThenReachTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = server.getBaseUrl() + "/pb/stats";
        Logger.setRealTimeUploadUrl(url);
        Logger.setNotRealTimeUploadUrl(url);
        Logger.setAnonLoginUrl(url);
        Logger.setUpmdUrl(url);

        // a component process logs before the assist service is there
        LogAgent.setProcessInfo(context, false, false);
        LogAgent.collectOpLog("FT99001");
        Thread.sleep(300);
        assertEquals("", uploaded());

        // the assist process starts the stats SDK; its log service connects
        final LoggerSdkWrapper wrapper = new LoggerSdkWrapper(context, appConfig());
        LogAgent.mRemoteLogService = logService(new LogCollectorAdapter(wrapper));
        LogAgent.mHandler.sendEmptyMessage(2);
        waitFor(() -> opLogs.contains("oplog/FT99001"));

        // a caught exception goes through the crash collector and the log service as crashlognew
        CrashCollector.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashCollector.setEnableAnrCrashMonitor(false);
        assertEquals(CrashHelper.INIT_SUCCESS, CrashHelper.init(context, context.getPackageName()));
        assertTrue(CrashHelper.isCrashCollectOpen());
        CrashHelper.log("Test", "last step before the error");
        CrashHelper.throwCatchException(new IllegalStateException("sent to the server"));
        final File cache = new File(context.getFilesDir(), "crashcollector");
        waitFor(() -> cache.list() != null && cache.list().length > 0);
        CrashCollector.flush();
        waitFor(() -> crashLogs.get() > 0);
        Thread.sleep(500);
        LogAgent.uploadLogByType(5);
        waitFor(() -> uploaded().contains("sent to the server"));
        String text = uploaded();
        assertTrue(text, text.contains("\"etype\":\"crashlognew\"") && text.contains("last step before the error")
                && text.contains("\"df\":\"" + com.iflytek.statssdk.env.AppEnvironment2.getInstance().getChannelId() + "\""));

        // anonymous login gives the device a uid, which the app keeps
        Logger.onAppInitDataComplete();
        waitFor(() -> wrapper.getHisUid(context) != null);
        assertTrue(wrapper.getHisUid(context).startsWith("u"));
        assertEquals(wrapper.getHisUid(context), Logger.getUid());

        // the daily-active upload that follows brings the configuration; from then on the
        // monitor logs of the SDK's own requests are collected and uploaded as interface logs
        waitFor(() -> uploaded("9003").contains("minterface"));
        assertTrue(uploaded("9003").contains("\"etype\":\"monitorlog\""));
    }
}
