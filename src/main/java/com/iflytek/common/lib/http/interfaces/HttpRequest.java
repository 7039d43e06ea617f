package com.iflytek.common.lib.http.interfaces;

/** A request that can be told apart (id, type) and cancelled. */
public interface HttpRequest {

    void cancel();

    long getId();

    int getType();
}
