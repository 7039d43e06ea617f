/*
 * Serializable snapshot of device hardware and OS details that converts to and from JSON.
 * toJSONObject and fromJson cover only the nine constructor fields. cpuabi, rom and
 * secondsSinceBoot are set afterwards by the collector and are neither written nor read, so a
 * round trip resets them to null or 0. toString delegates to toJson.
 */
package com.iflytek.crashcollect.baseinfocollect;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */

public class DeviceInfo implements Serializable {

    public long deviceMemoryTotal;
    public boolean deviceRooted;
    public long inneralSpaceTotal;
    public long sdcardSpaceTotal;
    public int deviceApiLevel;
    public String deviceImei;
    public String deviceMac;
    public String deviceName;
    public String deviceSystemVersion;
    public String cpuabi;
    public String rom;
    public long secondsSinceBoot;

    public DeviceInfo(String deviceImei, String deviceMac,
            int deviceApiLevel, long deviceMemoryTotal, String deviceName,
            boolean deviceRooted, String deviceSystemVersion,
            long inneralSpaceTotal, long sdcardSpaceTotal) {
        this.deviceImei = deviceImei;
        this.deviceMac = deviceMac;
        this.deviceApiLevel = deviceApiLevel;
        this.deviceMemoryTotal = deviceMemoryTotal;
        this.deviceName = deviceName;
        this.deviceRooted = deviceRooted;
        this.deviceSystemVersion = deviceSystemVersion;
        this.inneralSpaceTotal = inneralSpaceTotal;
        this.sdcardSpaceTotal = sdcardSpaceTotal;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public JSONObject toJSONObject() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // putOpt skips null values, so a null IMEI or MAC leaves its key out, and fromJson
            // then reads it back as an empty string.
            json.putOpt("deviceImei", deviceImei);
            json.putOpt("deviceMac", deviceMac);
            json.putOpt("deviceApiLevel", deviceApiLevel);
            json.putOpt("deviceMemoryTotal", deviceMemoryTotal);
            json.putOpt("deviceName", deviceName);
            json.putOpt("deviceRooted", deviceRooted);
            json.putOpt("deviceSystemVersion", deviceSystemVersion);
            json.putOpt("inneralSpaceTotal", inneralSpaceTotal);
            json.putOpt("sdcardSpaceTotal", sdcardSpaceTotal);
        } catch (Exception e) {
            Logging.e("DeviceInfo","toJSONObject error", e);
        }
        return json;
    }

    /**
     * Returns an empty string instead of throwing if building or printing the object fails.
     */
    public String toJson() {
        String result = "";
        try {
            result = toJSONObject().toString();
        } catch (Exception e) {
            Logging.e("DeviceInfo","toJson error", e);
        }
        return result;
    }

    public static DeviceInfo fromJson(String content) {
        DeviceInfo deviceInfo = null;
        // Null or empty input returns null without parsing.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                String deviceImei = json.optString("deviceImei");
                String deviceMac = json.optString("deviceMac");
                // Missing keys fall back to 0, false or an empty string instead of failing.
                int deviceApiLevel = json.optInt("deviceApiLevel");
                long deviceMemoryTotal = json.optLong("deviceMemoryTotal");
                String deviceName = json.optString("deviceName");
                boolean deviceRooted = json.optBoolean("deviceRooted");
                String deviceSystemVersion = json
                        .optString("deviceSystemVersion");
                long inneralSpaceTotal = json.optLong("inneralSpaceTotal");
                long sdcardSpaceTotal = json.optLong("sdcardSpaceTotal");

                deviceInfo = new DeviceInfo(deviceImei, deviceMac,
                        deviceApiLevel, deviceMemoryTotal, deviceName,
                        deviceRooted, deviceSystemVersion, inneralSpaceTotal,
                        sdcardSpaceTotal);
            } catch (JSONException e) {
                // Malformed JSON is logged and yields null, which is also the result for empty
                // input.
                Logging.e("DeviceInfo", "toJson error", e);
                deviceInfo = null;
            }
        }
        return deviceInfo;
    }
}
