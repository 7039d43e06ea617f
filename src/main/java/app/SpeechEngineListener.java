package app;

/**
 * Events of the recognizer service as its client (MscServiceClient) passes them on.
 */
public interface SpeechEngineListener {

    /** The service is connected. */
    void onEngineReady();

    /** Speech ended. */
    void onEngineStop();

    /** 1: end point detected, 2: speech began, 3: volume (data). */
    void onEngineEvent(int event, int data);

    void onEngineInfo(String key, String value);

    /** 1 initialized, -1 failed. */
    void onEngineStatus(int status);

    void onEngineFail(int errorCode);

    void onEngineErrorCode(int errorCode);

    /** A result; isOver marks the end of the session's results. */
    void onEngineResult(byte[] data, boolean isOver);

    void onEngineText(String text);

    void onEngineIdle();

    boolean shouldStop();
}
