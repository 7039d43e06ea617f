/*
 * Tests voice recording from the shadow AudioRecord through AudioDataManager and the VAD into a
 * stub SpeechRecorder session. ToneSource and BurstSource write 16 kHz, 16-bit little-endian PCM:
 * 16 samples, or 32 bytes, per millisecond. Session records the calls the manager makes, and its
 * stopped latch opens on stop or on setFrameSize. One test checks that a single tone between
 * silences becomes one segment. Another drives the VAD directly with silence until its wait limit.
 * The third checks that in long-speech mode the next segment waits for onSessionSuccess.
 */
package com.iflytek.vad;

import android.app.Application;
import android.content.Context;
import android.media.MediaRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.AudioDataManager;
import app.SpeechRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Recording for voice typing: AudioRecord audio through PcmRecorder and the VAD to the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioDataManagerTest {

    /** 16 kHz mono PCM: silenceMs of silence, toneMs of a 440 Hz tone, then silence. */
    static final class ToneSource implements ShadowAudioRecord.AudioRecordSource {
        final int silenceMs;
        final int toneMs;
        /**
         * sample counts across reads, so the tone keeps its phase and timing from one buffer to
         * the next.
         */
        long sample;

        ToneSource(int silenceMs, int toneMs) {
            this.silenceMs = silenceMs;
            this.toneMs = toneMs;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Samples are written two bytes at a time. If size is odd, the last byte is left as it
            // was, but size is still returned.
            for (int i = 0; i + 1 < size; i += 2) {
                // At 16 samples per ms, sample 8000 is 500 ms, the point where the tone starts in
                // the test below.
                long ms = sample / 16;
                short v = 0;
                if (ms >= silenceMs && ms < silenceMs + toneMs) {
                    v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                }
                // The low byte goes first, then the high byte, which is little-endian 16-bit PCM.
                data[offset + i] = (byte) v;
                data[offset + i + 1] = (byte) (v >> 8);
                sample++;
            }
            return size;
        }
    }

    static class Session implements SpeechRecorder {
        final CountDownLatch stopped = new CountDownLatch(1);
        final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        volatile int starts;
        volatile int openedRate;
        volatile int error;

        @Override public boolean isLongSpeechMode() { return false; }
        @Override public void setSampleRate(int readSize) { }
        @Override public int getAudioSource() { return MediaRecorder.AudioSource.MIC; }
        @Override public int getBufferSize() { return 5; }
        @Override public int getEndPointParam() { return 400; }
        @Override public int getVolume() { return 20000; }
        @Override public boolean isEarlyStartEnabled() { return false; }
        @Override public boolean shouldReset() { return false; }
        @Override public boolean canRecord() { return true; }
        /**
         * setFrameSize keeps its argument in error and also opens stopped, so the tests can tell a
         * failed stop from a clean one, where error stays 0.
         */
        @Override public void setFrameSize(int errorCode) { error = errorCode; stopped.countDown(); }
        /**
         * setMode keeps its argument in openedRate, which the first test expects to equal the
         * 16000 passed to start.
         */
        @Override public void setMode(int sampleRate) { openedRate = sampleRate; }
        @Override public void cancel() { }
        @Override public void pause() { }
        @Override public void setTimeout(int seconds) { }
        @Override public void setSilenceThreshold(int volume) { }
        @Override public void start() { starts++; }
        @Override public synchronized void writeAudio(byte[] data, int length) { audio.write(data, 0, length); }
        @Override public void stop() { stopped.countDown(); }
    }

    @After
    public void clearSource() {
        // The source is cleared after each test so the next test never reads the previous
        // generator.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void speechBetweenSilencesBecomesOneSegment() throws Exception {
        ShadowAudioRecord.setSource(new ToneSource(500, 800));
        Context context = RuntimeEnvironment.getApplication();
        Session session = new Session();
        AudioDataManager manager = new AudioDataManager(context, session);
        manager.start(16000);
        assertTrue(session.stopped.await(10, TimeUnit.SECONDS));
        assertEquals(0, session.error);
        assertEquals(16000, session.openedRate);
        assertEquals(1, session.starts);
        // the tone (800 ms = 25600 bytes) is sent, with the held audio before it, and the
        // session ends after 400 ms of silence instead of running to the 20 s cap
        int bytes = session.audio.size();
        // 800 ms of tone × 32 bytes/ms = 25600 bytes is the floor. The ceiling allows at most 900
        // ms more (28800 bytes) for the held audio before the tone and the silence after it.
        assertTrue("audio " + bytes, bytes >= 25600 && bytes < 25600 + 32 * 900);
        manager.release();
    }

    @Test
    public void silenceOnlyEndsAtTheWaitLimit() {
        EnergyVad vad = new VadAdapter();
        final int[] ends = new int[1];
        final int[] begins = new int[1];
        vad.setListener(new com.iflytek.vad.interfaces.IVadListener() {
            @Override public void onVolumeChanged(int volume) { }
            @Override public void onAudioData(byte[] a, int n, int status) {
                if (status == 1) { begins[0]++; }
                if (status == 3) { ends[0]++; }
            }
            @Override public boolean needReset() { return false; }
            @Override public boolean isIgnore() { return false; }
        });
        // Each 3200-byte buffer is 100 ms of audio at 32 bytes/ms. The test expects no end after
        // nine buffers (900 ms) and exactly one on the tenth, matching the 1000 set here.
        vad.setRecordInterval(1000);
        byte[] quiet = new byte[3200];
        for (int i = 0; i < 9; i++) {
            vad.checkAudioData(quiet, quiet.length);
        }
        assertEquals(0, ends[0]);
        vad.checkAudioData(quiet, quiet.length);
        assertEquals(1, ends[0]);
        assertEquals(0, begins[0]);
        // after its end a short-speech VAD takes nothing more
        vad.checkAudioData(quiet, quiet.length);
        // The extra silent buffer and a null buffer of length 0 must both be accepted without
        // adding another end.
        vad.checkAudioData(null, 0);
        assertEquals(1, ends[0]);
    }

    /** 16 kHz PCM: tones of toneMs separated by gapMs of silence, starting after a gap. */
    static final class BurstSource implements ShadowAudioRecord.AudioRecordSource {
        final int toneMs;
        final int gapMs;
        long sample;

        BurstSource(int toneMs, int gapMs) {
            this.toneMs = toneMs;
            this.gapMs = gapMs;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i + 1 < size; i += 2) {
                long ms = sample / 16;
                short v = 0;
                // Each cycle lasts toneMs + gapMs. For example, with 400 and 1000 the cycle is
                // 1400 ms: the first 1000 ms are silent and the last 400 ms are tone, so the
                // stream starts with a gap.
                if (ms % (toneMs + gapMs) >= gapMs) {
                    v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                }
                data[offset + i] = (byte) v;
                data[offset + i + 1] = (byte) (v >> 8);
                sample++;
            }
            return size;
        }
    }

    static class LongSession extends Session {
        /**
         * The latch opens on the second start, which is when the next segment begins.
         */
        final CountDownLatch secondStart = new CountDownLatch(2);

        @Override public boolean isLongSpeechMode() { return true; }
        @Override public int getVolume() { return 60000; }
        @Override public void start() { starts++; secondStart.countDown(); }
    }

    @Test
    public void longSpeechWaitsForTheSessionBeforeTheNextSegment() throws Exception {
        ShadowAudioRecord.setSource(new BurstSource(400, 1000));
        LongSession session = new LongSession();
        AudioDataManager manager = new AudioDataManager(RuntimeEnvironment.getApplication(), session);
        manager.start(16000);
        assertTrue(session.stopped.await(10, TimeUnit.SECONDS));
        assertEquals(0, session.error);
        // the recorder goes on, but the next segment is held while the session ends
        Thread.sleep(600);
        assertEquals(1, session.starts);
        manager.onSessionSuccess();
        assertTrue(session.secondStart.await(10, TimeUnit.SECONDS));
        assertEquals(2, session.starts);
        // The manager is stopped before release.
        manager.stop(true);
        manager.release();
    }
}
