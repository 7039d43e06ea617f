/*
 * Runs PcmRecorder control messages on the looper of the thread that built the handler. Message 1
 * releases the recorder, 2 reports error 801014 to the record listener, and 3 starts the read
 * thread; 2 and 3 do nothing once the recorder is destroyed.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.audio.PcmRecorder;
import com.iflytek.inputmethod.depend.datacollect.logutil.MscLog;

public class PcmRecorderHandler extends Handler {

    final PcmRecorder recorder;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so that thread
     * must have one.
     */
    public PcmRecorderHandler(PcmRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Logging.isDebugLogging()) {
            Logging.d("PcmRecorder", "handleMessage msg.what = " + msg.what + ", mDestroyed = "
                    + recorder.mDestroyed + ", threadId = " + getLooper().getThread().getName());
        }
        switch (msg.what) {
            case 1:
                // Release happens even after destruction, since no destroyed check guards this
                // case.
                recorder.releaseReally();
                break;
            case 2:
                // RecordReadTask posts this message with a one-second delay once recording stops;
                // the destroyed check drops it if the recorder was torn down meanwhile.
                if (!recorder.mDestroyed && recorder.mRecordListener != null) {
                    recorder.mRecordListener.onError(801014);
                }
                break;
            case 3:
                if (!recorder.mDestroyed) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("PcmRecorder", "startReadThread");
                    }
                    MscLog.appendLog("startReadThread");
                    recorder.startReadThread();
                }
                break;
            default:
                break;
        }
    }
}
