package com.iflytek.inputmethod.service.smart.engine;

/**
 * What the local decoding engine accepts. The engine of this build has no rnn part, so no rnn
 * library matches: its expected md5 is empty.
 */
public final class LocalEngineConstants {

    /** The md5 an rnn engine library must have to be installed. */
    public static final String RNN_ENGINE_MD5 = "";

    private LocalEngineConstants() {
    }
}
