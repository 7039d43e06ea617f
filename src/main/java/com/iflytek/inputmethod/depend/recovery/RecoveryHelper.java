package com.iflytek.inputmethod.depend.recovery;

import android.content.Context;

import com.iflytek.inputmethod.depend.recovery.internal.RecoveryManager;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.Map;

import app.CleanCountUploadTask;

/**
 * The app's crash recovery: the repairers by the action types they answer for, and the calls the
 * crash collector and the app make into RecoveryManager.
 */
public final class RecoveryHelper {
    /**
     * Action types (bit masks) recorded by onAction.
     */
    public static final int ACTION_UNDEFINED = 1;
    public static final int ACTION_THEME_ENABLE = 4;
    public static final int ACTION_THEME_INSTALL = 8;
    public static final int ACTION_CLEAN = 128;

    private static boolean sInited;

    private RecoveryHelper() {
    }

    /**
     * Registers the repairers once per process; the assist process also uploads the clean level
     * left by the last clean.
     */
    public static synchronized void init(Context context, boolean isAssistProcess) {
        if (sInited) {
            return;
        }
        sInited = true;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RecoveryManager.addRepair(ACTION_UNDEFINED | ACTION_THEME_ENABLE | ACTION_THEME_INSTALL, new ThemeRepairer(appContext));
        RecoveryManager.addRepair(ACTION_UNDEFINED, new BundleRepairer(appContext));
        CleanRepairer cleanRepairer = new CleanRepairer(appContext);
        RecoveryManager.addRepair(ACTION_CLEAN, cleanRepairer);
        if (isAssistProcess) {
            AsyncExecutor.execute(new CleanCountUploadTask(cleanRepairer));
        }
    }

    public static int onCrash(Context context, Map<String, String> params) {
        return RecoveryManager.onCrash(context, params);
    }

    public static int onANR(Context context, Map<String, String> params) {
        return RecoveryManager.onANR(context, params);
    }

    public static void onAction(Context context, int code) {
        RecoveryManager.onAction(context, code);
    }
}
