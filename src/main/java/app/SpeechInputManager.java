/*
 * Drives speech recognition as a single shared instance that owns an MscRecognizer, an
 * AudioDataManager recorder and an optional Aitalk engine. Recorder callbacks (start, writeAudio,
 * stop, errors) become numbered messages on RecognizeHandler. Wake-lock release, errors and stop
 * or finish notices go to mainHandler on the main looper. A session begins in startSession, which
 * resets per-session state, queues message 38 and starts the recorder; stop, finish, abort and
 * retry queue further messages. onSessionEnd then decides from long-speech mode, the cancel code,
 * userStopped and errorCode whether to notify, restart or finish. updateAuthInfo and
 * applyRecognizerParams pick the server address index and auth id from config and host settings,
 * and speechStatusFlags, set by initSpeechStatus, holds the mode bits.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.CpuUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.entity.AsrUseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.depend.datacollect.logutil.MscLog;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;
import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;
import com.iflytek.inputmethod.speechengine.msc.impl.MscRecognizer;
import com.iflytek.msc.impl.MscType;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.vad.VadFileLog;

import java.util.ArrayList;
import java.util.List;

public final class SpeechInputManager implements SpeechRecorder , SpeechListener,
  AsrInput {

  /**
   * Created lazily by getInstance and never replaced afterwards.
   */
  static SpeechInputManager instance;
  /**
   * Set by abortSpeechRecognize to 1 for a user cancel, 2 for any other abort in long-speech mode,
   * and 0 otherwise; startSession puts it back to 0.
   */
  volatile int cancelMode;
  boolean sessionStarted;
  boolean useAuthId;
  long startTimeMillis, lastResultTime;
  /**
   * Set only by stopSpeechRecognize and cleared by startSession; it becomes the finisher flag in
   * onFinish and steers handleCancelResult and the speech type in fillSpeechLog.
   */
  volatile boolean userStopped;
  private AudioDataManager micThread;
  boolean closed;
  String aitalkText;
  /**
   * Counts fillSpeechLog calls since the last startSession, so the first log of a long-speech run
   * can be marked apart from later ones.
   */
  private int sessionCount;
  private int useCount;
  String cachedText;
  boolean hasSemanticHistory;
  private SpeechController2 hostCallback;
  private IVipSpeechConfig vipSpeechConfig;
  /**
   * Holds every correction passed to uploadUserCorrection, oldest first; each upload sends all of
   * them joined, not just the newest.
   */
  List<String> correctionCache;
  int correctionState;
  /**
   * Bit set written by initSpeechStatus; bit 1 marks long-speech mode and bit 1024 allows
   * progressive speech.
   */
  private int speechStatusFlags;
  RecognizeHandler recognizeHandler;
  private AitalkEngine aitalkEngine;
  MscRecognizer recognizer;
  AsrInputListenner listener;
  AitalkInputListener aitalkListener;
  private PowerManager.WakeLock wakeLock;
  boolean retryDetect;
  boolean resultSent;
  ArrayList<byte[]> audioBuffer;
  private SpeechConfig config;
  private MscType speechType;
  int sessionMode;
  boolean continuous;
  private SpeechLog speechLog;
  private AsrUseLog useLog;
  String errorDetail;
  int errorCode;
  /**
   * Taken from the uid argument of startSession; 0, 2, 3 and 4 count as online, 1 and 2 as hybrid,
   * and 3 turns recording off in canRecord.
   */
  int engineType = 0;
  int sampleRate = 16000;
  boolean autoRestart = true;
  int scene = 0;
  /**
   * Address index chosen by updateAuthInfo; it is not always the same number as the second
   * argument that method passes to setDefMspAddr.
   */
  private int mAsrUrlType = 0;
  int frameCount = 0;
  /**
   * Reset to 0 by startSession and again at the end of every handleCancelResult, so a value never
   * carries into the next session.
   */
  volatile int stopState = 0;
  boolean isGame = false;
  /** Set at the end of audio, a stop or an abort; later chunks are dropped. */
  volatile boolean restartPending;
  /** Text for the next session's semantic command, consumed by its begin. */
  String pendingMessage;
  /** Whether the context text for a semantic session is taken before the cursor. */
  boolean semanticPending;
  /** Set while a session is being closed. */
  boolean sessionClosing;
  /** Bytes recorded in the current recording. */
  long recordedBytes;

  /**
   * Each of these helpers is constructed with this instance, so callbacks from the recognizer and
   * the Aitalk binding reach this object.
   */
  private MscAsrListener recognizerListener = new RecognizerListenerImpl(this);
  /**
   * Bound to the main looper; message 9 on it is the delayed wake-lock release posted by
   * scheduleWakeLockRelease.
   */
  private Handler mainHandler = new MainHandler2(this, Looper
    .getMainLooper()) ;
  IAitalkListener aitalkBindListener = new AitalkBindListener(this);
  private Context context;
  private BundleContext bundleContext;
  AsrSessionManager wordUploader;

  private SpeechInputManager(Context context, BundleContext ctx,
    SpeechConfig config) {

    this.context = context;
    this.bundleContext = ctx;
    // wordUploader is still null here, so setConfig cannot pass the config on to it during
    // construction.
    setConfig(config);

    if (isFelEnabled()) {
      wordUploader = new AsrSessionManager(this.context, this);
    }
  }
  private SpeechInputManager(Context context, BundleContext ctx) {

    this(context, ctx, null);
  }
  /**
   * Creates the recognizer only once, so later calls only refresh isGame. Long-speech mode passes
   * 5000 to initialize instead of 15000, and applyRecognizerParams(false) leaves the input type
   * and package name cleared.
   */
  @Override
  public void initialize() {

    isGame = isInGame();

    if (recognizer == null) {
      sampleRate = 16000;
      recognizer = new MscRecognizer(context, recognizerListener);

      if (isLongSpeechMode()) {
        // 100IME 长语音
        recognizer.initialize("100IME", 5000);
      } else {
        recognizer.initialize("100IME", 15000);
      }

      applyRecognizerParams(false);
    }
  }
  @Override
  public void initBusiness() {

    if (aitalkEngine != null) {
      aitalkEngine.init(bundleContext);
    }
  }

  /**
   * Synchronized so two threads cannot build two instances; calls after the first ignore their
   * arguments and return the existing instance.
   */
  public static synchronized SpeechInputManager getInstance(Context context,
    BundleContext ctx) {

    if (instance == null) {
      instance = new SpeechInputManager(context, ctx);
    }

    return instance;
  }

  /**
   * A null config is ignored and the previous one stays; a non-null one also switches VAD file
   * logging on or off.
   */
  public void setConfig(SpeechConfig config) {

    if (config != null) {
      this.config = config;
      VadFileLog.setLogging(config.isEnabled());

      if (wordUploader != null) {
        wordUploader.setParams(config);
      }
    }
  }
  @Override
  public int checkAitalkResource(String file, int flag, int type) {

    return AitalkEngine.checkResource(file, flag);
  }
  @Override
  public void setAitalkInputListener(AitalkInputListener listener) {

    aitalkListener = listener;
  }
  /**
   * Covers three cases: no engine yet, so one is created with the bind listener; an engine whose
   * binding dropped, so it rebinds; or a bound engine, where onBind is called directly so the
   * listener still gets its bind callback. Aitalk types 4 to 8 each record their own event once,
   * and other types record nothing.
   */
  @Override
  public void createAitalkRecognize(AitalkInputListener initListener) {

    if (Logging.isDebugLogging()) {
      Logging.d("IME_AsrInputImpl", "createAitalkRecognize");
    }

    aitalkListener = initListener;

    if (aitalkEngine == null) {
      aitalkEngine = new AitalkEngine(bundleContext, aitalkBindListener);
    } else if (!aitalkEngine.isBound()) {
      // binding was dropped, rebind service
      aitalkEngine.bind(aitalkBindListener);

    } else {
      try {
        aitalkBindListener.onBind();
      } catch (RemoteException ignored) {
      }
    }

    switch (SpeechAitalkEntity.getAitalkType()) {
      case 4:
        reportEvent("1387", 1);
        break;
      case 5:
        reportEvent("1388", 1);
        break;
      case 6:
        reportEvent("1389", 1);
        break;
      case 7:
        reportEvent("1390", 1);
        break;
      case 8:
        reportEvent("1391", 1);
        break;
      default:
        break;
    }
  }
  @Override
  public boolean isAitalkInited() {

    // Reports false while no engine has been created.
    return aitalkEngine != null ? aitalkEngine.isBound() : false;
  }
  @Override
  public void setAitalkParam(int model, int key) {

    if (aitalkEngine != null) {
      aitalkEngine.setParam(model, key);
    }
  }
  @Override
  public int getAitalkSubVer() {

    // Returns -1 while no engine has been created.
    return aitalkEngine != null ? aitalkEngine.getSubVersion() : -1;
  }

  @Override
  public void addLexicon(String[] lexicon) {
    aitalkEngine.addLexicon(lexicon);
  }

  @Override
  public void releaseAitalkRecognize() {

    if (aitalkEngine != null) {
      aitalkEngine.release();
    }
  }
  /**
   * Clears the buffer, releases the recorder, then runs ReleaseTask on the handler thread before
   * dropping its queued messages. Nulling the handler afterwards turns later message-sending calls
   * into no-ops until a new session creates one. The wake lock is released at once and dropped, so
   * the next acquire builds a fresh one.
   */
  @Override
  public void release() {

    if (audioBuffer != null) {
      audioBuffer.clear();
    }

    if (micThread != null) {
      micThread.release();
      micThread = null;
    }

    if (recognizeHandler != null) {
      SpeechHelper.syncExecuteOnHnadlerThread(recognizeHandler, new ReleaseTask(this));
      recognizeHandler.clearAllMessages();
      recognizeHandler = null;
    }

    if (aitalkEngine != null) {
      aitalkEngine.release();
    }

    scheduleWakeLockRelease(0);
    wakeLock = null;
  }
  @Override
  public void recycleReference() {

    aitalkListener = null;
    listener = null;

    if (hostCallback != null) {
      hostCallback.stopRecognize();
    }
  }

  private void acquireWakeLock() {

    // Cancels any pending delayed release so it cannot drop the lock that is about to be taken.
    mainHandler.removeMessages(9);

    // A lock is taken only when the device wake timeout is under 60000 ms or long-speech mode is
    // on; otherwise the session runs without one.
    if (CpuUtils.getWakeTimeout(context) < 60000
      || isLongSpeechMode()) {
      try {
        if (wakeLock == null) {
          wakeLock = ((PowerManager) context
            .getSystemService(Context.POWER_SERVICE))
            .newWakeLock(
              PowerManager.SCREEN_DIM_WAKE_LOCK,
              "IME_AsrInputImpl");
        }

        // The isHeld check stops a second acquire from stacking on a lock that is already held;
        // any failure here is swallowed and leaves the session unlocked.
        if (wakeLock != null && !wakeLock.isHeld()) {
          wakeLock.acquire();
          if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "acquireLock");
          }
        }
      } catch (Throwable ignored) {
      }
    }
  }

  /**
   * A delay of 0 or less releases the lock now. A positive delay posts message 9; for example
   * abortSpeechRecognize passes 10000, so the lock lasts 10 s more. The earlier removeMessages
   * call means only the latest schedule counts.
   */
  void scheduleWakeLockRelease(int delayMillis) {

    mainHandler.removeMessages(9);

    if (delayMillis <= 0) {
      try {
        if (wakeLock != null && wakeLock.isHeld()) {
          wakeLock.release();
        }

        if (Logging.isDebugLogging()) {
          Logging.d("MscLog", "releaseLock");
        }
      } catch (Throwable ignored) {
      }
    } else {
      mainHandler.sendEmptyMessageDelayed(9, delayMillis);
    }
  }
  @Override
  public void setListener(AsrInputListenner listener) {

    this.listener = listener;

    if (wordUploader != null) {
      wordUploader.setInputListener(listener);
    }
  }
  @Override
  public void startSpeechRecognize(MscType type) {

    // Uses uid 0 (an online engine), duration 0 and no progressive mode.
    startSession(type, 0, 0, false, null);
    // startSession has already queued message 38, so 37 is handled after it on the same handler.
    if (recognizeHandler != null) {
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(37,
        0, 0));
    }

    // 设置音量事件回调间隔
    if (micThread != null) {
      micThread.setVolumeInterval(40);
    }
  }
  @Override
  public void startSpeechRecognize(MscType type, int uid,
      String sessionId) {

    // Progressive mode is used only for the sms type, and only when isSpeechProgressive allows it.
    startSession(
      type,
      uid,
      config != null ? config.getDuration() : 0,
      MscType.sms == type && isSpeechProgressive(),
      sessionId);
  }

  public void startSession(MscType type, int uid,
    int duration, boolean progressive, String sessionId) {

    // The lock is taken first, so the device stays awake while the recorder starts.
    acquireWakeLock();

    speechType = type == null ? MscType.sms : type;
    this.sampleRate = 16000;
    this.engineType = uid;

    // All per-session fields are reset before message 38 is queued, so the handler never sees
    // values left from the previous session.
    errorCode = 0;
    errorDetail = null;
    frameCount = 0;
    stopState = 0;
    resultSent = false;
    recordedBytes = 0;
    sessionStarted = false;
    this.continuous = progressive;

    startTimeMillis = 0L;
    lastResultTime = 0L;

    userStopped = false;
    cancelMode = 0;
    sessionCount = 0;

    if (recognizeHandler == null) {
      recognizeHandler = new RecognizeHandler(this);
    }

    if (speechLog != null) {
      speechLog.setStartTime(System.currentTimeMillis());
    }

    if (recognizeHandler != null) {
      // Carries the duration as arg1 and the session id as obj; it is queued before the recorder
      // starts, so messages from start and writeAudio land behind it.
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(38, duration, 0, sessionId));
    }

    if (micThread == null) {
      micThread = new AudioDataManager(context, this);
    }

    if (micThread != null) {
      micThread.start(this.sampleRate);
    }

    if (hostCallback != null) {
      // Online engines record one event and every other engine records another.
      if (isOnlineEngine()) {
        hostCallback.recordStat("1397", 1);
      } else {
        hostCallback.recordStat("1399", 1);
      }
    }

    MscLog.startLog("startSpeechRecognize"
      + System.currentTimeMillis());
  }

  /**
   * The first call builds the log with version and df. Later calls reset it but put the old
   * version and df back, so they survive the reset.
   */
  final void initSpeechLog() {

    if (speechLog == null) {
      speechLog = new SpeechLog();
      speechLog
        .setVersion(hostCallback == null ? "" : hostCallback
          .getVersion());
      speechLog.setDf(config != null ? config.getSessionId()
        : null);
    } else {
      String version = speechLog.getVersion();
      String df = speechLog.getDf();
      speechLog.reset();
      speechLog.setDf(df);
      speechLog.setVersion(version);
    }
  }

  /**
   * Same reuse pattern as initSpeechLog, and it also restarts useCount at 0.
   */
  final void initUseLog() {

    if (useLog == null) {
      useLog = new AsrUseLog();
      useLog.setVersion(hostCallback == null ? "" : hostCallback
        .getVersion());
      useLog.setDf(config != null ? config.getSessionId()
        : null);
    } else {
      String version = useLog.getVersion();
      String df = useLog.getDf();
      useLog.reset();
      useLog.setDf(df);
      useLog.setVersion(version);
    }

    useCount = 0;
  }

  private boolean isFelEnabled() {

    return false;
  }

  final boolean isOnlineEngine() {

    // Engine type 2 passes both this check and isHybridEngine.
    return engineType == 0
      || engineType == 2
      || engineType == 3
      || engineType == 4;
  }

  final boolean isHybridEngine() {

    return engineType == 1
      || engineType == 2;
  }
  @Override
  public void retrySpeechRecognize() {

    if (recognizeHandler != null) {
      acquireWakeLock();
      // Pending messages are dropped first, so stale audio or control messages cannot run after
      // the retry request 39.
      recognizeHandler.clearMessages();
      recognizeHandler.sendEmptyMessage(39);
    }
  }
  @Override
  public void retrySpeechRecognize(int type) {

    if (recognizeHandler != null) {
      if (Logging.isDebugLogging()) {
        Logging.i("IME_AsrInputImpl",
          "retrySpeechRecognize asrMode = " + type);
      }
      recognizeHandler.clearMessages();
      // The retry mode travels as arg1 of message 21.
      boolean ret = recognizeHandler.sendMessage(recognizeHandler.obtainMessage(21, type, 0));
      if (Logging.isDebugLogging()) {
        Logging.i("IME_AsrInputImpl",
          "retrySpeechRecognize clear and sendMessage ret = "
            + ret);
      }
    }
  }
  /**
   * Queues nothing itself: it marks userStopped, stops the recorder and stamps the log end time.
   * It does nothing until both the recognizer and the handler exist.
   */
  @Override
  public void stopSpeechRecognize() {

    if (Logging.isDebugLogging()) {
      Logging.d("IME_AsrInputImpl", "stopSpeechRecognize");
    }

    if (recognizer != null && recognizeHandler != null) {
      userStopped = true;
      if (micThread != null) {
        micThread.stop(false);
      }

      if (speechLog != null) {
        speechLog.setEndTime(System.currentTimeMillis());
      }

      MscLog.appendLog("stopSpeechRecognize"
          + System.currentTimeMillis());
    }
  }
  @Override
  public void finishSpeechRecognize(boolean flag) {

    if (Logging.isDebugLogging()) {
      Logging.d("IME_AsrInputImpl",
        "stopSpeechRecognize(), finisher is " + flag);
    }

    if (recognizeHandler != null) {
      // Clearing first drops any audio still queued, so message 30 is handled next; the flag is
      // sent as 1 or 0 in arg1.
      recognizeHandler.clearMessages();
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(30,
          flag ? 1 : 0, 0));
      if (Logging.isDebugLogging()) {
        Logging.i("IME_AsrInputImpl", "stopSpeechRecognize "
            + "clear and sendMessage");
      }
    }
  }
  @Override
  public void abortSpeechRecognize(boolean isUserCancel) {

    if (Logging.isDebugLogging()) {
      Logging.d("IME_AsrInputImpl",
        "abortSpeechRecognize(), isUserCancel is " + isUserCancel);
    }

    if (recognizeHandler != null) {
      // cancelMode is set before message 20 is queued, so it is already in place when the handler
      // processes the abort.
      cancelMode = isUserCancel ? 1
          : isLongSpeechMode() ? 2 : 0;

      // The lock is kept another 10 s instead of being released at once.
      scheduleWakeLockRelease(10000);

      recognizeHandler.clearMessages();
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(20,
          isUserCancel ? 1 : 0, 0));
      MscLog.appendLog("abortSpeechRecognize" + System.currentTimeMillis());
      if (Logging.isDebugLogging()) {
        Logging.i("IME_AsrInputImpl",
          "abortSpeechRecognize clear and sendMessage");
      }
    }
  }
  @Override
  public void recycle() {

    if (audioBuffer != null) {
      audioBuffer.clear();
    }
  }
  @Override
  public boolean uploadContact(String[] contacts) {

    // ensureHandlerReady creates the handler if needed and runs ClearCorrectionTask on it before
    // the upload; the method then returns false if no recognizer exists.
    ensureHandlerReady();

    if (recognizer == null) {
      return false;
    }

    // The result comes straight from the recognizer, and the hot words are handed on only when
    // wordUploader exists.
    boolean ret = recognizer.uploadContact(contacts);

    if (wordUploader != null) {
      wordUploader.setHotWords(contacts);
    }

    if (Logging.isDebugLogging()) {
      Logging.i("IME_AsrInputImpl", "upLoadContact result:" + ret);
    }

    return ret;
  }
  @Override
  public boolean uploadUserWord(String words, String[] labels) {

    ensureHandlerReady();

    if (recognizer == null) {
      return false;
    }

    boolean ret = recognizer.uploadUserWord(words, labels);

    if (wordUploader != null) {
      wordUploader.setGrammar(words, labels);
    }

    if (Logging.isDebugLogging()) {
      Logging.i("IME_AsrInputImpl", "uploadUserWord result:" + ret);
    }

    return ret;
  }

  @Override
  public boolean uploadDigData(String grammarData) {

    ensureHandlerReady();

    if (recognizer == null) {
      return false;
    }

    boolean ret = recognizer.uploadDigData(grammarData);

    if (Logging.isDebugLogging()) {
      Logging.i("IME_AsrInputImpl", "uploadDigData result:" + ret);
    }

    return ret;
  }
  @Override
  public void uploadUserCorrection(String userCorrection) {

    // Null or empty text is ignored and leaves the cache unchanged.
    if (TextUtils.isEmpty(userCorrection)) {
      return;
    }

    if (recognizeHandler != null) {
      // Drops any pending message 44 before the new upload is prepared.
      recognizeHandler.removeMessages(44);
    }
    if (correctionCache == null) {
      correctionCache = new ArrayList<>();
    }

    if (Logging.isDebugLogging()) {
      Logging.d("IME_AsrInputImpl", "add data to cache: " + userCorrection);
    }

    // cached corrections joined by "__", newest last
    StringBuilder tmp = new StringBuilder();

    // Earlier corrections are joined first. For example, a cache of "a" and "b" plus a new "c"
    // gives "a__b__c".
    for (String str : correctionCache) {
      tmp.append(str);
      tmp.append("__");
    }

    // The cache grows even when no recognizer exists; only the upload is skipped then.
    correctionCache.add(userCorrection);
    tmp.append(userCorrection);

    if (recognizer != null) {
      ensureHandlerReady();
      // correctionState is set to 1 before the async upload starts.
      correctionState = 1;
      executeAsync(tmp.toString());
    }
  }

  /**
   * Synchronized on this instance; the actual upload runs in UploadCorrectionTask on
   * AsyncExecutor, not on the caller's thread.
   */
  synchronized void executeAsync(String correction) {

    AsyncExecutor.execute(new UploadCorrectionTask(this, correction));
  }
  @Override
  public boolean clearUserCorrection() {

    ensureHandlerReady();

    if (recognizer == null) {
      return false;
    }
    return recognizer.clearUserCorrection();
  }

  private void ensureHandlerReady() {

    if (recognizeHandler == null) {
      recognizeHandler = new RecognizeHandler(this);
    }
    // Runs ClearCorrectionTask through the handler each time this is called, not only when the
    // handler is first created.
    SpeechHelper.syncExecuteOnHnadlerThread(recognizeHandler, new ClearCorrectionTask(this));
  }

  @Override
  public void onFinish() {

    // Ignored until a session has started; userStopped tells the finish whether the user ended it.
    if (sessionStarted) {
      finishSpeechRecognize(userStopped);
    }
  }
  @Override
  public void onVolumeChanged(int errorCode) {

    // The argument is stored as errorCode even before a session starts; only a started session
    // clears the queue and queues message 19.
    this.errorCode = errorCode;
    if (sessionStarted) {
      recognizeHandler.clearMessages();
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(19, errorCode, 0));
      if (Logging.isDebugLogging()) {
        Logging.i("IME_AsrInputImpl",
                "MSG_PROCESS_AUDIOERROR clear and sendMessage");
      }
    }
  }
  @Override
  public void start() {

    if (recognizeHandler != null) {
      recognizeHandler.sendEmptyMessage(16);
    }
  }

  /**
   * Passes the recorder's buffer as obj and the byte count as arg1 of message 17; the array itself
   * is handed over, not copied here.
   */
  @Override
  public void writeAudio(byte[] records, int len) {

    if (recognizeHandler != null) {
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(17, len, 0, records));
    }
  }
  @Override
  public void stop() {

    if (recognizeHandler != null) {
      recognizeHandler.sendEmptyMessage(18);
    }
  }
    /**
     * Goes to the main handler as message 10, not to the recognize handler.
     */
    @Override
  public void cancel() {

    if (mainHandler != null) {
      mainHandler.sendEmptyMessage(10);
    }
  }
  @Override
  public void setMode(int mode) {

    if (recognizeHandler != null) {
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(31, mode, 0));
    }
  }
  @Override
  public void pause() {

    if (mainHandler != null) {
      // Removing first leaves at most one message 16 queued on the main handler.
      mainHandler.removeMessages(16);
      mainHandler.sendEmptyMessage(16);
    }

    if (recognizeHandler != null) {
      recognizeHandler.sendEmptyMessage(33);
    }
  }
  @Override
  public void setTimeout(int value) {

    // Main message 19 is sent with no argument, while the value travels in recognize message 32.
    if (mainHandler != null) {
      mainHandler.sendEmptyMessage(19);
    }

    if (recognizeHandler != null) {
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(32, value, 0));
    }
  }

  @Override
  public void onRecorderError(int errCode) {

    if (Logging.isDebugLogging()) {
      Logging.d("MscLog", "onRecorderError " + errCode);
    }

    if (mainHandler != null) {
      // The error code reaches the main handler as arg1 of message 1 with arg2 set to -1, and also
      // reaches the recognize handler as message 19 after its queue is cleared.
      mainHandler.sendMessage(mainHandler.obtainMessage(1, errCode, -1));
    }

    if (recognizeHandler != null) {
      recognizeHandler.clearMessages();
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(19, errCode, 0));
    }
  }
  @Override
  public void setFrameSize(int value) {

    if (mainHandler != null) {
      mainHandler.sendMessage(mainHandler.obtainMessage(3, value, 0));
    }
  }
  @Override
  public void setSilenceThreshold(int value) {

    if (mainHandler != null) {
      mainHandler.sendMessage(mainHandler.obtainMessage(4, value, 0));
    }

    if (recognizeHandler != null) {
      recognizeHandler.sendMessage(recognizeHandler.obtainMessage(42, value, 0));
    }
  }
  @Override
  public int getVolume() {

    // Online engines report 60000 and all others 20000.
    return isOnlineEngine() ? 60000 : 20000;
  }
  @Override
  public int getEndPointParam() {

    return config != null ? config.getMaxLength() : 0;
  }
  @Override
  public int getAudioSource() {

    return config != null ? config.getIndex() : 0;
  }
  @Override
  public boolean isLongSpeechMode() {

    // False until initSpeechStatus has set bit 1, since the flags start at 0.
    return (speechStatusFlags & 1) == 1;
  }
  @Override
  public int getBufferSize() {

    return config != null ? config.getCount() : 0;
  }
  @Override
  public boolean canRecord() {

    // Engine type 3 is the only one that turns recording off.
    return engineType != 3;
  }
  @Override
  public boolean isEarlyStartEnabled() {

    return config != null ? config.isVadEnabled() : false;
  }
  @Override
  public boolean shouldReset() {

    // offline engines don't depend on the network
    if (isOnlineEngine()) {
      return NetworkUtils.NetworkType.isFastNetwork(NetworkUtils
        .getNetSubType(context));
    }

    // Engines that are not online always allow a reset.
    return true;
  }

  void onSessionEnd(String sid, int cancel) {

    if (listener != null) {
      listener.onSessionEnd(sid);
    }

    // The listener hears about the end first, then the cancel handling runs.
    handleCancelResult(cancel);
  }

  /**
   * In long-speech mode, cancel 1 stops the speech, a user stop without error finishes it, and a
   * stop with an error does nothing. With no stop, no error and cancel not 2, a new session
   * starts. For example, cancel 0, userStopped false, errorCode 0 and closed false queue message
   * 29 and call onSpeechRestart.
   */
  private void handleCancelResult(int cancel) {

    if (Logging.isDebugLogging()) {
      MscLog.appendLog("onSessionEnd cancel: " + cancel
              + " userStop: " + userStopped
              + " errorCode: " + errorCode
              + " close: " + closed);
    }

    if (isLongSpeechMode()) {
      if (cancel == 1) {
        onSpeechStopped();
      } else if (userStopped) {
        if (errorCode == 0) {
          onSpeechFinish();
        }
      } else if (errorCode == 0 && cancel != 2) {
        // long speech continues with a new session
        if (closed) {
          // When closed is set, the recorder is started again here instead of queuing message 29.
          if (micThread != null) {
            micThread.start(this.sampleRate);
          }
        } else {
          recognizeHandler.sendEmptyMessage(29);
        }

        if (listener != null) {
          listener.onSpeechRestart();
        }
      }
    } else if (userStopped && (stopState == 3
            || stopState == 0) && mainHandler != null) {
      mainHandler.sendMessage(mainHandler.obtainMessage(1,
              801021, -1));
    }

    stopState = 0;
  }

  final void onSpeechCancelled() {

    if (listener != null) {
      listener.onSpeechCancel();
    }
  }

  final void cancelLongSpeech() {

    // Notifies the listener only in long-speech mode.
    if (isLongSpeechMode() && listener != null) {
      listener.onSpeechCancel();
    }
  }

  final void onSpeechFinish() {

    // Main message 18 marks finish and 17 in onSpeechStopped marks stop; both clear the recognize
    // queue so no later work runs.
    if (mainHandler != null) {
      mainHandler.sendEmptyMessage(18);
    }

    if (recognizeHandler != null) {
      recognizeHandler.clearMessages();
    }
  }

  void onSpeechStopped() {

    if (mainHandler != null) {
      mainHandler.sendEmptyMessage(17);
    }

    if (recognizeHandler != null) {
      recognizeHandler.clearMessages();
    }
  }

  protected void fillSpeechLog(String mscSid, boolean error) {

    // Returns without logging when either the host callback or the log is missing.
    if (hostCallback == null || speechLog == null) {
      return;
    }

    speechLog.setEndTime(System.currentTimeMillis());
    speechLog.setAction("sendsms");
    speechLog.setApn(hostCallback.getApn());
    speechLog.setNetStrength(hostCallback.getNetStrength());
    speechLog.setVersion(hostCallback.getFullVersion());
    speechLog.setDf(config != null ? config.getSessionId() : null);

    speechLog.setSessMode(sessionMode);
    speechLog.setEngineType(engineType);
    speechLog.setMscSid(mscSid);
    speechLog.setSpeechAddressType(mAsrUrlType);

    // In long-speech mode the first log gets type 1, and later ones get 2 or, after a user stop,
    // 3. For example, a third log after stopSpeechRecognize has sessionCount 3 and type 3. Other
    // modes always use 0.
    ++sessionCount;

    if (isLongSpeechMode()) {
      if (sessionCount == 1) {
        speechLog.setSpeechType(1);
      } else {
        speechLog.setSpeechType(userStopped ? 3
          : 2);
      }
    } else {
      speechLog.setSpeechType(0);
    }

    if (config != null) {
      speechLog.setTopActivity(config.getApiKey());
    }

    // A host config value of 3 sends the log to the monitor path, and any other value sends it to
    // the normal collection path.
    if (hostCallback.getConfigValue("110139") == 3) {
      reportSpeechLog(speechLog);
    } else {
      sendSpeechLog(speechLog);
    }
  }

  protected void reportSpeechLog(SpeechLog log) {

    if (Logging.isDebugLogging()) {
      Logging.d("IME_AsrInputImpl",
        "collectVoiceMonitorLog(), log is " + log.toString());
    }

    // Error detail is attached only when the session ended with a nonzero errorCode.
    if (errorCode != 0) {
      log.setErrorDetail(errorDetail);
    }

    if (hostCallback != null) {
      hostCallback.collectMonitorLog(log);
    }

    if (Logging.isDebugLogging()) {
      RebuildLog.d("IME_AsrInputImpl", "Ime_Speech_Start",
        log.getStartTime(), log.toJson());
      RebuildLog.d("IME_AsrInputImpl", "Ime_Speech_End",
        System.nanoTime(), null);
    }
  }

  @Override
  public void setVipSpeechConfig(IVipSpeechConfig vipSpeechConfig) {
    this.vipSpeechConfig = vipSpeechConfig;
  }

  public void setHostCallback(SpeechController2 callback) {

    // A null callback is ignored, so once set it cannot be cleared this way.
    if (callback != null) {
      hostCallback = callback;
    }
  }

  final void reportEvent(String event, int value) {

    if (hostCallback != null) {
      hostCallback.recordStat(event, (long) value);
    }
  }

  private void sendSpeechLog(SpeechLog slog) {

    if (hostCallback != null) {
      hostCallback.collectLog(slog);
    }
  }

  /**
   * Game mode always uses index 0 with no auth id. Without a host callback the earlier settings
   * stay. Default auth picks 3 or 4, personal mode with an auth id picks 2, and showing candidates
   * picks 3. Otherwise duration 30 picks 1, language switching 3, and anything else 0. For
   * example, no game, default auth off, personal off, no candidates and duration 30 give type 1,
   * text 1 and index 1.
   */
  @Override
  public void updateAuthInfo() {

    if (recognizer == null || config == null) {
      return;
    }

    if (isGame) {
      recognizer.setDefMspAddr(config.getTextAt(0), 0);
      useAuthId = false;

      mAsrUrlType = 0;
      recognizer.setAuthId(null);
      return;
    }

    if (hostCallback == null) {
      return;
    }

    if (shouldUseDefaultAuth()) {
      useAuthId = false;
      recognizer.setAuthId(null);

      if (config.isShowCandidates()) {
          mAsrUrlType = 3;
          // With candidates shown, the second argument is 5 when muted and 6 otherwise, not the
          // url type.
          recognizer.setDefMspAddr(config.getTextAt(3),
                  config.isMute() ? 5 : 6);
      } else {
          mAsrUrlType = 4;
          recognizer.setDefMspAddr(config.getTextAt(4), 4);
      }
    } else {
      boolean isPersonalEnabled = config.isPersonalEnabled();
      String authId = hostCallback.getAuthId(context);
      if (isPersonalEnabled
              && !TextUtils.isEmpty(authId) && config != null) {
          useAuthId = true;
          mAsrUrlType = 2;
          recognizer.setAuthId(authId);

          if (config.isShowCandidates()) {
            recognizer.setDefMspAddr(config.getTextAt(2),
              config.isMute() ? 5 : 6);
          } else {
              recognizer.setDefMspAddr(config.getTextAt(2), 2);
          }
      } else if (config.isShowCandidates() ) {
          mAsrUrlType = 3;
        useAuthId = false;
        recognizer.setAuthId(null);
        recognizer.setDefMspAddr(config.getTextAt(3),
          config.isMute() ? 5 : 6);
      } else {
        useAuthId = false;
        recognizer.setAuthId(null);

        if (config.getDuration() == 30) {
          mAsrUrlType = 1;
          recognizer.setDefMspAddr(config.getTextAt(1), 1);
        } else if (isLanguageSwitchEnabled()) {
                mAsrUrlType = 3;
                recognizer.setDefMspAddr(config.getTextAt(3), 3);
        } else {
            mAsrUrlType = 0;
          recognizer.setDefMspAddr(config.getTextAt(0), 0);
        }
      }
    }
  }
  @Override
  public void setSpeechMode(int freq) {

  }

  private boolean isLanguageSwitchEnabled() {

    return hostCallback.getConfigValue("030005") == 1;
  }
  boolean isSemanticEnabled() {

    return hostCallback.getConfigValue("010052") == 1;
  }

  /**
   * Default auth applies only for an sms scene duration or durations 0 and 2, and then only when
   * semantics are on; a missing config gives false.
   */
  private boolean shouldUseDefaultAuth() {

    if (config != null) {
      int mode = config.getDuration();

      if (AitalkHelper.isSmsSceneType(mode)
              || mode == 0 || mode == 2) {
        return isSemanticEnabled();
      }
    }

    return false;
  }

  void applyRecognizerParams(boolean setPersonal) {

    // updateAuthInfo runs first, so useAuthId is current before it feeds setIsPersonal, setAcp and
    // the correction switch.
    updateAuthInfo();

    if (recognizer == null || config == null) {
      return;
    }

    recognizer.setUid(config.getUserId());
    recognizer.setCaller(config.getEngineName());
    recognizer.setIsPersonal(config.setAutoPunctuation(useAuthId));
    recognizer.setDownloadFromID(config.getSessionId());

    // true passes the timeout, buffer size and api key to the recognizer; false clears the input
    // type to 0, 0 and the package name to null.
    if (setPersonal) {
      recognizer.setInputType(config.getTimeout(),
        config.getBufferSize());
      recognizer.setInputPackageName(config.getApiKey());
    } else {
      recognizer.setInputType(0, 0);
      recognizer.setInputPackageName(null);
    }

    // Only scenes 0 and 33 can turn on acp and user correction, and only with an auth id in use.
    if (scene == 0 || scene == 33) {
      recognizer.setAcp(config.setLongSpeech(useAuthId));
      recognizer.setUserCorrectionEnable(useAuthId && isUserCorrectionAllowed());
    } else {
      recognizer.setAcp(false);
      recognizer.setUserCorrectionEnable(false);
    }
  }
  @Override
  public String getCurrentEnt() {

    return AitalkHelper.getModelName(scene, mAsrUrlType);
  }
  @Override
  public int getAsrUrlType() {

    return mAsrUrlType;
  }
  @Override
  public int getSpeechCommandStatus() {

    // Returns 1 unless the url type is 2 and host value "010088" is 1; it then returns 2 when
    // speech commands are open and 3 when they are not.
    return mAsrUrlType == 2
        && hostCallback != null
        && hostCallback.getConfigValue("010088") == 1 ? hostCallback
        .isSpeechCommandOpen() ? 2 : 3 : 1;
  }
  @Override
  public boolean isShowVipSpeechSuperscript() {

    return vipSpeechConfig != null
      && vipSpeechConfig.isShowVipSpeechSuperscript();
  }
  @Override
  public boolean isSpeechProgressive() {

    if (config == null) {
      return false;
    }

    int mode = config.getDuration();
    // Progressive also needs the 1024 bit, which is set only outside game, EH bundle and SMS with
    // recording on, and a duration of 0.
    return (speechStatusFlags & 1024) == 1024 && mode == 0;
  }

  @Override
  public void clearSemanticHistory() {

    hasSemanticHistory = false;
  }

  @Override
  public boolean isInGame() {

    // All four checks must pass: the flag, a host callback, a config, and a game package for the
    // config's api key.
    boolean flag = BlcConfig.getConfigValue("010090") == 1;

    if (hostCallback != null && config != null && flag) {
      if (hostCallback.isGamePackage(config.getApiKey())) {
        if (Logging.isDebugLogging()) {
          Logging.i("IME_AsrInputImpl", "mIsRunningInGame = true");
        }

        return true;
      }
    }

    return false;
  }
  @Override
  public void initSpeechStatus(boolean isGame, boolean isEHBundleOpen,
    boolean smsOpen) {

    // Plain assignment first, so earlier flags are replaced. Each pair is exclusive: 256 or 512, 4
    // or 16, 32 or 64, 1 or 2, 1024 or 4096.
    speechStatusFlags = smsOpen ? 256 : 512;
    speechStatusFlags |= isGame ? 4 : 16;

    speechStatusFlags |= isEHBundleOpen ? 32 : 64;

    // bit 1: long speech mode
    if (config != null && config.isOfflineMode()) {
      speechStatusFlags |= 1;
    } else {
      speechStatusFlags |= 2;
    }

    // bit 1024: progressive speech
    if (!isGame && !isEHBundleOpen && !smsOpen) {
      if (config != null && config.isRecording()) {
        speechStatusFlags |= 1024;
      } else {
        speechStatusFlags |= 4096;
      }
    } else {
      speechStatusFlags |= 4096;
    }
  }
  @Override
  public int getSpeechStatus() {

    return speechStatusFlags;
  }

  final boolean isCloudCorrectionEnabled() {

    if (hostCallback != null && hostCallback.isCorrectionSupported()) {
      int value = hostCallback.getConfigValue("110140");
      // Only values 1 and 2 turn cloud correction on, and only when the host supports correction.
      return value == 1 || value == 2;
    }
    return false;
  }
  private boolean isUserCorrectionAllowed() {

    // Needs the host switch at 1 and speech data allowed as well.
    return hostCallback != null
      && hostCallback.getConfigValue("010084") == 1
      && isSpeechDataAllowed();
  }
  private boolean isSpeechDataAllowed() {

    if (hostCallback != null) {
      int status = hostCallback.getSpeechDataStatus();

      // A status of -1 falls back to the host config value; only 1 allows data, and uploading must
      // be allowed too.
      if (status == -1) {
        status = hostCallback.getConfigValue("400001");
      }

      if (1 == status) {
        return hostCallback.isUploadAllowed();
      }
    }

    return false;
  }
  final boolean isSemanticCommand() {

    // Needs short speech, speech command status 2, and a duration that is neither an sms scene nor
    // 2; after that, only the five listed speech types count.
    if (config != null && !isLongSpeechMode()
        && getSpeechCommandStatus() == 2) {
      int mode = config.getDuration();
      if (!AitalkHelper.isSmsSceneType(mode)
          && mode != 2) {
        switch (speechType) {
          case whisper:
          case sms:
          case contact:
          case other:
          case graydouble:
            return true;
          default:
            break;
        }
        return false;
      }
    }

    return false;
  }

  @Override
  public void setSampleRate(int readSize) {

    // Adds each read size to recordedBytes, which startSession sets back to 0.
    recordedBytes += readSize;
  }

  SpeechConfig getConfig() {
    return config;
  }

  Handler getMainHandler() {
    return mainHandler;
  }

  RecognizeHandler getMessageHandler() {
    return recognizeHandler;
  }

  SpeechLog getSpeechLog() {
    return speechLog;
  }

  AsrUseLog getUseLog() {
    return useLog;
  }

  MscType getSpeechType() {
    return speechType;
  }

  AitalkEngine getAitalkEngine() {
    return aitalkEngine;
  }

  AudioDataManager getAudioRecorder() {
    return micThread;
  }

  SpeechController2 getHostCallback() {
    return hostCallback;
  }

  Context getContext() {
    return context;
  }

  AsrInputListenner getListener() {
    return listener;
  }
}
