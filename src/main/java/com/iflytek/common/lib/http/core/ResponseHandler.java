package com.iflytek.common.lib.http.core;

/** Gets a request's parsed response, or hears that it was cancelled; then that it finished. */
public interface ResponseHandler<T> {

    <R> void onResponse(R request, T response);

    void onCancel();

    /** Called last, whatever the outcome. */
    default void onFinish() {
    }
}
