package com.iflytek.common.lib.http.interfaces;

import com.iflytek.common.lib.http.listener.OnpSimpleHttGetListener;

/** A GET whose body is handed over as a stream. */
public interface SimpleHttpGet {

    void getAsynchro(String url, OnpSimpleHttGetListener listener);

    /** The tag comes back with the result. */
    void getAsynchro(String url, OnpSimpleHttGetListener listener, String tag);

    /** Runs on the calling thread. */
    void getSynchro(String url, SimpleGetObjectExecutor executor);

    void getAsyncInIndividualThreadPool(String url, OnpSimpleHttGetListener listener);

    void shutdownClient();
}
