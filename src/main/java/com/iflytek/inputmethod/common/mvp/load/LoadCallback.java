package com.iflytek.inputmethod.common.mvp.load;

/**
 * Result of an asynchronous load: the data and whether more can be loaded after it, or a failure.
 */
public interface LoadCallback<T> {

    void onLoadSuccess(T data, boolean hasMore);

    void onLoadFail();
}
