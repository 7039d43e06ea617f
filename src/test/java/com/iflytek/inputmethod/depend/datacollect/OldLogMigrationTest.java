package com.iflytek.inputmethod.depend.datacollect;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.statssdk.Logger;
import com.iflytek.statssdk.entity.LogEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.LoggerSdkWrapper;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Old app logs that the app's data interface holds when the stats SDK starts are moved into
 * the SDK's log tables and uploaded; the migration is marked done only when a later read (at the
 * end of the upload) finds no old logs left. The app's own interface keeps no old logs, so this
 * one hands out a batch of old text logs once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldLogMigrationTest {

    private static final Queue<List<LogEntity>> OLD_TEXT_LOGS = new ConcurrentLinkedQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        LogAgentTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        LogAgentTest.stopServer();
    }

    @Test
    public void oldLogsAreMigratedAndUploaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LogEntity old = LogEntity.obtain("oplog", "FT-OLD", 1, "{\"opcode\":\"FT-OLD\"}");
        old.time = System.currentTimeMillis();
        OLD_TEXT_LOGS.add(Collections.singletonList(old));
        new LoggerSdkWrapper(context, null) {
            @Override
            public List<LogEntity> getCommonTextLog() {
                return OLD_TEXT_LOGS.poll();
            }

            @Override
            public String getChannelId(Context ctx) {
                return "test_df";
            }
        };
        LogAgentTest.waitFor(OLD_TEXT_LOGS::isEmpty);
        assertFalse(context.getSharedPreferences("stats_sdk_app", 0).getBoolean("old_log_process_done", false));

        Logger.upload("oplog");
        LogAgentTest.waitFor(() -> LogAgentTest.uploaded("1002").contains("FT-OLD"));
        LogAgentTest.waitFor(() -> context.getSharedPreferences("stats_sdk_app", 0).getBoolean("old_log_process_done", false));
    }
}
