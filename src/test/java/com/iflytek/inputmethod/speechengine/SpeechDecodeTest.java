/*
 * Runs SpeechDecode from the speechengine bundle under Robolectric, once with the online
 * recognizer and once with the offline aitalk engine. framework() builds one BundleFramework, and
 * every test reuses it. Each test fetches SpeechDecode from the framework's host context and calls
 * init and initialize before recognition starts. It feeds ShadowAudioRecord a DtmfSource, then
 * pumps the main looper until a result or error arrives or 60 seconds pass. The offline test
 * compiles a native engine library with gcc and installs it under a base directory. It is skipped
 * when the C source, jni.h or the compiler is missing.
 */
package com.iflytek.inputmethod.speechengine;

import android.app.Application;
import android.content.Context;

import com.iflytek.figi.osgi.BundleFramework;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.speech.SpeechTestStore;
import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEngineCallback;
import com.iflytek.msc.impl.MscType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Voice typing behind the speech key: the speechengine bundle's SpeechDecode records from the
 * microphone, the VAD cuts the speech, the online recognizer (MSC stand-in: key tones) answers,
 * and the text comes back through the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechDecodeTest {

    /** Silence, the key tones of the text, silence. */
    public static final class DtmfSource implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Sixteen thousand zero bytes followed by the tone bytes, read from front to back.
         */
        final byte[] pcm;
        /**
         * Read position; it keeps counting past the end of pcm, and reads beyond the end yield
         * zeros.
         */
        int pos;

        public DtmfSource(String keys) {
            byte[] tones = com.iflytek.inputmethod.speechengine.msc.impl.MscRecognizerTest.dtmf(keys);
            // Only the tones are copied, so the first 16000 bytes stay zero as leading silence.
            pcm = new byte[16000 + tones.length];
            System.arraycopy(tones, 0, pcm, 16000, tones.length);
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Every call fills all size bytes, with zeros once pos passes the end, so the recorder
            // never gets a short read. For example, with 20000 bytes of pcm and reads of 4096, the
            // fifth read gives 3616 tone bytes and 480 zeros.
            for (int i = 0; i < size; i++) {
                data[offset + i] = pos < pcm.length ? pcm[pos] : 0;
                pos++;
            }
            return size;
        }
    }

    /**
     * Records only what the tests check: the sms result, an error code and whether recording
     * started. Either onSmsResult or onError releases the latch. The fields are volatile so the
     * test thread sees values that callbacks write on other threads.
     */
    static class Listener implements AsrInputListenner {
        final CountDownLatch result = new CountDownLatch(1);
        volatile SmsResult sms;
        /**
         * Zero means no error was reported; both tests assert it stays zero.
         */
        volatile int error;
        volatile boolean recording;
        @Override public void onAsrResult(AsrResult r) { }
        @Override public void onGrayResult(SmsResult r) { }
        @Override public void onGrayError(int e) { }
        @Override public void onSessionEnd(String sid) { }
        @Override public void onSmsResult(SmsResult r) { sms = r; result.countDown(); }
        @Override public void onVolumeChanged(int v) { }
        @Override public void onSpeechCancel() { }
        @Override public void onError(int e) { error = e; result.countDown(); }
        @Override public void onSpeechEnd(boolean b) { }
        @Override public void onSpeechPause() { }
        @Override public void onSpeechRestart() { }
        @Override public void onRecorderClosed() { }
        @Override public void onStartRecord() { recording = true; }
        @Override public void doVibrate() { }
        @Override public void onMscMaybeTimeOut() { }
    }

    /**
     * Minimal host for the engine: no contacts, language 0, empty text, never in a game, and all
     * stat logging ignored.
     */
    static class Host implements SpeechEngineCallback {
        @Override public List<String> getLastImportContactsSync(boolean all) { return Collections.emptyList(); }
        @Override public void saveCurrentImportContacts(String[] c, boolean f) { }
        @Override public int getSpeechLanguage() { return 0; }
        @Override public String getText(boolean b) { return ""; }
        @Override public boolean checkIsInGame(String s) { return false; }
        @Override public void collectResearchStatLog(AssistProcessService s, String k, int t) { }
        @Override public void collectOpLog(AssistProcessService s, String a, String b, String c) { }
    }

    private static BundleFramework sFramework;

    /**
     * The speech and aitalk bundles as the app lists them. One framework for the whole run: the
     * speech engine is a process-wide singleton that keeps the first bundle context it gets.
     */
    static BundleFramework framework() {
        Context context = RuntimeEnvironment.getApplication();
        // The store is initialised on every call, before the null check, so each test's
        // application has it even when the framework is reused.
        SpeechTestStore.init(context);
        if (sFramework == null) {
            // Built on the first call only. It lists the speechengine bundle, exporting
            // SpeechDecode, and the aitalk bundle, exporting OnAitalkRecognizer, each with its
            // activator class.
            sFramework = new BundleFramework(context, java.util.Arrays.asList(
                    new BundleInfo("com.iflytek.inputmethod.speechengine", "speechengine", 1,
                            BundleActivatorImpl.class.getName(), null,
                            Collections.singletonList(SpeechDecode.class.getName()), null, null),
                    new BundleInfo("com.iflytek.inputmethod.aitalk", "aitalk", 1,
                            com.iflytek.inputmethod.aitalk.BundleActivatorImpl.class.getName(), null,
                            Collections.singletonList(com.iflytek.inputmethod.depend.input.aitalk
                                    .services.OnAitalkRecognizer.class.getName()), null, null)));
        }
        return sFramework;
    }

    @After
    public void clearSource() {
        // Clears the audio source so a DtmfSource left by one test is not read by the next.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void spokenKeysComeBackAsText() throws Exception {
        BundleFramework framework = framework();
        SpeechDecode speech = (SpeechDecode) framework.getHostContext()
                .getServiceSync(SpeechDecode.class.getName());
        // The engine is initialised and given an input view before the listener and source are
        // set.
        speech.init(framework.getHostContext(), new Host());
        speech.initialize();
        speech.startInputView(1, 0, "com.example.editor");
        Listener listener = new Listener();
        speech.setListener(listener);
        ShadowAudioRecord.setSource(new DtmfSource("42"));
        // Recognition starts only after the source is in place, so the first read begins with the
        // leading silence.
        speech.startSpeechRecognize(MscType.sms);
        long end = System.currentTimeMillis() + 60000;
        // Pumps the main looper in 100 ms slices, with short sleeps, so results posted from worker
        // threads reach the listener. The loop ends when the latch opens or after 60 seconds.
        while (listener.result.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The error must stay zero and recording must have started before the sentence is
        // compared.
        assertEquals(0, listener.error);
        assertTrue(listener.recording);
        assertEquals("42", listener.sms.sSentence);
    }

    /**
     * Waits until a callback replaces the Integer.MIN_VALUE sentinel in value[0], or 60 seconds
     * pass. It returns quietly on timeout, so callers assert the value themselves.
     */
    static void waitFor(int[] value) {
        long end = System.currentTimeMillis() + 60000;
        while (value[0] == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Builds the engine stand-in (stubs/native) with the system's C compiler, or skips.
     */
    public static File buildEngineLibrary(File dir) throws Exception {
        // A relative path, resolved against the directory the tests run from.
        File src = new File("stubs/native/aitalk_standin.c");
        String javaHome = System.getProperty("java.home");
        File include = new File(javaHome, "include");
        // Skips the test, rather than failing it, when the C source or the JDK's jni.h is missing.
        org.junit.Assume.assumeTrue("needs the engine stand-in source and a C compiler",
                src.isFile() && new File(include, "jni.h").isFile());
        File lib = new File(dir, "libaitalk-standin.so");
        Process gcc;
        try {
            // Compiles a shared library with the JDK's include and include/linux headers and links
            // the math library; the output goes next to the other files in dir.
            gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-I" + include,
                    "-I" + new File(include, "linux"), src.getAbsolutePath(), "-lm", "-o",
                    lib.getAbsolutePath()).redirectErrorStream(true).start();
        } catch (java.io.IOException e) {
            // No gcc could be started, so the test is skipped.
            org.junit.Assume.assumeNoException(e);
            return null;
        }
        // Compiler output is merged into one stream; a nonzero exit or a missing library also
        // skips the test.
        org.junit.Assume.assumeTrue("gcc failed", gcc.waitFor() == 0 && lib.isFile());
        return lib;
    }

    @Test
    public void offlineEngineRecognizesAcrossTheAitalkBundle() throws Exception {
        BundleFramework framework = framework();
        // the engine works in the context the bundles got (the framework's)
        Context context = framework.getAppContext();
        SpeechDecode speech = (SpeechDecode) framework.getHostContext()
                .getServiceSync(SpeechDecode.class.getName());
        speech.init(framework.getHostContext(), new Host());
        speech.initialize();
        // Drops any aitalk recognizer an earlier test left on the engine, which the framework
        // reuse keeps for the whole run.
        speech.releaseAitalkRecognize();
        // Integer.MIN_VALUE marks that onAitalkInit has not been called yet.
        final int[] init = {Integer.MIN_VALUE};
        // CopyOnWriteArrayList lets the result callback add texts while the test thread checks
        // isEmpty.
        final java.util.List<String> texts = new java.util.concurrent.CopyOnWriteArrayList<String>();
        com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener aitalkListener =
                new com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener() {
            @Override public void onAitalkInit(int errorCode) { init[0] = errorCode; }
            @Override public void onAitalkResult(java.util.ArrayList<com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult> r, int s) {
                if (r != null && !r.isEmpty()) {
                    // Keeps only the first item text of the first slot of the first result.
                    texts.add(r.get(0).mSlotList.get(0).mItemTexts[0]);
                }
            }
            @Override public void onAitalkAddLexicon(int errorCode) { }
            @Override public void onAitalkDestroy() { }
        };
        // before an engine is installed, the aitalk bundle's recognizer is bound across the
        // binder interfaces but cannot create the engine
        speech.createAitalkRecognize(aitalkListener);
        // Even with no engine installed, the recognizer reports itself inited, with the error code
        // 800017 in init[0].
        waitFor(init);
        assertTrue(speech.isAitalkInited());
        assertEquals(800017, init[0]);
        speech.releaseAitalkRecognize();

        // If the library cannot be built, the rest of the test is skipped.
        File lib = buildEngineLibrary(context.getCacheDir());
        // an installed offline engine (type 8): its resource and the library
        File base = new File(context.getCacheDir(), "aitalk-installed");
        // The resource and library go into the v8 folder under this base dir, named aitalk.irf and
        // libaitalk8.so, matching engine type 8.
        com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper.setBaseDir(base.getAbsolutePath());
        File typeDir = new File(base, "v8");
        typeDir.mkdirs();
        java.io.FileOutputStream res = new java.io.FileOutputStream(new File(typeDir, "aitalk.irf"));
        res.write(new byte[] {0, 0, 0, 3});
        // The resource file is closed before the availability check reads the folder.
        res.close();
        java.nio.file.Files.copy(lib.toPath(), new File(typeDir, "libaitalk8.so").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        // the availability check: the server switch 010055 is off, so the library is taken
        // without the MD5 list
        assertEquals(0, com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity
                .checkAitalkRes(context, speech, false));

        // Resets the sentinel so waitFor waits for the second init, not the first.
        init[0] = Integer.MIN_VALUE;
        speech.createAitalkRecognize(aitalkListener);
        waitFor(init);
        // With the engine installed, init now reports 0.
        assertEquals(0, init[0]);
        assertTrue(speech.isAitalkInited());

        Listener listener = new Listener();
        speech.setListener(listener);
        ShadowAudioRecord.setSource(new DtmfSource("907"));
        // engine type 1: the offline engine alone
        speech.startSpeechRecognize(MscType.sms, 1, null);
        long end = System.currentTimeMillis() + 60000;
        // Stops on the first offline text, any listener error, or the 60-second limit.
        while (texts.isEmpty() && listener.error == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(0, listener.error);
        // Exactly one text comes back, and it is the spoken keys.
        assertEquals(java.util.Collections.singletonList("907"), texts);
        // Released so no recognizer is left on the shared engine for later tests.
        speech.releaseAitalkRecognize();
    }
}
