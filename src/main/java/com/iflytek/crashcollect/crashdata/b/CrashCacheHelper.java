/*
 * Stores crash information as JSON text files in a crashcollector folder under the app's internal
 * files directory, lists those files back and deletes them by path. saveCache and searchCaches use
 * the same directory and file-name prefix, so files written by one are found by the other.
 * deleteCache takes a path such as the one saveCache returns.
 */
package com.iflytek.crashcollect.crashdata.b;

import android.content.Context;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * <p>
 * Description:[操作上传崩溃分析文件的静态工具类]
 * </p>
 * 
 */
public class CrashCacheHelper
{
    private static final String TAG = "CrashCacheHelper";

    private static final String CACHE_DIR_NAME = "crashcollector";
    
    private static final String CACHE_FILE_PREFIX = "crash_";
    
    /**
     * 保存崩溃信息到缓存文件中。
     * 
     * @param context
     * @param crashInfo
     * @return 崩溃缓存的文件名路径
     */
    public static String saveCache(Context context, CrashInfo crashInfo) {
        // A null crashInfo returns null. A failure later on returns the path computed so far, or
        // the initial empty value if it failed before that.
        if (null == crashInfo) {
            return null;
        }
        Logging.d(TAG, "saveCache");
        String filePath = "";
        OutputStream out = null;
        try {
            String json = crashInfo.toJson();
            // The name carries the crash time to the millisecond, so two crashes in the same
            // millisecond map to one file and the older one is replaced below.
            String filename = getFilePrefix(context) + 
                    TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm:ss.SSS", crashInfo.crashTime) + ".txt";
            File cacheDir = new File(context.getFilesDir(), CACHE_DIR_NAME);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
                Logging.d(TAG, "saveCache | make cache dir.");
            }
            File cacheFile = new File(cacheDir, filename);
            if (cacheFile.exists()) {
                IOUtils.deleteFileOrDir(cacheFile.getAbsolutePath());
                Logging.d(TAG, "saveCache | delete old file.");
            }
            filePath = cacheFile.getAbsolutePath();
            out = new FileOutputStream(filePath);
            IOUtils.writeStr(out, json);
            // Closing here flushes the file on success; closeQuietly in finally covers the error
            // path and tolerates this second close.
            out.close();
            Logging.d(TAG, "saveCache | save cache to: " + filePath);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "saveCache error", e);
            }
        }  finally {
            IOUtils.closeQuietly(out);
        }
        return filePath;
    }
    
    /**
     * 获取缓存文件的前缀
     * 
     * @return
     */
    private static final String getFilePrefix(Context context) {
        // The context is not used; the result is a fixed prefix shared by saveCache and
        // searchCaches.
        return CACHE_FILE_PREFIX + "" + "_";
    }
    
    /**
     * 搜索缓存文件夹，返回符合条件的缓存文件
     * 
     * @param context
     * @return
     */
    public static File[] searchCaches(Context context) {
        Logging.d(TAG, "searchCaches");
        File[] files = null;
        File cacheDir = new File(context.getFilesDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            Logging.d(TAG, "searchCaches | crash cache dir is not existed!");
        } else if (cacheDir.isDirectory()) {
            // 筛选出符合条件的缓存文件
            String prefix = getFilePrefix(context);
            // files stays null when the folder is missing or is not a directory, so callers must
            // handle a null result.
            files = cacheDir.listFiles(new CacheNameFilter(prefix));
        }
        return files;
    }

    /**
     * 删除指定崩溃分析缓存文件
     * 
     * @param filename
     */
    public static void deleteCache(String filename) {
        Logging.d(TAG, "deleteCache | filename = " + filename);
        IOUtils.deleteFileOrDir(filename);
    }
}
