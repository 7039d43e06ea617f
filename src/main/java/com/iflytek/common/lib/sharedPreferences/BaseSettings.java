/*
 * Each method forwards to the shared AsynSharedPreferences, so getters block until its file is
 * loaded and putLong schedules its delayed background write.
 */
package com.iflytek.common.lib.sharedPreferences;

import android.content.Context;

/** Typed settings over one AsynSharedPreferences file. */
public class BaseSettings {

    protected final Context mContext;
    /**
     * Other users of the same file may hold this instance too; this class only delegates.
     */
    protected final AsynSharedPreferences mPreferences;

    public BaseSettings(Context context, AsynSharedPreferences preferences) {
        mContext = context;
        mPreferences = preferences;
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.putLong(key, value);
    }
}
