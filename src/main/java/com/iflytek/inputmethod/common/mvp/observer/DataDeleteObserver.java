package com.iflytek.inputmethod.common.mvp.observer;

/**
 * Told of the items deleted from a repository.
 */
public interface DataDeleteObserver<T> {

    void onDelete(T data);
}
