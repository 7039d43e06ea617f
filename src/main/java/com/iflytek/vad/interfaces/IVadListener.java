package com.iflytek.vad.interfaces;

/**
 * Receives the VAD's segmentation of the audio it is fed.
 */
public interface IVadListener {

    /**
     * Volume level 0..30 of the latest audio, at most once per volume-change interval.
     */
    void onVolumeChanged(int volume);

    /**
     * Audio of a speech segment. audioStatus 1: speech begins (the audio held before the begin is
     * included), 2: continued speech, 3: speech ends (audio may be null).
     */
    void onAudioData(byte[] audio, int readSize, int audioStatus);

    /**
     * Asked after a speech end: true starts detection of a new segment at once.
     */
    boolean needReset();

    /**
     * True makes the VAD drop what it is fed.
     */
    boolean isIgnore();
}
