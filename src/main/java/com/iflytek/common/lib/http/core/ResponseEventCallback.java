package com.iflytek.common.lib.http.core;

/** Told when a request fails. */
public interface ResponseEventCallback {

    void onError(HttpError error);
}
