/*
 * Read-only speech settings: language, locale, mode, voice, engine, timeout, VIP configuration and
 * several status flags. setSpeechMode is the only member that changes state.
 */
package app;

import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;

public interface SpeechConfigProvider {

    int getLanguage();

    String getLocale();

    void setSpeechMode(int i);

    int getMode();

    String getVoice();

    boolean isSupported();

    boolean isRecording();

    String getLanguageName();

    boolean isSpeechEnabled();

    String getEngine();

    IVipSpeechConfig getVipConfig();

    boolean isOnline();

    int getTimeout();
}
