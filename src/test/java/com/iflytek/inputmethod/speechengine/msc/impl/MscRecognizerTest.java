/*
 * Drives one online recognition session end to end: synthesized key tones go to an MscRecognizer
 * in 1280-byte chunks, and the bytes of the audio-data callback are parsed into an SmsResult whose
 * sentence must equal the keys. Listener keeps callback values in volatile fields and opens a
 * one-shot latch on the first error or audio-data callback, so the test thread waits on it before
 * reading them. The session needs initialize, an address and beginRecognize before data is put,
 * and stopPutRecordData ends the input.
 */
package com.iflytek.inputmethod.speechengine.msc.impl;

import android.app.Application;

import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.msc.MSC;
import com.iflytek.msc.impl.MscParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.MscAsrListener;
import app.MscDataParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Online recognition: a session of the MscRecognizer through MscEngine and the MSC stand-in
 * (which recognizes key tones), with the result parsed as the speech session does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MscRecognizerTest {

    static class Listener implements MscAsrListener {
        /**
         * Counted down by whichever of onError or onAudioData comes first, so the waiting test
         * wakes on either; later callbacks leave it at zero.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile byte[] result;
        volatile boolean last;
        volatile boolean begun;
        volatile int error;

        @Override public void onStart() { begun = true; }
        @Override public void onResult(String text, String errorDetail) { }
        @Override public void onStop() { }
        @Override public void onError(int errorCode) { error = errorCode; done.countDown(); }
        @Override public boolean isReady() { return true; }
        @Override public void onInfo(int begintime, int endtime) { }
        @Override public void onAudioData(byte[] data, boolean isEnd) {
            result = data;
            last = isEnd;
            done.countDown();
        }
    }

    /** DTMF key tones of 100 ms with 60 ms pauses, 16 kHz PCM. */
    public static byte[] dtmf(String keys) {
        String rows = "123A456B789C*0#D";
        int[] low = {697, 770, 852, 941};
        int[] high = {1209, 1336, 1477, 1633};
        // Samples per key slot: 16000 × 160 / 1000 = 2560. The first 1600 samples (100 ms) hold
        // the tone and the other 960 (60 ms) stay zero as the pause.
        int per = 16000 * 160 / 1000;
        byte[] pcm = new byte[keys.length() * per * 2];
        for (int k = 0; k < keys.length(); k++) {
            // Row-major index into the 4 × 4 keypad: '2' gives 1, so the tone is low[0] = 697 Hz
            // plus high[1] = 1336 Hz. A character not in the string gives -1, and high[-1] throws.
            int idx = rows.indexOf(keys.charAt(k));
            for (int i = 0; i < 1600; i++) {
                double t = i / 16000.0;
                short v = (short) (6000 * (Math.sin(2 * Math.PI * low[idx / 4] * t)
                        + Math.sin(2 * Math.PI * high[idx % 4] * t)));
                int p = 2 * (k * per + i);
                // Little-endian 16-bit samples, low byte first. Two unit sines times 6000 stay
                // within ±12000, inside the short range.
                pcm[p] = (byte) v;
                pcm[p + 1] = (byte) (v >> 8);
            }
        }
        return pcm;
    }

    @Test
    public void keyTonesComeBackAsText() throws Exception {
        Listener listener = new Listener();
        MscRecognizer recognizer = new MscRecognizer(RuntimeEnvironment.getApplication(), listener);
        recognizer.initialize("100IME", 15000);
        recognizer.setDefMspAddr("http://127.0.0.1:8080/speechaddr0", 0);
        assertTrue(recognizer.beginRecognize(new MscParam("sms", 16000, false, null), "sms"));
        assertTrue(listener.begun);
        byte[] audio = dtmf("2026");
        // For "2026" the buffer is 4 × 2560 × 2 = 20480 bytes, sent as 16 chunks of 1280 bytes
        // (640 samples, or 40 ms, each).
        for (int off = 0; off < audio.length; off += 1280) {
            int n = Math.min(1280, audio.length - off);
            byte[] chunk = new byte[n];
            System.arraycopy(audio, off, chunk, 0, n);
            recognizer.putRecordData(chunk, n);
        }
        recognizer.stopPutRecordData();
        // The latch also opens on an error, so the error code and the end flag are checked
        // separately.
        assertTrue(listener.done.await(5, TimeUnit.SECONDS));
        assertEquals(0, listener.error);
        assertTrue(listener.last);
        SmsResult result = MscDataParser.parseSmsResult(listener.result, true, false, 0, null);
        assertEquals("2026", result.sSentence);
        assertEquals(4, result.aWords.size());
        assertTrue(MSC.getLoginParam().contains("appid=100IME"));
    }

    @Test
    public void audioBeforeBeginIsRefused() throws Exception {
        Listener listener = new Listener();
        MscRecognizer recognizer = new MscRecognizer(RuntimeEnvironment.getApplication(), listener);
        // not initialized: the session cannot begin and the listener hears 801007
        assertFalse(recognizer.beginRecognize(new MscParam("sms", 16000, false, null), "sms"));
        assertEquals(801007, listener.error);
    }
}
