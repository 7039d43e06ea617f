/*
 * Polls recorded audio when AudioRecord raises periodic notifications, as long as the recorder
 * exists and its dedicated read thread is not running.
 */
package app;

import android.media.AudioRecord;

import com.iflytek.inputmethod.common.audio.PcmRecorder;

public class PcmRecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener {

    final PcmRecorder recorder;

    public PcmRecordPositionListener(PcmRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        // The read-thread check keeps this path and RecordReadTask from reading at the same time;
        // SYN_LOCK is the same lock the read loop holds.
        if (this.recorder.mRecorder != null && !this.recorder.mReadThreadRunning) {
            synchronized (PcmRecorder.SYN_LOCK) {
                this.recorder.readRecordData();
            }
        }
    }
}
