/*
 * Compiles the C source with gcc against the running JDK's JNI headers and places the result in
 * the app's native library folder under the name the collector loads. It then checks that a fresh
 * FlyApp start with the background setting on both installs a handler for signal 6 and creates
 * files/nativecrash. Handler state is read from /proc/self/status, so the check depends on Linux.
 * A missing source file, missing headers or a failed build skip the test through Assume instead of
 * failing it.
 */
package com.iflytek.crashcollect.nativecrash;

import android.os.Looper;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native crash capture as the app starts it: the collector loads the library stand-in
 * (stubs/native/nativecrash_standin.c) from the app's native library folder, which makes the dump
 * folder and takes the crash signals (SIGABRT here; the JVM keeps its own SIGSEGV).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCrashCollectTest {

    /** Whether this process has a handler for the signal (SigCgt of /proc/self/status). */
    static boolean caught(int signal) throws Exception {
        // SigCgt holds a hex mask in which bit n-1 is set when signal n has a handler; signal 6
        // tests bit 5, so a mask ending in 20 counts as caught.
        for (String line : Files.readAllLines(new File("/proc/self/status").toPath())) {
            if (line.startsWith("SigCgt:")) {
                return new BigInteger(line.substring(7).trim(), 16).testBit(signal - 1);
            }
        }
        // If there is no SigCgt line, the signal counts as not caught.
        return false;
    }

    @Test
    public void nextStartTurnsNativeCaptureOn() throws Exception {
        final FlyApp app = (FlyApp) RuntimeEnvironment.getApplication();
        File src = new File("stubs/native/nativecrash_standin.c");
        File include = new File(System.getProperty("java.home"), "include");
        Assume.assumeTrue(src.isFile() && new File(include, "jni.h").isFile());
        File lib = new File(app.getCacheDir(), "libNativeCrashCollect.so");
        // Both include and include/linux are passed, since jni.h pulls in the platform header from
        // the latter; output goes to the cache folder.
        Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-I" + include,
                "-I" + new File(include, "linux"), src.getAbsolutePath(), "-o", lib.getAbsolutePath())
                .redirectErrorStream(true).start();
        // waitFor blocks until gcc exits; a non-zero exit or no output file skips the test.
        Assume.assumeTrue("gcc failed", gcc.waitFor() == 0 && lib.isFile());
        // Robolectric may leave nativeLibraryDir null; it is then set to dataDir/lib so that the
        // copy below has a place to go.
        if (app.getApplicationInfo().nativeLibraryDir == null) {
            app.getApplicationInfo().nativeLibraryDir = new File(app.getDataDir(), "lib").getAbsolutePath();
        }
        File libDir = new File(app.getApplicationInfo().nativeLibraryDir);
        libDir.mkdirs();
        // Keeps the file name libNativeCrashCollect.so; REPLACE_EXISTING lets a rerun overwrite an
        // earlier copy.
        Files.copy(lib.toPath(), new File(libDir, lib.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);

        File dumpDir = new File(app.getFilesDir(), "nativecrash");
        // Neither the handler nor the folder exists beforehand, so later true results come from
        // the start below.
        assertFalse(caught(6));
        assertFalse(dumpDir.exists());
        // accepted privacy statement, then the next start
        Settings.setGxbOemEnableBackgroundOperation(true);
        FlyApp next = new FlyApp() {
            {
                attachBaseContext(app.getBaseContext());
            }
        };
        // onCreate is called explicitly here; attaching alone is not enough for this start.
        next.onCreate();
        assertTrue(CrashHelper.isInit());
        // Polls for up to 60 s of wall-clock time, advancing the main looper by 100 ms each round
        // until both hold; the separate asserts after it show which one is missing.
        long end = System.currentTimeMillis() + 60000;
        while (!(caught(6) && dumpDir.isDirectory()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(dumpDir.isDirectory());
        assertTrue(caught(6));
    }
}
