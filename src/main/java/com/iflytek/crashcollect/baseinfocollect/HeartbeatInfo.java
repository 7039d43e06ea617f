/*
 * Heartbeat record of the current time, device identity and app identity, with JSON output.
 * makeHeartbeat in the collector fills it.
 */
package com.iflytek.crashcollect.baseinfocollect;

import com.iflytek.common.util.log.Logging;

import org.json.JSONObject;

/**
 * 心跳信息类
 */
public class HeartbeatInfo {
    public String currenttime;

    public String deviceImei;
    public String deviceMac;
    public int deviceApiLevel;
    public String deviceName;
    public String deviceSystemVersion;

    public String packagename;
    public String sdkVersion;
    public String channel;
    public String appVersion;
    public String appId;
    public String uid;

    public JSONObject toJSONObject() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // putOpt omits null fields, so unset strings such as channel or uid are absent from
            // the JSON. deviceApiLevel is a primitive and is always written, as 0 if unset.
            json.putOpt("currenttime", currenttime);

            json.putOpt("deviceImei", deviceImei);
            json.putOpt("deviceMac", deviceMac);
            json.putOpt("deviceApiLevel", deviceApiLevel);
            json.putOpt("deviceName", deviceName);
            json.putOpt("deviceSystemVersion", deviceSystemVersion);
            json.putOpt("sdkVersion", sdkVersion);
            json.putOpt("channel", channel);
            json.putOpt("packagename", packagename);
            json.putOpt("appVersion", appVersion);
            json.putOpt("appId", appId);
            json.putOpt("uid", uid);
        } catch (Exception e) {
            Logging.e("HeartbeatInfo", "toJSONObject error", e);
        }
        return json;
    }

    /**
     * Falls back to an empty string when serialization throws.
     */
    public String toJson() {
        String result = "";
        try {
            result = toJSONObject().toString();
        } catch (Exception e) {
            Logging.e("HeartbeatInfo", "toJson error", e);
        }
        return result;
    }

}
