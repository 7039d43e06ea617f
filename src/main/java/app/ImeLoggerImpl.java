package app;

import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.ImeLogger;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;
import com.iflytek.inputmethod.depend.datacollect.entity.AsrUseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.BaseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.entity.HcrPoint;
import com.iflytek.inputmethod.depend.datacollect.entity.KeyTouch;
import com.iflytek.inputmethod.depend.datacollect.entity.PyCloudInfo;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechFinalInfo;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.depend.datacollect.entity.VoiceMonitorLog;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.MonitorLogConstants;

import java.util.List;
import java.util.Map;

/**
 * Splits logging two ways. Input events become Messages posted to the LogHandler thread. Stats,
 * uploads and monitor logs go straight to LoggerSdkWrapper on the caller's thread.
 */
public class ImeLoggerImpl implements ImeLogger {

    private LogHandler handler;
    private LoggerSdkWrapper collector;
    private IAppConfig appConfig;

    public ImeLoggerImpl(BundleContext context, IAppConfig appConfig, RequestFactory dataSource,
                         DataProvider dataProvider) {
        this.appConfig = appConfig;
        // The init message is queued before any input event can be posted, so the handler runs
        // init before it handles any later message from this class.
        handler = new LogHandler(context, appConfig, dataSource, dataProvider);
        // initialize the log worker on the handler thread
        handler.sendEmptyMessage(4);
        collector = new LoggerSdkWrapper(context.getApplicationContext(), appConfig);
    }

    public LoggerSdkWrapper getCollector(){
        return collector;
    }

    public void setAssistHandler(AssistHandler entry) {
        collector.sendEntry(entry);
    }

    @Override
    public void uploadErrorLog(String opCode) {
        // The argument is ignored. Nothing is uploaded unless background operations are permitted.
        if (PrivacyAuthManager.isBackgroundOpEnabled()) {
            collector.uploadErrorLog2();
        }
    }

