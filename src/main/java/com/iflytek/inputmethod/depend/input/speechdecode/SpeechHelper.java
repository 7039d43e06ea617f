package com.iflytek.inputmethod.depend.input.speechdecode;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.blc.entity.AitalkInfo;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResource;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Paths and checks of the installed offline speech engine, and a helper to run work on a handler's
 * thread and wait for it.
 *
 * An engine of type t is installed under <external storage>/aitalk/v<t>/: the resource
 * "aitalk.irf" and the engine library "libaitalk<t>.so", which is copied to
 * <files dir>/libaitalk<t>.so before loading. Types 4 to 8 are the current engines; type 3 is the
 * old engine that does not run on Android 6 and later.
 */
public final class SpeechHelper {

    /** The old engine type. */
    public static final int AITALK_TYPE_V3 = 3;
    private static final int AITALK_TYPE_MIN = 4;
    private static final int AITALK_TYPE_MAX = 8;
    /** Lowest resource version each engine type works with, index = type. */
    private static final int[] MIN_RES_VERSION = {0, 0, 0, 1, 1, 1, 2, 2, 3};
    private static final String BASE_DIR = "aitalk";
    private static final String RES_NAME = "aitalk.irf";
    private static final long SYNC_TIMEOUT_MS = 3000;

    private static volatile String sBaseDir;

    private SpeechHelper() {
    }

    /**
     * Reads and writes the offline speech setting for resolveV3EngineOnAndroid6.
     */
    public interface ResolveV3EngineOnAndroid6Callback {
        boolean isOfflineSpeechEnable();

        void setOfflineSpeechEnable(boolean offlineSpeechEnable);
    }

    /**
     * The directory that holds the installed engines; by default "aitalk" on external storage.
     */
    public static String getBaseDir() {
        String dir = sBaseDir;
        if (dir == null) {
            dir = new File(android.os.Environment.getExternalStorageDirectory(), BASE_DIR)
                    .getAbsolutePath();
        }
        return dir;
    }

    public static void setBaseDir(String dir) {
        sBaseDir = dir;
    }

    private static String getTypeDir(int type) {
        return getBaseDir() + File.separator + "v" + type + File.separator;
    }

    public static String getDirAitalkRes(int type) {
        return getTypeDir(type) + RES_NAME;
    }

    public static String getDirAitalkSo(int type) {
        return getTypeDir(type) + "libaitalk" + type + ".so";
    }

    /**
     * The library's path relative to the app's files directory (starts with a separator).
     */
    public static String getDirLibAitalkSo(int type) {
        return File.separator + "libaitalk" + type + ".so";
    }

    /**
     * The newest engine type whose resource and library are both installed; the lowest current
     * type when none is.
     */
    public static int checkAitalkType() {
        for (int type = AITALK_TYPE_MAX; type >= AITALK_TYPE_MIN; type--) {
            if (isInstalled(type)) {
                return type;
            }
        }
        return AITALK_TYPE_MIN;
    }

    /**
     * The engine type whose resource this device asks the server for (getResFile type 13): the
     * installed one, or the lowest current type when none is.
     */
    public static int getAitalkChildType(Context context) {
        return checkAitalkType();
    }

    private static boolean isInstalled(int type) {
        return new File(getDirAitalkRes(type)).isFile() && new File(getDirAitalkSo(type)).isFile();
    }

    /**
     * Version of the installed resource of the type, -1 when it is missing or unreadable.
     */
    public static int getAitalkVer(int type) {
        AitalkResource res = new AitalkResource();
        if (res.checkResourceFile(getDirAitalkRes(type), 0) != 0) {
            return -1;
        }
        return res.getSubVersion();
    }

    /**
     * Whether an engine of a current type is installed.
     */
    public static boolean isResExsits() {
        return isInstalled(checkAitalkType());
    }

    /**
     * True when the installed resource is older than its engine type needs.
     */
    public static boolean needUpdateAitalk() {
        int type = checkAitalkType();
        if (!isInstalled(type)) {
            return false;
        }
        return getAitalkVer(type) < MIN_RES_VERSION[type];
    }

    /**
     * Whether this device can run offline speech at all (see RunConfig.isSupportOfflineSpeech).
     */
    public static boolean isSupportOfflineSpeech(Context context) {
        return RunConfig.isSupportOfflineSpeech(context);
    }

    /**
     * True when an engine is installed and the server offers a resource version newer than the
     * installed resource's.
     */
    public static boolean checkAitalkResUpdate(Context context, AitalkInfo info) {
        if (info == null || info.getVersionCode() == null || !isResExsits()) {
            return false;
        }
        return info.getVersionCode().intValue() > getAitalkVer(checkAitalkType());
    }

    /**
     * On Android 6 and later the old engine cannot run: with only the old engine installed, the
     * offline speech setting is turned off.
     */
    public static void resolveV3EngineOnAndroid6(Context context,
            ResolveV3EngineOnAndroid6Callback callback) {
        if (callback == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (isInstalled(AITALK_TYPE_V3) && !isResExsits() && callback.isOfflineSpeechEnable()) {
            callback.setOfflineSpeechEnable(false);
        }
    }

    /**
     * Runs the task on the handler's thread and waits for it (at most 3 s); on that thread it
     * runs at once. A null handler runs it on the calling thread.
     */
    public static void syncExecuteOnHnadlerThread(Handler handler, final Runnable task) {
        if (task == null) {
            return;
        }
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            task.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        boolean posted = handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    done.countDown();
                }
            }
        });
        if (!posted) {
            return;
        }
        try {
            done.await(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
