/*
 * Limit executor that is also a full ExecutorService with a replaceable filter.
 */
package com.iflytek.sdk.thread.ext.limit;

import java.util.concurrent.ExecutorService;

public interface LimitExecutorService<T> extends LimitExecutor<T>, ExecutorService {

    void setExecutorFilter(ExecutorFilter<T> filter);
}
