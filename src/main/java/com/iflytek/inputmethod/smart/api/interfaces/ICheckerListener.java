package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Result of checking an engine package file (rnn or ai engine).
 */
public interface ICheckerListener {

    /**
     * @param error 0 when the file passed the check
     * @param file the checked file
     * @param version the package version or md5
     * @param curVer the main version
     * @param bytes the sub version
     */
    void onResult(int error, String file, String version, int curVer, int bytes);
}
