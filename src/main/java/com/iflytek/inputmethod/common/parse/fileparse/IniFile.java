package com.iflytek.inputmethod.common.parse.fileparse;

import android.content.Context;

import java.util.HashMap;

/**
 * An ini file read at construction, from assets or the file system. isExp() tells whether the
 * file could not be read.
 */
public class IniFile {

    public HashMap<String, HashMap<String, String>> mPropertiesMap;

    private boolean mExp;

    public IniFile(Context context, String path, boolean inAssets) {
        mPropertiesMap = new IniPropFileReader().readPropFile(context, path, inAssets);
        mExp = mPropertiesMap == null;
    }

    public boolean isExp() {
        return mExp;
    }
}
