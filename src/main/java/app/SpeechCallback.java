/*
 * Speech recognition events handled by the float controller: start, recording, volume, partial
 * text, stop, end and errors.
 */
package app;

/**
 * 语音识别回调接口
 */
public interface SpeechCallback {

    void onSpeechStart();

    void onSpeechEnd(boolean success);

    void onRecordStart();

    void onSpeechProgress(int progress);

    void onPartialResult(String text, String errorCode, int isError);

    void onSpeechStopped();

    void onSpeechError(int code, String errorMessage, String actionText, byte retryFlag);

}
