/*
 * Holds a task's extra values in an insertion-ordered map and converts them to and from JSON text.
 * Getters coerce what is stored, so a number put with one type, or read back from JSON as another,
 * still comes out. The JSON text is the whole Parcel form, written by writeToParcel and read by
 * the Parcel constructor.
 */
package com.iflytek.inputmethod.depend.download.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra key/value data of a download task (md5, sizes, backup link, log fields...). It crosses
 * processes as a Parcelable and is stored in the task table as JSON.
 */
public class DownloadExtraBundle implements Parcelable {

    /**
     * LinkedHashMap keeps first-insertion order for toJson; putting an existing key replaces its
     * value but keeps its place. Values are boxed primitives, strings, what JSONObject parsing
     * yields, or null.
     */
    private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

    public DownloadExtraBundle() {
    }

    /**
     * Reads the single string writeToParcel wrote; a null string leaves the bundle empty.
     */
    protected DownloadExtraBundle(Parcel in) {
        String json = in.readString();
        if (json != null) {
            fromJson(json);
        }
    }

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    public void putLong(String key, long value) {
        mValues.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public boolean containsKey(String key) {
        return mValues.containsKey(key);
    }

    public void remove(String key) {
        mValues.remove(key);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = mValues.get(key);
        // Any non-null value is turned to text, so after putInt(k, 5) this returns "5"; a missing
        // key or a null value gives the default.
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = mValues.get(key);
        // Number values are narrowed with intValue, so a stored 2.7 gives 2 and a long beyond int
        // range wraps; a string such as "12" is parsed, while "12.0" or a boolean gives the
        // default.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = mValues.get(key);
        // Reading through Number matters after a JSON round trip, where a value put as a long may
        // come back as another Number subtype.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = mValues.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Any string other than "true" (case ignored) gives false here, not the default.
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    /**
     * All values as one JSON object, in insertion order.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            try {
                // JSONObject.put drops the key when the value is null and throws for a non-finite
                // double, so such entries are missing from the JSON.
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // a key is never null here
            }
        }
        return json;
    }

    /**
     * Adds the members of a JSON object written by {@link #toJson()}; bad JSON adds nothing.
     */
    public void fromJson(String json) {
        if (json == null) {
            return;
        }
        try {
            // Keys from the JSON overwrite entries of the same name and other entries are kept, so
            // this merges rather than replaces.
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                // JSONObject.NULL is stored as Java null, so getters fall back to their defaults
                // for it.
                mValues.put(key, value == JSONObject.NULL ? null : value);
            }
        } catch (JSONException e) {
            // keep what was there
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<DownloadExtraBundle> CREATOR = new Creator<DownloadExtraBundle>() {
        @Override
        public DownloadExtraBundle createFromParcel(Parcel in) {
            return new DownloadExtraBundle(in);
        }

        @Override
        public DownloadExtraBundle[] newArray(int size) {
            return new DownloadExtraBundle[size];
        }
    };

    @Override
    public String toString() {
        return toJson().toString();
    }
}
