package com.iflytek.common.util.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers that give null instead of throwing. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** Puts the value into the object (a new one when null) and gives the object. */
    public static JSONObject putValueToJson(JSONObject json, String key, String value) {
        JSONObject obj = json != null ? json : new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            // a null key: nothing is put
        }
        return obj;
    }

    public static JSONObject getJsonObjectFromString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray getJsonArrayFromString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getStringFromJsonObject(JSONObject json, String key) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }
}
