package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * What the log worker of the assist process knows about its logs: the channel (df) and version
 * stamped on entity logs, and the data-control config of the server, which names the log types
 * (by number) to collect. A type the server did not name is not collected.
 */
public class LogConfig {

    private static final String TAG = "LogConfig";

    /** the input-collect switch is the data-control entry of this type */
    static final int TYPE_INPUT_COLLECT = 18;

    private static volatile String sChannelId;
    private static volatile String sVersion;
    private static final Map<String, Map<String, String>> sDataControl =
            new HashMap<String, Map<String, String>>();

    public static void setChannelId(String channelId) {
        sChannelId = channelId;
    }

    public static void setVersion(String version) {
        sVersion = version;
    }

    /** the download channel stamped on entity logs */
    public static String getDf() {
        return sChannelId;
    }

    public static String getVersion() {
        return sVersion;
    }

    public static boolean isCollectable(int type) {
        synchronized (sDataControl) {
            return sDataControl.containsKey(String.valueOf(type));
        }
    }

    public static boolean isInputCollectable() {
        return isCollectable(TYPE_INPUT_COLLECT);
    }

    /** the values the server sent for one log type, or null */
    public static Map<String, String> getDataControl(int type) {
        synchronized (sDataControl) {
            Map<String, String> values = sDataControl.get(String.valueOf(type));
            return values == null ? null : new HashMap<String, String>(values);
        }
    }

    /**
     * Replaces the data-control config by the JSON array the assist process builds from the
     * stats SDK's config: one object per type, its "type" and its values.
     */
    public static void setDataControl(String config) {
        Map<String, Map<String, String>> parsed = new HashMap<String, Map<String, String>>();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONArray array = new JSONArray(config);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null || TextUtils.isEmpty(item.optString("type", null))) {
                        continue;
                    }
                    Map<String, String> values = new HashMap<String, String>();
                    Iterator<String> keys = item.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!"type".equals(key)) {
                            values.put(key, item.optString(key));
                        }
                    }
                    parsed.put(item.getString("type"), values);
                }
            } catch (JSONException e) {
                if (Logging.isDebugLogging()) {
                    Logging.e(TAG, "bad data control " + config, e);
                }
                return;
            }
        }
        synchronized (sDataControl) {
            sDataControl.clear();
            sDataControl.putAll(parsed);
        }
    }
}
