package com.iflytek.inputmethod.common.audio;

/**
 * Receives what PcmRecorder reads from the microphone.
 */
public interface PcmRecordListener {

    /**
     * A chunk of 16-bit PCM audio; only the first readSize bytes are valid.
     */
    void hasRecordData(byte[] audio, int readSize);

    /**
     * The read loop has started.
     */
    void startReadData();

    /**
     * The recorder failed, e.g. 801014 when it stopped recording on its own.
     */
    void onError(int error);
}
