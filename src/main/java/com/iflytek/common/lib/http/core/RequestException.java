package com.iflytek.common.lib.http.core;

/** A request's headers or body could not be made. */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
