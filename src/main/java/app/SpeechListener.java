package app;

/**
 * Events of the recording seen by a speech session.
 */
public interface SpeechListener {

    /** The recording finished. */
    void onFinish();

    /** Audio error code from the recording side. */
    void onVolumeChanged(int errorCode);

    /** The recorder failed with this code. */
    void onRecorderError(int errorCode);
}
