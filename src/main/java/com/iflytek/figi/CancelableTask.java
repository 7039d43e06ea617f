package com.iflytek.figi;

/**
 * An install request whose result can be dropped: once cancelled, its callback is not called.
 */
public class CancelableTask {
    private final BundleInstallCallback callback;
    private volatile boolean canceled;

    public CancelableTask(BundleInstallCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Hands the result to the callback unless the task was cancelled.
     */
    void finish(InstallResult result) {
        if (!canceled && callback != null) {
            callback.onFinish(result);
        }
    }
}
