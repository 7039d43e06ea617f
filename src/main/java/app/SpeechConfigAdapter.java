package app;

import android.content.Context;
import android.media.MediaRecorder;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEngineCallback;

/**
 * Session settings of the speech bundle, read from the settings, the edited field given to the
 * SpeechDecodeWrapper and the host callback.
 */
class SpeechConfigAdapter implements SpeechConfig {

    /** Key prefix of the speech server addresses of URL types 0..4 (UrlAddresses). */
    static final String URL_KEY_PREFIX = "speechaddr";
    static final String KEY_CHANNEL_ID = "channel_id";
    static final String KEY_MULTI_CANDIDATE = "speech_multi_candidate";
    static final String KEY_HANDS_FREE = "speech_hands_free";
    static final String KEY_PERSONAL = "speech_personal";
    static final String KEY_PUNCTUATION = "speech_auto_punctuation";
    static final String KEY_EARLY_START = "speech_early_start";
    static final String KEY_PROGRESSIVE = "speech_progressive";
    static final String KEY_RECORD_SECONDS = "speech_record_seconds";
    /** End point when the setting holds none, in milliseconds. */
    static final int DEFAULT_VAD_MILLIS = 1500;

    final SpeechDecodeWrapper wrapper;
    private volatile String userText;

    SpeechConfigAdapter(SpeechDecodeWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private SpeechEngineCallback callback() {
        SpeechController2 session = wrapper.speechSession;
        return session != null ? session.getCallback() : null;
    }

    @Override
    public boolean isEnabled() {
        return Logging.isDebugLogging();
    }

    @Override
    public int getDuration() {
        SpeechEngineCallback cb = callback();
        return cb != null ? cb.getSpeechLanguage() : 0;
    }

    @Override
    public String getSessionId() {
        return RunConfig.getString(KEY_CHANNEL_ID, null);
    }

    @Override
    public String getTextAt(int index) {
        return UrlAddresses.getUrlNonblocking(URL_KEY_PREFIX + index);
    }

    @Override
    public boolean isShowCandidates() {
        return Settings.getBoolean(KEY_MULTI_CANDIDATE, false);
    }

    @Override
    public boolean isMute() {
        return Settings.getBoolean(KEY_HANDS_FREE, false);
    }

    @Override
    public boolean isPersonalEnabled() {
        return Settings.getBoolean(KEY_PERSONAL, true);
    }

    @Override
    public String getUserId() {
        return String.valueOf(RunConfig.getSpeechUserID());
    }

    @Override
    public String getEngineName() {
        Context context = wrapper.context;
        return context != null ? context.getPackageName() : null;
    }

    @Override
    public boolean setAutoPunctuation(boolean useAuthId) {
        return useAuthId && isPersonalEnabled();
    }

    @Override
    public boolean setLongSpeech(boolean useAuthId) {
        return Settings.getBoolean(KEY_PUNCTUATION, true);
    }

    @Override
    public int getTimeout() {
        return wrapper.inputType;
    }

    @Override
    public int getBufferSize() {
        return wrapper.inputFlags;
    }

    @Override
    public String getApiKey() {
        return wrapper.inputTarget;
    }

    private static int vadMillis() {
        float seconds = Settings.getVadCheckTime();
        return seconds > 0 ? (int) (seconds * 1000) : DEFAULT_VAD_MILLIS;
    }

    @Override
    public int getMaxLength() {
        return vadMillis();
    }

    @Override
    public int getIndex() {
        return MediaRecorder.AudioSource.MIC;
    }

    @Override
    public int getCount() {
        return wrapper.cpuLevel;
    }

    @Override
    public boolean isVadEnabled() {
        return Settings.getBoolean(KEY_EARLY_START, false);
    }

    @Override
    public boolean isOfflineMode() {
        return Settings.isLongSpeechMode();
    }

    @Override
    public boolean isRecording() {
        return Settings.getBoolean(KEY_PROGRESSIVE, true);
    }

    @Override
    public boolean isPaused() {
        return wrapper.finishing;
    }

    @Override
    public void notifySessionBegin() {
        RunConfig.setIsSpeechUsed(true);
    }

    @Override
    public void addRecordTime(int seconds) {
        RunConfig.setLong(KEY_RECORD_SECONDS, RunConfig.getLong(KEY_RECORD_SECONDS, 0) + seconds);
    }

    @Override
    public String getAitalkScene() {
        return "sms.irf";
    }

    @Override
    public int[] getAitalkParams() {
        return new int[0];
    }

    @Override
    public String getExtraParam() {
        IVipSpeechConfig vip = wrapper.vipConfig;
        return vip != null && vip.isVipSpeechUser() ? "vip=1" : null;
    }

    @Override
    public String getContextText(boolean beforeCursor) {
        SpeechEngineCallback cb = callback();
        return cb != null ? cb.getText(beforeCursor) : null;
    }

    @Override
    public int getVadEos() {
        return vadMillis();
    }

    @Override
    public boolean getMultiCand() {
        return isShowCandidates();
    }

    @Override
    public void setUserText(String text) {
        userText = text;
    }

    @Override
    public String getUserText() {
        return userText;
    }
}
