package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEngineCallback;

/**
 * The speech engine's host: the keyboard-side values a session needs, its logs and stats, and the
 * background upload of the user's contacts to the recognizer.
 */
public interface SpeechController2 {

    void setCallback(SpeechEngineCallback callback);

    SpeechEngineCallback getCallback();

    /** Whether the background contacts upload is due (the app started at startTime). */
    boolean shouldStartRecognize(Context context, long startTime);

    /** Uploads the contacts to the recognizer. */
    void startRecognize(SpeechInputManager engine, Context context);

    /** Ends the host's part of a session. */
    void stopRecognize();

    void release();

    void recordStat(String key, long value);

    void logEvent(String key, int value);

    String getVersion();

    String getFullVersion();

    String getApn();

    int getNetStrength();

    /** Server switch value (BLC), 0 when unset. */
    int getConfigValue(String key);

    void collectMonitorLog(SpeechLog log);

    void collectLog(SpeechLog log);

    /** The user's personal auth id, null when there is none. */
    String getAuthId(Context context);

    boolean isSpeechCommandOpen();

    boolean isGamePackage(String packageName);

    boolean isCorrectionSupported();

    /** Stored consent to use speech data: 1 yes, 0 no, -1 not stored. */
    int getSpeechDataStatus();

    boolean isUploadAllowed();
}
