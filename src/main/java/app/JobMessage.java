package app;

import com.iflytek.sdk.thread.job.AsyncJob;

/** A job and the values (progress or result) it posts to the main thread. */
public class JobMessage<Data> {

    final AsyncJob mJob;
    final Data[] mData;

    @SafeVarargs
    public JobMessage(AsyncJob job, Data... data) {
        mJob = job;
        mData = data;
    }
}
