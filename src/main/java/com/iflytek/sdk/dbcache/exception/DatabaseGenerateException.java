package com.iflytek.sdk.dbcache.exception;

/** A table could not be created or read while building the database. */
public class DatabaseGenerateException extends RuntimeException {

    public DatabaseGenerateException(String message) {
        super(message);
    }
}
