/*
 * Drives one speech recognition engine: it creates the engine lazily, configures it from a
 * SpeechConfig and forwards recognition, audio and word-list calls to it. Its package-private
 * fields are shared with AsrMscListener, which sets started once the engine is ready, and with
 * AsrResultHandler, which relays results on the main looper. Until that ready callback arrives,
 * every engine call guarded by started is skipped. The working order is setParams, startSession,
 * engine readiness, then startRecognize and feeding audio. release drops the engine, so a later
 * startSession builds a new one.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;

import java.util.ArrayList;

public class AsrSessionManager {
    static final String logTag = AsrSessionManager.class.getSimpleName();
    AsrInputListenner inputListener;
    SpeechListener stateListener;
    Handler resultHandler;
    MscServiceClient engine;
    SpeechConfig params;
    boolean started;
    boolean sessionEnded;
    /**
     * Starts true and is cleared only by startRecognize. cancelRecognize sets it again, which
     * makes feedAudioList stop feeding in the middle of a list.
     */
    private boolean ignoreResults;
    private SpeechEngineListener engineListener;
    private Context context;

    public AsrSessionManager(Context context, SpeechListener stateListener) {
        ignoreResults = true;
        resultHandler = new AsrResultHandler(this, Looper.getMainLooper());
        engineListener = new AsrMscListener(this);

        this.context = context;
        this.stateListener = stateListener;
    }

    public void startSession() {
        sessionEnded = false;
        initEngine();
    }

    private void initEngine() {
        // The engine is created only once. If params are still null at this point, configuration
        // is skipped here and applied when the engine reports it is ready.
        if (engine == null) {
            engine = new MscServiceClient(context, engineListener);
            configureEngine(true);
        }
    }

    /**
     * Does nothing until both an engine and params exist. With setService false, the input type is
     * zeroed and the package name cleared instead of copied from params.
     */
    void configureEngine(boolean setService) {
        if (engine != null && params != null) {
            engine.setUid(params.getUserId());
            engine.setIsPersonal(params.setAutoPunctuation(false));
            engine.setDefMspAddr(params.getTextAt(1), 1);
            engine.setDownloadFromId(params.getSessionId());
            if (setService) {
                engine.setInputType(params.getTimeout(), params.getBufferSize());
                engine.setInputPackageName(params.getApiKey());
            } else {
                engine.setInputType(0, 0);
                engine.setInputPackageName(null);
            }
            engine.setAcp(false);
        }
    }

    public void setParams(SpeechConfig params) {
        // A null argument keeps the previous params instead of clearing them.
        if (params != null) {
            this.params = params;
        }
    }

    public void setInputListener(AsrInputListenner listener) {
        this.inputListener = listener;
    }

    public void setHotWords(String[] words) {
        if (started && engine != null) {
            engine.uploadContact(words);
        }
    }

    public void setGrammar(String grammar, String[] words) {
        if (started && engine != null) {
            engine.uploadUserWord(grammar, words);
        }
    }

    public void feedAudioList(ArrayList<byte[]> audios, String grammar, int weakMode) {
        // beginRecognize must succeed before any chunk is sent. stopRecognize follows only when
        // the whole list was fed, so a cancel during the loop leaves abort as the only end call.
        if (started && engine != null && audios != null && engine.beginRecognize(grammar, grammar, weakMode)) {
            int count = audios.size();
            byte[] audio;
            for (int i = 0; i < count; i++) {
                if (ignoreResults) {
                    return;
                }
                audio = audios.get(i);
                engine.putRecordData(audio, audio.length);
            }
            engine.stopRecognize();
        }
    }

    public void startRecognize(String grammar, int weakMode, boolean dynamicUser) {
        ignoreResults = false;
        sessionEnded = false;
        if (params != null) {
            if (started && engine != null) {
                // The end-of-speech value is the config count plus 1000; for example, a count of
                // 2000 gives 3000.
                engine.setVadEos(params.getCount() + 1000);
                engine.setSpeechMultiCand(params.isPaused());
                engine.setDynamicWord(dynamicUser);
            }
        }
        if (started && engine != null) {
            engine.beginRecognize(grammar, grammar, weakMode);
        }
    }

    public void stopRecognize() {
        if (started && engine != null) {
            engine.stopRecognize();
        }
    }

    public void cancelRecognize() {
        ignoreResults = true;
        if (started && engine != null) {
            engine.abort();
        }
    }

    public void feedAudio(byte[] audio) {
        if (started && engine != null && audio != null) {
            engine.putRecordData(audio, audio.length);
        }
    }

    public void release() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
        started = false;
    }

    public boolean isSessionEnded() {
        return sessionEnded;
    }
}
