/*
 * Process-wide holder of a private SharedPreferences file with integer settings;
 * PermissionDatabase uses it to record the version of the database it copied.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

/** Small settings of the permission guide (the version of its copied database). */
public final class PermissionSettings {

    private static final String PREFS = "permission_settings";
    private static volatile PermissionSettings sInstance;
    private final SharedPreferences prefs;

    private PermissionSettings(Context context) {
        // The application context is used, so the singleton keeps no reference to the context
        // passed in.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PermissionSettings getInstance(Context context) {
        // Double-checked locking on a volatile field creates one instance; contexts passed in
        // after the first call are ignored.
        if (sInstance == null) {
            synchronized (PermissionSettings.class) {
                if (sInstance == null) {
                    sInstance = new PermissionSettings(context);
                }
            }
        }
        return sInstance;
    }

    public int getInt(String key) {
        // A key that was never set reads as 0.
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        // apply saves to disk asynchronously, but later getInt calls see the new value at once.
        prefs.edit().putInt(key, value).apply();
    }
}
