/*
 * Drives one speech-recognition session by turning numeric message codes into steps: session reset
 * and init, streaming and ending audio, results, errors, retries, timeouts and aborts. All session
 * state lives on the shared SpeechInputManager, and every step reads or writes it there. The main
 * flags are restartPending (no more audio is accepted), autoRestart (stop retries and replays),
 * stopState (0 or 3 means the next audio chunk opens a session, 1 means it is open, 2 means its
 * data has ended) and frameCount (which engine produced results first). Audio chunks are cached in
 * audioBuffer so a retry can replay them into either engine. Results, errors and state changes go
 * out to the main handler as further numeric messages.
 */
package app;

import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.NetworkUtils.NetworkType;
import com.iflytek.inputmethod.depend.datacollect.logutil.MscLog;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult.SemanticItem;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.msc.impl.MscParam;
import com.iflytek.sdk.thread.handler.AsyncHandler;
import com.iflytek.vad.VadFileLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no session state of its own; everything it changes is on manager, so other code holding
 * the same manager sees each step's effects.
 */
public class RecognizeHandler extends AsyncHandler {

    /**
     * Shared owner whose fields (flags, buffers, engines, logs) this handler reads and writes in
     * every message case.
     */
    final SpeechInputManager manager;

    /**
     * Passes a fixed name and 0 to AsyncHandler and keeps the owner for all later message
     * handling.
     */
    RecognizeHandler(SpeechInputManager owner) {
        super("net_engine", 0);
        this.manager = owner;
    }

    /**
     * Dispatches on message.what. arg1, arg2 and obj mean different things per code, for example a
     * byte[] chunk and its size for 17, a source selector for 35 and 36, and a scene and text for
     * 38. Codes with no case fall to default and are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "Message: " + message);
        }
        int msgType = message.what;
        switch (msgType) {
            // Starts a fresh session: resetSession clears the flags and the audio cache, then the
            // time of the first data handed to the recognizer is logged.
            case 16: {
                resetSession();
                if (manager.getSpeechLog() != null) {
                    manager.getSpeechLog().setAddFirstDataToMsc(System.currentTimeMillis());
                }
            }
            break;
            // Audio chunks that arrive once restartPending is set are logged and dropped, so
            // nothing is streamed after an end, stop or abort.
            case 17:
                if (manager.restartPending) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("IME_AsrInputImpl", "speech stopped");
                    }
                    break;
                }
                onAudioData((byte[]) message.obj, message.arg1);
                break;
            // The restartPending guard makes data-end run at most once per session. A second 18 is
            // ignored until resetSession clears the flag.
            case 18:
                if (!manager.restartPending) {
                    manager.restartPending = true;
                    onAudioDataEnd();
                }
                break;
            case 19:
                abortRecognize("AppAbort", message.arg1);
                break;
            // recycle runs before onCancel. A nonzero arg1 marks the cancel as user-driven, which
            // adds a cancel timestamp.
            case 20:
                manager.recycle();
                onCancel(message.arg1 != 0);
                break;
            case 21:
                onRetry(message.arg1);
                break;
            // Aborts only the recognizer, without setting restartPending, autoRestart or errorCode
            // as abortRecognize would.
            case 23:
                if (manager.recognizer != null) {
                    manager.recognizer.abortRecognize("AppAbort");
                }
                break;
            case 24: {
                if (manager.resultSent && manager.isAitalkInited()) {
                    manager.getAitalkEngine().stop();
                }
            }
            break;
            // Posted with a delay by onAudioDataEnd as a result timeout. abortRecognize stores
            // 801013 in errorCode, so the main handler gets message 1 with arg1 801013 and arg2
            // -1.
            case 25: {
                abortRecognize("AppAbort", 801013);
                manager.getMainHandler().sendMessage(manager.getMainHandler().obtainMessage(1, manager.errorCode, -1));
            }
            break;
            // Retry on the aitalk engine after an error, so retryAitalkRecognize sets sessionMode
            // to 0 rather than 1.
            case 26:
                retryAitalkRecognize(true);
                break;
            case 27:
                retryAitalkStart();
                break;
            case 29:
                beginRecordSession();
                break;
            case 30:
                onSpeechStopped(message.arg1 == 0 ? false : true);
                break;
            case 31: {
                onRecorderOpened(message.arg1);
            }
            break;
            case 32:
                onRecorderClosed(message.arg1);
                break;
            case 33:
                onRecordData();
                break;
            case 34:
                onResultTimeout();
                break;
            // arg1 1 is a recognizer result, with arg2 nonzero meaning last, for example arg2 1
            // gives isLast true. arg1 2 is an aitalk result list, with arg2 passed on as the
            // last-result code. Any other arg1 is ignored.
            case 35:
                if (message.arg1 == 1) {
                    onAudioData((byte[]) message.obj, message.arg2 == 0 ? false : true);
                } else if (message.arg1 == 2) {
                    onAitalkResult((List<AitalkResult>) message.obj, message.arg2);
                }
                break;
            // Same selector as 35: arg1 1 routes arg2 as a recognizer error code, arg1 2 as an
            // aitalk error code.
            case 36:
                if (message.arg1 == 1) {
                    onMscError(message.arg2);
                } else if (message.arg1 == 2) {
                    onAitalkError(message.arg2);
                }
                break;
            case 37:
                applyLanguage(message.arg1);
                break;
            case 38:
                onInit(message.arg1, (String) message.obj);
                break;
            case 39:
                resetState();
                break;
            case 40:
                onSessionBegin();
                break;
            case 41:
                onAppAbort((String) message.obj);
                break;
            // The VAD-append size reaches the recognizer only when isOnlineEngine is true, but the
            // VAD check time is logged either way.
            case 42:
                if (manager.isOnlineEngine() && manager.recognizer != null) {
                    manager.recognizer.notifyVadAppend(message.arg1);
                }
                if (manager.getSpeechLog() != null) {
                    manager.getSpeechLog().setVadCheckTime(System.currentTimeMillis());
                }
                break;
            case 43:
                onResultTimeout();
                break;
            case 44: {
                manager.executeAsync((String) message.obj);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Passing null removes every pending message and callback on this handler, including any
     * delayed ones.
     */
    public void clearMessages() {
        super.removeCallbacksAndMessages(null);
    }

