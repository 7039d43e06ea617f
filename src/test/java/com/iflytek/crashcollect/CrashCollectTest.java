/*
 * Exercises CrashCollector end to end under Robolectric. setUp fakes a connected Wi-Fi network,
 * stops any running collector, clears the default exception handler and calls init with a
 * RecordingRequest, so every test starts with a fresh collector whose uploads are captured in
 * memory. Crashes enter either through the installed default handler or through
 * postCatchedException. The tests then read the cache folder, call flush to move entries onward,
 * and poll with waitFor for uploads, broadcasts, notifications or dump records that appear on
 * background threads. Two tests open CrashDetailActivity, one from a notification's intent and one
 * from a hand-built CrashInfo.
 */
package com.iflytek.crashcollect;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.crashcollect.crashupload.CrashUpLoadRequest;
import com.iflytek.crashcollect.crashupload.UploadListener;
import com.iflytek.crashcollect.dump.DumpDataHelper;
import com.iflytek.crashcollect.dump.DumpEntity;
import com.iflytek.crashcollect.notifier.CrashDetailActivity;
import com.iflytek.crashcollect.notifier.CrashNotifier;
import com.iflytek.crashcollect.settings.CachedSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crash collection from CrashCollector.init: recording, storing, listing, showing and uploading crashes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iflytek.inputmethod.FlyApp.class)
public class CrashCollectTest {

    /** Collects what the collector hands over for upload, and reports success. */
    static final class RecordingRequest implements CrashUpLoadRequest {
        /**
         * Copy-on-write because uploads may be added from a collector thread while the test polls
         * isEmpty.
         */
        final List<CrashInfo> uploaded = new CopyOnWriteArrayList<CrashInfo>();
        /**
         * Heartbeat and dump uploads are ignored; these tests only inspect crash uploads.
         */
        public void uploadLog(List<HeartbeatInfo> list, UploadListener listener) { }
        public void uploadDump(List<DumpEntity> list, UploadListener listener) { }
        /**
         * Reports success at once, and the listing test then expects the stored entry to be marked
         * uploaded.
         */
        public void uploadCrash(List<CrashInfo> list, UploadListener listener) {
            uploaded.addAll(list);
            listener.onUploadSuccess();
        }
    }

