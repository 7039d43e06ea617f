package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the main-thread ends of AsyncJobs: message 1 finishes a job with its result,
 * message 2 hands it progress values. Built on the given looper, or the main one when null.
 */
public class JobHandler extends Handler {

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    public JobHandler(Looper looper) {
        super(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        JobMessage<?> jobMessage = (JobMessage<?>) msg.obj;
        switch (msg.what) {
            case MESSAGE_POST_RESULT:
                jobMessage.mJob.finish(jobMessage.mData == null || jobMessage.mData.length == 0 ? null
                        : jobMessage.mData[0]);
                break;
            case MESSAGE_POST_PROGRESS:
                jobMessage.mJob.onProgressUpdate((Object[]) jobMessage.mData);
                break;
            default:
                break;
        }
    }
}
