/*
 * Runs one background load for a BaseCardDataSource. It holds the source weakly, passes
 * loadInBackground a result object built with the task id, and records error code 1 if that call
 * throws. cancel flags that shared result so handleCardsLoadResult drops it.
 */
package com.iflytek.widget.card.model;

import java.lang.ref.WeakReference;

class BaseCardDataSource$CardLoadRunnable implements Runnable {
    /**
     * The reference is weak so a queued runnable does not keep the data source reachable. If the
     * source has been collected, run does nothing.
     */
    private WeakReference<BaseCardDataSource> mDataSource;
    private ICardDataSource$LoadCardsCallback mLoadCallback;
    private boolean mIsLoadingMore;
    private BaseCardDataSource$CardLoadResult mResult;
    private boolean mCancel;

    BaseCardDataSource$CardLoadRunnable(BaseCardDataSource dataSource, ICardDataSource$LoadCardsCallback loadCallback, boolean isLoadingMore, int taskId) {
        this.mDataSource = new WeakReference<>(dataSource);
        this.mLoadCallback = loadCallback;
        this.mIsLoadingMore = isLoadingMore;
        this.mResult = new BaseCardDataSource$CardLoadResult(this.mLoadCallback, taskId);
    }

    void cancel() {
        this.mResult.mCancel = true;
    }

    public void run() {
        BaseCardDataSource dataSource = this.mDataSource.get();
        if(dataSource != null) {
            BaseCardDataSource$CardLoadResult result = this.mResult;

            try {
                dataSource.loadInBackground(result, this.mIsLoadingMore);
            } catch (Exception e) {
                // Only the error code is recorded here; run itself never calls
                // handleCardsLoadResult.
                result.setError(1);
            }
        }

    }
}
