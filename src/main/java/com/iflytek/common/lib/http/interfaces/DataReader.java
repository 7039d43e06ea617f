package com.iflytek.common.lib.http.interfaces;

/** Gives the body of a POST when it is sent. */
public interface DataReader {

    byte[] read();
}
