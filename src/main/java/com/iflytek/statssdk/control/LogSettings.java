/*
 * Persists SDK counters and markers in the private stats_sdk_settings preferences file through
 * static helpers. init must run first: until then preferences is null, the resulting exception is
 * caught, reads return their defaults and writes are dropped. The typed getters and setters wrap
 * each access in try/catch and commit synchronously. The synchronized helpers build on them for
 * the daily traffic counter, per-event-type upload times and stored strings.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.StatsLogger;

public final class LogSettings {
	private static SharedPreferences preferences;

	public static void init(Context application) {
		preferences = application.getSharedPreferences("stats_sdk_settings", Context.MODE_PRIVATE);
	}

	public static synchronized long getUsedDataTraffic() {
		long total = 0;
		// The traffic counter covers a 24-hour window (86,400,000 ms). Once more than that
		// separates now from the stored start, in either direction, the window restarts at now
		// with the counter at 0, and 0 is returned. The first call always resets, since the stored
		// start defaults to 0.
		if (Math.abs(System.currentTimeMillis() - getLong("settings_record_data_traffic_time")) > 24 * 60 * 60 * 1000) {
			setLong("settings_record_data_traffic_time", System.currentTimeMillis());
			setLong("settings_used_data_traffic", 0);
		} else {
			total = getLong("settings_used_data_traffic");
		}
		return total;
	}

	public static synchronized void addUsedDataTraffic(long traffic) {
		// Adds to whatever the counter holds without checking the window, so an expired window is
		// only reset by the next getUsedDataTraffic call.
		long total = getLong("settings_used_data_traffic") + traffic;
		setLong("settings_used_data_traffic", total);
	}

	public static synchronized void setLastUploadTime(String eventType, long time){
		// One key per event type, e.g. "statlog" gives settings_last_upload_time_statlog;
		// getLastUploadTime returns 0 for a type never set.
		setLong("settings_last_upload_time_" + eventType, time);
	}
	
	public static synchronized long getLastUploadTime(String eventType) {
		return getLong("settings_last_upload_time_" + eventType);
	}
	
	public static synchronized String getLastGetConfigTime() {
		return getString("last_get_config_time", "");
	}
	
	public static synchronized String getActiveLogString() {
		return getString("active_log_string", null);
	}
	
	public static synchronized void setActiveLogString(String activeLogString) {
		setString("active_log_string", activeLogString);
	}
	
	public static void setString(String key, String value) {
		try {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			editor.commit();
		} catch(Exception e) {
			if (Logging.isDebugLogging()) {
				StatsLogger.error("LogSettings", "setSettings(), key is " + key + ", value is " + value, e);
			}
		}
	}
	
	public static void setBooleanTrue(String key) {
		try {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, true);
			editor.commit();
		} catch(Exception e) {
			if (Logging.isDebugLogging()) {
				StatsLogger.error("LogSettings", "setSettings(), key is " + key + ", value is " + true, e);
			}
		}
	}
	
	public static void setLong(String key, long value) {
		try {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(key, value);
			editor.commit();
		} catch(Exception e) {
			if (Logging.isDebugLogging()) {
				StatsLogger.error("LogSettings", "setSettings(), key is " + key + ", value is " + value, e);
			}
		}
	}
	
	public static boolean getBoolean(String key) {
		boolean result = false;
		try {
			result = preferences.getBoolean(key, false);
		} catch (Exception e) {
			if (Logging.isDebugLogging()) StatsLogger.warn("LogSettings", "getBoolean()", e);
		}
		return result;
	}
	

	public static long getLong(String key) {
		long result = 0;
		try {
			result = preferences.getLong(key, 0);
		} catch (Exception e) {
			if (Logging.isDebugLogging()) {
				StatsLogger.warn("LogSettings", "getLongSetting()", e);
			}
		}
		return result;
	}
	
	public static String getString(String key, String defaultValue) {
		String result = defaultValue;
		try {
			result = preferences.getString(key, defaultValue);
		} catch (Exception e) {
			if (Logging.isDebugLogging()) StatsLogger.warn("LogSettings", "getString()", e);
		}
		return result;
	}
}
