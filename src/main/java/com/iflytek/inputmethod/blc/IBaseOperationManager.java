package com.iflytek.inputmethod.blc;

/**
 * The plain requests every operation manager offers: GETs whose answer is not needed
 * (statistics and callback URLs), statistics posts and cancelling a request.
 */
public interface IBaseOperationManager {

    void postStatistics(String ext);

    void simpleGet(String url);

    void simpleGet(String url, String name);

    void cancel(long value);
}