    /**
     * Does exactly what clearMessages does.
     */
    public void clearAllMessages() {
        super.removeCallbacksAndMessages(null);
    }

    /**
     * Marks session start in config, speech log and use log, then reports event "1001" with value
     * 1.
     */
    private void onSessionBegin() {
        if (manager.getConfig() != null) {
            manager.getConfig().notifySessionBegin();
        }
        if (manager.getSpeechLog() != null) {
            manager.getSpeechLog().setSessionBeginTime(System.currentTimeMillis());
        }
        if (manager.getUseLog() != null) {
            manager.getUseLog().setStartTime(System.currentTimeMillis());
        }
        manager.reportEvent("1001", 1);
    }

    /**
     * Records the current errorCode and caches the given action text on the manager before filling
     * the speech log with it.
     */
    private void onAppAbort(String action) {
        if (manager.getSpeechLog() != null) {
            manager.getSpeechLog().setErrorCode(manager.errorCode);
        }
        manager.cachedText = action;
        manager.fillSpeechLog(action, true);
    }

    /**
     * Re-creates both logs before retrying, so the retry's timestamps and counts start from empty
     * logs; mode 0 sends the retry to the recognizer.
     */
    private void resetState() {
        manager.initSpeechLog();
        manager.initUseLog();
        onRetry(0);
    }


    /**
     * Clears errors, counters, result times and autoRestart before retrying, so frameCount is 0
     * afterwards and a result from either engine can be accepted again.
     */
    private void onRetry(int mode) {
        manager.errorCode = 0;
        manager.errorDetail = null;
        manager.frameCount = 0;
        manager.startTimeMillis = 0;
        manager.lastResultTime = 0;
        manager.autoRestart = false;
        if (Logging.isDebugLogging()) {
            Logging.d("IME_AsrInputImpl", "MSG_PROCESS_RETRY: asrMode = " + mode);
        }
        // Mode 1 retries on the aitalk engine and logs event "1399". Every other mode, including
        // 0, replays the cache into the recognizer.
        if (mode == 1) {
            retryAitalkRecognize(false);
            if (manager.getHostCallback() != null) {
                manager.getHostCallback().logEvent("1399", 1);
            }
        } else {
            retryMscRecognize();
        }
        MscLog.startLog("retrySpeechRecognize" + System.currentTimeMillis());
    }

    /**
     * Replays the cached audio of the current session into a newly begun recognizer session. It
     * needs a non-empty audioBuffer and a recognizer; otherwise the main handler gets message 1
     * with 801018.
     */
    private void retryMscRecognize() {
        if (manager.audioBuffer != null && !manager.audioBuffer.isEmpty() && manager.recognizer != null) {
            manager.sessionMode = 1;
            String sessionId = manager.getSpeechType().toString();

            // The session id is the speech type's string form, and the same value also names the
            // session for wordUploader below.
            if (manager.recognizer.beginRecognize(new MscParam(sessionId,
                    manager.sampleRate, manager.isCloudCorrectionEnabled(), null), sessionId)) {
                manager.stopState = 1;
                int count = manager.audioBuffer.size();
                for (int i = 0; i < count; i++) {
                    // autoRestart set by an abort or stop ends the replay early, and
                    // stopPutRecordData is then skipped as well.
                    if (manager.autoRestart) {
                        return;
                    }
                    byte[] buffer = manager.audioBuffer.get(i);
                    manager.recognizer.putRecordData(buffer, buffer.length);
                }
                manager.recognizer.stopPutRecordData();
            }
            // wordUploader gets the whole cached list even when beginRecognize returned false.
            if (manager.wordUploader != null) {
                manager.wordUploader.feedAudioList(manager.audioBuffer, sessionId, manager.sampleRate);
            }
        } else {
            // Covers both an empty or missing cache and a missing recognizer.
            MscLog.appendLog("retryMscRecognize no data" + System.currentTimeMillis());
            manager.getMainHandler().sendMessage(manager.getMainHandler().obtainMessage(1, 801018, 0));
        }
    }

