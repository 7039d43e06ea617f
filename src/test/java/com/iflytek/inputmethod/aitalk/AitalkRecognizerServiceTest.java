/*
 * Tests the offline speech recognizer through its binder interfaces and the step that switches
 * offline speech on. The first test wraps an IAitalkRecognizerStub around an AitalkRecognizerImpl.
 * It passes that through remote() so each call is parcelled, then checks that, with no loadable
 * engine library, each call reports 800017 by return value or through the listener. The second
 * test installs a hand-built zip into the cache directory and calls AitalkUtil.enable. It checks
 * that enable returns 800016 without asking the AsrInput for its resource check, copying the
 * library or turning the setting on.
 */
package com.iflytek.inputmethod.aitalk;

import android.app.Application;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;
import com.iflytek.inputmethod.depend.input.aitalk.services.OnAitalkRecognizer;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.AitalkRecognizerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Offline speech: the aitalk bundle's recognizer service across the binder interfaces, and the
 * availability check with its library MD5 list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AitalkRecognizerServiceTest {

    /**
     * Keeps only the init results and error codes, in arrival order, because the test reads
     * nothing else; the other callbacks do nothing and onGetMark returns null.
     */
    static class Listener extends IAitalkListener.Stub {
        final List<Integer> errors = new ArrayList<Integer>();
        final List<Integer> inits = new ArrayList<Integer>();

        @Override public void onBind() { }
        @Override public void onUnBind() { }
        @Override public void onInitFinish(int errorCode) { inits.add(errorCode); }
        @Override public void onAddLexiconFinish(int errorCode, int lexiconId) { }
        @Override public void onBuildFinish(int errorCode, int grammarId) { }
        @Override public void onDestroyFinish() { }
        @Override public void onBeginOfSpeech() { }
        @Override public void onError(int errorCode) { errors.add(errorCode); }
        @Override public void onResults(List<AitalkResult> results, int status) { }
        @Override public String onGetMark() { return null; }
    }

    /** A binder of "another process": calls go through the proxies and parcels. */
    static IBinder remote(final Binder stub) {
        // This outer Binder has no interface attached, so the Wrapper cannot find a local object
        // behind it and must marshal every call into a Parcel and send it through onTransact.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                // Passing on the same code, parcels and flags lets the stub dispatch each call as
                // if it came from another process.
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void recognizerWithoutEngineLibraryRefusesToTalk() {
        IAitalkRecognizerStub stub = new IAitalkRecognizerStub(
                new AitalkRecognizerImpl(new BundleActivatorImpl()));
        OnAitalkRecognizer recognizer = new OnAitalkRecognizer.Wrapper(remote(stub),
                OnAitalkRecognizer.class.getName());
        Listener listener = new Listener();
        // Both ends run in the test's process, so the pid read across the binder is the test's
        // own.
        assertEquals(Process.myPid(), recognizer.getPid());
        // The path does not exist, so loading fails and every later call runs with no engine.
        assertFalse(recognizer.loadLibrary("/nonexistent/libaitalk4.so"));
        // initEngine gives its result only through the listener; exactly one onInitFinish with
        // 800017 is expected.
        recognizer.initEngine(4, "/nonexistent/aitalk.irf", 1, listener);
        assertEquals(1, listener.inits.size());
        assertEquals(800017, (int) listener.inits.get(0));
        assertFalse(recognizer.isInited());
        // startTalk is refused and the same code also reaches onError, while appendData returns it
        // directly for a 640-byte buffer.
        assertFalse(recognizer.startTalk(listener, "sms.irf"));
        assertTrue(listener.errors.contains(800017));
        assertEquals(800017, recognizer.appendData(new byte[640], 640));
    }

    @Test
    public void packageWithALibraryNotOnTheMd5ListIsNotEnabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        com.iflytek.inputmethod.speech.SpeechTestStore.init(context);
        File base = new File(context.getCacheDir(), "aitalk");
        SpeechHelper.setBaseDir(base.getAbsolutePath());
        // an offline speech package as downloaded: resource (sub version 7) and engine library
        File pkg = new File(context.getCacheDir(), "aitalk.zip");
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(pkg));
        zip.putNextEntry(new java.util.zip.ZipEntry("v8/aitalk.irf"));
        // getAitalkVer(8) below is expected to read 7 from this resource, whose first four bytes
        // are 0, 0, 0, 7.
        zip.write(new byte[] {0, 0, 0, 7, 1, 2, 3});
        zip.closeEntry();
        // The entry holds plain text instead of an engine library, so its MD5 cannot be one enable
        // accepts.
        zip.putNextEntry(new java.util.zip.ZipEntry("v8/libaitalk8.so"));
        zip.write("not the engine".getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        // Install is expected to return 0, and the v8 entries make checkAitalkType report 8.
        assertEquals(0, app.AitalkUtil.install(pkg.getAbsolutePath()));
        assertEquals(8, SpeechHelper.checkAitalkType());
        assertEquals(7, SpeechHelper.getAitalkVer(8));

        // A one-element array lets the anonymous handler set a flag that the test method reads
        // afterwards, since captured locals must be effectively final.
        final boolean[] authAsked = new boolean[1];
        AsrInput asrInput = (AsrInput) java.lang.reflect.Proxy.newProxyInstance(
                AsrInput.class.getClassLoader(), new Class<?>[] {AsrInput.class},
                new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] a) {
                        // Only checkAitalkResource gets a value; every other method returns null,
                        // which would throw if that method's return type were primitive.
                        if ("checkAitalkResource".equals(m.getName())) {
                            authAsked[0] = true;
                            return 0;
                        }
                        return null;
                    }
                });
        // the MD5 check stays in force: an unknown library is refused, not copied, and offline
        // speech stays off
        assertEquals(800016, app.AitalkUtil.enable(context,
                new app.CustomizedAitalkManager(asrInput), true));
        // The flag staying false shows enable stopped before the resource check was reached.
        assertFalse(authAsked[0]);
        // This is where the library would have been copied under the files directory had it been
        // accepted.
        assertFalse(new File(context.getFilesDir() + SpeechHelper.getDirLibAitalkSo(8)).exists());
        assertFalse(com.iflytek.inputmethod.depend.config.settings.RunConfig.isOfflineSpeechEnable());
    }
}
