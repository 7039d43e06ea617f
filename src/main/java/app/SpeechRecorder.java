package app;

/**
 * What AudioDataManager needs from the speech session: recorder settings, and the events of the
 * recording (audio segments from the VAD, recorder open, close, errors, volume).
 */
public interface SpeechRecorder {

    /** Long speech: the VAD cuts the recording into several sessions. */
    boolean isLongSpeechMode();

    /** Size in bytes of a chunk just read from the recorder. */
    void setSampleRate(int readSize);

    /** MediaRecorder.AudioSource to record from. */
    int getAudioSource();

    /** Recorder buffer size in 40 ms frames. */
    int getBufferSize();

    /** Trailing silence in milliseconds that ends speech. */
    int getEndPointParam();

    /** Longest recording in milliseconds (short speech); also the VAD's wait for speech. */
    int getVolume();

    /** Whether the VAD starts a segment with the first audio. */
    boolean isEarlyStartEnabled();

    /** Whether the VAD goes on detecting after a speech end. */
    boolean shouldReset();

    /** Whether recorded audio is taken at all. */
    boolean canRecord();

    /** The recorder failed to open or read; the error code. */
    void setFrameSize(int errorCode);

    /** The recorder opened at this sample rate. */
    void setMode(int sampleRate);

    /** The recorder's read loop started. */
    void cancel();

    /** The first audio arrived. */
    void pause();

    /** The recorder closed after this many whole seconds (-1: it never recorded). */
    void setTimeout(int seconds);

    /** Volume 0..30. */
    void setSilenceThreshold(int volume);

    /** A speech segment begins. */
    void start();

    /** Audio of the current segment. */
    void writeAudio(byte[] audio, int length);

    /** The current segment ended. */
    void stop();
}
