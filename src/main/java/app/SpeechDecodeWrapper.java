/*
 * Implements SpeechDecode mostly by forwarding to a SpeechInputManager obtained in init, with a
 * SpeechController2 session registered as its host callback. init has to come before most other
 * calls, since most forwarders use speechEngine without a null check. It also tracks whether the
 * input view is shown: when the view is hidden, or initBusiness runs, and the session agrees, one
 * recognition start is queued on a background executor, and finishing blocks a second start until
 * that task finishes. A background CpuLevelTask replaces the default cpuLevel of 3 after init.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;
import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEngineCallback;
import com.iflytek.msc.impl.MscType;
import com.iflytek.sdk.thread.AsyncExecutor;

public class SpeechDecodeWrapper implements SpeechDecode {

    /**
     * Package-private so the background tasks can read the session, engine and context.
     */
    SpeechController2 speechSession;
    SpeechInputManager speechEngine;
    IVipSpeechConfig vipConfig;
    Context context;
    int speechMode = 0;
    /**
     * 3 from init until CpuLevelTask writes 1, 3 or 5.
     */
    int cpuLevel;
    /**
     * Construction time, passed to the session to decide whether recognition should start.
     */
    private long startTime;
    private BundleContext bundleContext;
    private volatile boolean inputViewShown;
    /**
     * True from the moment a start task is queued until that task returns from startRecognize; the
     * executor thread writes it, hence volatile.
     */
    volatile boolean finishing;
    /**
     * Stored by startInputView; this class does not read them.
     */
    int inputType;
    int inputFlags;
    String inputTarget;

    public SpeechDecodeWrapper(BundleContext bundleCtx) {
        this.bundleContext = bundleCtx;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Runs in order: possibly queue a session start, run the engine's business init, then release
     * the session; the queued start runs asynchronously on the executor.
     */
    @Override
    public void initBusiness() {
        if (this.speechSession != null) {
            this.tryStartSession();
        }

        if (this.speechEngine != null) {
            this.speechEngine.initBusiness();
        }

        if (this.speechSession != null) {
            this.speechSession.release();
        }
    }

    @Override
    public void setVipSpeechConfig(IVipSpeechConfig config) {
        this.vipConfig = config;
    }

    /**
     * recycleReference uses speechEngine, so this must follow init; afterwards bundleContext is
     * null.
     */
    @Override
    public void releaseContextReference() {
        this.recycleReference();

        if (this.speechSession != null) {
            this.speechSession.stopRecognize();
        }

        this.bundleContext = null;
    }

    /**
     * The parameter only supplies the app context; the session and engine are built with the
     * bundleContext from the constructor.
     */
    @Override
    public void init(BundleContext bundleCtx, SpeechEngineCallback callback) {
        this.context = bundleCtx.getBundleAppContext(this);
        this.speechSession = new SpeechControllerImpl(this.bundleContext);
        this.speechSession.setCallback(callback);

        SpeechConfigAdapter configAdapter = new SpeechConfigAdapter(this);
        this.speechEngine = SpeechInputManager.getInstance(this.context, this.bundleContext);
        this.speechEngine.setConfig(configAdapter);
        this.speechEngine.setHostCallback(this.speechSession);
        // The default is set before the task is queued, so a value exists until the task
        // overwrites it at some later point.
        this.cpuLevel = 3;

        AsyncExecutor.execute(new CpuLevelTask(this));
    }

    /**
     * Records the input target and marks the view shown, which blocks session starts; nothing else
     * runs here.
     */
    @Override
    public void startInputView(int type, int flags, String target) {
        this.inputViewShown = true;
        this.inputType = type;
        this.inputFlags = flags;
        this.inputTarget = target;
    }

    @Override
    public void hideInputView() {
        this.inputViewShown = false;
        this.tryStartSession();
    }

    /**
     * A start needs the view hidden, no start pending, a session, and the session's consent for
     * this context and startTime; finishing is set before queuing so a repeat call does not queue
     * a second task.
     */
    private void tryStartSession() {
        if (!this.inputViewShown && !this.finishing && this.speechSession != null
                && this.speechSession.shouldStartRecognize(this.context, this.startTime)) {
            this.finishing = true;
            AsyncExecutor.execute(new SpeechStartTask(this));
        }
    }

    /**
     * This and the following forwarders without a null check throw if init has not run.
     */
    @Override
    public void initialize() {
        this.speechEngine.initialize();
    }

    @Override
    public void recycle() {
        this.speechEngine.recycle();
    }

    @Override
    public void createAitalkRecognize(AitalkInputListener listener) {
        this.speechEngine.createAitalkRecognize(listener);
    }

    @Override
    public int checkAitalkResource(String resPath, int resType, int resVersion) {
        return this.speechEngine.checkAitalkResource(resPath, resType, resVersion);
    }

    @Override
    public void setAitalkInputListener(AitalkInputListener listener) {
        this.speechEngine.setAitalkInputListener(listener);
    }

    @Override
    public void releaseAitalkRecognize() {
        this.speechEngine.releaseAitalkRecognize();
    }

    @Override
    public boolean isAitalkInited() {
        return this.speechEngine.isAitalkInited();
    }

    @Override
    public int getAitalkSubVer() {
        return this.speechEngine.getAitalkSubVer();
    }

    @Override
    public void setAitalkParam(int param, int value) {
        this.speechEngine.setAitalkParam(param, value);
    }

    @Override
    public void addLexicon(String[] words) {
        this.speechEngine.addLexicon(words);
    }

    @Override
    public void startSpeechRecognize(MscType type, int mode, String params) {
        this.speechEngine.startSpeechRecognize(type, mode, params);
    }

    @Override
    public void startSpeechRecognize(MscType type) {
        this.speechEngine.startSpeechRecognize(type);
    }

    @Override
    public void retrySpeechRecognize() {
        this.speechEngine.retrySpeechRecognize();
    }

    @Override
    public void retrySpeechRecognize(int mode) {
        this.speechEngine.retrySpeechRecognize(mode);
    }

    @Override
    public void setListener(AsrInputListenner listener) {
        this.speechEngine.setListener(listener);
    }

    @Override
    public void stopSpeechRecognize() {
        this.speechEngine.stopSpeechRecognize();
    }

    @Override
    public void finishSpeechRecognize(boolean force) {
        this.speechEngine.finishSpeechRecognize(force);
    }

    @Override
    public void abortSpeechRecognize(boolean silent) {
        this.speechEngine.abortSpeechRecognize(silent);
    }

    @Override
    public boolean uploadContact(String[] contacts) {
        return this.speechEngine.uploadContact(contacts);
    }

    @Override
    public boolean uploadUserWord(String name, String[] words) {
        return this.speechEngine.uploadUserWord(name, words);
    }

    @Override
    public boolean uploadDigData(String data) {
        return this.speechEngine.uploadDigData(data);
    }

    /**
     * Null or empty corrections are dropped, and unlike most forwarders this one tolerates a
     * missing engine.
     */
    @Override
    public void uploadUserCorrection(String correction) {
        if (!TextUtils.isEmpty(correction) && this.speechEngine != null) {
            this.speechEngine.uploadUserCorrection(correction);
        }
    }

    @Override
    public boolean clearUserCorrection() {
        // False when there is no engine.
        return this.speechEngine != null && this.speechEngine.clearUserCorrection();
    }

    @Override
    public void release() {
        this.speechEngine.release();
    }

    @Override
    public void recycleReference() {
        this.speechEngine.recycleReference();
    }

    @Override
    public void updateAuthInfo() {
        this.speechEngine.updateAuthInfo();
    }

    /**
     * Stored locally only; it is not passed to the engine here.
     */
    @Override
    public void setSpeechMode(int mode) {
        this.speechMode = mode;
    }

    @Override
    public boolean isLongSpeechMode() {
        return this.speechEngine.isLongSpeechMode();
    }

    @Override
    public String getCurrentEnt() {
        return this.speechEngine.getCurrentEnt();
    }

    @Override
    public int getAsrUrlType() {
        return this.speechEngine.getAsrUrlType();
    }

    @Override
    public int getSpeechCommandStatus() {
        return this.speechEngine.getSpeechCommandStatus();
    }

    @Override
    public boolean isShowVipSpeechSuperscript() {
        // False when no VIP config has been set.
        return this.vipConfig != null && this.vipConfig.isShowVipSpeechSuperscript();
    }

    @Override
    public void clearSemanticHistory() {
        this.speechEngine.clearSemanticHistory();
    }

    @Override
    public boolean isSpeechProgressive() {
        return this.speechEngine.isSpeechProgressive();
    }

    @Override
    public boolean isInGame() {
        return this.speechEngine != null && this.speechEngine.isInGame();
    }

    @Override
    public void initSpeechStatus(boolean speechOn, boolean longMode, boolean commandOn) {
        if (this.speechEngine != null) {
            this.speechEngine.initSpeechStatus(speechOn, longMode, commandOn);
        }
    }

    @Override
    public int getSpeechStatus() {
        // 0 when there is no engine.
        return this.speechEngine != null ? this.speechEngine.getSpeechStatus() : 0;
    }
}
