/*
 * Keeps the keyboard's user preferences in memory, filled once from persistent storage by
 * loadSettings and written back by setters that persist only when a value actually changes.
 * Defaults come from app resources, screen size and device checks, and resource failures during
 * loading are rethrown with asset and runtime diagnostics. Per-theme keyboard and
 * floating-keyboard alpha values are kept in maps of AlphaEntry and stored as semicolon-separated
 * records capped at the ten newest. resetDefaults restores base-class and local settings through
 * the same setters.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.util.ResourceLogUtil;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.StringTokenizer;

public class KeyboardSettings extends Settings {
    /**
     * Taken from the passed context's application context in the constructor and used for resource
     * lookups while loading.
     */
    private Context appContext;

    private float fontRatioSize;
    private int candidateTextSizeRatio;
    private boolean englishCapitalize;
    private int writeSensitive;
    private int sensitiveThreshold;
    private int sensitivityBase;
    private int brushSize;
    private boolean landKeyboardFull;
    private int keyPressSound;
    private int vibrateDuration;
    private String pendingText;
    private int speechLanguage;
    private int speechPunctuationStatus;
    private int newVersionCheck;
    private String themeId;
    private boolean hasResetThemeId;

    /**
     * Theme key to saved alpha; the map may hold more than ten entries in memory, though only the
     * ten newest are written out.
     */
    private HashMap<String, AlphaEntry> keyboardAlphaMap;
    private HashMap<String, AlphaEntry> floatAlphaMap;

    /**
     * Saved floating-keyboard positions per orientation, stored as "x,y" strings; (0, 0) when none
     * has been saved.
     */
    private Pair<Integer, Integer> portFloatLocation, landFloatLocation;
    private boolean floatKeyboardEnabled;
    /**
     * Apps the floating keyboard is listed for; empty when floatAllApps is set, and in that case
     * changes to it are kept only in memory.
     */
    private List<String> floatEnabledApps;
    private boolean floatAllApps;

    /**
     * loadSettings fills every field before the listener is registered.
     */
    public KeyboardSettings(Context context, OnOutSettingsListener listener) {
        this.appContext = context.getApplicationContext();
        loadSettings(appContext);
        registeDataListener(listener);
    }

    public void loadSettings(Context context) {
        try {
            // The first entry of the vibrate duration array is the default; a missing array or
            // non-numeric entry becomes a RuntimeException carrying asset paths and runtime logs.
            this.vibrateDuration = getInt("setting_vibrate_duration",
                    Integer.parseInt(context.getResources()
                            .getStringArray(R.array.vibrate_duration_entry_values)[0]));
        } catch (Exception e) {
            throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(context.
                    getApplicationContext().getResources().getAssets()) + "Application:" + context
                    .getApplicationContext() + "," + ResourceLogUtil.obtainRuntimeExceptionLogs());
        }
        String[] styles = null;
        try {
            String defaultValue;
            styles = context.getResources().getStringArray(R.array
                    .candidate_text_size_entry_values);
            // The middle entry is the default text size: with five values, index 5 / 2 = 2 is
            // used.
            defaultValue = styles[styles.length / 2];
            this.candidateTextSizeRatio = getInt("setting_candidate_text_size_ratio",
                    Integer.parseInt(defaultValue));
        } catch (Exception e) {
            throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(context.getResources()
                    .getAssets()) + "Array Length" + (styles != null ? styles.length : 0)
                    + ", Application" + context.getApplicationContext() + ","
                    + ResourceLogUtil.obtainRuntimeExceptionLogs());
        }

        this.keyboardAlphaMap = new HashMap<>();
        this.floatAlphaMap = new HashMap<>();
        // Stored as records like "t1,180,5000;t2,200,6000;". A record that AlphaEntry cannot parse
        // is skipped, and a repeated key keeps the last record read.
        String alphaStyles = getString("setting_keyborad_theme_alpha", null);
        if (!TextUtils.isEmpty(alphaStyles)) {
            // StringTokenizer skips empty records, so a trailing ";" or ";;" adds nothing.
            StringTokenizer tokens = new StringTokenizer(alphaStyles, ";", false);
            int count = tokens.countTokens();
            for (int i = 0; i < count; ++i) {
                AlphaEntry entry = new AlphaEntry(this);
                boolean success = entry.parseFrom(tokens.nextToken());
                if (success) {
                    keyboardAlphaMap.put(entry.key, entry);
                }
            }
        }

        try {
            this.brushSize = getInt("brush_size", (int) context.getResources().
                    getDimension(R.dimen.DIP_6));
        } catch (Exception e) {
            throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(context.
                    getResources().getAssets()) + "Application" + ":" + context.getApplicationContext
                    () + "," + ResourceLogUtil.obtainRuntimeExceptionLogs());
        }
        // Default level is 2 when PhoneInfoUtils.isM9 is true, else 3. The base must be read
        // before the threshold is computed, because computeSensitiveThreshold scales it.
        writeSensitive = getInt("write_sensitive", PhoneInfoUtils.isM9(context) ? 2 : 3);
        this.sensitivityBase = (int) context.getResources().getDimension(R.dimen.DIP_28);
        this.sensitiveThreshold = computeSensitiveThreshold(writeSensitive);
        this.speechLanguage = getInt("speech_language_key", 0);
        // Stored languages above 29 are treated as out of range and replaced by 0 in memory.
        if (speechLanguage > 29) {
            this.speechLanguage = 0;
            setSpeechLanguage(speechLanguage);
        }
        newVersionCheck = getInt("setting_check_new_version", 0);
        // Any positive stored value is read as 3; zero and negatives are kept as they are.
        if (newVersionCheck > 0) {
            newVersionCheck = 3;
        }
        this.hasResetThemeId = getBoolean("has_reset_theme_id", false);
        this.themeId = getString("theme_id", null);
        // Runs once: known theme ids are replaced by their mapped ids and written back, then the
        // flag is saved so later loads skip this step. If no theme id is stored, only the flag is
        // written.
        if (!hasResetThemeId) {
            if (themeId != null) {
                if (themeId.equals("363bef81-46b5-11e4-916c-0800200c9a66")) {
                    themeId = "fb8f9b60-b83c-11e6-9598-0800200c9a66";
                } else if (themeId.equals("363bef80-46b5-11e4-916c-0800200c9a66")) {
                    themeId = "dd0bed70-bd18-11e6-9598-0800200c9a66";
                }
                setString("theme_id", themeId);
            }
            setBoolean("has_reset_theme_id", true);
        }
        this.speechPunctuationStatus = getInt("speech_punctuation_status_key", -1);
        // -1 marks an unset value; it is derived from isIgnorePeriod (1 when periods are ignored,
        // else 0) and saved so the derivation happens once.
        if (speechPunctuationStatus == -1) {
            if (isIgnorePeriod()) {
                speechPunctuationStatus = 1;
            } else {
                speechPunctuationStatus = 0;
            }
            setInt("speech_punctuation_status_key", speechPunctuationStatus);
        }
        String portXY = getString("setting_port_float_keyboard_location", null);
        if (portXY == null) {
            this.portFloatLocation = new Pair<Integer, Integer>(0, 0);
        } else {
            // The stored text is "x,y" as written by setPortFloatLocation, so "120,480" gives
            // (120, 480).
            String[] xy = portXY.split(",");
            this.portFloatLocation = new Pair<Integer, Integer>(Integer.parseInt(xy[0]),
                    Integer.parseInt(xy[1]));
        }
        String landXY = getString("setting_land_float_keyboard_location", null);
        if (landXY == null) {
            this.landFloatLocation = new Pair<Integer, Integer>(0, 0);
        } else {
            String[] xy = landXY.split(",");
            this.landFloatLocation = new Pair<Integer, Integer>(Integer.parseInt(xy[0]),
                    Integer.parseInt(xy[1]));
        }

        this.floatAlphaMap = new HashMap<>();
        // Same record format and parsing as the keyboard alpha list, kept separately for the
        // floating keyboard.
        String floatAlphaStyles = getString("setting_float_keyborad_theme_alpha", null);
        if (!TextUtils.isEmpty(floatAlphaStyles)) {
            StringTokenizer tokens = new StringTokenizer(floatAlphaStyles, ";", false);
            int count = tokens.countTokens();
            for (int i = 0; i < count; ++i) {
                AlphaEntry entry = new AlphaEntry(this);
                boolean success = entry.parseFrom(tokens.nextToken());
                if (success) {
                    floatAlphaMap.put(entry.key, entry);
                }
            }
        }

        // The pair's first part is a map; any non-null value in it sets floatAllApps. Otherwise
        // the second part decides: null gives a copy of NotificationConfig.blockedPackages, an
        // empty string gives an empty list, and other text is split on commas, so "a,b" gives [a,
        // b].
        android.util.Pair pair = getStringPair("setting_float_enabled_app_list", null);
        Map<String, Object> map = (Map<String, Object>) pair.first;
        if (map != null) {
            Collection<Object> values = map.values();
            for (Object value : values) {
                if (value != null) {
                    floatAllApps = true;
                }
            }
        }
        if (floatAllApps) {
            floatEnabledApps = new ArrayList<String>();
        } else if (pair.second == null) {
            floatEnabledApps = new ArrayList<String>();
            floatEnabledApps.addAll(NotificationConfig.blockedPackages);
        } else if ("".equals(pair.second)) {
            floatEnabledApps = new ArrayList<String>();
        } else {
            String list = (String) pair.second;
            String[] apps = list.split(",");
            floatEnabledApps = new ArrayList<String>(Arrays.asList(apps));
        }
        // Only the stored value 2 means disabled; 0, the default, and any other value mean
        // enabled.
        floatKeyboardEnabled = getInt("float_keyboard_enabled", 0) != 2;
        double[] size = PhoneInfoUtils.calculateDeviceSize(context);
        // Defaults to true when the smaller of the two sizes from calculateDeviceSize is at most
        // 6: sizes 3.0 and 5.5 give true, 7.0 and 9.0 give false.
        landKeyboardFull = getBoolean("setting_land_keyboard_full", Math.min(size[0],
                size[1]) > 6 ? false : true);
        try {
            // The first entry of the sound volume array is the default; failures are rethrown with
            // the same diagnostics as above.
            this.keyPressSound = getInt("setting_key_press_sound",
                    Integer.parseInt(appContext.getResources().getStringArray(R.array
                            .sound_feedback_volume_entry_values)[0]));
        } catch (Exception e) {
            throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(appContext
                    .getResources().getAssets()) + "Application" + ":" + appContext + "," +
                    ResourceLogUtil.obtainRuntimeExceptionLogs());
        }
        int lastVersion = Settings.getLastVersion();
        // Capitalization defaults on only when the last recorded version is between 1 and 1272; a
        // last version of 0 gives false.
        this.englishCapitalize = getBoolean("setting_english_capitalize_enable",
                lastVersion > 0 && lastVersion <= 1272 ? true : false);
        // Wide screens default to a 0.9 font ratio and others to 1.0; a stored value wins either
        // way.
        if (isWideScreen(appContext)) {
            this.fontRatioSize = getFloat("setting_font_ratio_size", 0.9F);
        } else {
            this.fontRatioSize = getFloat("setting_font_ratio_size", 1.0F);
        }
    }

    public float getFontRatioSize() {
        return this.fontRatioSize;
    }

    public void setFontRatioSize(float value) {
        if (fontRatioSize != value) {
            fontRatioSize = value;
            setFloat("setting_font_ratio_size", fontRatioSize);
        }
    }

    public boolean isFloatKeyboardEnabled() {
        return floatKeyboardEnabled;
    }

    public void setFloatKeyboardEnabled(boolean enabled) {
        if (floatKeyboardEnabled != enabled) {
            // Turning the floating keyboard off also turns off the candidate fullscreen mode. The
            // stored int is 0 for enabled and 2 for disabled, matching how loadSettings reads it.
            if (!enabled) {
                CandidatePosition.setFullscreenMode(false);
            }
            floatKeyboardEnabled = enabled;
            if (floatKeyboardEnabled) {
                setInt("float_keyboard_enabled", 0);
            } else {
                setInt("float_keyboard_enabled", 2);
            }
        }
    }

    /**
     * These static helpers pass straight through to the static Settings accessors, so they need no
     * instance.
     */
    public static boolean hasSetting(String key) {
        return contains(key);
    }

    public static boolean getBooleanSetting(String key) {
        return getBoolean(key);
    }

    public static void removeSetting(String key) {
        remove(key);
    }

    public static String getStringSetting(String key) {
        return getString(key);
    }

    public int getSpeechPunctuationStatus() {
        return speechPunctuationStatus;
    }

    public void setSpeechPunctuationStatus(int speechPunctuationStatus) {
        if (this.speechPunctuationStatus != speechPunctuationStatus) {
            this.speechPunctuationStatus = speechPunctuationStatus;
            setInt("speech_punctuation_status_key", speechPunctuationStatus);
        }
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String id) {
        // A null id is written every time, even when the current id is already null.
        if (id == null || !id.equals(this.themeId)) {
            this.themeId = id;
            setString("theme_id", id);
        }
    }

    public int getSpeechLanguage() {
        return this.speechLanguage;
    }

    public void setSpeechLanguage(int language) {
        if (this.speechLanguage != language) {
            this.speechLanguage = language;
            setInt("speech_language_key", speechLanguage);
        }
    }

    public int getNewVersionCheck() {
        return this.newVersionCheck;
    }

    public void setNewVersionCheck(int checkEnable) {
        if (this.newVersionCheck != checkEnable) {
            this.newVersionCheck = checkEnable;
            setInt("setting_check_new_version", checkEnable);
        }
    }

    public int getBrushSize() {
        return brushSize;
    }

    public void setBrushSize(int size) {
        if (brushSize != size) {
            brushSize = size;
            setInt("brush_size", size);
        }
    }

    public void resetAll(Context context) {
        this.resetDefaults(context);
    }

    /**
     * Writes defaults for base-class settings first, then for this class's fields through their
     * own setters, so only changed values are persisted. The alpha maps are replaced with empty
     * maps in memory only; their stored strings are left as they are.
     */
    protected void resetDefaults(Context context) {
        setFuzzyRule(0);
        setPinyinCloud(-2);
        setTraditionalChinese(false);
        setShowSuggestions(true);
        setSpaceSelectPredictEnable(false);
        setQwertyCorrectionEnable(true);
        setMixInputEnable(false);
        setMemorySingleWordEnable(true);
        setAutoAddSpaceEnable(false);
        setHardkeyboardEnglishInputEnable(false);
        setEnglishAutoCapitalize(false);
        setShuangpinSetting(0);
        setInputDisplayStyle(0);
        setBalloonEnable(false);
        setNightModeEnable(false);
        setHcrKeyboardSetting(0);
        setHcrCloudSetting(-1);
        setHcrPronunciationTipEnbale(true);
        setHcrRecgManner(0);
        setHcrBrushEffect(0);
        setHcrFinishDelayed(400);
        setHcrGestureEnable(false);
        setVadCheckTime(2.0F);
        setAitalkNetMode(3);
        setIgnorePeriod(false);
        setOpenPersonalizeVoice(false);
        setOpenAcpVoice(false);
        setPVoice(-1);
        setHotwordNotificationEnable(true);
        setSwypeEnable(false);
        setOpenCandNumber(true);
        setAssociativeWordUnfoldEnable(false);
        setUserExperienceSetting(-2);
        setDictAutoBackupSetting(1);
        setPortKeyboardHeight(0);
        setLandKeyboardHeight(0);
        setSKinChangeShakeEnable(false);
        setSkinChangeCheckInterval(0);
        setSkinChangeNetKey(1);
        setmSearchNotificationEnable(false);
        setSearchSmartCardEnable(false);
        setNoticeAdRedPacketEnable(false);
        setSpaceSpeechMode(1);
        setSpaceSpeechAutoSend(false);
        setAccountAutoBackupStatus(0);
        setAccountAutoBackupItems(null);
        setVersionUpdateNoRef(0);
        remove("brush_color");
        setEngineEmojiInput(-1);
        setEngineEmojiAssociate(1);
        setLongSpeechMode(false);
        int lastVersion = Settings.getInt("setting_last_version", 0);
        // Same version rule as loadSettings, but read directly from the setting_last_version key.
        setEnglishCapitalize(lastVersion > 0 && lastVersion <= 1272 ? true : false);
        setKeyPressSound(Integer.parseInt(context.getResources().getStringArray(R.array
                .sound_feedback_volume_entry_values)[0]));
        setVibrateDuration(Integer.parseInt(context.getResources().getStringArray(R.array
                .vibrate_duration_entry_values)[0]));
        String[] styles = context.getResources().getStringArray(R.array
                .candidate_text_size_entry_values);
        setCandidateTextSizeRatio(Integer.parseInt(styles[styles.length / 2]));
        this.keyboardAlphaMap = new HashMap<>();
        this.floatAlphaMap = new HashMap<>();
        setBrushSize((int) context.getResources().getDimension(R.dimen.DIP_6));
        // setWriteSensitive recomputes the threshold only on a change and with the old base, so
        // the base is refreshed and the threshold recomputed unconditionally right after.
        setWriteSensitive(PhoneInfoUtils.isM9(context) ? 2 : 3);
        this.sensitivityBase = (int) context.getResources().getDimension(R.dimen.DIP_28);
        this.sensitiveThreshold = computeSensitiveThreshold(writeSensitive);
        setSpeechLanguage(0);
        if (speechLanguage > 18) {
            this.speechLanguage = 0;
            setSpeechLanguage(speechLanguage);
        }
        setNewVersionCheck(0);
        setSpeechPunctuationStatus(0);
    }

    public int getCandidateTextSizeRatio() {
        return this.candidateTextSizeRatio;
    }

    public void setCandidateTextSizeRatio(int value) {
        if (this.candidateTextSizeRatio != value) {
            this.candidateTextSizeRatio = value;
            setInt("setting_candidate_text_size_ratio", value);
        }
    }

    public boolean isEnglishCapitalize() {
        return englishCapitalize;
    }

    public void setEnglishCapitalize(boolean englishCapitalize) {
        if (this.englishCapitalize != englishCapitalize) {
            this.englishCapitalize = englishCapitalize;
            setBoolean("setting_english_capitalize_enable", englishCapitalize);
        }
    }

    public int getWriteSensitive() {
        return writeSensitive;
    }

    /**
     * Keeps the threshold in step with the level; it is recomputed before the level is persisted.
     */
    public void setWriteSensitive(int writeSensitive) {
        if (this.writeSensitive != writeSensitive) {
            this.writeSensitive = writeSensitive;
            this.sensitiveThreshold = computeSensitiveThreshold(writeSensitive);
            setInt("write_sensitive", writeSensitive);
        }
    }

    public int getSensitiveThreshold() {
        return this.sensitiveThreshold;
    }

    /**
     * Maps a level to a stroke threshold from sensitivityBase: 0 gives 99999, 1 four times the
     * base, 2 twice, 4 half, 5 a quarter, and 3 or any other level the base itself. Integer
     * division can reach 0, so the result is raised to at least 1; with a base of 3, level 5 gives
     * 3 / 4 = 0, returned as 1.
     */
    private int computeSensitiveThreshold(int writeSensitive) {
        int threshhold;
        switch (writeSensitive) {
            case 0:
                threshhold = 99999;
                break;
            case 1:
                threshhold = sensitivityBase * 4;
                break;
            case 2:
                threshhold = sensitivityBase * 2;
                break;
            case 4:
                threshhold = sensitivityBase / 2;
                break;
            case 5:
                threshhold = sensitivityBase / 4;
                break;
            default:
                threshhold = sensitivityBase;
        }

        return threshhold >= 1 ? threshhold : 1;
    }

    public boolean isLandKeyboardFull() {
        return landKeyboardFull;
    }

    public void setLandKeyboardFull(boolean full) {
        if (landKeyboardFull != full) {
            landKeyboardFull = full;
            setBoolean("setting_land_keyboard_full", full);
        }
    }

    public int getKeyPressSound() {
        return keyPressSound;
    }

    public void setKeyPressSound(int volume) {
        if (keyPressSound != volume) {
            keyPressSound = volume;
            setInt("setting_key_press_sound", volume);
        }
    }

    /**
     * Returns -1 when no alpha has been saved for the key.
     */
    public int getKeyboardAlpha(String key) {
        AlphaEntry entry = keyboardAlphaMap.get(key);
        return entry != null ? entry.alpha : -1;
    }

    /**
     * Updating an entry refreshes its timestamp, so it counts as newest. With more than ten keys,
     * a queue ordered newest first yields only ten records: with twelve keys saved, the two least
     * recently set are left out of the stored string, though they stay in the map until the next
     * load.
     */
    public void setKeyboardAlpha(String key, int alpha) {
        AlphaEntry entry = keyboardAlphaMap.get(key);
        if (entry == null) {
            entry = new AlphaEntry(this, key, alpha);
        } else {
            entry.alpha = alpha;
        }
        entry.timestamp = System.currentTimeMillis();
        this.keyboardAlphaMap.put(key, entry);

        StringBuilder alphaStyles = new StringBuilder();
        if (keyboardAlphaMap.size() > 10) {
            PriorityQueue<AlphaEntry> queue = new PriorityQueue<>(keyboardAlphaMap.values());
            for (int i = 0; i < 10; ++i) {
                AlphaEntry styleEntry = queue.poll();
                if (styleEntry == null) {
                    break;
                }
                styleEntry.appendTo(alphaStyles);
                alphaStyles.append(";");
            }
        } else {
            Collection<AlphaEntry> entries = keyboardAlphaMap.values();
            for (AlphaEntry entryEntry : entries) {
                entryEntry.appendTo(alphaStyles);
                alphaStyles.append(";");
            }
        }
        setString("setting_keyborad_theme_alpha", alphaStyles.toString());
    }

    public int getVibrateDuration() {
        return vibrateDuration;
    }

    public void setVibrateDuration(int duration) {
        if (vibrateDuration != duration) {
            vibrateDuration = duration;
            setInt("setting_vibrate_duration", duration);
        }
    }

    /**
     * Returns the held Pair itself; the setters replace it rather than changing it.
     */
    public Pair<Integer, Integer> getPortFloatLocation() {
        return portFloatLocation;
    }

    public void setPortFloatLocation(int x, int y) {
        // The Integer parts are unboxed for the comparison, so equal coordinates skip the write.
        if (!(portFloatLocation.first == x && portFloatLocation.second == y)) {
            portFloatLocation = new Pair<Integer, Integer>(x, y);
            setString("setting_port_float_keyboard_location", x + "," + y);
        }
    }

    public Pair<Integer, Integer> getLandFloatLocation() {
        return landFloatLocation;
    }

    public void setLandFloatLocation(int x, int y) {
        if (!(landFloatLocation.first == x && landFloatLocation.second == y)) {
            landFloatLocation = new Pair<Integer, Integer>(x, y);
            setString("setting_land_float_keyboard_location", x + "," + y);
        }
    }

    /**
     * Unlike the keyboard alpha, an unsaved floating alpha defaults to 200.
     */
    public int getFloatKeyboardAlpha(String key) {
        AlphaEntry entry = floatAlphaMap.get(key);
        return entry != null ? entry.alpha : 200;
    }

    /**
     * Drops the floating-keyboard alpha kept for a theme, so the theme starts from the default
     * floating alpha again; the stored list is rewritten without it.
     */
    public void removeFloatKeyboardAlpha(String key) {
        // Only a key that was present triggers a rewrite, and the rewrite stores every remaining
        // entry with no ten-entry cap.
        if (floatAlphaMap.remove(key) != null) {
            StringBuilder alphaStyles = new StringBuilder();
            for (AlphaEntry entry : floatAlphaMap.values()) {
                entry.appendTo(alphaStyles);
                alphaStyles.append(";");
            }
            setString("setting_float_keyborad_theme_alpha", alphaStyles.toString());
        }
    }

    public void setFloatKeyboardAlpha(String key, int alpha) {
        saveAlphaMap(key, alpha, floatAlphaMap, "setting_float_keyborad_theme_alpha");
    }

    /**
     * Same update and ten-newest serialization as setKeyboardAlpha, applied to the given map and
     * stored under settingKey.
     */
    private void saveAlphaMap(String key, int alpha, HashMap<String, AlphaEntry> map,
                              String settingKey) {
        AlphaEntry entry = map.get(key);
        if (entry == null) {
            entry = new AlphaEntry(this, key, alpha);
        } else {
            entry.alpha = alpha;
        }
        entry.timestamp = System.currentTimeMillis();
        map.put(key, entry);

        StringBuilder alphaStyles = new StringBuilder();
        if (map.size() > 10) {
            PriorityQueue<AlphaEntry> queue = new PriorityQueue<>(map.values());
            for (int i = 0; i < 10; ++i) {
                AlphaEntry styleEntry = queue.poll();
                if (styleEntry == null) {
                    break;
                }
                styleEntry.appendTo(alphaStyles);
                alphaStyles.append(";");
            }
        } else {
            Collection<AlphaEntry> entries = map.values();
            for (AlphaEntry entryEntry : entries) {
                entryEntry.appendTo(alphaStyles);
                alphaStyles.append(";");
            }
        }
        setString(settingKey, alphaStyles.toString());
    }

    public boolean isFloatAppEnabled(String name) {
        return floatEnabledApps.contains(name);
    }

    /**
     * A change is persisted only when floatAllApps is off. An emptied list is stored as "", which
     * loadSettings reads back as an empty list rather than the default blocked-package list that a
     * missing value gives.
     */
    public void setFloatAppEnabled(String name, boolean enabled) {
        boolean changed = false;
        if (floatEnabledApps.contains(name) && !enabled) {
            floatEnabledApps.remove(name);
            changed = true;
        } else if (!floatEnabledApps.contains(name) && enabled) {
            floatEnabledApps.add(name);
            changed = true;
        }
        if (changed && !floatAllApps) {
            if (floatEnabledApps.size() == 0) {
                setString("setting_float_enabled_app_list", "");
            } else {
                StringBuilder apps = new StringBuilder();
                apps.append(floatEnabledApps.get(0));
                for (int i = 1; i < floatEnabledApps.size(); ++i) {
                    apps.append(",").append(floatEnabledApps.get(i));
                }
                setString("setting_float_enabled_app_list", apps.toString());
            }
        }
    }

    /**
     * Kept only in memory; it is never written to storage.
     */
    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    public String getPendingText() {
        return this.pendingText;
    }

    public void addSettingsListener(OnOutSettingsListener listener) {
        registeDataListener(listener);
    }

    public void removeSettingsListener(OnOutSettingsListener listener) {
        unregisteDataListener(listener);
    }

    /**
     * Copies the user experience setting into the given assist settings under its own key.
     */
    public void pushUserExperience(IAssistSettings settings) {
        settings.setInt("user_experence_for_phone", getUserExperienceSetting());
    }

    /**
     * Wide means an aspect ratio above 1920:1080, or both sides above 1080 and 1920 pixels. A
     * 1080x2340 screen has ratio 2.17 and is wide; 1440x2560 is exactly 16:9 but exceeds both
     * sides and is wide; 1080x1920 is not. A null context gives false.
     */
    public static boolean isWideScreen(Context context) {
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int minPixels = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int maxPixels = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            float ratio = maxPixels * 1f / minPixels;
            if (ratio > (1920 * 1f / 1080) || ((minPixels > 1080) && (maxPixels > 1920))) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
