/*
 * Turns the emdata JSON into three rule lists and answers lookups against them. parse fills the
 * record and upload lists with CountLimit rules and the control list with LogOptions rules.
 * findLimit and findControl then scan a list in its JSON order and return the first rule whose
 * fields match, so earlier rules shadow later ones.
 */
package com.iflytek.statssdk.config;

import com.iflytek.statssdk.entity.options.LogOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的紧急控制配置。
 * <p>
 * emdata: {"record":[rule...], "upload":[rule...], "control":[rule...]}; a rule is
 * {"type","name","ctl"} (absent = any) plus "count" for record/upload quotas, or
 * "switch"/"importance"/"timely" for control rules.
 */
public class EmergencyConfig {

    public String configId;

    private final List<ControlEntry> recordLimits = new ArrayList<ControlEntry>();
    private final List<ControlEntry> uploadLimits = new ArrayList<ControlEntry>();
    private final List<ControlEntry> controls = new ArrayList<ControlEntry>();

    /**
     * @return 解析失败时返回null
     */
    public static EmergencyConfig parse(String emdata) {
        // Any exception, such as text that is not a JSON object, makes the whole parse return null
        // rather than a partial config; a missing list key just leaves that list empty.
        try {
            JSONObject json = new JSONObject(emdata);
            EmergencyConfig config = new EmergencyConfig();
            parseLimits(json.optJSONArray("record"), config.recordLimits);
            parseLimits(json.optJSONArray("upload"), config.uploadLimits);
            JSONArray array = json.optJSONArray("control");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Array items that are not objects are skipped without failing the parse.
                    if (item == null) {
                        continue;
                    }
                    ControlEntry entry = newEntry(item);
                    // Absent keys fall back to switch on, importance 0 and timely 0.
                    entry.options = new LogOptions.Builder()
                            .setLogSwitch(item.optInt("switch", LogOptions.LOG_SWITCH_ON))
                            .setImportanceStrategy(item.optInt("importance", 0))
                            .setTimelyStrategy(item.optInt("timely", 0))
                            .build();
                    config.controls.add(entry);
                }
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    private static void parseLimits(JSONArray array, List<ControlEntry> out) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ControlEntry entry = newEntry(item);
            // A rule without "count" gets a quota of 0.
            entry.limit = new CountLimit(item.optInt("count", 0));
            out.add(entry);
        }
    }

    private static ControlEntry newEntry(JSONObject item) {
        // Absent keys yield null, which ControlEntry.matches treats as a wildcard.
        return new ControlEntry(item.optString("type", null), item.optString("name", null),
                item.optString("ctl", null));
    }

    /**
     * @param isRecord true 查记录配额，false 查上传配额
     */
    public CountLimit findLimit(String eventType, String eventName, String controlCode, boolean isRecord) {
        for (ControlEntry entry : isRecord ? recordLimits : uploadLimits) {
            if (entry.matches(eventType, eventName, controlCode)) {
                // Returns the stored CountLimit itself, so changes the caller makes to remainCount
                // or lastResetTime persist for later lookups on this config; the method returns
                // null when no rule matches.
                return entry.limit;
            }
        }
        return null;
    }

    public ControlEntry findControl(String eventType, String eventName, String controlCode) {
        for (ControlEntry entry : controls) {
            if (entry.matches(eventType, eventName, controlCode)) {
                return entry;
            }
        }
        return null;
    }
}
