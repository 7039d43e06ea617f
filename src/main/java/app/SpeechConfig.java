package app;

/**
 * Settings of a speech session as the speech engine reads them from its host.
 */
public interface SpeechConfig {

    /** Debug record of the audio sent (VadFileLog). */
    boolean isEnabled();

    /** Recognition scene: 0 normal, 2 and the sms scenes of AitalkHelper, 19/20/23/24 translation, 30 dialect... */
    int getDuration();

    /** The channel id the app was downloaded from. */
    String getSessionId();

    /** Address of the speech server of URL type 0..4. */
    String getTextAt(int index);

    /** Whether the result candidates are shown (multi-candidate addresses). */
    boolean isShowCandidates();

    /** Whether the session is muted (hands-free). */
    boolean isMute();

    /** Whether personal recognition is allowed. */
    boolean isPersonalEnabled();

    String getUserId();

    /** The caller id sent to the server. */
    String getEngineName();

    /** Personal recognition for a session with the given auth state. */
    boolean setAutoPunctuation(boolean useAuthId);

    /** Automatic punctuation (acp) for a session with the given auth state. */
    boolean setLongSpeech(boolean useAuthId);

    /** Input type of the edited field. */
    int getTimeout();

    /** IME options of the edited field. */
    int getBufferSize();

    /** Package of the edited app. */
    String getApiKey();

    /** VAD end point in milliseconds. */
    int getMaxLength();

    /** MediaRecorder.AudioSource to record from. */
    int getIndex();

    /** Recorder buffer size in 40 ms frames. */
    int getCount();

    /** Start a segment with the first audio. */
    boolean isVadEnabled();

    /** Long speech mode is on. */
    boolean isOfflineMode();

    /** Progressive (streaming) results are on. */
    boolean isRecording();

    /** The host keeps the session paused. */
    boolean isPaused();

    void notifySessionBegin();

    /** Adds seconds of recording to the host's usage count. */
    void addRecordTime(int seconds);

    /** Grammar scene of the offline engine. */
    String getAitalkScene();

    /** Offline engine parameters as key, value pairs. */
    int[] getAitalkParams();

    /** Extra session parameters. */
    String getExtraParam();

    /** Text of the edited field for a semantic command; before the cursor when true. */
    String getContextText(boolean beforeCursor);

    /** Silence in milliseconds that ends speech on the server. */
    int getVadEos();

    /** Whether several candidates per word are asked for. */
    boolean getMultiCand();

    /** Text recognized by the side session, kept for the host. */
    void setUserText(String text);

    String getUserText();
}
