package com.iflytek.inputmethod.depend.datacollect;

import com.iflytek.inputmethod.depend.datacollect.entity.AsrUseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.BaseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;

import java.util.Map;

/**
 * 业务日志：操作、统计、错误、崩溃和语音使用日志的收集与上传，辅助进程中由日志收集器实现
 */
public interface BizLogger {

    void uploadErrorLog(String opCode);

    void uploadLogByAsr();

    void uploadLogByType(int type);

    void collectCrashLog();

    /** 插件崩溃 */
    void collectCrashLog(String packageName);

    void collectLog(int logType, String opCode, long value);

    void collectLog(int logType, String tag, String opCode, long value);

    void collectLog(int logType, Map<String, String> map);

    void collectJsonArrayLogList(String tag, String opCode, String jsonArray);

    void collectLog(int logType, String tag, Map<String, String> map);

    void collectLog(int logType, BaseLog log);

    void collectLog(int logType, AsrUseLog useLog);

    void collectLog(int logType, SpeechLog speechLog);

    void collectLog(int flag, ErrorLog errorLog);

    void startInputView();

    void startSettingApp();

    void switchInputmethod();

    void saveLog();
}
