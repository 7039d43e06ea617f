package com.iflytek.inputmethod.depend.recovery;

import android.content.Context;

import com.iflytek.inputmethod.depend.recovery.internal.RecoveryUtils;

import java.io.File;
import java.util.Map;

/**
 * After many crashes in a row: clears the data a crash loop most likely feeds on. Each clean
 * raises the clean level (kept in files/recovery/recovery_clean): level 1 empties the cache
 * directory, level 2 and above also drop the recorded actions. The level is uploaded and reset
 * by CleanCountUploadTask.
 */
public class CleanRepairer implements CrashRepairer {
    public static final byte[] SYNC = new byte[0];

    public final Context mContext;

    public CleanRepairer(Context context) {
        mContext = context;
    }

    @Override
    public boolean accept(int type, Map<String, String> params) {
        return true;
    }

    @Override
    public int repair(int type, Map<String, String> params) {
        synchronized (SYNC) {
            int level = RecoveryUtils.readCleanCount(mContext) + 1;
            RecoveryUtils.writeCleanCount(mContext, level);
            deleteContents(mContext.getCacheDir());
            if (level >= 2) {
                RecoveryUtils.deleteActions(mContext);
            }
            return level;
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
