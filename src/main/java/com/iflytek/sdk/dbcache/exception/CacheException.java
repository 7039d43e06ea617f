package com.iflytek.sdk.dbcache.exception;

/** A misuse of the cache framework (not set up, bad conditions, bad configuration). */
public class CacheException extends RuntimeException {

    public CacheException(String message) {
        super(message);
    }
}
