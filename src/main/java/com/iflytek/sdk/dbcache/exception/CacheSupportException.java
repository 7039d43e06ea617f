package com.iflytek.sdk.dbcache.exception;

/** A CacheSupport class whose annotations can not be stored. */
public class CacheSupportException extends RuntimeException {

    public CacheSupportException(String message) {
        super(message);
    }
}
