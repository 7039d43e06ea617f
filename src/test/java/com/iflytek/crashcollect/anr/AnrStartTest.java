/*
 * Runs the ANR path end to end under Robolectric. A second FlyApp attached to the test
 * application's base context lets the crash collector build its handlers, and the ANR handler is
 * then read out of private fields by reflection. The test fakes a not-responding error state for
 * this pid through the shadow, writes a trace under files/xcrash and passes its path to the
 * handler directly. It then listens for the crash-list broadcast, asks for all crashes while
 * running the main looper, and checks that the first listed entity's parsed info carries both the
 * message and the trace's frame.
 */
package com.iflytek.crashcollect.anr;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ANR from the app's start: the collector that FlyApp starts (after the statement was accepted)
 * watches /data/anr, a folder the code names and a test can't write; so the copy of a trace that
 * the observer makes in files/xcrash is handed on as the observer's parse task does, and becomes an
 * ANR record of this process, which is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnrStartTest.ErrorStates.class)
public class AnrStartTest {

    /** The system's list of processes in error, which Robolectric does not keep. */
    @Implements(ActivityManager.class)
    public static class ErrorStates extends ShadowActivityManager {
        /**
         * Static and volatile so a list set on the test thread is seen by whichever thread calls
         * the shadow; it stays null until a test sets it.
         */
        static volatile List<ActivityManager.ProcessErrorStateInfo> states;

        /**
         * Replaces the framework method and returns whatever list the test stored, or null before
         * one is stored.
         */
        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return states;
        }
    }

    /**
     * Uses getDeclaredField, so the field must be declared on exactly the given class, since
     * superclasses are not searched; pass a null owner for a static field.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void traceOfThisProcessBecomesAStoredAnr() throws Exception {
        final FlyApp app = (FlyApp) RuntimeEnvironment.getApplication();
        // Turned on before the app object below is attached, so that attach already runs with the
        // setting on.
        Settings.setGxbOemEnableBackgroundOperation(true);
        // Anonymous subclass whose instance initializer calls the protected attachBaseContext with
        // the test application's context; the object itself is dropped, and only the collector
        // state reached through CrashCollector is used afterwards.
        new FlyApp() {
            {
                attachBaseContext(app.getBaseContext());
            }
        };
        // crashHandler is static, hence the null owner; anrCollector is then read from the runtime
        // class of the object found there.
        Object control = field(CrashCollector.class, null, "crashHandler");
        AnrCrashHandler anr = (AnrCrashHandler) field(control.getClass(), control, "anrCollector");
        assertTrue(field(AnrCrashHandler.class, anr, "fileObserver") instanceof AnrFileObserver);

        // the system has marked this process not responding and written its trace
        ActivityManager.ProcessErrorStateInfo state = new ActivityManager.ProcessErrorStateInfo();
        // This process's pid, reused in the trace file's name and header.
        state.pid = android.os.Process.myPid();
        state.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        state.shortMsg = "ANR in " + app.getPackageName();
        state.longMsg = "Input dispatching timed out";
        ErrorStates.states = Collections.singletonList(state);
        // The name carries the pid: for pid 1234 this is files/xcrash/xcrash_trace_1_1234.txt.
        File trace = new File(app.getFilesDir(), "xcrash/xcrash_trace_1_" + state.pid + ".txt");
        trace.getParentFile().mkdirs();
        // Text laid out as an ANR dump: a pid header, the command line with the package, the main
        // thread's block holding the frame checked at the end, and an end marker.
        Files.write(trace.toPath(), ("----- pid " + state.pid + " at 2026-12-15 05:00:00 -----\n"
                + "Cmd line: " + app.getPackageName() + "\n\n"
                + "\"main\" prio=5 tid=1 Blocked\n  | group=\"main\"\n  | sCount=1\n  | state=S\n"
                + "  at com.example.Slow.work(Slow.java:7)\n\n----- end " + state.pid + " -----\n").getBytes("UTF-8"));
        // Called directly in place of the file observer's own event.
        anr.handleTraceFile(trace.getPath());

        // Filled by the receiver, and each broadcast that carries a list replaces the whole
        // contents.
        final List<CrashEntity> listed = new CopyOnWriteArrayList<CrashEntity>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                List<CrashEntity> list = intent.getParcelableArrayListExtra("extra_crash_list");
                // Broadcasts without the extra leave the earlier contents untouched.
                if (list != null) {
                    listed.clear();
                    listed.addAll(list);
                }
            }
        }, new IntentFilter(app.getPackageName() + ".action_crash_list"), Context.RECEIVER_NOT_EXPORTED);
        // Up to 300 rounds of 200 ms looper time plus 50 ms real sleep, ending at the first
        // non-empty list; if none arrives, get(0) below throws IndexOutOfBoundsException.
        for (int i = 0; i < 300 && listed.isEmpty(); i++) {
            // Asked again each round, because the stored record may only show up after work that
            // runs later.
            CrashCollector.startGetAllCrash();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        CrashInfo info = CrashInfo.fromJson(listed.get(0).crashinfo);
        assertEquals(2, info.type);
        // The actual message is passed as the assertion text, so a failure shows what was stored.
        assertTrue(info.anrmsg, info.anrmsg.contains("Input dispatching timed out"));
        assertTrue(info.anrtraces, info.anrtraces.contains("com.example.Slow.work"));
    }
}
