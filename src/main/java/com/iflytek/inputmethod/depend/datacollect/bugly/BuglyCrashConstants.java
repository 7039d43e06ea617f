/*
 * Keeps crash-context values in a static map: the current skin id and its source, how many times
 * the IME manager was set up and when, and the ROM details. The record methods and getInfo all
 * lock the class, so writes from any thread reach the copy that BuglyExtraInfoGetter hands out.
 */
package com.iflytek.inputmethod.depend.datacollect.bugly;

import android.os.Build;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 崩溃现场的附加信息：当前皮肤、ImeManager初始化、ROM信息，崩溃时由 BuglyExtraInfoGetter 带上
 */
public class BuglyCrashConstants {

    public static final String KEY_SKIN_ID = "skin_id";
    public static final String KEY_SKIN_FROM_PARSE = "skin_from_parse";
    public static final String KEY_IME_MANAGER_INIT_COUNT = "ime_manager_init_count";
    public static final String KEY_IME_MANAGER_INIT_TIME = "ime_manager_init_time";
    public static final String KEY_ROM = "rom_info";

    /**
     * Insertion order is kept, so copies list keys in the order they were first recorded;
     * recording a key again replaces its value but keeps its place.
     */
    private static final Map<String, String> sInfo = new LinkedHashMap<String, String>();
    private static int sImeManagerInitCount;

    /**
     * @param skinId    当前皮肤id
     * @param fromParse 是否来自皮肤解析（否则为皮肤数据加载）
     */
    public static synchronized void recordSkinID(String skinId, boolean fromParse) {
        sInfo.put(KEY_SKIN_ID, skinId);
        sInfo.put(KEY_SKIN_FROM_PARSE, String.valueOf(fromParse));
    }

    public static synchronized void recordImeManagerInit() {
        // Counts every recorded init in this process, so a value above 1 shows the manager was set
        // up more than once.
        sImeManagerInitCount++;
        sInfo.put(KEY_IME_MANAGER_INIT_COUNT, String.valueOf(sImeManagerInitCount));
        // Milliseconds since boot, sleep included, not wall-clock time.
        sInfo.put(KEY_IME_MANAGER_INIT_TIME, String.valueOf(SystemClock.elapsedRealtime()));
    }

    public static synchronized void recordRomInfo() {
        sInfo.put(KEY_ROM, Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DISPLAY);
    }

    /**
     * Returns a copy, so the caller can iterate it without holding the lock while record calls go
     * on.
     */
    static synchronized Map<String, String> getInfo() {
        return new LinkedHashMap<String, String>(sInfo);
    }
}
