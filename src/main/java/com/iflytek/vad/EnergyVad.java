/*
 * Cuts a PCM stream into speech segments by frame energy. checkAudioData packs bytes into 320-byte
 * frames, which may span calls. processFrame measures each frame's RMS against an adaptive
 * threshold and moves the state from waiting to speech. The bytes around each decision go to the
 * IVadListener as BEGIN, CONTINUE and END. While waiting, audio is kept in a 300 ms buffer so the
 * BEGIN carries the sound just before speech. After an END, end() either resets for a new segment
 * or stops at STATE_END until reset(), as continueAfterEnd() or needReset() decide.
 */
package com.iflytek.vad;

import android.content.Context;

import com.iflytek.vad.interfaces.IVadListener;
import com.iflytek.vad.interfaces.IiFlyVad;

/**
 * Energy-based voice activity detection over 16 kHz, 16-bit mono little-endian PCM, in 10 ms
 * frames. Speech begins after BEGIN_FRAMES loud frames in a row (the audio held before it is sent
 * with the begin), and ends after the end-point silence, at the speech timeout, or when the input
 * ends. Before speech begins the input ends after the record interval.
 */
abstract class EnergyVad implements IiFlyVad {

    static final int STATUS_BEGIN = 1;
    static final int STATUS_CONTINUE = 2;
    static final int STATUS_END = 3;

    /**
     * 16000 samples per second times 2 bytes is 32 bytes per millisecond, so a 10 ms frame is 320
     * bytes and the preroll buffer is 9600 bytes.
     */
    private static final int BYTES_PER_MS = 32;
    private static final int FRAME_MS = 10;
    private static final int FRAME_BYTES = FRAME_MS * BYTES_PER_MS;
    /** Loud frames in a row that start speech. */
    private static final int BEGIN_FRAMES = 5;
    /** Audio kept before the begin, in milliseconds. */
    private static final int PREROLL_MS = 300;
    /** Lowest RMS that counts as speech, whatever the noise. */
    private static final double MIN_SPEECH_RMS = 400;
    /** Speech is this many times louder than the noise floor. */
    private static final double NOISE_FACTOR = 3.0;

    private static final int STATE_WAIT = 0;
    private static final int STATE_SPEECH = 1;
    private static final int STATE_END = 2;

    protected IVadListener listener;
    private int speechTimeout = 60 * 1000;
    private int volumeInterval = 50;
    private int endPoint = 700;
    private int waitTimeout = 20000;
    private boolean earlyStart;

    private int state;
    /**
     * True once the loud-frame run reached BEGIN_FRAMES; an early start begins the segment without
     * it.
     */
    private boolean heardSpeech;
    private int loudFrames;
    private int silenceMs;
    private int waitedMs;
    private int speechMs;
    private int volumeMs;
    private int volumeMax;
    /**
     * Noise floor estimate, updated only from quiet frames while waiting.
     */
    private double noiseRms;
    private int noiseFrames;
    private long speechStartMs = -1;
    /**
     * reset() leaves this field untouched, so the last begin time outlives segment changes and is
     * read by getAppParam.
     */
    private long lastSpeechStartMs = -1;
    private long processedMs;
    private final byte[] frame = new byte[FRAME_BYTES];
    /**
     * Bytes already in frame; the count is kept between calls so a frame can span two chunks.
     */
    private int frameFill;
    private final byte[] preroll = new byte[PREROLL_MS * BYTES_PER_MS];
    private int prerollFill;

    @Override
    public void init(Context context) {
        reset();
    }

    @Override
    public void unInit() {
        listener = null;
        reset();
    }

    @Override
    public void reset() {
        state = STATE_WAIT;
        heardSpeech = false;
        loudFrames = 0;
        silenceMs = 0;
        waitedMs = 0;
        speechMs = 0;
        volumeMs = 0;
        volumeMax = 0;
        noiseRms = 0;
        noiseFrames = 0;
        speechStartMs = -1;
        processedMs = 0;
        frameFill = 0;
        prerollFill = 0;
    }

