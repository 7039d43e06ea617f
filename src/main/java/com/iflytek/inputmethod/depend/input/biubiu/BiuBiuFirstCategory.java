package com.iflytek.inputmethod.depend.input.biubiu;

import java.util.ArrayList;

/**
 * A tab of the BiuBiu panel: its id, its title, and the phrase items under it.
 */
public class BiuBiuFirstCategory {

    private String mId;
    private String mName;
    private ArrayList<BiuBiuSecordCategory> mValues;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public ArrayList<BiuBiuSecordCategory> getValues() {
        return mValues;
    }

    public void setValues(ArrayList<BiuBiuSecordCategory> values) {
        mValues = values;
    }
}
