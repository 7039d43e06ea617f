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
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;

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
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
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
        assertEquals(Process.myPid(), recognizer.getPid());
        assertFalse(recognizer.loadLibrary("/nonexistent/libaitalk4.so"));
        recognizer.initEngine(4, "/nonexistent/aitalk.irf", 1, listener);
        assertEquals(1, listener.inits.size());
        assertEquals(800017, (int) listener.inits.get(0));
        assertFalse(recognizer.isInited());
        assertFalse(recognizer.startTalk(listener, "sms.irf"));
        assertTrue(listener.errors.contains(800017));
        assertEquals(800017, recognizer.appendData(new byte[640], 640));
    }

    @Test
    public void libraryNotOnTheMd5ListIsNotInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File base = new File(context.getCacheDir(), "aitalk");
        SpeechHelper.setBaseDir(base.getAbsolutePath());
        int type = SpeechHelper.checkAitalkType();
        File res = new File(SpeechHelper.getDirAitalkRes(type));
        File so = new File(SpeechHelper.getDirAitalkSo(type));
        res.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(res);
        out.write(new byte[] {0, 0, 0, 7, 1, 2, 3});
        out.close();
        out = new FileOutputStream(so);
        out.write("not the engine".getBytes("UTF-8"));
        out.close();
        assertEquals(7, SpeechHelper.getAitalkVer(type));
        assertTrue(SpeechHelper.isResExsits());
        // the MD5 check stays in force: an unknown library is refused and not copied
        final boolean[] authAsked = new boolean[1];
        AsrInput asrInput = (AsrInput) java.lang.reflect.Proxy.newProxyInstance(
                AsrInput.class.getClassLoader(), new Class<?>[] {AsrInput.class},
                new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] a) {
                        if ("checkAitalkResource".equals(m.getName())) {
                            authAsked[0] = true;
                            return 0;
                        }
                        return null;
                    }
                });
        assertEquals(800016, SpeechAitalkEntity.checkAitalkRes(context, asrInput, true));
        assertFalse(authAsked[0]);
        assertFalse(new File(context.getFilesDir() + SpeechHelper.getDirLibAitalkSo(type)).exists());
    }
}
