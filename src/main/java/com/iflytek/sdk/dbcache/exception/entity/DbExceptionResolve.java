package com.iflytek.sdk.dbcache.exception.entity;

/** What to do after a database error: reopen the database, try once more, or give up. */
public enum DbExceptionResolve {
    reOpen, reTry, unkonwn
}
