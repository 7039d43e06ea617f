/*
 * Keeps an in-memory cache of four privacy and usage values, mirrored from a content provider.
 * init stores the app context, starts a background load and registers an observer that reloads on
 * any change under the settings Uri. Readers block on the lock for up to 3 seconds until the first
 * load has finished. Setters update the cache first, then persist through PreferenceWriter. The
 * cache and the loaded flag are only touched while holding the lock, and init must run first,
 * because setters and the load task use appContext.
 */
package app;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class OemSettings { 
    /**
     * Package-private so SettingsLoadTask can pass it to loadFromProvider.
     */
    static Context appContext;//应用程序全局上下文
    private static Map<String, Object> cache = new HashMap<String, Object>();//隐私授权设置
    /**
     * Only loadFromProvider sets this to true, and nothing clears it, so reloads after the first
     * never make readers wait again.
     */
    private static boolean loaded;//是否已经加载

    /**
     * Zero-length array used only as the monitor for synchronized, wait and notifyAll.
     */
    private static final byte[] lock = new byte[0];

    /**
     * 初始化设置信息
     * @param context
     */
    public static void init(Context context) {
        appContext = context;
        // The first load runs on its own thread, so callers may return before the cache is filled.
        // The observer is registered after the load has started.
        loadSettings();//执行load设置
        // 监听数据库变化
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://com.iflytek.inputmethod.zte.provider/all/" + "oem_settings"),
                true, new SettingsObserver(new Handler(Looper.getMainLooper())));
    }

    /**获取应用上次打开时间*/
    public static long getLastUsedTime() {
        // The cast needs a Long in the cache. Both the loader and the setter store a long, and the
        // default is cast to long so it boxes to Long as well.
        return (Long) getValue("oem_last_used_time", (long) 0);
    }

    /**获取应用使用的天数*/
    public static int getUsedDayCount() {
        return (Integer) getValue("oem_used_day_count", 0);
    }
    /**是否不在显示隐私授权弹窗*/
    public static boolean isNotShowAnymore() {
        // Until a load finishes the default is true, so shouldShowAuthDecl reports false. After a
        // load with no stored row, the value becomes false.
        return (Boolean) getValue("oem_not_show_anymore", true);
    }
    /**后台操作是否已启用*/
    public static boolean isBackgroundOpEnabled() {
        return (Boolean) getValue("oem_enable_background_op", false);
    }
    /**获取设置值，未加载完成时最多等待3秒*/
    private static Object getValue(String key, Object defaultValue) {
        // wait releases the lock, so the loader can enter its own synchronized block and call
        // notifyAll. If 3000 ms pass without a load, a key that no setter has written returns the
        // supplied default. Catching InterruptedException clears the thread's interrupt status.
        synchronized (lock) {
            if (!loaded) {
                // 等待加载完成
                try {
                    lock.wait(3000);//同步等待信息加载完成
                } catch (InterruptedException e) {
                    // ignore
                }
            }
            if (cache.containsKey(key)) {
                defaultValue = cache.get(key);
            }
            return defaultValue;
        }
    }
    /**设置上次使用时间*/
    public static void setLastUsedTime(long time) {
        // The cache is updated under the lock so readers see the value at once. The provider write
        // happens outside the lock.
        synchronized (lock) { cache.put("oem_last_used_time", time); }
        PreferenceWriter.putLong(appContext, "oem_settings", "oem_last_used_time", time);
    }
    /**设置使用天数*/
    public static void setUsedDayCount(int count) {
        synchronized (lock) { cache.put("oem_used_day_count", count); }
        PreferenceWriter.putInt(appContext, "oem_settings", "oem_used_day_count", count);
    }
    /**设置不在显示标记*/
    public static void setNotShowAnymore(boolean value) {
        synchronized (lock) { cache.put("oem_not_show_anymore", value); }
        PreferenceWriter.putBoolean(appContext, "oem_settings", "oem_not_show_anymore", value);
    }
    /**设置启动授权标记*/
    public static void setBackgroundOpEnabled(boolean value) {
        synchronized (lock) { cache.put("oem_enable_background_op", value); }
        PreferenceWriter.putBoolean(appContext, "oem_settings", "oem_enable_background_op", value);
    }
    /**执行加载设置*/
    public static void loadSettings() {
        // Each call starts a new thread, so the initial load and reloads from the observer can
        // overlap.
        new Thread(new SettingsLoadTask()).start();
    }
    /**
     * 从provider读取设置并更新缓存
     * @param context 应用全局上下文
     */
    static void loadFromProvider(Context context) {
        long lastUsedTime = 0;//上次使用时间
        int usedDayCount = 0;//使用天数
        boolean notShowAnymore = false;//不在显示隐私授权弹窗
        boolean enableBackgroundOp = false;//启动授权弹窗
        Uri uri = Uri.parse("content://com.iflytek.inputmethod.zte.provider/all/oem_settings");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // When there is no row, every value keeps its 0 or false default. A missing column also
        // falls back to 0 or false.
        if (cursor != null && cursor.moveToFirst()) {
            lastUsedTime = (cursor.getColumnIndex("oem_last_used_time") >= 0) ? cursor
                    .getLong(cursor
                            .getColumnIndex("oem_last_used_time"))
                    : 0;
            usedDayCount = (cursor.getColumnIndex("oem_used_day_count") >= 0) ? cursor
                    .getInt(cursor
                            .getColumnIndex("oem_used_day_count"))
                    : 0;
            // Booleans are read as strings, and parseBoolean gives true only for "true", ignoring
            // case. Any other text, or null, gives false.
            notShowAnymore = (cursor.getColumnIndex("oem_not_show_anymore") >= 0) ? Boolean
                    .parseBoolean(cursor
                            .getString(cursor
                                    .getColumnIndex("oem_not_show_anymore")))
                    : false;
            enableBackgroundOp = (cursor.getColumnIndex("oem_enable_background_op") >= 0) ? Boolean
                    .parseBoolean(cursor.getString(cursor
                            .getColumnIndex("oem_enable_background_op")))
                    : false;
        }
        CursorUtils.closeQuietly(cursor);//关闭游标

        // All four keys and the loaded flag change in one locked block, so readers never see half
        // an update. notifyAll wakes every getValue that is waiting.
        synchronized (lock) {
            cache.put("oem_last_used_time", lastUsedTime);//更新缓存上次使用时间
            cache.put("oem_used_day_count", usedDayCount);//更新缓存使用天数
            cache.put("oem_not_show_anymore", notShowAnymore);//更新缓存不再显示
            cache.put("oem_enable_background_op", enableBackgroundOp);//更新缓存启动授权
            loaded = true;//标记已经加载
            lock.notifyAll();//同步等待放开
        }
    }
}
