package com.iflytek.statssdk;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.iflytek.inputmethod.server.LocalServer;
import com.iflytek.inputmethod.server.StatsHandler;
import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stats SDK collects logs in its handler thread, stores them and uploads them to the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsUploadTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(Files.createTempDirectory("stats-server").toFile());
        server.addPbHandler("stats", new StatsHandler());
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static final class TestData implements IStatsDataInterface {
        volatile String uid;
        public void processLogDone(Context c) { }
        public boolean isOldLogProcessDone(Context c) { return true; }
        public boolean isBlcEnable() { return true; }
        public boolean isActiveLogRealTime() { return false; }
        public boolean isActiveBlcEnable() { return true; }
        public List<LogEntity> getStatsLog() { return null; }
        public List<LogEntity> getBlobLog() { return null; }
        public List<LogEntity> getCommonTextLog() { return null; }
        public List<LogEntity> getMonitorLog() { return null; }
        public List<LogEntity> getNewUserLog() { return null; }
        public void onUid(String u) { uid = u; }
        public void onLoggerInited() { }
        public JSONObject getHisActiveLog(Context c) { return null; }
        public Map<String, Object> getExtrasStatItems(Context c) { return null; }
        public boolean getStatItemValue(Context c, String key) { return false; }
        public void onGetDcConfig(Map<String, GetDcConfig> configs) { }
        public String getHisUid(Context c) { return null; }
        public String getIpByHost(String host) { return null; }
        public String getChannelId(Context c) { return "test_df"; }
        public String getOriginChannelId(Context c) { return "test_df"; }
        public String getBundleInfo(Context c) { return null; }
        public void onAnonUserInfo(AnonUserInfo info) { }
        public Map<String, String> getUploadLogExtraParams(Context c, String url) { return null; }
        public Map<String, String> getExtraParams(Context c, String url) { return null; }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    static int storedFiles(String cmd) {
        File[] files = new File(server.getUploadDir("stats"), cmd).listFiles();
        return files == null ? 0 : files.length;
    }

    static String storedText(String cmd) throws Exception {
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
    public void collectedLogIsUploadedAndAnonLoginGivesUid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = server.getBaseUrl() + "/pb/stats";
        Logger.setDebugable(false);
        Logger.setRealTimeUploadUrl(url);
        Logger.setNotRealTimeUploadUrl(url);
        Logger.setAnonLoginUrl(url);
        Logger.setUpmdUrl(url);

        final TestData data = new TestData();
        Logger.init(context, data);
        Logger.onEvent("oplog", "oplog", "FT00001", "{\"opcode\":\"FT00001\",\"d_a\":\"1\"}");
        Logger.upload("oplog");
        waitFor(() -> storedText("1002").contains("FT00001"));
        String text = storedText("1002");
        assertTrue(text, text.contains("\"etype\":\"oplog\"") && text.contains("\"df\":\"test_df\""));

        // The uploaded log left the storage: a second manual upload sends nothing new.
        int before = storedFiles("1002");
        Thread.sleep(200);
        Logger.upload("oplog");
        Thread.sleep(500);
        assertEquals(before, storedFiles("1002"));

        Logger.onAppInitDataComplete();
        waitFor(() -> data.uid != null);
        assertTrue(data.uid.startsWith("u"));
        assertEquals(data.uid, Logger.getUid());
    }
}
