package com.iflytek.inputmethod.common.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

import app.PcmRecordPositionListener;
import app.PcmRecorderHandler;
import app.RecordReadTask;

import com.iflytek.common.util.log.Logging;

/**
 * PCM recorder over android.media.AudioRecord. Audio is read in frames of 40 ms, by a dedicated
 * read thread (RecordReadTask) or, while that thread is not running, on the recorder's periodic
 * position callback (PcmRecordPositionListener). Every frame goes to the PcmRecordListener.
 */
public class PcmRecorder {

    private static final String TAG = "PcmRecorder";

    /** Length of one read frame in milliseconds. */
    private static final int FRAME_MILLIS = 40;

    /** Guards mRecorder between the read paths and release. */
    public static final Object SYN_LOCK = new Object();

    public volatile AudioRecord mRecorder;
    public volatile PcmRecordListener mRecordListener;
    public volatile boolean mDestroyed = true;
    public volatile boolean mDelayHandleError;
    public volatile boolean mReadThreadRunning;
    public PcmRecorderHandler mHandler;

    private byte[] mBuffer;
    private int mFrameBytes;

    public PcmRecorder() {
        // Built on the creating thread's looper; the recorder's callbacks run there.
        mHandler = new PcmRecorderHandler(this);
    }

    /**
     * Opens the recorder.
     *
     * @param audioSource MediaRecorder.AudioSource value
     * @param channels 1 for mono, 2 for stereo
     * @param bitsPerSample 8 or 16
     * @param sampleRate samples per second
     * @param bufferFrames number of 40 ms frames the recorder buffer holds at least
     * @throws IllegalStateException when the recorder cannot be opened
     */
    public void create(int audioSource, short channels, short bitsPerSample, int sampleRate,
            int bufferFrames) {
        synchronized (SYN_LOCK) {
            releaseRecorder();
            int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO
                    : AudioFormat.CHANNEL_IN_MONO;
            int encoding = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT
                    : AudioFormat.ENCODING_PCM_16BIT;
            int frameSamples = sampleRate * FRAME_MILLIS / 1000;
            mFrameBytes = frameSamples * channels * (bitsPerSample / 8);
            int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
            int bufferSize = Math.max(minSize, mFrameBytes * Math.max(bufferFrames, 1));
            mRecorder = new AudioRecord(audioSource, sampleRate, channelConfig, encoding,
                    bufferSize);
            if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                releaseRecorder();
                throw new IllegalStateException("AudioRecord not initialized, rate " + sampleRate);
            }
            mBuffer = new byte[mFrameBytes];
            mRecorder.setRecordPositionUpdateListener(new PcmRecordPositionListener(this),
                    mHandler);
            mRecorder.setPositionNotificationPeriod(frameSamples);
            mDelayHandleError = false;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "create rate=" + sampleRate + " buffer=" + bufferSize);
            }
        }
    }

    public void setRecordListener(PcmRecordListener listener) {
        mRecordListener = listener;
    }

    /**
     * Starts recording; the read thread starts on the recorder's handler. Returns false when the
     * recorder is missing or does not enter the recording state.
     */
    public boolean startRecording() {
        synchronized (SYN_LOCK) {
            if (mRecorder == null) {
                return false;
            }
            try {
                mRecorder.startRecording();
            } catch (IllegalStateException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "startRecording", e);
                }
                return false;
            }
            if (mRecorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            mDestroyed = false;
            mDelayHandleError = false;
        }
        mHandler.sendEmptyMessage(3);
        return true;
    }

    /**
     * Starts the dedicated read thread (message 3 of PcmRecorderHandler).
     */
    public void startReadThread() {
        if (mReadThreadRunning) {
            return;
        }
        mReadThreadRunning = true;
        PcmRecordListener listener = mRecordListener;
        if (listener != null) {
            listener.startReadData();
        }
        Thread thread = new Thread(new RecordReadTask(this), "PcmRecorder");
        thread.start();
    }

    /**
     * Reads one frame and hands it to the listener. Callers hold SYN_LOCK.
     */
    public void readRecordData() {
        AudioRecord recorder = mRecorder;
        if (recorder == null || mDestroyed || mBuffer == null) {
            return;
        }
        int readSize = recorder.read(mBuffer, 0, mBuffer.length);
        if (readSize > 0) {
            PcmRecordListener listener = mRecordListener;
            if (listener != null) {
                listener.hasRecordData(mBuffer, readSize);
            }
        } else if (readSize < 0 && Logging.isDebugLogging()) {
            Logging.d(TAG, "read error " + readSize);
        }
    }

    /**
     * Reads what is left in the recorder without blocking, for the tail of a session; null when
     * nothing is left.
     */
    public byte[] getRecordData() {
        synchronized (SYN_LOCK) {
            AudioRecord recorder = mRecorder;
            if (recorder == null || mFrameBytes <= 0) {
                return null;
            }
            byte[] data = new byte[mFrameBytes];
            int readSize = recorder.read(data, 0, data.length, AudioRecord.READ_NON_BLOCKING);
            if (readSize <= 0) {
                return null;
            }
            if (readSize == data.length) {
                return data;
            }
            byte[] tail = new byte[readSize];
            System.arraycopy(data, 0, tail, 0, readSize);
            return tail;
        }
    }

    /**
     * Stops reading at once and releases the recorder on its handler thread.
     */
    public void release() {
        mDestroyed = true;
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Stops and releases the recorder now.
     */
    public void releaseReally() {
        synchronized (SYN_LOCK) {
            mDestroyed = true;
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        AudioRecord recorder = mRecorder;
        mRecorder = null;
        if (recorder != null) {
            try {
                if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            recorder.release();
        }
    }
}