    @Override
    public void setListener(IVadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSpeechTimeout(int timeoutMillis) {
        // Any value is accepted; 0 or less ends a segment on its first frame after the begin.
        speechTimeout = timeoutMillis;
    }

    @Override
    public void setVolumeChangeInterval(int intervalMillis) {
        volumeInterval = intervalMillis;
    }

    @Override
    public void setEndPointParam(int silenceMillis) {
        if (silenceMillis > 0) {
            endPoint = silenceMillis;
        }
    }

    @Override
    public void setRecordInterval(int waitMillis) {
        if (waitMillis > 0) {
            waitTimeout = waitMillis;
        }
    }

    @Override
    public void setEarlyStartEnable(boolean enable) {
        earlyStart = enable;
    }

    @Override
    public long getAppParam(Context context) {
        return lastSpeechStartMs;
    }

    /**
     * Whether detection goes on with a new segment after a speech end.
     */
    protected abstract boolean continueAfterEnd();

    @Override
    public void checkAudioData(byte[] audio, int length) {
        IVadListener l = listener;
        // The listener is read once so the whole call reports to the same object. While the
        // listener asks to ignore input, audio is neither buffered nor allowed to end a segment.
        if (l == null || l.isIgnore()) {
            return;
        }
        if (audio == null || length <= 0) {
            // end of input
            if (state != STATE_END) {
                // An END is sent even when no BEGIN was, for example when the input stops while
                // still waiting.
                end(l);
            }
            return;
        }
        if (state == STATE_END) {
            return;
        }
        int chunkStart = 0;
        boolean begun = false;
        for (int i = 0; i < length; i++) {
            frame[frameFill++] = audio[i];
            if (frameFill < FRAME_BYTES) {
                continue;
            }
            frameFill = 0;
            int result = processFrame(l);
            if (result == STATUS_BEGIN) {
                // the begin carries the held audio and this chunk up to the frame
                int part = i + 1 - chunkStart;
                byte[] head = new byte[prerollFill + part];
                System.arraycopy(preroll, 0, head, 0, prerollFill);
                System.arraycopy(audio, chunkStart, head, prerollFill, part);
                prerollFill = 0;
                l.onAudioData(head, head.length, STATUS_BEGIN);
                chunkStart = i + 1;
                begun = true;
            } else if (result == STATUS_END) {
                // processFrame does not change state on END, so state is still STATE_SPEECH when a
                // segment ends, and the chunk's bytes up to this frame go out as CONTINUE. An END
                // from the wait timeout sends no audio.
                if (state == STATE_SPEECH || begun) {
                    sendContinue(l, audio, chunkStart, i + 1);
                }
                end(l);
                // After a reset, the rest of the chunk is checked as a new segment starting at the
                // next byte.
                if (state == STATE_END) {
                    return;
                }
                chunkStart = i + 1;
                begun = false;
            }
        }
        // Bytes past the last full frame are sent or held now; frame keeps a copy of them only for
        // measuring once it fills in a later call.
        if (state == STATE_SPEECH) {
            sendContinue(l, audio, chunkStart, length);
        } else {
            hold(audio, chunkStart, length);
        }
    }

    private void sendContinue(IVadListener l, byte[] audio, int from, int to) {
        if (to > from) {
            byte[] part = new byte[to - from];
            System.arraycopy(audio, from, part, 0, part.length);
            l.onAudioData(part, part.length, STATUS_CONTINUE);
        }
    }

    private void hold(byte[] audio, int from, int to) {
        int n = to - from;
        if (n <= 0) {
            return;
        }
        // A part at least as long as the buffer replaces its contents with the part's last 9600
        // bytes.
        if (n >= preroll.length) {
            System.arraycopy(audio, to - preroll.length, preroll, 0, preroll.length);
            prerollFill = preroll.length;
            return;
        }
        // Example: 9000 bytes held plus 1000 new gives an overflow of 400. The oldest 400 are
        // dropped, 8600 move to the front and the new 1000 follow, filling 9600.
        int overflow = prerollFill + n - preroll.length;
        if (overflow > 0) {
            System.arraycopy(preroll, overflow, preroll, 0, prerollFill - overflow);
            prerollFill -= overflow;
        }
        System.arraycopy(audio, from, preroll, prerollFill, n);
        prerollFill += n;
    }

    private void end(IVadListener l) {
        l.onAudioData(null, 0, STATUS_END);
        // VadAdapter returns false, so there only the listener's needReset() starts a new segment.
        if (continueAfterEnd() || l.needReset()) {
            long keep = lastSpeechStartMs;
            reset();
            lastSpeechStartMs = keep;
        } else {
            state = STATE_END;
        }
    }

    /**
     * Returns STATUS_BEGIN, STATUS_END or 0 for the frame just filled.
     */
    private int processFrame(IVadListener l) {
        double rms = rms(frame);
        processedMs += FRAME_MS;
        reportVolume(l, rms);
        // Example: a noise floor of 200 gives a threshold of 600; below a floor of about 133, the
        // fixed 400 applies.
        double threshold = Math.max(MIN_SPEECH_RMS, noiseRms * NOISE_FACTOR);
        boolean loud = rms >= threshold;
        if (state == STATE_WAIT) {
            waitedMs += FRAME_MS;
            if (!loud) {
                // slow estimate of the noise floor from quiet frames
                noiseFrames++;
                // This is a running mean over the first 50 quiet frames, then a moving average
                // that weights each new frame 1/50.
                noiseRms += (rms - noiseRms) / Math.min(noiseFrames, 50);
            }
            loudFrames = loud ? loudFrames + 1 : 0;
            // With early start, the first frame begins the segment whether it is loud or not, and
            // heardSpeech stays false until the loud-frame run reaches five.
            if (earlyStart || loudFrames >= BEGIN_FRAMES) {
                state = STATE_SPEECH;
                heardSpeech = loudFrames >= BEGIN_FRAMES;
                // The start is dated back to the first loud frame: five loud frames ending at 500
                // ms give 450. An early start on the first frame gives 0.
                speechStartMs = processedMs - (heardSpeech ? loudFrames * FRAME_MS : FRAME_MS);
                lastSpeechStartMs = speechStartMs;
                speechMs = 0;
                silenceMs = 0;
                return STATUS_BEGIN;
            }
            if (waitedMs >= waitTimeout) {
                return STATUS_END;
            }
            return 0;
        }
        speechMs += FRAME_MS;
        if (loud) {
            loudFrames++;
            if (!heardSpeech && loudFrames >= BEGIN_FRAMES) {
                heardSpeech = true;
            }
            silenceMs = 0;
        } else {
            loudFrames = 0;
            silenceMs += FRAME_MS;
        }
        // The default end point of 700 ms means 70 quiet frames in a row after real speech.
        if (heardSpeech && silenceMs >= endPoint) {
            return STATUS_END;
        }
        if (!heardSpeech && speechMs >= waitTimeout) {
            return STATUS_END;
        }
        if (speechMs >= speechTimeout) {
            return STATUS_END;
        }
        return 0;
    }

    private void reportVolume(IVadListener l, double rms) {
        int level = volumeLevel(rms);
        volumeMax = Math.max(volumeMax, level);
        volumeMs += FRAME_MS;
        // The default 50 ms reports the loudest level of each 5 frames.
        if (volumeMs >= volumeInterval) {
            l.onVolumeChanged(volumeMax);
            volumeMs = 0;
            volumeMax = 0;
        }
    }

    /**
     * Level 0..30: 0 at RMS 10 (20 dB) and below, 30 at 80 dB and above.
     */
    static int volumeLevel(double rms) {
        // Example: RMS 1000 is 60 dB, which gives level (60 - 20) / 2 = 20. An RMS under 1 is
        // raised to 1 so log10 stays defined.
        double db = 20 * Math.log10(Math.max(rms, 1));
        int level = (int) ((db - 20) / 2);
        return Math.max(0, Math.min(30, level));
    }

    private static double rms(byte[] pcm) {
        long sum = 0;
        int samples = pcm.length / 2;
        for (int i = 0; i < samples; i++) {
            // Samples are little-endian: the low byte is masked to 0..255 and the high byte keeps
            // its sign through the shift, so 0x00, 0x80 gives -32768.
            int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            // The sum is a long because 160 squared samples can reach about 1.7e11, past the int
            // range.
            sum += (long) s * s;
        }
        return Math.sqrt((double) sum / samples);
    }
}
