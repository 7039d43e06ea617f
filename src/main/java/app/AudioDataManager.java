/*
 * Records PCM audio, runs it through a voice activity detector and hands speech segments to a
 * SpeechRecorder callback. Public calls and recorder callbacks mostly post messages to an
 * AudioDataHandler, so recorder setup, VAD feeding, stop and close run in order on its thread.
 * Recorded chunks go to the active VAD, which reports back through onAudioData with a status of
 * speech begin, data or end. dispatchAudio then either writes them to the callback or, in
 * long-speech mode while the previous segment awaits its session result, queues them until
 * onSessionSuccess drains the queue. The usual order is start, audio flowing, then stop or
 * release, with onSessionSuccess or onSessionError reported from outside after each segment.
 */
package app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.audio.PcmRecordListener;
import com.iflytek.inputmethod.common.audio.PcmRecorder;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.datacollect.logutil.MscLog;
import com.iflytek.vad.MetaVadAdapter;
import com.iflytek.vad.VadAdapter;
import com.iflytek.vad.interfaces.IVadListener;
import com.iflytek.vad.interfaces.IiFlyVad;

import java.util.Deque;
import java.util.LinkedList;

public class AudioDataManager implements PcmRecordListener, IVadListener {
    private static final String logTag = AudioDataManager.class.getSimpleName();
    SpeechRecorder callback;
    /**
     * Set once the recorder has closed (message 9) and cleared by resetVad. While it is set,
     * incoming recorder data and end requests are dropped.
     */
    boolean stopped;
    /**
     * Tracks whether the speech begin event was sent; cleared when the VAD is reset.
     */
    private boolean speechEnded;
    private Context context;
    private AudioDataHandler handler;
    /**
     * 0 after a new start or a session result, 1 while queued audio is being written out, 2 once a
     * segment's end has reached callback.stop(). It is volatile because onSessionSuccess and
     * onSessionError write it directly rather than through the handler.
     */
    volatile int sessionState;
    private IiFlyVad activeVad;
    private IiFlyVad longSpeechVad;
    private IiFlyVad shortSpeechVad;
    /**
     * Pairs of audio status and chunk held back in long-speech mode until handleSessionSuccess
     * drains them.
     */
    private Deque<Pair<Integer, byte[]>> pendingQueue;
    /**
     * Wall-clock time when the first item was queued, 0 while nothing is pending. It drives the 30
     * second limit in dispatchAudio.
     */
    private long pendingSince;
    /**
     * Number of queued speech ends not yet delivered. It rises in dispatchAudio and falls in
     * handleSessionSuccess.
     */
    private int endCount;
    private int volumeInterval;
    private int sampleRate;
    /**
     * 1: short speech, 2: long speech.
     */
    private int speechMode;
    private PcmRecorder recorder;
    private boolean recordStarted;
    private long recordBeginTime;
    private long recordStartTime;
    private long firstDataDelay;
    /**
     * Set by a non-forced stop, so that the next speech end delivered in long-speech mode closes
     * the recorder instead of waiting for another segment.
     */
    private volatile boolean endRequested;

    /**
     * speechMode here only reflects the callback's mode at construction; resetVad sets it again on
     * each start and at each segment end.
     */
    public AudioDataManager(Context context, SpeechRecorder callback) {
        sessionState = 0;
        pendingQueue = new LinkedList<Pair<Integer, byte[]>>();
        volumeInterval = 50;
        sampleRate = 16000;
        speechMode = 1;

        this.context = context;
        this.callback = callback;
        handler = new AudioDataHandler(this);
        stopped = false;
        speechEnded = false;
        recordBeginTime = 0;
        if (this.callback != null) {
            if (this.callback.isLongSpeechMode()) {
                speechMode = 2;
            } else {
                speechMode = 1;
            }
        }
    }

