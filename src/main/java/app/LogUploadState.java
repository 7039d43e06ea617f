package app;

import android.content.Context;

import com.iflytek.common.lib.sharedPreferences.AsynSharedPreferences;
import com.iflytek.common.lib.sharedPreferences.BaseSettings;

/**
 * Static cache of upload timestamps kept in logsettings.xml. init must be called before any
 * accessor.
 */
public class LogUploadState {
    private static BaseSettings settings;

    private static Context appContext;

    private static long lastAsrUploadTime = 0;

    private static long lastUploadSuccTime = 0;

    private static int uploadVipUeaTimeOfDay = 0;

    private static long lastUploadVipUeaSuccTime = 0;

    public static void init(Context context){
        appContext = context.getApplicationContext();
    }

    /**
     * Loads once. Later calls use the cached fields, and a missing key reads as 0.
     */
    private static void loadSettings() {
        if (settings == null) {
            AsynSharedPreferences prefs = new AsynSharedPreferences(appContext, "logsettings.xml");
            settings = new BaseSettings(appContext, prefs);

            lastAsrUploadTime = settings.getLong("last_asr_upload_time", 0);

            lastUploadSuccTime = settings.getLong("last_upload_succ_time", 0);

            uploadVipUeaTimeOfDay = settings.getInt("upload_vip_uea_time_of_day", 0);

            lastUploadVipUeaSuccTime = settings.getLong(
                    "last_upload_vip_uea_succ_time", 0);
        }
    }

    public static void setLastAsrUploadTime(long last) {
        loadSettings();

        // Writes to preferences only when the value actually changes.
        if (lastAsrUploadTime != last) {
            lastAsrUploadTime = last;
            settings.putLong("last_asr_upload_time", lastAsrUploadTime);
        }
    }

    public static long getLastAsrUploadTime() {
        loadSettings();
        return lastAsrUploadTime;
    }

    public static long getLastUploadSuccTime() {
        loadSettings();

        return lastUploadSuccTime;
    }
}
