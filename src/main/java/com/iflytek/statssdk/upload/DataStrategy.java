/*
 * Sends a batch of monitor logs through RequestHelper.uploadMonitorLog and ignores any attached
 * files. It reports failure without calling the helper when the JSON is null.
 */
package com.iflytek.statssdk.upload;

import android.util.Pair;

import com.iflytek.statssdk.env.RequestHelper;

import java.util.List;

/**
 * 监控日志，发往监控日志地址（9003）
 */
public final class DataStrategy implements Uploader.Strategy {

    @Override
    public boolean send(RequestHelper helper, int trigger, int count, String jsonLogs, List<Pair<String, byte[]>> files) {
        // The null check short-circuits, so no request is made for a missing batch.
        return jsonLogs != null && helper.uploadMonitorLog(trigger, count, jsonLogs);
    }
}