    private Context context;
    private RecordingRequest request;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi, so whatever network check the collector makes sees a usable link.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CrashCollector.stop();
        // each test starts the collector afresh, as a new process would
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Turned off before init; none of these tests raises an ANR.
        CrashCollector.setEnableAnrCrashMonitor(false);
        request = new RecordingRequest();
        CrashCollector.init(context, "test_app", request);
    }

    /**
     * Polls for up to 60 seconds. Each turn advances the main looper by 100 ms of simulated time
     * so delayed posts fire, then sleeps 20 ms of real time so background threads can progress; an
     * exception thrown by the condition ends the wait and fails the test.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Joins the text of every file in filesDir/crashcollector; a missing folder gives an empty
     * string, so waitFor conditions stay false until something has been cached.
     */
    private String cachedCrashes() throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = new File(context.getFilesDir(), "crashcollector").listFiles();
        if (files != null) {
            for (File f : files) {
                text.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
            }
        }
        return text.toString();
    }

    @Test
    public void uncaughtCrashIsRecordedWithLogTail() throws Exception {
        XLog.i("Test", "before the crash");
        // The handler installed by init is called directly on the test thread instead of letting a
        // thread die.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Read right after the call with no waiting, so the handler must have written the cache by
        // the time it returns.
        String text = cachedCrashes();
        // Parsing the joined text as a single record works because this test caches exactly one
        // crash.
        CrashInfo info = CrashInfo.fromJson(text);
        assertNotNull(text, info);
        // Type 0 marks an uncaught crash, compared with 4 for a caught exception in the next test.
        assertEquals(0, info.type);
        assertEquals("java.lang.IllegalStateException", info.exname);
        assertTrue(info.crashStack.contains("boom"));
        // The line logged through XLog just before the crash must appear in the crash's custom
        // log.
        assertTrue(info.customLog, info.customLog.contains("before the crash"));
        assertEquals("test_app", info.appId);
    }

    @Test
    public void caughtExceptionIsStoredUploadedAndListed() throws Exception {
        CrashCollector.postCatchedException(new RuntimeException("caught one"));
        waitFor(() -> cachedCrashes().contains("caught one"));
        // flush moves the cache into the database and uploads it through the request
        CrashCollector.flush();
        waitFor(() -> !request.uploaded.isEmpty());
        assertEquals(4, request.uploaded.get(0).type);

        final List<CrashEntity> listed = new ArrayList<CrashEntity>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                List<CrashEntity> list = intent.getParcelableArrayListExtra("extra_crash_list");
                if (list != null) {
                    listed.addAll(list);
                }
            }
        }, new IntentFilter(context.getPackageName() + ".action_crash_list"), Context.RECEIVER_NOT_EXPORTED);
        CrashCollector.startGetAllCrash();
        waitFor(() -> !listed.isEmpty());
        CrashEntity entity = listed.get(0);
        // After the fake upload succeeded, the stored entry must be in the uploaded state.
        assertEquals(CrashEntity.STATE_UPLOADED, entity.state);
        assertTrue(CrashInfo.fromJson(entity.crashinfo).crashStack.contains("caught one"));
    }

    @Test
    public void outOfMemoryCrashWritesHeapDumpRecord() throws Exception {
        Logging.setDebugLogging(true);
        // Both static settings are put back in finally, so later tests do not inherit debug
        // logging or this upload type.
        CrashCollector.setUploadTypeByWifi(2);
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new OutOfMemoryError("heap full"));
        } finally {
            Logging.setDebugLogging(false);
            CrashCollector.setUploadTypeByWifi(1);
        }
        String dumps = new String(Files.readAllBytes(context.getFileStreamPath("dump_file_cache.dat").toPath()), "UTF-8");
        // The record must name an .hprof file whose path contains dump_ followed by the package
        // name.
        assertTrue(dumps, dumps.contains(".hprof") && dumps.contains("dump_" + context.getPackageName()));
    }

    @Test
    public void crashNotificationOpensDetailScreen() throws Exception {
        CrashNotifier.start(context);
        CrashCollector.postCatchedException(new IllegalArgumentException("shown"));
        waitFor(() -> cachedCrashes().contains("shown"));
        CrashCollector.flush();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        // The notification's PendingIntent is unwrapped to the Intent it would start, and that
        // Intent builds the detail screen.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        CrashDetailActivity activity = Robolectric.buildActivity(CrashDetailActivity.class, open).setup().get();
        TextView detail = activity.findViewById(R.id.tv_crashcollector_crashdetail);
        String shown = detail.getText().toString();
        assertTrue(shown, shown.contains("java.lang.IllegalArgumentException") && shown.contains("Exception"));
    }

    @Test
    public void detailScreenKeepsConstructorFrames() throws Exception {
        // The frame with <init> must reach the detail TextView unchanged.
        CrashInfo info = new CrashInfo(4, "java.lang.NullPointerException!@#\tat java.util.ArrayList.<init>(ArrayList.java:181)",
                "npe", 1, "main");
        Intent open = new Intent(context, CrashDetailActivity.class).putExtra("extra_crash_info", info);
        CrashDetailActivity activity = Robolectric.buildActivity(CrashDetailActivity.class, open).setup().get();
        String shown = ((TextView) activity.findViewById(R.id.tv_crashcollector_crashdetail)).getText().toString();
        assertTrue(shown, shown.contains("at java.util.ArrayList.<init>(ArrayList.java:181)"));
    }

    @Test
    public void eachCrashNotificationOpensItsOwnCrash() throws Exception {
        CrashNotifier.start(context);
        CrashCollector.postCatchedException(new IllegalArgumentException("first"));
        waitFor(() -> cachedCrashes().contains("first"));
        CrashCollector.postCatchedException(new IllegalStateException("second"));
        waitFor(() -> cachedCrashes().contains("second"));
        CrashCollector.flush();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
        for (Notification shown : shadowOf(nm).getAllNotifications()) {
            Intent open = shadowOf(shown.contentIntent).getSavedIntent();
            CrashInfo info = (CrashInfo) open.getSerializableExtra("extra_crash_info");
            // Each notification's text is matched against the crash time inside its own intent,
            // which fails if both notifications carry the same extras.
            assertEquals(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), info.crashTime);
        }
    }

    @Test
    public void uidIsKeptAndBroadcastToOtherProcesses() throws Exception {
        CrashCollector.setUid("uid-42");
        // The uid is readable from the cached settings straight away, with no waiting.
        assertEquals("uid-42", CachedSettings.getInstance().getString("uid"));
        boolean sent = false;
        // Only the last matching broadcast decides the result, because sent is overwritten on each
        // match.
        for (Intent intent : shadowOf((Application) context).getBroadcastIntents()) {
            if ((context.getPackageName() + ".action_uid_change").equals(intent.getAction())) {
                sent = "uid-42".equals(intent.getStringExtra("extra_uid"));
            }
        }
        assertTrue(sent);
    }

    @Test
    public void dumpThatCannotBeZippedIsKept() throws Exception {
        // A hand-made dump file plus a cache record pointing to it, both written before a restart,
        // stand for a dump left behind by an earlier run.
        File dump = new File(context.getFilesDir(), "dump_1.hprof");
        Files.write(dump.toPath(), "heap".getBytes("UTF-8"));
        // a folder where the zip would go makes the compression fail
        new File(dump.getPath() + ".zip").mkdirs();
        // createtime is the current time, written with milliseconds.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        Files.write(context.getFileStreamPath("dump_file_cache.dat").toPath(), ("[{\"filepath\":\"" + dump.getPath()
                + "\",\"crashid\":\"c1\",\"createtime\":\"" + time + "\"}]").getBytes("UTF-8"));
        // Restarting the collector makes init pick up the cache file written above.
        CrashCollector.stop();
        CrashCollector.init(context, "test_app", request);
        waitFor(() -> DumpDataHelper.getDumpEntities(context) != null);
        assertEquals(dump.getPath(), DumpDataHelper.getDumpEntities(context).get(0).filepath);
        // The failed compression must leave the dump file in place and still listed.
        assertTrue(dump.exists());
    }
}
