/*
 * Builds one upload request from a batch of logs and hands it to a Strategy. Logs whose structure
 * is binary go as separate (mime, bytes) parts; all others become JSON objects joined into one
 * array. upload returns an UploadResult only when the Strategy reports the request sent. The
 * RequestHelper is created with this Uploader as its listener, so onResponse later forwards
 * success, the returned emergency config and any monitor log to the IUploadCallback.
 */
package com.iflytek.statssdk.upload;

import android.content.Context;
import android.util.Pair;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.control.EmergencyController;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.LogType;
import com.iflytek.statssdk.entity.options.LogStructure;
import com.iflytek.statssdk.env.RequestHelper;
import com.iflytek.statssdk.interfaces.IUploadCallback;
import com.iflytek.statssdk.util.LogFormatter;
import com.iflytek.statssdk.util.StatsLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志上传：把一批日志组成一次请求（JSON 日志合为一段，二进制日志各为一段），按策略发往对应接口，
 * 结果经 IUploadCallback 通知。
 * <p>
 * The JSON part is an array of {"etype","ename","count","time","ectrl","log"}; "log" holds the
 * log's JSON, or its text when it is not JSON.
 */
public final class Uploader implements OnRequestEndListener {

    private static final String TAG = "Uploader";

    /**
     * 上传接口的选择
     */
    public interface Strategy {

        /**
         * @return 请求是否已发出
         */
        boolean send(RequestHelper helper, int trigger, int count, String jsonLogs, List<Pair<String, byte[]>> files);
    }

    private final Context context;
    private final Strategy strategy;
    private final IUploadCallback callback;

    public Uploader(Context context, Strategy strategy, IUploadCallback callback) {
        this.context = context;
        this.strategy = strategy;
        this.callback = callback;
    }

    /**
     * @return 本次上传的日志；没有可上传的日志或请求未能发出时返回null
     */
    public UploadResult upload(int trigger, List<LogEntity> logs) {
        if (logs == null || logs.isEmpty()) {
            return null;
        }
        JSONArray jsonLogs = new JSONArray();
        List<Pair<String, byte[]>> files = new ArrayList<Pair<String, byte[]>>();
        boolean hasStatLog = false;
        // Byte count of all parts, used only for the debug log line.
        long size = 0;
        for (LogEntity log : logs) {
            // Logs over the emergency upload quota are dropped with the uploaded ones.
            if (EmergencyController.isUploadLimited(log)) {
                continue;
            }
            if (LogType.STATS_LOG.equals(log.eventType)) {
                hasStatLog = true;
            }
            LogStructure structure = LogConfiguration.getBinLogStructure(log.eventType);
            // A binary log whose logData is null adds no part, yet it is still in the returned
            // result.
            if (structure.getContentType() == LogStructure.CONTENT_TYPE_BIN) {
                byte[] data = LogFormatter.encode(log.logData);
                if (data != null) {
                    files.add(new Pair<String, byte[]>(structure.getMime(), data));
                    size += data.length;
                }
            } else {
                jsonLogs.put(toJson(log));
            }
        }
        String jsonText = jsonLogs.length() > 0 ? jsonLogs.toString() : null;
        // When every log was skipped, nothing is sent and null is returned, so the skipped logs
        // stay in storage.
        if (jsonText == null && files.isEmpty()) {
            return null;
        }
        if (jsonText != null) {
            byte[] data = LogFormatter.encode(jsonText);
            size += data == null ? 0 : data.length;
        }
        // count is logs.size(), so it includes logs skipped for the emergency quota and binary
        // logs with no data. jsonText and files are passed as null when they are empty.
        boolean sent = strategy.send(new RequestHelper(this), trigger, logs.size(), jsonText,
                files.isEmpty() ? null : files);
        if (Logging.isDebugLogging()) {
            StatsLogger.debug(TAG, "upload | trigger = " + trigger + ", count = " + logs.size()
                    + ", bytes = " + size + ", sent = " + sent);
        }
        if (!sent) {
            return null;
        }
        // The result copies the whole input list, not only the logs that went into the request.
        UploadResult result = new UploadResult(logs);
        result.hasStatLog = hasStatLog;
        return result;
    }

    /**
     * Builds the JSON object of one log. putOpt leaves out a key whose value is null, and a
     * JSONException leaves the object with only the keys put so far.
     */
    private static JSONObject toJson(LogEntity log) {
        JSONObject json = new JSONObject();
        try {
            json.put("etype", log.eventType);
            json.putOpt("ename", log.eventName);
            json.put("count", log.count);
            json.put("time", log.time);
            json.putOpt("ectrl", log.getControlCode());
            Object data = null;
            if (log.logData != null) {
                try {
                    JSONTokener tokener = new JSONTokener(log.logData);
                    Object value = tokener.nextValue();
                    // log holds parsed JSON only when the whole text is one object or array.
                    // '{"a":1}' becomes an object, while '{"a":1} x' (text after the value, so
                    // nextClean is not 0) or '42' stays a string.
                    data = (value instanceof JSONObject || value instanceof JSONArray)
                            && tokener.nextClean() == 0 ? value : log.logData;
                } catch (JSONException e) {
                    data = log.logData;
                }
            }
            json.putOpt("log", data);
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.warn(TAG, "toJson error: " + e);
            }
        }
        return json;
    }

    @Override
    public void onResponse(ActiveUploadTask task, InterfaceMonitorLog log) {
        // onUploadEnd is called first, with false when there is no task. onRequestResult follows
        // only when there is a task, then the monitor log if there is one.
        callback.onUploadEnd(task != null && task.isSuccess());
        if (task != null) {
            callback.onRequestResult(task.emergencyConfig);
        }
        if (log != null) {
            callback.onMonitorLog(log);
        }
    }
}