    /**
     * The rate is only a first choice. createDefaultRecorder may fall back to another rate, and
     * that rate is what callback.setMode receives.
     */
    public void start(int sampleRate) {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "AudioDataManager.start");
        }
        this.sampleRate = sampleRate;
        if (handler != null) {
            handler.sendEmptyMessage(4);
        }
    }

    public void stop(boolean force) {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "AudioDataManager.stop");
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(6, force ? 1 : 0, 0));
        }
    }

    public void release() {
        if (handler != null) {
            handler.sendEmptyMessage(3);
            // The VADs are uninitialised on the handler thread after the recorder close (message
            // 3), so that no audio still queued before it is fed into them meanwhile.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (longSpeechVad != null) {
                        longSpeechVad.unInit();
                    }
                    if (shortSpeechVad != null) {
                        shortSpeechVad.unInit();
                    }
                }
            });
        }
    }

    public void setVolumeInterval(int interval) {
        volumeInterval = interval;
    }

    public void onSessionSuccess() {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "AudioDataManager.onSessionSuccess");
        }
        sessionState = 0;
        if (handler != null) {
            handler.sendEmptyMessage(7);
        }
    }

    public void onSessionError() {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "AudioDataManager.onSessionError");
        }
        sessionState = 0;
        if (handler != null) {
            handler.sendEmptyMessage(8);
        }
    }

    /**
     * Returns 0 until a start has picked an active VAD.
     */
    public long queryAppParam(Context context) {
        long ret = 0;
        if (activeVad != null) {
            ret = activeVad.getAppParam(context);
        }
        return ret;
    }

    /**
     * Each chunk goes to the active VAD, whose verdict comes back through onAudioData.
     * handleRecorderEnd sends a null chunk of length 0 after the tail data.
     */
    private void checkAudio(byte[] audio, int readSize) {
        if (callback != null) {
            callback.setSampleRate(readSize);
            if (activeVad != null) {
                activeVad.checkAudioData(audio, readSize);
            }
        }
    }


    /**
     * Builds a mono 16-bit recorder at the given rate, using audio source 1 and buffer size 5 when
     * there is no callback. Returns 0 on success, or 800001 after any exception, in which case the
     * partly built recorder is released. The exception type is only logged.
     */
    private int createRecorder(int sampleRate) {
        int ret = 0;
        if (Logging.isDebugLogging()) {
            Logging.i(logTag, "getRecorder, sampleRate is " + sampleRate);
        }
        try {
            if (null == recorder) {
                recorder = new PcmRecorder();
            }

            if (Logging.isDebugLogging()) {
                Logging.i(logTag, "getRecorder, AudioSource is " + (callback != null ? callback.getAudioSource() : 1));
            }
            recorder.create(callback != null ? callback.getAudioSource() : 1, (short) 1, (short) 16, sampleRate, callback != null ? callback.getBufferSize() : 5);
            recorder.setRecordListener(this);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(logTag, "getRecorder Exception", e);
            }
            if (e instanceof SecurityException) {
                MscLog.appendLog("getRecorderSecurityException");
            } else if (e instanceof IllegalStateException) {
                MscLog.appendLog("getRecorderIllegalStateException");
            } else if (e instanceof IllegalArgumentException) {
                MscLog.appendLog("getRecorderIllegalArgumentException");
            } else {
                MscLog.appendLog("getRecorderOtherException");
            }
            if (recorder != null) {
                recorder.releaseReally();
            }
            ret = 800001;
        }
        return ret;
    }

    /**
     * Tries the requested rate, then 16000, then 8000, and leaves sampleRate at the last rate
     * tried: a request for 44100 that fails twice ends at 8000. If every attempt fails, the
     * permission check's code, or 800001 when permission is granted, goes to
     * callback.setFrameSize. false is then returned, so no recording starts.
     */
    private boolean createDefaultRecorder() {
        boolean result = true;
        if (null != recorder) {
            recorder.releaseReally();
        }
        int errorCode = createRecorder(sampleRate);
        MscLog.appendLog("createDefRecorder");
        if (0 != errorCode) {
            sampleRate = 16000;
            errorCode = createRecorder(sampleRate);
            MscLog.appendLog("create16KRecorder");
            if (0 != errorCode && sampleRate != 8000) {
                sampleRate = 8000;
                errorCode = createRecorder(sampleRate);
                MscLog.appendLog("create8KRecorder");
            }
        }
        if (0 != errorCode) {
            result = false;
            errorCode = checkRecordPermission();
            if (0 == errorCode) {
                errorCode = 800001;
            }
            MscLog.appendLog("createRecorder=null");
            if (callback != null) {
                callback.setFrameSize(errorCode);
            }
        }
        return result;
    }

    /**
     * On success, message 2 records the begin time on the handler thread, and recordStarted lets
     * the first chunk measure its delay. Message 1 is scheduled 5 seconds ahead and is removed
     * again by each chunk in hasRecordData. On failure the error is reported as in
     * createDefaultRecorder.
     */
    private void startRecording() {
        if (recorder.startRecording()) {
            recordStartTime = System.currentTimeMillis();
            firstDataDelay = 0;
            if (handler != null) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 5 * 1000);
                handler.sendEmptyMessage(2);
            }
            recordStarted = true;
        } else {
            int errorCode = checkRecordPermission();
            if (0 == errorCode) {
                errorCode = 800001;
            }
            MscLog.appendLog("startRecording error");
            if (callback != null) {
                callback.setFrameSize(errorCode);
            }
        }
    }

    /**
     * Reports the whole seconds since the begin time through setTimeout, truncated: a recording
     * begun 12.7 seconds earlier gives 12. -1 means no begin time was ever set.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            if (callback != null) {
                if (recordBeginTime != 0) {
                    callback.setTimeout((int) ((SystemClock.elapsedRealtime() - recordBeginTime) / 1000));
                    recordBeginTime = 0;
                } else {
                    callback.setTimeout(-1);
                }
            }

            MscLog.appendLog("releaseRecorder" + System.currentTimeMillis());
        }
    }

    /**
     * Returns 801015 when RECORD_AUDIO is not granted and 0 when it is. If the check throws, 0 is
     * returned as well.
     */
    private int checkRecordPermission() {
        int ret = 0;
        try {
            ret = context.checkPermission(android.Manifest.permission.RECORD_AUDIO,
                    Process.myPid(), Process.myUid());
            if (ret != PackageManager.PERMISSION_GRANTED) {
                if (Logging.isDebugLogging()) {
                    Logging.i(logTag, "checkRecorderPermission ret = " + ret);
                }
                MscLog.appendLog("PackageManager.PERMISSION_GRANTED_NOT");
                return 801015;
            }
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * Called by the recorder with each buffer. The chunk is copied into an array of exactly
     * readSize bytes, so the queued message owns its own data.
     */
    @Override
    public void hasRecordData(byte[] audio, int readSize) {
        if (stopped) {
            return;
        }
        if (recordStarted) {
            recordStarted = false;
            if (callback != null) {
                callback.pause();
            }
            firstDataDelay = System.currentTimeMillis() - recordStartTime;
            if (Logging.isDebugLogging()) {
                Logging.d("MscLog", "hasRecordData delay: " + firstDataDelay);
            }
        }
        // In short-speech mode, the callback's getVolume value is the maximum record time in
        // milliseconds, or 20000 without a callback. With the begin time at 1000 and the clock at
        // 21500, 20500 exceeds 20000, so a non-forced stop is posted instead of this chunk.
        int timeout = 20000;
        if (callback != null) {
            timeout = callback.getVolume();
        }
        byte[] audioData = new byte[readSize];
        System.arraycopy(audio, 0, audioData, 0, readSize);
        if (handler != null) {
            handler.removeMessages(1);
            if (speechMode == 1) {
                if (recordBeginTime > 0 && SystemClock.elapsedRealtime() - recordBeginTime > timeout) {
                    handler.sendMessage(handler.obtainMessage(6, 0, 0));
                    if (Logging.isDebugLogging()) {
                        Logging.d("MscLog", "reach max record time t: " + timeout);
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(5, readSize, 0, audioData));
                }
            } else {
                handler.sendMessage(handler.obtainMessage(5, readSize, 0, audioData));
            }
        }
    }

    @Override
    public void startReadData() {
        if (callback != null) {
            callback.cancel();
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (null != callback) {
            callback.setSilenceThreshold(volume);
        }
    }

    @Override
    public void onAudioData(byte[] audio, int readSize, int audioStatus) {
        dispatchAudio(audio, readSize, audioStatus);
    }

    @Override
    public void onError(int error) {
        // A missing permission overrides the recorder's own error code.
        int ret = checkRecordPermission();
        if (ret != 0) {
            error = ret;
        }
        if (callback != null) {
            callback.setFrameSize(error);
        }
    }

    @Override
    public boolean needReset() {
        return callback != null ? callback.shouldReset() : false;
    }

    @Override
    public boolean isIgnore() {
        return callback != null ? !callback.canRecord() : false;
    }

    final void setRecordBeginTime() {
        recordBeginTime = SystemClock.elapsedRealtime();
    }

    /**
     * Message 9 is posted after the release, so stopped is set on the handler thread behind any
     * work already queued.
     */
    final void handleRecorderClose() {
        MscLog.appendLog("handleRecorderClose");
        releaseRecorder();
        if (handler != null) {
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Clears queued audio and the end request left by any earlier recording before the recorder is
     * created. callback.setMode receives the rate actually obtained.
     */
    final void handleRecorderAudioBegin() {
        sessionState = 0;
        endRequested = false;
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
        resetVad();
        MscLog.appendLog("handleRecorderAudioBegin");
        if (createDefaultRecorder()) {
            if (callback != null) {
                callback.setMode(sampleRate);
            }
            startRecording();
        }
    }

    final void handleRecorderData(byte[] audioData, int readSize) {
        if (stopped) {
            if (Logging.isDebugLogging()) {
                Logging.d("MscLog", "handleRecorderData stopped!");
            }
            return;
        }
        checkAudio(audioData, readSize);
    }

    /**
     * A forced stop closes at once. Otherwise the recorder's remaining data and then an empty
     * chunk go to the VAD, and endRequested makes the next delivered speech end close the
     * recorder. Nothing happens once stopped is set.
     */
    void handleRecorderEnd(boolean force) {
        MscLog.appendLog("handleRecorderEnd " + System.currentTimeMillis());
        if (stopped) {
            return;
        }
        if (force) {
            handleRecorderClose();
        } else {
            if (recorder != null) {
                byte[] audioData = recorder.getRecordData();
                if (audioData != null) {
                    checkAudio(audioData, audioData.length);
                    if (Logging.isDebugLogging()) {
                        Logging.d("MscLog", "add tail data: " + audioData.length);
                    }
                }
            }
            endRequested = true;
            checkAudio(null, 0);
        }
    }

    /**
     * Drains queued audio in order. A begin or data status at state 0 opens a segment with
     * callback.start(), data at state 1 is written, and an end at state 1 stops the segment and
     * leaves the rest queued for the next success. Items matching none of these, such as an end at
     * state 0, are discarded. Example: the queue [data, data, end, begin] at state 0 writes two
     * chunks, stops, sets state 2 and keeps the begin.
     */
    final void handleSessionSuccess() {
        MscLog.appendLog("handleSessionSuccess");
        if (callback == null) {
            return;
        }
        if (pendingQueue != null && !pendingQueue.isEmpty()) {
            // Audio status 1: speech begin, 2: continued data, 3: speech end
            while (!pendingQueue.isEmpty()) {
                Pair<Integer, byte[]> params = pendingQueue.pop();
                if (params.first == 1) {
                    if (sessionState == 0) {
                        sessionState = 1;
                        speechEnded = true;
                        callback.start();
                        callback.writeAudio(params.second, params.second != null ? params.second.length : 0);
                    }
                } else if (params.first == 2) {
                    if (sessionState == 0) {
                        sessionState = 1;
                        speechEnded = true;
                        callback.start();
                        callback.writeAudio(params.second, params.second != null ? params.second.length : 0);
                    } else if (sessionState == 1) {
                        callback.writeAudio(params.second, params.second != null ? params.second.length : 0);
                    }
                } else if (params.first == 3 && sessionState == 1) {
                    sessionState = 2;
                    speechEnded = false;
                    callback.stop();
                    --endCount;
                    break;
                }
            }
            if (pendingQueue.isEmpty()) {
                pendingSince = 0;
            }
        }
    }

    /**
     * Drops queued audio; onSessionError has already reset sessionState to 0.
     */
    final void handleSessionError() {
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
    }

    /**
     * Creates each VAD on first use and reuses it afterwards, with a speech timeout of 10 minutes
     * for long speech and 60 seconds for short speech. Each call reapplies the callback's current
     * settings. It also clears stopped and speechEnded, so the next delivered chunk calls
     * callback.start() again.
     */
    private void resetVad() {
        stopped = false;
        speechEnded = false;
        MscLog.appendLog("AudioDataManager.reset");
        if (callback != null) {
            if (callback.isLongSpeechMode()) {
                if (longSpeechVad == null) {
                    longSpeechVad = new MetaVadAdapter();
                    longSpeechVad.init(context.getApplicationContext());
                    longSpeechVad.setSpeechTimeout(10 * 60 * 1000);
                    longSpeechVad.setListener(this);
                }
                activeVad = longSpeechVad;
                activeVad.reset();
                speechMode = 2;
            } else {
                if (shortSpeechVad == null) {
                    shortSpeechVad = new VadAdapter();
                    shortSpeechVad.init(context.getApplicationContext());
                    shortSpeechVad.setSpeechTimeout(60 * 1000);
                    shortSpeechVad.setListener(this);
                }
                activeVad = shortSpeechVad;
                activeVad.reset();
                speechMode = 1;
            }
            activeVad.setVolumeChangeInterval(volumeInterval);
            activeVad.setEndPointParam(callback.getEndPointParam());
            activeVad.setRecordInterval(callback.getVolume());
            activeVad.setEarlyStartEnable(callback.isEarlyStartEnabled());
        }
    }


    /**
     * In long-speech mode, audio is queued while earlier audio is still queued, or while the last
     * segment has ended (state 2) and its session result has not arrived, which keeps chunks in
     * order. More than 3 undelivered ends, or items pending for over 30 seconds, are reported as
     * 801101 through setFrameSize on every further chunk while the condition holds.
     */
    private void dispatchAudio(byte[] audio, int readSize, int audioStatus) {
        if (speechMode == 2) {
            if (!pendingQueue.isEmpty() || sessionState == 2) {
                if (pendingSince == 0) {
                    pendingSince = System.currentTimeMillis();
                }
                pendingQueue.addLast(new Pair<Integer, byte[]>(audioStatus, audio));
                if (audioStatus == 3) {
                    resetVad();
                    ++endCount;
                }
                if ((endCount > 3 || System.currentTimeMillis() - pendingSince > 30 * 1000) && callback != null) {
                    callback.setFrameSize(801101);
                }
                return;
            }
            deliverAudio(audio, readSize, audioStatus, endRequested);
            pendingSince = 0;
            endCount = 0;
        } else {
            // Short speech always closes the recorder at the first speech end.
            deliverAudio(audio, readSize, audioStatus, true);
        }
    }

    /**
     * speechEnded makes callback.start() run once per segment, and end statuses are never written
     * as audio. On an end the VAD is reset. With force the recorder is then closed; otherwise the
     * segment stops with state 2 and recording continues, so in long-speech mode the audio that
     * follows is queued.
     */
    private void deliverAudio(byte[] audio, int readSize, int audioStatus, boolean force) {
        if (callback != null) {
            if (!speechEnded) {
                speechEnded = true;
                callback.start();
            }
            if (readSize > 0 && audioStatus != 3) {
                callback.writeAudio(audio, readSize);
            }
            if (audioStatus == 3) {
                resetVad();
                if (force) {
                    handleRecorderClose();
                } else {
                    sessionState = 2;
                    callback.stop();
                }
            }
        }
    }
}
