package com.iflytek.vad.interfaces;

import android.content.Context;

/**
 * Voice activity detection over 16-bit mono PCM.
 */
public interface IiFlyVad {

    void init(Context context);

    void unInit();

    void reset();

    void setListener(IVadListener listener);

    /** Longest speech segment in milliseconds; the segment ends there. */
    void setSpeechTimeout(int timeoutMillis);

    /** Interval in milliseconds between volume callbacks. */
    void setVolumeChangeInterval(int intervalMillis);

    /** Trailing silence in milliseconds that ends a speech segment. */
    void setEndPointParam(int silenceMillis);

    /** Longest wait in milliseconds for speech to begin; after it the input ends. */
    void setRecordInterval(int waitMillis);

    /** True: the segment begins with the first audio instead of waiting for speech. */
    void setEarlyStartEnable(boolean enable);

    /**
     * Feeds audio; null or a length of 0 marks the end of the input.
     */
    void checkAudioData(byte[] audio, int length);

    /**
     * Milliseconds of audio before the speech of the last segment began (-1 before any).
     */
    long getAppParam(Context context);
}
