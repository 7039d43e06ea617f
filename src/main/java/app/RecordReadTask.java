/*
 * Read loop for PcmRecorder's dedicated thread. It reads data under SYN_LOCK every five
 * milliseconds until the recorder is destroyed. When recording stops, it schedules one delayed
 * error message, message 2 with a 1000 ms delay, on the recorder's handler. On exit it clears
 * mReadThreadRunning so PcmRecordPositionListener may read again.
 */
package app;

import android.media.AudioRecord;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.audio.PcmRecorder;

public class RecordReadTask implements Runnable {

    final PcmRecorder recorder;

    public RecordReadTask(PcmRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (Logging.isDebugLogging()) {
            Logging.d("PcmRecorder", "startReadThread mRecorderTask");
        }
        while (!recorder.mDestroyed) {
            synchronized (PcmRecorder.SYN_LOCK) {
                recorder.readRecordData();
            }
            try {
                // An interrupt is swallowed, so the loop keeps going until mDestroyed is set.
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }

            synchronized (PcmRecorder.SYN_LOCK) {
                boolean isRecording = false;
                // A missing AudioRecord counts as not recording.
                if (recorder.mRecorder != null
                        && recorder.mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    isRecording = true;
                }
                // mDelayHandleError stops the error message from being queued again on each pass;
                // nothing in this loop clears it.
                if (!isRecording && !recorder.mDelayHandleError && !recorder.mDestroyed) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("PcmRecorder", "sendEmptyMessageDelayed MSG_ERROR");
                    }
                    recorder.mHandler.sendEmptyMessageDelayed(2, 1000);
                    recorder.mDelayHandleError = true;
                }
            }
        }
        // Set outside the lock after the loop ends.
        recorder.mReadThreadRunning = false;
    }
}
