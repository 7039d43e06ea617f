package app;

import com.iflytek.sdk.thread.ext.limit.LimitWorker;

/**
 * A task of a limited group: runs the command, then frees its slot in the group's worker so
 * the next queued task of the group can start.
 */
public class WorkerTask implements Runnable {

    private final LimitWorker<?> mWorker;
    private final Runnable mCommand;

    public WorkerTask(LimitWorker<?> worker, Runnable command) {
        mWorker = worker;
        mCommand = command;
    }

    @Override
    public void run() {
        try {
            mCommand.run();
        } finally {
            mWorker.scheduleNext();
        }
    }

    /** The command first submitted. */
    public static Runnable unwrap(WorkerTask task) {
        return task == null ? null : task.mCommand;
    }
}
