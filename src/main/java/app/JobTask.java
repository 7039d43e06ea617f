package app;

import com.iflytek.sdk.thread.job.ProcessCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The future a WrapperJob runs on the pool: tells its callback when it starts, and when it
 * is done either the result or that it was cancelled.
 */
public class JobTask<Result> extends FutureTask<Result> {

    private final ProcessCallback mCallback;

    public JobTask(Callable<Result> callable, ProcessCallback callback) {
        super(callable);
        mCallback = callback;
    }

    @Override
    public void run() {
        mCallback.onStart();
        super.run();
    }

    @Override
    protected void done() {
        if (isCancelled()) {
            mCallback.onCancel();
            return;
        }
        try {
            mCallback.onResult(get());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (CancellationException e) {
            mCallback.onCancel();
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        }
    }
}
