package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * A decoder that asks a server for candidates.
 */
public interface CloudDecoder {

    void cancel();
}
