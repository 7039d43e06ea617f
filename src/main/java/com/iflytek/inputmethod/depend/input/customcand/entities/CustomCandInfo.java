/*
 * Holds the screen resolutions and version of a custom candidate bar config and converts them to
 * and from both a Parcel and JSON. The Parcel form writes the resolution array and then the
 * version. The JSON form has a "resolution" string array and a "version" int, and either may be
 * absent on read.
 */
package com.iflytek.inputmethod.depend.input.customcand.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The config of a custom candidate bar file: the screen resolutions it was made for and its
 * version.
 */
public class CustomCandInfo implements Parcelable {

    private static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_VERSION = "version";

    /**
     * Rebuilds through the Parcel constructor, so its read order is the one writeToParcel must
     * follow.
     */
    public static final Creator<CustomCandInfo> CREATOR = new Creator<CustomCandInfo>() {
        @Override
        public CustomCandInfo createFromParcel(Parcel source) {
            return new CustomCandInfo(source);
        }

        @Override
        public CustomCandInfo[] newArray(int size) {
            return new CustomCandInfo[size];
        }
    };

    private String[] mResolution;
    private int mVersion;

    public CustomCandInfo() {
    }

    public CustomCandInfo(Parcel parcel) {
        // createStringArray gives null when a null array was written, so a missing resolution list
        // stays null after the trip.
        mResolution = parcel.createStringArray();
        mVersion = parcel.readInt();
    }

    /**
     * Reads the JSON that toJsonObject writes; both keys may be absent.
     */
    public CustomCandInfo(JSONObject object) throws JSONException {
        JSONArray array = object.optJSONArray(KEY_RESOLUTION);
        if (array != null) {
            mResolution = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // A JSON null entry makes getString throw JSONException, which fails the whole
                // read.
                mResolution[i] = array.getString(i);
            }
        }
        // An absent version reads as 0.
        mVersion = object.optInt(KEY_VERSION, 0);
    }

    public String[] getResolution() {
        return mResolution;
    }

    public void setResolution(String[] resolution) {
        mResolution = resolution;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        // A null array leaves the key out, and the JSON constructor reads that back as a null
        // array.
        if (mResolution != null) {
            JSONArray array = new JSONArray();
            for (String resolution : mResolution) {
                array.put(resolution);
            }
            object.put(KEY_RESOLUTION, array);
        }
        object.put(KEY_VERSION, mVersion);
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(mResolution);
        dest.writeInt(mVersion);
    }
}
