/*
 * Persists string settings in two places: an encoded value in LogSettings, and copies in small
 * files under the external storage root. Each value is wrapped as a one-entry JSON object {key:
 * value} and passed through XorUtils.encrypt, and reads apply the same call with the same key to
 * get the JSON back, so save and read must use matching keys. The LogSettings copy uses the fixed
 * key "ify_settings" plus Base64 text, while each file uses its own directory name as key. File
 * reads and writes first check the external storage write permission and get their paths from
 * listSettingFiles.
 */
package com.iflytek.statssdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Base64Utils;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.statssdk.control.LogSettings;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.common.util.security.XorUtils;
import com.iflytek.statssdk.util.io.FileIo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsPersistHelper {
    /**
     * Root of every settings file path, fixed once when the class loads.
     */
    private static final String sdCardRoot = SdCardUtils.getExternalStorageDirectory();
    /**
     * Search order for settings files: readSettingFromFile returns the first hit in this order,
     * and saveSettingToFile writes to every directory here that is usable.
     */
    private static final String[] searchDirs = {"/iFly/", "/.iFly/", "/Android/", "/.Android/"};

    /**
     * Returns null for an empty key, a missing entry, a transform that gives null, or text that
     * does not parse as JSON; a stored object that lacks the key gives an empty string from
     * optString.
     */
    public static String readSetting(String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        String value = null;
        String encryptedJson = LogSettings.getString(key, null);
        if (encryptedJson != null) {
            byte[] originBytes = Base64Utils.decode(encryptedJson);
            // Reverses the XOR applied in saveSetting, which uses the same key bytes.
            byte[] encodedBytes = XorUtils.encrypt(originBytes, "ify_settings".getBytes());
            if (encodedBytes != null) {
                value = getValueFromJson(key, new String(encodedBytes));
            }
        }
        return value;
    }

    /**
     * Without the permission nothing is read and null comes back. Otherwise each file from
     * listSettingFiles is decoded with its directory key and parsed, and the first non-empty value
     * wins, so a value under /iFly/ hides one under /Android/.
     */
    public static synchronized String readSettingFromFile(Context context, String key) {
        String str;
        synchronized (SettingsPersistHelper.class) {
            if (StringUtils.isEmpty(key)) {
                str = null;
            } else {
                String value = null;
                if (RequestPermissionUtil.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    List<SettingsFileEntry> potentialFiles = listSettingFiles(key);
                    for (SettingsFileEntry potentialFile : potentialFiles) {
                        byte[] originBytes = FileIo.readBytes(potentialFile.path);
                        // The XOR key for each file is entry.key, which is that file's directory
                        // name.
                        byte[] encodedBytes = XorUtils.encrypt(originBytes, potentialFile.key.getBytes());
                        if (encodedBytes != null) {
                            String jsonString = new String(encodedBytes);
                            if (Logging.isDebugLogging()) {
                                StatsLogger.info("SettingsPersistHelper", "read settings from file " + potentialFile.path + ":" + jsonString);
                            }
                            value = getValueFromJson(key, jsonString);
                        }
                        // An empty result, such as a key absent from the parsed JSON, moves on to
                        // the next file instead of returning.
                        if (!TextUtils.isEmpty(value)) {
                            return value;
                        }
                    }
                    // no file held a non-empty value
                    value = null;
                } else if (Logging.isDebugLogging()) {
                    StatsLogger.info("SettingsPersistHelper", "readValueFromFile | has no permission of sdcard");
                }
                str = value;
            }
        }
        return str;
    }

    /**
     * Silently skips an empty key or value, so a setting cannot be cleared through this method;
     * the stored string is the Base64 of the XORed JSON, saved in LogSettings under the setting
     * key.
     */
    public static void saveSetting(String key, String value) {
        if (!StringUtils.isEmpty(key)) {
            if (!StringUtils.isEmpty(value)) {
                String result = buildJsonString(key, value);
                if (result != null) {
                    byte[] encodedBytes = XorUtils.encrypt(result.getBytes(), "ify_settings".getBytes());
                    String encodedJson = Base64Utils.encode(encodedBytes);
                    LogSettings.setString(key, encodedJson);
                }
            }
        }
    }

    /**
     * Writes the same JSON to every usable file, each XORed with its own directory name, so the
     * copies differ byte for byte. Without the permission only a debug log results; with it, the
     * paths are listed before the JSON is built, so the iFly directories can be created even if
     * the build fails.
     */
    public static synchronized void saveSettingToFile(Context context, String key, String value) {
        synchronized (SettingsPersistHelper.class) {
            if (!StringUtils.isEmpty(key)) {
                if (!StringUtils.isEmpty(value)) {
                    if (!RequestPermissionUtil.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        if (Logging.isDebugLogging()) {
                            StatsLogger.info("SettingsPersistHelper", "saveValueToFile | has no permission of sdcard");
                        }
                    } else {
                        List<SettingsFileEntry> potentialFiles = listSettingFiles(key);
                        String jsonString = buildJson(key, value);
                        if (jsonString != null) {
                            for (SettingsFileEntry potentialFile : potentialFiles) {
                                byte[] originBytes = jsonString.getBytes();
                                byte[] encodedBytes = XorUtils.encrypt(originBytes, potentialFile.key.getBytes());
                                if (encodedBytes != null) {
                                    FileIo.writeBytes(potentialFile.path, encodedBytes);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same result as buildJsonString, but returns null on a JSONException without logging.
     */
    private static String buildJson(String key, String value) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
            return null;
        }
        return jsonObj.toString();
    }

    // Each usable directory holds a file named by the last 6 chars of md5(dir + key).
    // Only the iFly directories are created when missing.
    private static List<SettingsFileEntry> listSettingFiles(String key) {
        List<SettingsFileEntry> results = new ArrayList<>();
        for (String dir : searchDirs) {
            String absPath = sdCardRoot + dir;
            String absFile = null;
            File file = new File(absPath);
            // Short-circuiting means mkdirs runs only for the two iFly directories and only when
            // they are missing; if mkdirs fails, that directory is left out.
            boolean usable = file.exists() || (("/iFly/".equals(dir) || "/.iFly/".equals(dir)) && file.mkdirs());
            if (usable) {
                String source = dir + key;
                String encypString = Md5Utils.md5Encode(source);
                if (!StringUtils.isEmpty(encypString)) {
                    // Keeps the last six characters; for a 32-character digest the offset is 26,
                    // so characters 26 to 31 become the file name.
                    int offset = encypString.length() - 6;
                    absFile = absPath + encypString.substring(offset);
                }
            }
            if (absFile != null) {
                SettingsFileEntry entry = new SettingsFileEntry();
                entry.path = absFile;
                // The directory name doubles as this file's XOR key, so the same bytes read back
                // under another directory would not decode to the same JSON.
                entry.key = dir;
                results.add(entry);
            }
        }
        return results;
    }

    private static String buildJsonString(String key, String value) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(key, value);
            return jsonObj.toString();
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.info("SettingsPersistHelper", "buildJsonString fail, key = " + key + ", value = " + value);
            }
            return null;
        }
    }

    /**
     * Returns null when the text is not valid JSON and an empty string when it parses but lacks
     * the key; readSettingFromFile treats both as no value, while readSetting passes an empty
     * string on to its caller.
     */
    private static String getValueFromJson(String key, String value) {
        String result = null;
        try {
            JSONObject jsonObj = new JSONObject(value);
            result = jsonObj.optString(key);
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.info("SettingsPersistHelper", "getValueFromJson fail, key = " + key + ", json = " + value);
            }
        }
        return result;
    }
}
