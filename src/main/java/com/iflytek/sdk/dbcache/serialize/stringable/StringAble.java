package com.iflytek.sdk.dbcache.serialize.stringable;

/** A column value stored as text; the class needs a public no-argument constructor. */
public interface StringAble {

    String toSaveString();

    void fromString(String text);
}
