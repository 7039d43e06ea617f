package com.iflytek.inputmethod.smart.api.entity;

import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;

/**
 * Where the engine's files live on external storage: copied dictionaries and the rnn and ai
 * engine packages.
 */
public final class EngineConstants {

    static final String DICT_DIR = "dict";
    static final String RNN_DIR = "rnn";
    static final String AI_DIR = "ai";

    private EngineConstants() {
    }

    /** The dictionary folder, with a trailing separator. */
    public static String getDictPathInSd() {
        return Environment.getSdcardFlyImePath() + DICT_DIR + File.separator;
    }

    /** The rnn engine package folder, with a trailing separator. */
    public static String getRnnEnginePathInSd() {
        return Environment.getSdcardFlyImePath() + RNN_DIR + File.separator;
    }

    /** The ai engine package folder, with a trailing separator. */
    public static String getAiEnginePathInSd() {
        return Environment.getSdcardFlyImePath() + AI_DIR + File.separator;
    }
}
