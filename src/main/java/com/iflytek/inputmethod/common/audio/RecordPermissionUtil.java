package com.iflytek.inputmethod.common.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iflytek.common.util.log.Logging;

/**
 * Makes the system notice that the app records audio: a short recording is opened, read once and
 * closed, which brings up the system's or the ROM's record-permission prompt where one exists.
 */
public final class RecordPermissionUtil {

    private static final String TAG = "RecordPermissionUtil";
    private static final int SAMPLE_RATE = 16000;

    private RecordPermissionUtil() {
    }

    /**
     * Returns true when the short recording could be made.
     */
    public static boolean triggerRecordPermission(android.content.Context context) {
        AudioRecord recorder = null;
        try {
            int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (size <= 0) {
                size = SAMPLE_RATE * 2 / 25;
            }
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            recorder.startRecording();
            byte[] buffer = new byte[size];
            int read = recorder.read(buffer, 0, buffer.length);
            recorder.stop();
            return read > 0;
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "triggerRecordPermission", e);
            }
            return false;
        } finally {
            if (recorder != null) {
                recorder.release();
            }
        }
    }
}
