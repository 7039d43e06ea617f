/*
 * Defines what the optional input-quality (sonar) SDK can ask of the statistics SDK: its config
 * values by code, a handler config pair, the debug flag and the app version and channel. It also
 * carries collected JSON data back.
 */
package com.iflytek.statssdk.sonar;

import android.content.Context;
import android.util.Pair;

import org.json.JSONObject;

import java.util.Map;

/**
 * 输入质量采集（sonar）SDK 回调统计SDK的接口
 */
public interface ISonarCallback {

    Map<String, String> getSonarConfigs(Context context, String code);

    void onSonarData(JSONObject json);

    Pair<String, Integer> getHandlerConfigs();

    boolean isDebugMode();

    String getAppVersion();

    String getAppChannel();
}
