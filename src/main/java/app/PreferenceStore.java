/*
 * Reads and writes typed values in a single SharedPreferences file named at construction. Every
 * write goes through its own editor and apply(), so the in-memory value changes at once and the
 * disk write happens in the background.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Stateless wrapper: every call looks up the named store again with Context.MODE_PRIVATE,
 * so nothing is cached between calls.
 */
public class PreferenceStore {
    private Context context;
    private String prefsName;

    public PreferenceStore(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    public Map<String, ?> getAllPreferences() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        // getAll returns every stored key with its value, and null only if the lookup gave no
        // store.
        return sharedPreferences != null ? sharedPreferences.getAll() : null;
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        // With no store, the result is false whatever defValue is.
        return sharedPreferences != null ? sharedPreferences.getBoolean(key, defValue) : false;
    }

    public int getInt(String key, int defValue) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        // With no store, the result is -1, not defValue.
        return sharedPreferences != null ? sharedPreferences.getInt(key, defValue) : -1;
    }

    public long getLong(String key, long defValue) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        // With no store, the result is 0, not defValue.
        return sharedPreferences != null ? sharedPreferences.getLong(key, defValue) : 0;
    }

    public String getString(String key, String defValue) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        // With no store, the result is an empty string, not defValue.
        return sharedPreferences != null ? sharedPreferences.getString(key, defValue) : "";
    }

    public boolean hasKey(String key) {
        // Unlike the getters, the store is used here without a null check.
        return this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).contains(key);
    }

    public void putString(String key, String value) {
        // Each put applies its own edit, so several puts are separate writes rather than one
        // batch.
        this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * Removing a key that is absent leaves the store unchanged.
     */
    public void remove(String key) {
        this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
