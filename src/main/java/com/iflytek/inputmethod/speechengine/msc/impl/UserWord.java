/*
 * Holds a named group of words and turns lists of such groups into the JSON text shown above. The
 * constructor from a list copies it. The Parcel constructor reads the name and then the list, the
 * same order writeToParcel writes them, so the two must change together. serialize walks each
 * group's words into one array per group.
 */
package com.iflytek.inputmethod.speechengine.msc.impl;

import android.os.Parcel;
import android.os.Parcelable;

import app.UserWordCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of the user's words for the recognizer's user-word upload, serialized as
 * {"userword":[{"name":"group","words":["a","b"]}]}.
 */
public class UserWord implements Parcelable {

    public static final Parcelable.Creator<UserWord> CREATOR = new UserWordCreator();

    private final String name;
    private final ArrayList<String> words;

    public UserWord(String name, List<String> words) {
        this.name = name;
        // A null list becomes an empty group. The copy keeps later changes to the caller's list
        // out of this object.
        this.words = words != null ? new ArrayList<String>(words) : new ArrayList<String>();
    }

    public UserWord(Parcel in) {
        this.name = in.readString();
        this.words = new ArrayList<String>();
        // readStringList fills a list it is given, so the empty list has to exist before this
        // call.
        in.readStringList(this.words);
    }

    public String getName() {
        return name;
    }

    public List<String> getWords() {
        // Returns the internal list itself, so a caller's changes show up in later serialize and
        // writeToParcel output.
        return words;
    }

    public static String serialize(List<UserWord> userWords) {
        JSONObject root = new JSONObject();
        JSONArray groups = new JSONArray();
        try {
            // A null list skips the loop and still yields {"userword":[]}.
            if (userWords != null) {
                for (UserWord word : userWords) {
                    JSONObject group = new JSONObject();
                    group.put("name", word.name);
                    JSONArray list = new JSONArray();
                    for (String w : word.words) {
                        list.put(w);
                    }
                    group.put("words", list);
                    groups.put(group);
                }
            }
            root.put("userword", groups);
        } catch (JSONException e) {
            // On a JSONException the empty shape is returned instead of a partly built object.
            return "{\"userword\":[]}";
        }
        return root.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(words);
    }
}