    /**
     * Restarts the aitalk engine for a retry unless autoRestart is set. fromError picks
     * sessionMode 0 (true) or 1 (false), and stopState becomes 1 either way.
     */
    private void retryAitalkRecognize(boolean fromError) {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "handleRetryAitalkRecognize mStopRetry = " + manager.autoRestart);
        }
        if (!manager.autoRestart) {
            if (fromError) {
                manager.sessionMode = 0;
            } else {
                manager.sessionMode = 1;
            }
            manager.stopState = 1;
            // An initialised engine is started with the config's scene, or "sms.irf" when there is
            // no config. Otherwise the engine is created with aitalkListener rather than started.
            if (manager.isAitalkInited()) {
                if (manager.getAitalkEngine().start(manager.aitalkBindListener,
                        manager.getConfig() != null ? manager.getConfig().getAitalkScene() :
                                "sms.irf")) {
                }
            } else {
                manager.createAitalkRecognize(manager.aitalkListener);
            }
        }
    }

    /**
     * resetSession runs first so onRecordBegin starts on an empty cache and cleared flags.
     */
    private void beginRecordSession() {
        resetSession();
        onRecordBegin(true);
    }

    /**
     * Streams one recorded chunk. The first chunk after stopState 0 or 3 opens a session, and each
     * non-null chunk is appended to audioBuffer. A null buffer is ignored.
     */
    private void onAudioData(byte[] buffer, int size) {
        if (buffer == null) {
            // invalid
        } else {
            VadFileLog.writeVadSent(buffer);
            boolean sessionReady = true;
            // Opening a session calls resetSession, which needs restartPending false; case 17 has
            // already dropped the chunk otherwise. audioBuffer must be non-null here when
            // stopState is 1 or 2, since only resetSession allocates it.
            if (manager.stopState == 3 || manager.stopState == 0) {
                sessionReady = beginSession();
                manager.audioBuffer.clear();
            }
            // size goes to putRecordData, while the VAD count, the uploader and the aitalk engine
            // use the full buffer length.
            if (sessionReady) {
                if (manager.isOnlineEngine() && manager.recognizer != null) {
                    manager.recognizer.notifyVadOut(buffer.length);
                    manager.recognizer.putRecordData(buffer, size);
                    if (manager.wordUploader != null) {
                        manager.wordUploader.feedAudio(buffer);
                    }
                }
                // The aitalk engine receives live audio only once resultSent is true, which
                // retryAitalkStart sets.
                if (manager.getAitalkEngine() != null && manager.resultSent) {
                    manager.getAitalkEngine().appendData(buffer, buffer.length);
                }
                if (manager.getSpeechLog() != null) {
                    manager.getSpeechLog().setAddDataToMscTime(System.currentTimeMillis());
                }
            }
            // Cached even when beginSession returned false, so a later retry can replay this
            // chunk.
            manager.audioBuffer.add(buffer);
        }
    }

    /**
     * Switches the aitalk engine onto the session by setting resultSent, so live chunks also go to
     * it, then replays the cached chunks into it.
     */
    private void retryAitalkStart() {
        manager.resultSent = true;
        if (manager.audioBuffer != null && !manager.audioBuffer.
                isEmpty() && manager.getAitalkEngine() != null) {
            int size = manager.audioBuffer.size();
            if (Logging.isDebugLogging()) {
                Logging.d("MscLog", "handleRetryAitalkRecognizeStart size = " + size);
            }
            for (int i = 0; i < size; i++) {
                if (manager.autoRestart) {
                    return;
                }
                byte[] data = manager.audioBuffer.get(i);
                // A return of 4 from appendData stops the replay, but endData can still run below.
                if (manager.getAitalkEngine().appendData(data, data.length) == 4) {
                    break;
                }
            }
            // If data-end already happened (restartPending), the engine is told the input is over.
            // A nonzero endData return aborts with 800011 and sends message 1 with arg1 800011 and
            // arg2 1.
            if (manager.restartPending
                    && manager.getAitalkEngine().endData() != 0) {
                MscLog.appendLog("handleRetryAitalkRecognize aitalk err");
                abortRecognize("AppAbort", 800011);
                manager.getMainHandler().sendMessage(manager.getMainHandler().
                        obtainMessage(1, 800011, 1));
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("MscLog", "handleRetryAitalkRecognizeStart mRecordDatas null");
            }
        }
    }

    /**
     * Ends the input of the current session. With stopState 1 it flushes the engines, arms
     * timeouts and sends message 2. With any other stopState it only sends message 15 with
     * cancelMode.
     */
    private void onAudioDataEnd() {
        MscLog.appendLog("handleAudioDataEnd");
        if (manager.userStopped && manager.isOnlineEngine()
                && manager.recognizer != null) {
            manager.recognizer.notifyRecordStop(1);
        }
        // Set again here because callers other than case 18 may reach this method.
        manager.restartPending = true;
        // The 1 to 2 move keeps the flush and timeouts from running twice for one session.
        if (manager.stopState == 1) {
            manager.stopState = 2;
            if (manager.getSpeechLog() != null) {
                long endTime = System.currentTimeMillis();
                manager.getSpeechLog().setRecordEnd(endTime);
                manager.getSpeechLog().setAddDataToMscTime(endTime);
            }
            if (manager.isOnlineEngine()) {
                if (manager.wordUploader != null) {
                    manager.wordUploader.stopRecognize();
                }
                if (manager.recognizer != null) {
                    manager.recognizer.stopPutRecordData();
                    manager.recognizer.setVadSpeechParam(0, 0, 0, 0);
                }
            }
            // Pending timeouts are removed before new ones are posted, so only one 25 and one 43
            // are ever queued from here.
            if (manager.getMessageHandler() != null) {
                manager.getMessageHandler().removeMessages(25);
                manager.getMessageHandler().removeMessages(43);
                // Message 25 aborts with 801013 if it is not cancelled first: after 10000 ms in
                // long-speech mode, 20000 ms otherwise. beginSession removes it when the next
                // session opens.
                if (manager.isLongSpeechMode()) {
                    manager.getMessageHandler().sendEmptyMessageDelayed(25, 10000L);
                } else {
                    manager.getMessageHandler().sendEmptyMessageDelayed(25, 20000L);
                }
                // In hybrid online mode, message 43 checks at 5000 ms whether any result has
                // arrived.
                if (manager.isHybridEngine() && manager.isOnlineEngine()) {
                    manager.getMessageHandler().sendEmptyMessageDelayed(43, 5000L);
                }
            }
            if (manager.isHybridEngine() && manager.resultSent && manager.isAitalkInited()) {
                manager.getAitalkEngine().endData();
            }
            // arg1 is 1 when the user stopped recording and 0 otherwise.
            if (manager.getMainHandler() != null) {
                manager.getMainHandler().sendMessage(manager.getMainHandler().
                        obtainMessage(2, !manager.userStopped ? 0 : 1, 0));
            }
        } else {
            if (manager.getMainHandler() != null) {
                manager.getMainHandler().sendMessage(manager.getMainHandler().
                        obtainMessage(15, manager.cancelMode, 0));
            }
        }
    }

    /**
     * Finishes recognition after a final result or a stop. It sets restartPending and autoRestart,
     * which block further audio and replays, then stops the recognizer, uploader and aitalk
     * engine.
     */
    private void onSpeechStopped(boolean aborted) {
        manager.restartPending = true;
        manager.autoRestart = true;
        MscLog.appendLog("handleSpeechRecognizeStopped");
        if (manager.isOnlineEngine()) {
            if (manager.wordUploader != null) {
                manager.wordUploader.stopRecognize();
            }
            if (manager.recognizer != null) {
                manager.recognizer.stopRecognize();
            }
        }
        // Message 15 is sent only when the aitalk engine was running in this hybrid session and
        // engineType is not 2.
        if (manager.isHybridEngine() && manager.resultSent && manager.isAitalkInited()) {
            manager.getAitalkEngine().stop();
            if (manager.getMainHandler() != null && manager.engineType != 2) {
                manager.getMainHandler().sendMessage(manager.getMainHandler().
                        obtainMessage(15, manager.cancelMode, 0));
            }
        }
        VadFileLog.close();
        // In long-speech mode without aborted, the recorder keeps running and no wake-lock release
        // is scheduled. Otherwise the release is scheduled after 10000 ms and the recorder stopped
        // with false.
        if (aborted || !manager.isLongSpeechMode()) {
            manager.scheduleWakeLockRelease(10000);
            if (manager.getAudioRecorder() != null) {
                manager.getAudioRecorder().stop(false);
            }
        }
    }

    /**
     * Treats an opened recorder as the start of a new session, so cached audio and flags from the
     * previous one are cleared first.
     */
    private void onRecorderOpened(int sampleRate) {
        resetSession();
        // Stored before VadFileLog.open and before any beginSession, both of which read
        // manager.sampleRate.
        manager.sampleRate = sampleRate;
        if (manager.isOnlineEngine() && manager.recognizer != null) {
            manager.recognizer.notifyRecordOpen();
            manager.recognizer.notifyRecordReady();
        }
        VadFileLog.open(manager.sampleRate);
        long currentTime = System.currentTimeMillis();
        MscLog.appendLog("handleRecorderOpened" + currentTime);
        if (manager.getSpeechLog() != null) {
            manager.getSpeechLog().setRecordStart(currentTime);
            manager.getSpeechLog().setRecorderOpenSuccess(currentTime);
        }
        if (manager.getUseLog() != null) {
            manager.getUseLog().setRecordStart(currentTime);
        }
    }

    /**
     * duration is not checked against the log timestamps. Only a positive value is added to config
     * record time and reported as event "1002".
     */
    private void onRecorderClosed(int duration) {
        if (manager.isOnlineEngine() && manager.recognizer != null) {
            manager.recognizer.notifyRecordClose();
        }
        long nowTime = System.currentTimeMillis();
        if (manager.getUseLog() != null) {
            manager.getUseLog().setRecordEnd(nowTime);
        }
        if (manager.getSpeechLog() != null) {
            manager.getSpeechLog().setRecordEnd(nowTime);
        }
        // Zero or negative durations update the timestamps only.
        if (duration > 0) {
            if (manager.getConfig() != null) {
                manager.getConfig().addRecordTime(duration);
            }
            manager.reportEvent("1002", duration);
        }
    }

    /**
     * Notifies the recognizer and stamps the first-audio time each time this runs.
     */
    private void onRecordData() {
        if (manager.isOnlineEngine() && manager.recognizer != null) {
            manager.recognizer.notifyRecordData();
        }
        if (manager.getSpeechLog() != null) {
            manager.getSpeechLog().setFirstAudioDataTime(System.currentTimeMillis());
        }
    }

    /**
     * Used by both 34 and 43. In a hybrid engine, message 11 goes to the main handler only while
     * frameCount is 0, meaning neither engine has delivered a result and no error fallback has
     * started.
     */
    private void onResultTimeout() {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "onGetResultMaybeTimeOut");
        }
        if (manager.isHybridEngine()) {
            if (Logging.isDebugLogging()) {
                Logging.d("MscLog", "onGetResultMaybeTimeOut mResultType = " + manager.frameCount);
            }
            if (manager.frameCount == 0) {
                manager.getMainHandler().sendMessage(manager.getMainHandler().obtainMessage(11));
            }
        }
    }

    // Handles a result delivered by the online engine.
    private void onAudioData(byte[] result, boolean isLast) {
        // Only the first engine to answer wins: frameCount 3 means aitalk answered first, so the
        // recognizer is aborted and this result dropped. If the recognizer is null the result is
        // still processed.
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "handleOnMscResult msc mAsrType = " + manager.getSpeechType()
                    + ", isOver = " + isLast + ", mResultType = " + manager.frameCount);
        }
        if (manager.frameCount == 3 && manager.recognizer != null) {
            manager.recognizer.abortRecognize("AppAbort");
            return;
        }
        // frameCount 2 makes onAitalkResult stop the aitalk engine and drop its later results.
        manager.frameCount = 2;
        long currentTime = System.currentTimeMillis();
        // startTimeMillis keeps the first result time of the session, and lastResultTime moves
        // with every result.
        if (manager.startTimeMillis == 0) {
            manager.startTimeMillis = currentTime;
        }
        manager.lastResultTime = currentTime;
        // Each speech type has its own parser. sms-like types go to the main handler as message 6
        // with a SmsResult, url and keyword as message 5 with an AsrResult. Other types are not
        // parsed and nothing is sent.
        switch (manager.getSpeechType()) {
            case sms:
            case contact:
            case other:
            case whisper:
            case graydouble: {
                SmsResult sResult = MscDataParser.parseSmsResult(result, isLast, manager.continuous, manager.scene,
                        manager.getConfig() != null ? manager.getConfig().getExtraParam() : null);
                if (sResult != null) {
                    boolean engineType = false;
                    // Only non-empty text counts: its length is reported as event "1003" and added
                    // to the result count, and the result timeout is reset.
                    if (!TextUtils.isEmpty(sResult.sSentence)) {
                        manager.reportEvent("1003", sResult.sSentence.length());
                        if (manager.recognizer != null) {
                            manager.recognizer.resetGetResultTimeout();
                        }
                        if (manager.getSpeechLog() != null) {
                            manager.getSpeechLog().addResultCount(sResult.sSentence.length());
                        }
                    }
                    // process semantic action 4
                    if (sResult.semResult != null && manager.getConfig() != null) {
                        // A lone action 4 gets the config's context text and, if that is
                        // non-empty, becomes action 3 spanning it. For text "hello", start is 0,
                        // end 5 and originText "hello". With any other list size it is left
                        // unchanged.
                        List<SemanticItem> actionList = sResult.semResult.getActions();
                        if (actionList != null && actionList.size() == 1
                                && actionList.get(0).action == 4) {
                            SemanticItem action = actionList.get(0);
                            action.text = manager.getConfig().getContextText(false);
                            if (!TextUtils.isEmpty(action.text)) {
                                action.action = 3;
                                action.startPosition = 0;
                                action.endPosition = action.text.length();
                                sResult.semResult.originText = action.text;
                            }
                        }
                    }
                    // engineType only mirrors isLast and becomes arg1 1 or 0 of message 6.
                    engineType = isLast ? true : false;
                    manager.getMainHandler().
                            sendMessage(manager.getMainHandler().
                                    obtainMessage(6, engineType ?
                                            1 : 0, 0, sResult));
                }
            }
            break;
            case url: {
                AsrResult aResult = MscDataParser.parseUrlResult(result, isLast);
                if (aResult != null) {
                    // The first keyword of the first result supplies the length for event "1003"
                    // and the result count. An empty list or keyword array skips these but still
                    // sends message 5.
                    if (aResult.result != null && aResult.result.size() != 0
                            && aResult.result.get(0).aKeyWord != null
                            && aResult.result.get(0).aKeyWord.length != 0) {
                        manager.reportEvent("1003", aResult.result.get(0).aKeyWord[0].length());
                        if (manager.recognizer != null) {
                            manager.recognizer.resetGetResultTimeout();
                        }
                        if (manager.getSpeechLog() != null) {
                            manager.getSpeechLog().addResultCount(aResult.result.get(0).aKeyWord[0].length());
                        }
                    }
                    boolean engineType = isLast ? true : false;
                    manager.getMainHandler().
                            sendMessage(manager.getMainHandler().
                                    obtainMessage(5,
                                            engineType ? 1 : 0, 0, aResult));
                }
            }
            break;
            case keyword: {
                AsrResult aResult = MscDataParser.parseKeywordResult(result, isLast,
                        manager.scene, manager.getConfig() != null ? manager.getConfig().getExtraParam() : null);
                if (aResult != null) {
                    if (aResult.result != null && aResult.result.size() != 0
                            && aResult.result.get(0).aKeyWord != null
                            && aResult.result.get(0).aKeyWord.length != 0) {
                        manager.reportEvent("1003", aResult.result.get(0).aKeyWord[0].length());
                        if (manager.recognizer != null) {
                            manager.recognizer.resetGetResultTimeout();
                        }
                        if (manager.getSpeechLog() != null) {
                            manager.getSpeechLog().addResultCount(aResult.result.get(0).aKeyWord[0].length());
                        }
                    }
                    boolean engineType = isLast ? true : false;
                    manager.getMainHandler().
                            sendMessage(manager.getMainHandler().
                                    obtainMessage(5,
                                            engineType ? 1 : 0, 0, aResult));
                }
            }
            break;
            default:
                break;
        }
        // With an uploader, a last result ends the session only if the uploader reports its
        // session ended; otherwise recording continues.
        if (isLast && manager.wordUploader != null) {
            manager.sessionStarted = true;
            isLast = manager.wordUploader.isSessionEnded();
        }
        // A session that has ended reports success to the recorder, recycles the manager and stops
        // speech, with userStopped deciding whether the recorder is also stopped.
        if (isLast) {
            if (manager.getAudioRecorder() != null) {
                manager.getAudioRecorder().onSessionSuccess();
            }
            manager.recycle();
            onSpeechStopped(manager.userStopped);
        }
        if (manager.getSpeechLog() != null) {
            manager.getSpeechLog().setSpeechResultTime(System.currentTimeMillis());
        }
    }

    /**
     * Mirrors the recognizer result path for the aitalk engine. Its results are dropped once the
     * recognizer has answered (frameCount 2), and a last-result code of 2 ends the session.
     */
    private void onAitalkResult(List<AitalkResult> result, int isLast) {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "handleOnAitalkResult aitalk mAsrType = "
                    + manager.getSpeechType() + ", mResultType = " + manager.frameCount);
        }
        // Any result already sent by the recognizer wins, and only the engine stop runs here.
        if (manager.frameCount == 2) {
            if (manager.resultSent && manager.isAitalkInited()) {
                manager.getAitalkEngine().stop();
            }
        } else {
            // frameCount 3 makes the next recognizer result abort the recognizer. This also runs
            // from frameCount 1, the state after an error fallback.
            manager.frameCount = 3;
            long currentTime = System.currentTimeMillis();
            if (manager.startTimeMillis == 0) {
                manager.startTimeMillis = currentTime;
            }
            manager.lastResultTime = currentTime;
            if (manager.getSpeechLog() != null) {
                manager.getSpeechLog().setSpeechResultTime(System.currentTimeMillis());
                // The cast needs an ArrayList at runtime and runs only while a speech log exists.
                String retText = AitalkHelper.extractFirstResultText((ArrayList<AitalkResult>) result);
                if (!TextUtils.isEmpty(retText)) {
                    manager.getSpeechLog().addResultCount(retText.length());
                }
            }
            // The raw isLast code goes out unchanged as arg1 of message 7.
            manager.getMainHandler().sendMessage(manager.getMainHandler()
                    .obtainMessage(7, isLast,
                            0, result));
            // Other codes leave the session open for more aitalk results.
            if (isLast == 2) {
                if (manager.getAudioRecorder() != null) {
                    manager.getAudioRecorder().onSessionSuccess();
                }
                manager.recycle();
                onSpeechStopped(manager.userStopped);
                manager.fillSpeechLog(null, false);
            }
        }
    }

    /**
     * In a hybrid session with cached audio, a recognizer error other than 10118 falls back once
     * to the aitalk engine by replaying the cache. Any other error aborts and sends message 1 with
     * the code.
     */
    private void onMscError(int error) {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "msc error = " + error + ", mResultType = " + manager.frameCount);
        }
        // Both engines need the audioBuffer replay, so without cached chunks there is nothing to
        // fall back with.
        if (manager.isHybridEngine() && error != 10118
                && manager.audioBuffer != null && !manager.audioBuffer.isEmpty()) {
            if (manager.frameCount == 0) {
                if (manager.restartPending) {
                    manager.getMainHandler().sendMessage(manager.getMainHandler().obtainMessage(11));
                }
                // frameCount is set after onRetry because onRetry resets it to 0. Value 1 keeps a
                // second recognizer error from retrying again, since fallback needs frameCount 0.
                onRetry(1);
                manager.frameCount = 1;
            }
        } else {
            // The recorder hears of the failure before abortRecognize stops it with true.
            if (manager.getAudioRecorder() != null) {
                manager.getAudioRecorder().onSessionError();
            }
            abortRecognize("AppAbort", error);
            if (Logging.isDebugLogging()) {
                Logging.d("MscLog", "MSG_PROCESS_AUDIOERROR clear and sendMessage");
            }
            manager.getMainHandler().sendMessage(manager.getMainHandler().
                    obtainMessage(1, error, 0));
        }
    }

    /**
     * Aitalk errors end the session only when isOnlineEngine is false. Otherwise they are ignored
     * and the recognizer carries on.
     */
    private void onAitalkError(int error) {
        if (Logging.isDebugLogging()) {
            Logging.d("MscLog", "aitalk error = " + error + ", mResultType = " + manager.frameCount);
        }
        if (!manager.isOnlineEngine()) {
            if (manager.getAudioRecorder() != null) {
                manager.getAudioRecorder().onSessionError();
            }
            abortRecognize("AppAbort", error);
            manager.getMainHandler().sendMessage(manager.getMainHandler().
                    obtainMessage(1, error, -1));
        }
    }


    /**
     * A game with scene 0 uses language 28 instead of the scene value. Unlike onInit, useAuthId is
     * not checked here.
     */
    private void applyLanguage(int scene) {
        if (manager.recognizer != null) {
            if (manager.isGame && scene == 0) {
                manager.recognizer.setLanguage(28);
            } else {
                manager.recognizer.setLanguage(scene);
            }
        }
    }

    /**
     * Prepares a session before any audio: stores scene and text, initialises the manager and its
     * recognizer parameters, picks the language, starts the uploader session and restarts both
     * logs.
     */
    private void onInit(int scene, String text) {
        manager.scene = scene;
        // Kept until beginSession opens a recognizer session successfully, so it goes with only
        // that first session.
        manager.pendingMessage = text;
        manager.initialize();
        manager.applyRecognizerParams(true);
        if (manager.recognizer != null) {
            // Game takes precedence over useAuthId: game with scene 0 gives 28, otherwise
            // useAuthId with scene 0 gives 33, and every other case passes scene through.
            if (manager.isGame && scene == 0) {
                manager.recognizer.setLanguage(28);
            } else if (manager.useAuthId
                    && scene == 0) {
                manager.recognizer.setLanguage(33);
            } else {
                manager.recognizer.setLanguage(scene);
            }
        }
        if (manager.wordUploader != null) {
            manager.wordUploader.startSession();
        }
        if (manager.getAudioRecorder() != null) {
            manager.getAudioRecorder().setVolumeInterval(50);
        }
        manager.errorDetail = null;
        manager.initSpeechLog();
        manager.initUseLog();
        if (manager.getSpeechLog() != null) {
            manager.getSpeechLog().setStartTime(System.currentTimeMillis());
        }
        MscLog.appendLog("handleDoInit language: " + scene);
    }

    /**
     * cancelByUser only adds a cancel timestamp. The abort itself is the same either way, with
     * code 0.
     */
    private void onCancel(boolean cancelByUser) {
        if (cancelByUser && manager.getSpeechLog() != null) {
            manager.getSpeechLog().setCancelTime(System.currentTimeMillis());
        }
        abortRecognize("UserAbort", 0);
    }

    /**
     * Stops every active part of the session. Setting restartPending and autoRestart first makes
     * later audio chunks, replay loops and aitalk retries stop.
     */
    private void abortRecognize(String action, int errCode) {
        MscLog.appendLog("abortSpeechRecognizeInner");
        // Callers such as case 25 read manager.errorCode right after this call, so the stored code
        // must be errCode.
        manager.restartPending = true;
        manager.autoRestart = true;
        manager.errorCode = errCode;
        if (manager.isOnlineEngine()) {
            if (manager.wordUploader != null) {
                manager.wordUploader.cancelRecognize();
            }
            if (manager.recognizer != null) {
                manager.recognizer.abortRecognize(action);
            }
        } else {
            // Without isOnlineEngine, code 0 (a user cancel) leaves the speech log and cachedText
            // as they are. A nonzero code writes the log and clears cachedText.
            if (manager.errorCode != 0) {
                if (manager.getSpeechLog() != null) {
                    manager.getSpeechLog().setErrorCode(manager.errorCode);
                }
                manager.fillSpeechLog(null, false);
                manager.cachedText = null;
            }
        }
        if (manager.isHybridEngine() && manager.resultSent && manager.isAitalkInited()) {
            manager.getAitalkEngine().stop();
        }
        VadFileLog.close();
        // stop(true) here, where onSpeechStopped uses stop(false).
        if (manager.getAudioRecorder() != null) {
            manager.getAudioRecorder().stop(true);
        }
    }

    /**
     * Clears per-session flags and counters and empties the audio cache, allocating it on first
     * use, so audioBuffer is non-null after any reset. stopState, startTimeMillis and
     * lastResultTime are left as they are.
     */
    private void resetSession() {
        manager.sessionMode = 0;
        manager.frameCount = 0;
        manager.restartPending = false;
        manager.autoRestart = false;
        manager.errorCode = 0;
        manager.sessionClosing = false;
        if (manager.audioBuffer == null) {
            manager.audioBuffer = new ArrayList<byte[]>();
        } else {
            manager.audioBuffer.clear();
        }
    }

    /**
     * Marks the recorder as open for a cached session start. cache true also opens the VAD log,
     * notifies readiness and resets the speech log's session info with one shared timestamp.
     */
    private void onRecordBegin(boolean cache) {
        if (manager.isOnlineEngine() && manager.recognizer != null) {
            manager.recognizer.notifyRecordOpen();
        }
        if (cache) {
            VadFileLog.open(manager.sampleRate);
            long currentTime = System.currentTimeMillis();
            MscLog.appendLog("onRecordBegin" + currentTime);
            if (manager.isOnlineEngine() && manager.recognizer != null) {
                manager.recognizer.notifyRecordReady();
            }
            if (manager.getUseLog() != null) {
                manager.getUseLog().setRecordStart(currentTime);
            }
            if (manager.getSpeechLog() != null) {
                manager.getSpeechLog().resetSessionInfo();
                manager.getSpeechLog().setRecordStart(currentTime);
                manager.getSpeechLog().setRecorderOpenSuccess(currentTime);
                manager.getSpeechLog().setFirstAudioDataTime(currentTime);
            }
        }
        // Any queued data-end (18) is dropped so it cannot end the session that starts here.
        // getMessageHandler() must be non-null, as it is not checked here.
        manager.getMessageHandler().removeMessages(18);
    }

    /**
     * Opens a session on the recognizer or, without isOnlineEngine, on the aitalk engine. Returns
     * false when the chunk that triggered it must not be streamed, either after a cancel or while
     * the aitalk engine is still being created.
     */
    private boolean beginSession() {
        MscLog.appendLog("beginSession");
        // Removing the pending 25 keeps the previous session's result timeout from aborting this
        // one.
        if (manager.getMessageHandler() != null) {
            manager.getMessageHandler().removeMessages(25);
        }
        resetSession();
        if (manager.isOnlineEngine() && manager.recognizer != null) {
            manager.recognizer.setDynamicWord(manager.continuous);
            if (manager.getConfig() != null) {
                int vadEos = manager.getConfig().getVadEos();
                // The recognizer's end-of-speech time is the config value plus 1000 ms, while the
                // aitalk engine gets the raw value. For vadEos 1800 these are 2800 and 1800.
                manager.recognizer.setVadEos(vadEos + 1000);
                manager.recognizer.setSpeechMultiCand(manager.getConfig().getMultiCand());
                if (manager.isHybridEngine() && manager.isAitalkInited()) {
                    manager.getAitalkEngine().setParam(110, vadEos);
                    manager.getAitalkEngine().setParams(manager.getConfig().getAitalkParams());
                }
            }
            // The result-maybe-timeout is 2500 ms on a fast network subtype and 4000 ms otherwise.
            int subtype = NetworkUtils.getNetSubType(manager.getContext());
            if (!NetworkType.isFastNetwork(subtype)) {
                manager.recognizer.setGetResultMaybeTimeOut(4000);
            } else {
                manager.recognizer.setGetResultMaybeTimeOut(2500);
            }
            // Long-speech mode uses a 5000 ms timeout, all others 15000 ms.
            if (manager.isLongSpeechMode()) {
                manager.recognizer.setTimeOut(5000);
            } else {
                manager.recognizer.setTimeOut(15000);
            }
            String sessionId = manager.getSpeechType().toString();
            // The semantic form adds the config's extra parameter and context text to MscParam.
            // Either form cancels the session and returns false if beginRecognize fails.
            if (manager.isSemanticEnabled()) { // Semantic
                if (!manager.recognizer.beginRecognize(new MscParam(sessionId,
                        manager.sampleRate, manager.isCloudCorrectionEnabled(),
                        manager.pendingMessage, manager.getConfig().getExtraParam(),
                        manager.getConfig().getContextText(manager.semanticPending)), sessionId)) {
                    onCancel(false);
                    return false;
                }
            } else if (!manager.recognizer.beginRecognize(
                    new MscParam(sessionId, manager.sampleRate, manager.isCloudCorrectionEnabled(),
                            manager.pendingMessage, null, null), sessionId)) {
                onCancel(false);
                return false;
            }
            // Cleared only after a successful begin, so a failed begin keeps the text for the next
            // attempt.
            manager.pendingMessage = null;
            if (manager.wordUploader != null) {
                manager.wordUploader.startRecognize(sessionId, manager.sampleRate, manager.continuous);
            }
            manager.stopState = 1;
        } else {
            // stopState becomes 1 before creating or starting the engine, so later chunks stream
            // without calling beginSession again, even when this call returns false.
            manager.stopState = 1;
            if (!manager.isAitalkInited()) {
                manager.createAitalkRecognize(manager.aitalkListener);
                // Creation replaces starting; the triggering chunk is only cached by onAudioData.
                return false;
            } else {
                if (manager.getConfig() != null) {
                    manager.getAitalkEngine().setParam(110, manager.getConfig().getVadEos());
                    manager.getAitalkEngine().setParams(manager.getConfig().getAitalkParams());
                }
                // The scene falls back to "sms.irf" without a config, and a failed start cancels
                // the session.
                if (!manager.getAitalkEngine().start(manager.aitalkBindListener,
                        manager.getConfig() != null ? manager.getConfig().getAitalkScene() :
                                "sms.irf")) {
                    onCancel(false);
                    return false;
                }
            }
        }
        return true;
    }
}
