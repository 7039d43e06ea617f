package app;

import com.iflytek.inputmethod.depend.datacollect.ImeLogger;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.depend.datacollect.entity.VoiceMonitorLog;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

/**
 * The monitor-log part of the assist process's logger, handed to the request and download code
 * (PbRequestManager, the log binder) that only report interface and speech monitor logs.
 */
public class MonitorLoggerImpl implements MonitorLogger {

    private final ImeLogger imeLogger;

    public MonitorLoggerImpl(ImeLogger imeLogger) {
        this.imeLogger = imeLogger;
    }

    @Override
    public void collectInterfaceMonitorLog(InterfaceMonitorLog log) {
        if (imeLogger != null) {
            imeLogger.collectInterfaceMonitorLog(log);
        }
    }

    @Override
    public void collectVoiceMonitorLog(VoiceMonitorLog log) {
        if (imeLogger != null) {
            imeLogger.collectVoiceMonitorLog(log);
        }
    }

    @Override
    public void collectVoiceUseLog(SpeechLog log) {
        if (imeLogger != null) {
            imeLogger.collectVoiceUseLog(log);
        }
    }
}
