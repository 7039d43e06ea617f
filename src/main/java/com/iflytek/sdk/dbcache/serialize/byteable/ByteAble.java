package com.iflytek.sdk.dbcache.serialize.byteable;

/** A column value stored as bytes; the class needs a public no-argument constructor. */
public interface ByteAble {

    byte[] toSaveBytes();

    void fromByte(byte[] bytes);
}
