/*
 * Sends a log batch and its files through RequestHelper.uploadLog with the realtime flag set to
 * true.
 */
package com.iflytek.statssdk.upload;

import android.util.Pair;

import com.iflytek.statssdk.env.RequestHelper;

import java.util.List;

/**
 * 实时日志，发往实时上传地址（1002）
 */
public final class RealtimeStrategy implements Uploader.Strategy {

    @Override
    public boolean send(RequestHelper helper, int trigger, int count, String jsonLogs, List<Pair<String, byte[]>> files) {
        return helper.uploadLog(trigger, count, jsonLogs, files, true);
    }
}
