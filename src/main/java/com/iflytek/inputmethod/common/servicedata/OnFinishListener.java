package com.iflytek.inputmethod.common.servicedata;

/**
 * Told when an asynchronous data operation has finished: whether it succeeded, its result
 * data and an extra object of the operation.
 *
 * @param <T> type of the result data
 */
public interface OnFinishListener<T> {

    void onFinish(boolean success, T data, Object extra);
}