    @Override
    public void uploadLogByAsr() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }
        try {
            // Skipped when TimeUtils.isOneDay holds for either the last ASR-triggered upload or
            // the last successful upload.
            if (TimeUtils.isOneDay(LogUploadState.getLastAsrUploadTime())
                    || TimeUtils.isOneDay(LogUploadState.getLastUploadSuccTime())) {
                return;
            }
            collector.uploadLogByType2(0);

            // Stored only after uploadLogByType2 returns normally. If it throws, the time stays
            // old and the next call tries again.
            LogUploadState.setLastAsrUploadTime(System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    @Override
    public void uploadLogByType(int type) {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }
        collector.uploadLogByType2(type);
    }

    @Override
    public void collectCrashLog() {
    }

    @Override
    public void collectCrashLog(String packageName) {
    }

    @Override
    public void collectLog(int logType, String opCode, long value) {
        // Unlike the other collectLog overloads, this one has no privacy check.
        collector.collectStatsValue(logType, opCode, value);

    }

    @Override
    public void collectLog(int logType, String tag, String opCode, long value) {
        if (PrivacyAuthManager.isBackgroundOpEnabled()) {
            collector.collectStatsValueByCode(logType, tag, opCode, value);
        }
    }

    @Override
    public void collectLog(int logType, Map<String, String> map) {
        if (PrivacyAuthManager.isBackgroundOpEnabled()) {
            collector.collectMapLog(logType, map);
        }

    }

    @Override
    public void collectJsonArrayLogList(String tag, String opCode, String jsonArray) {
        collector.collectEvent(tag, opCode, jsonArray);
    }

    @Override
    public void collectLog(int logType, String tag, Map<String, String> map) {
        if (PrivacyAuthManager.isBackgroundOpEnabled()) {
            collector.collectMapLogByType(logType, tag, map);
        }
    }

    @Override
    public void collectLog(int logType, BaseLog log) {
        if (PrivacyAuthManager.isBackgroundOpEnabled()) {
            // Passes an empty subtype and a null name, so only the type and the log entity matter
            // here.
            collector.collectBaseLogWithSubType(logType, "", null, log);
        }
    }

    @Override
    public boolean isCollect(int type) {
        // Type 18 is decided by the input-collect switch, not by the per-type table.
        if (type == 18) {
            return LogConfig.isInputCollectable();
        } else {
            return LogConfig.isCollectable(type);
        }
    }

    // forwards an input event to the log thread, or drops it when background collection is off
    private void dispatchMessage(Message msg) {
        if (!appConfig.isBlcBackground()) {
            // A rejected Message is returned to the pool here because nothing else holds it. An
            // accepted one is recycled by the handler after it is dispatched.
            msg.recycle();
            return;
        }
        // The event is wrapped as obj of a what-8 message. Inner what values overlap the handler's
        // own control codes (4, 9, 10, 14, 21, 23), so sending the event directly would trigger
        // those actions instead.
        handler.sendMessage(handler.obtainMessage(8, msg));
    }

    @Override
    public void input(String text, int pos) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = pos;
        msg.obj = text;
        dispatchMessage(msg);
    }

    @Override
    public void input(int startX, int startY, long pressPoint, int index) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = new HcrPoint(startX, startY, pressPoint, index);
        dispatchMessage(msg);
    }

    @Override
    public void input(int time, int i_src, int i_dst) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = time;
        msg.arg2 = i_src;
        // i_dst is boxed into obj because arg1 and arg2 are already used.
        msg.obj = i_dst;
        dispatchMessage(msg);
    }

    @Override
    public void choose(int index, String candidate, int pos, String text) {
        String[] params = new String[2];
        params[0] = candidate;
        params[1] = text;
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = index;
        msg.arg2 = pos;
        msg.obj = params;
        dispatchMessage(msg);
    }

    @Override
    public void choose(int index, String candidate, int pos,
                       String strExtraCand1, String strExtraCand2,
                       String strExtraCand3, String strExtraCand4,
                       String strExtraCand5) {
        // Slot 0 is the chosen candidate and slots 1 to 5 are the extras in parameter order. Null
        // extras stay as null entries.
        String[] params = new String[6];
        params[0] = candidate;
        params[1] = strExtraCand1;
        params[2] = strExtraCand2;
        params[3] = strExtraCand3;
        params[4] = strExtraCand4;
        params[5] = strExtraCand5;

        Message msg = Message.obtain();
        msg.what = 24;
        msg.arg1 = index;
        msg.arg2 = pos;
        msg.obj = params;
        dispatchMessage(msg);

    }

    @Override
    public void predict(String text) {
        Message msg = Message.obtain();
        msg.what = 25;
        msg.obj = text;
        dispatchMessage(msg);
    }

    @Override
    public void showPredict() {
        Message msg = Message.obtain();
        msg.what = 21;
        dispatchMessage(msg);
    }

    @Override
    public void hcrGetLocalResult(long result) {
        Message msg = Message.obtain();
        msg.what = 22;
        msg.obj = result;
        dispatchMessage(msg);
    }

    @Override
    public void hasPinyinCloudResult(String req, long result) {
        Message msg = Message.obtain();
        msg.what = 10;

        // The long result is narrowed to fit arg1, which keeps only the low 32 bits. For example,
        // 4294967297L arrives as 1.
        msg.arg1 = (int) result;
        msg.obj = req;
        dispatchMessage(msg);
    }

    @Override
    public void pinyinCloudStart(String ip, int port, String param, int timeout, int clientVersion, long timestamp){
        PyCloudInfo info = new PyCloudInfo(ip, port, param, timeout, clientVersion, timestamp);
        Message msg = Message.obtain();
        msg.what = 12;
        msg.obj = info;
        dispatchMessage(msg);
    }

    @Override
    public void pinyinCloudEnd(String requestId){
        Message msg = Message.obtain();
        msg.what = 13;
        msg.obj = requestId;
        dispatchMessage(msg);
    }

    @Override
    public void pinyinCloudError(int error, String association){
        Message msg = Message.obtain();
        msg.what = 14;
        msg.arg1 = error;
        msg.obj = association;
        dispatchMessage(msg);
    }

    @Override
    public void showPinyinCloudResult(String requestId, boolean isHasResult, int timeUsed) {
        Message msg = Message.obtain();
        msg.what = 11;
        msg.arg1 = timeUsed;
        // The boolean travels as arg2: 1 when there is a result, 0 when there is none.
        msg.arg2 = isHasResult ? 1 : 0;
        msg.obj = requestId;
        dispatchMessage(msg);
    }

    @Override
    public void addUserWord(String comment) {
        Message msg = Message.obtain();
        msg.what = 9;
        msg.obj = comment;
        dispatchMessage(msg);

    }

    @Override
    public void addSpeechValue(String req, int value) {
        Message msg = Message.obtain();
        msg.what = 27;
        msg.obj = req;
        msg.arg1 = value;
        dispatchMessage(msg);
    }

    @Override
    public void stopSpeechSession(String sid, String mpid, long start,
                                  long end, int errno) {
        Message msg = Message.obtain();
        msg.what = 28;
        msg.obj = new SpeechFinalInfo(sid, mpid, start, end, errno);
        dispatchMessage(msg);
    }

    @Override
    public void finishSession() {
        Message msg = Message.obtain();
        msg.what = 6;
        dispatchMessage(msg);
    }

    @Override
    public void startSendHcrPointCloud(long time) {
        Message msg = Message.obtain();
        msg.what = 15;
        msg.obj = time;
        dispatchMessage(msg);
    }

    @Override
    public void endSendHcrPointCloud() {
        Message msg = Message.obtain();
        msg.what = 16;
        dispatchMessage(msg);
    }

    @Override
    public void hasHcrResultCloud() {
        Message msg = Message.obtain();
        msg.what = 17;
        dispatchMessage(msg);
    }

    @Override
    public void showHcrResultCloud(String res, int status, int increace) {
        Message msg = Message.obtain();
        msg.what = 18;
        msg.arg1 = status;
        msg.arg2 = increace;
        msg.obj = res;
        dispatchMessage(msg);
    }

    @Override
    public void cancelHcrCloud() {
        Message msg = Message.obtain();
        msg.what = 19;
        dispatchMessage(msg);
    }

    @Override
    public void hcrRequestError(int error) {
        Message msg = Message.obtain();
        msg.what = 20;
        msg.arg1 = error;
        dispatchMessage(msg);
    }

    @Override
    public void getHcrResultCloud() {
        Message msg = Message.obtain();
        msg.what = 17;
        dispatchMessage(msg);
    }

    @Override
    public void collectLog(int collectType, AsrUseLog useLog) {

        // Df and version are stamped before delegating. A null useLog throws NullPointerException
        // here.
        useLog.setDf(LogConfig.getDf());
        useLog.setVersion(LogConfig.getVersion());

        // The cast selects the BaseLog overload rather than recursing, so the privacy check there
        // applies.
        collectLog(collectType, (BaseLog) useLog);

    }

    @Override
    public void collectLog(int collectType, SpeechLog speechLog) {
        // A null log is ignored.
        if (speechLog != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("ImeLoggerImpl", "collectSpeechLog(), log is "
                        + speechLog.toJson());
            }

            // This is gated on the background switch, not on the privacy check used by the other
            // collectLog overloads.
            if (appConfig.isBlcBackground()) {
                String subtype = MonitorLogConstants
                        .getJsonHeadBySubType(1);
                collector.collectBaseLogWithSubType(17, subtype,
                        "monitorlog_speech", speechLog);

            }

        }
    }

    @Override
    public void input(int pointX, int pointY, int lastPointX, int lastPointY,
                      int pointTime) {
        Message msg = Message.obtain();
        msg.what = 23;
        msg.obj = new KeyTouch(pointX, pointY, lastPointX, lastPointY, pointTime);
        dispatchMessage(msg);
    }

    @Override
    public void inputEditorChange(String label, int definedImeOptions,
                                  int editorStartPos) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = definedImeOptions;
        msg.arg2 = editorStartPos;
        msg.obj = label;
        dispatchMessage(msg);
        // The collector is told directly as well, and this call is not gated by the background
        // switch that dispatchMessage applies.
        collector.onEditorChange(label, definedImeOptions, editorStartPos);
    }

    @Override
    public boolean isInputLogCollected() {
        // Always false, whatever the configuration.
        return false;
    }

    @Override
    public void inputCursorChange(int lastPos, int newPos, String trace) {
        Message msg = Message.obtain();
        msg.what = 7;
        msg.arg1 = lastPos;
        msg.arg2 = newPos;
        msg.obj = trace;
        dispatchMessage(msg);
        // Runs on the caller's thread right after the event is queued, so it can run before the
        // handler processes the cursor change.
        collector.flushLogs();
    }

    @Override
    public void removeInputCallback() {
        // On the log thread this clears the dispatcher's callback and resets the worker.
        handler.sendEmptyMessage(10);
    }

    @Override
    public void setInputCallback(InputLogCallback callback) {
        // A null callback is not posted to the handler but still reaches the collector. Clearing
        // on the handler side goes through removeInputCallback.
        if (callback != null) {
            handler.sendMessage(handler.obtainMessage(
                    9, callback));
        }
        collector.setLogCallback(callback);
    }

    @Override
    public void collectNewUserLog(Map<String, String> eventMap, boolean demo) {
        collector.collectNewUserLog2(eventMap, demo);
    }

    @Override
    public boolean isCollectNewUserLog() {
        return collector.isCollectNewUserLog2();
    }

    @Override
    public void startInputView() {
        collector.reportKeyboardOpen();
    }

    @Override
    public void startSettingApp() {
        collector.reportOpsetState();
    }

    @Override
    public void checkUpdateLogConfig() {
        if (appConfig.isBlcBackground()) {
            // Ignored when background collection is off. Otherwise the worker checks its config on
            // the log thread.
            handler.sendEmptyMessage(14);
        }
    }

    @Override
    public void collectVoiceMonitorLog(VoiceMonitorLog voiceLog) {
        // Unlike collectVoiceUseLog, this path has no background-switch check.
        if (voiceLog != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("ImeLoggerImpl", "collectVoiceMonitorLog(), log is "
                        + voiceLog.toJson());
            }

            String subtype = MonitorLogConstants
                    .getJsonHeadBySubType(1);
            collector.collectBaseLogWithSubType(17, subtype,
                    "monitorlog_speech", voiceLog);

        }
    }

    @Override
    public void collectVoiceUseLog(SpeechLog speechLog) {
        if (speechLog != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("ImeLoggerImpl", "collectVoiceMonitorLog(), log is "
                        + speechLog.toJson());
            }

            if (appConfig.isBlcBackground()) {
                String subtype = MonitorLogConstants
                        .getJsonHeadBySubType(1);
                collector.collectBaseLogWithSubType(17, subtype,
                        "monitorlog_speech", speechLog);
            }
        }
    }

    @Override
    public void collectInterfaceMonitorLog(InterfaceMonitorLog interfaceLog) {
        if (interfaceLog != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("ImeLoggerImpl",
                        "collectInterfaceMonitorLog(), log is "
                                + interfaceLog.toJson());
            }

            String subtype = MonitorLogConstants
                    .getJsonHeadBySubType(2);
            // Uses subtype 2, where the speech logs use subtype 1.
            collector.collectMonitorLog(17, subtype, null, interfaceLog);
        }
    }

    @Override
    public void handleDataControl(String eventId) {
        handler.sendMessage(handler.obtainMessage(23, eventId));
    }

    @Override
    public void setKeyboardParam(int wid, int hid, int sx, int gapx, int sy,
                                 int gapy, int space, int sex, int gapex) {
        // Indices 0 to 8 follow the parameter order, wid through gapex.
        int[] params = new int[9];
        params[0] = wid;
        params[1] = hid;
        params[2] = sx;
        params[3] = gapx;
        params[4] = sy;
        params[5] = gapy;
        params[6] = space;
        params[7] = sex;
        params[8] = gapex;
        Message msg = Message.obtain();
        msg.what = 26;
        msg.obj = params;
        dispatchMessage(msg);
    }

    @Override
    public void commit(String content) {
        collector.onCommitText(content);
    }

    @Override
    public void preCommit() {
        collector.reportDocmtActive();
    }

    @Override
    public void collectChatMsgLog(String text, int sourceType, String sourceName,
                                  List<String> members) {
        collector.collectChatMsgLog2(text, sourceType, sourceName, members);
    }

    @Override
    public void switchInputmethod() {
        handler.sendMessage(handler.obtainMessage(21));
    }

    @Override
    public void collectLog(int flag, ErrorLog errorLog) {
        // Goes to collectBaseLog directly, with no privacy check.
        errorLog.setDf(LogConfig.getDf());
        errorLog.setVersion(LogConfig.getVersion());

        collector.collectBaseLog(flag, errorLog);
    }

    @Override
    public void saveLog() {
    }

    @Override
    public void release() {
        collector.release();
    }

}
