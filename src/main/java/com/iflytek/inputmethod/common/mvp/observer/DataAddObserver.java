package com.iflytek.inputmethod.common.mvp.observer;

/**
 * Told of each item added to a repository.
 */
public interface DataAddObserver<T> {

    void onAdd(T data);
}
