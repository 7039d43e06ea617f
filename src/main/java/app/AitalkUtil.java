package app;

import android.content.Context;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * Install, enable and disable of offline speech. A downloaded package is a zip holding
 * v<type>/aitalk.irf and v<type>/libaitalk<type>.so (see SpeechHelper); enabling checks the
 * library against the MD5 list and the resource's authorization through the speech engine.
 */
public final class AitalkUtil {

    private static final String TAG = "AitalkUtil";
    /** The package could not be unpacked or copied. */
    public static final int ERROR_INSTALL = 800001;
    /** The package does not hold an engine and its resource. */
    public static final int ERROR_RESOURCE = 800016;
    /** Lowest resource sub version that knows hot words. */
    static final int HOT_WORD_SUB_VERSION = 1;

    private AitalkUtil() {
    }

    /**
     * Unpacks the offline speech package into the engine folder; 0 when an engine and its
     * resource are installed afterwards.
     */
    public static int install(String packagePath) {
        if (packagePath == null || !new File(packagePath).isFile()) {
            return ERROR_INSTALL;
        }
        File base = new File(SpeechHelper.getBaseDir());
        if (!base.isDirectory() && !base.mkdirs()) {
            return ERROR_INSTALL;
        }
        if (ZipUtils.unZip(packagePath, base.getAbsolutePath()) == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "unzip failed: " + packagePath);
            }
            return ERROR_INSTALL;
        }
        return SpeechHelper.isResExsits() ? 0 : ERROR_RESOURCE;
    }

    /**
     * Puts an engine library of the installed type in place; 0 on success.
     */
    public static int installSo(String soPath) {
        if (soPath == null || !new File(soPath).isFile()) {
            return ERROR_INSTALL;
        }
        int type = SpeechHelper.checkAitalkType();
        File target = new File(SpeechHelper.getDirAitalkSo(type));
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return ERROR_INSTALL;
        }
        return FileUtils.copyFile(soPath, target.getAbsolutePath(), true) ? 0 : ERROR_INSTALL;
    }

    public static boolean isResAndSoExists() {
        return SpeechHelper.isResExsits();
    }

    /**
     * Checks the installed engine (library MD5 when checkMd5, resource authorization) and turns
     * offline speech on when it passes; gives the check's code (800016 when it fails).
     */
    public static int enable(Context context, CustomizedAitalkManager manager, boolean checkMd5) {
        int ret = SpeechAitalkEntity.checkAitalkRes(context,
                manager != null ? manager.getAsrInput() : null, checkMd5);
        RunConfig.setOfflineSpeechEnable(ret != ERROR_RESOURCE);
        return ret;
    }

    /**
     * Turns offline speech off and releases the engine.
     */
    public static boolean disable(Context context, CustomizedAitalkManager manager,
            IAitalkCallback callback) {
        RunConfig.setOfflineSpeechEnable(false);
        if (manager != null) {
            manager.releaseAitalkRecognize();
        }
        if (callback != null) {
            callback.onAitalkResult(IAitalkCallback.ACTION_DISABLE, 0);
        }
        return true;
    }

    public static boolean isSupportHotWord(CustomizedAitalkManager manager) {
        return manager != null && manager.isAitalkInited()
                && manager.getAitalkSubVer() >= HOT_WORD_SUB_VERSION;
    }

    /**
     * Adds the contacts to the engine's lexicon so they are recognized offline.
     */
    public static void optimizeContacts(CustomizedAitalkManager manager, String[] contacts,
            IAitalkCallback callback) {
        int ret = ERROR_RESOURCE;
        if (manager != null && manager.isAitalkInited() && contacts != null) {
            manager.addLexicon(contacts);
            ret = 0;
        }
        if (callback != null) {
            callback.onAitalkResult(IAitalkCallback.ACTION_OPTIMIZE_CONTACTS, ret);
        }
    }

    /**
     * Creates the engine after an install; the callback hears the engine's init result.
     */
    public static void installInit(CustomizedAitalkManager manager, final IAitalkCallback callback) {
        if (manager == null) {
            if (callback != null) {
                callback.onAitalkResult(IAitalkCallback.ACTION_INSTALL_INIT, ERROR_RESOURCE);
            }
            return;
        }
        manager.createAitalkRecognize(new AitalkInputListener() {
            @Override
            public void onAitalkInit(int errorCode) {
                if (callback != null) {
                    callback.onAitalkResult(IAitalkCallback.ACTION_INSTALL_INIT, errorCode);
                }
            }

            @Override
            public void onAitalkResult(ArrayList<AitalkResult> results, int status) {
            }

            @Override
            public void onAitalkAddLexicon(int errorCode) {
            }

            @Override
            public void onAitalkDestroy() {
            }
        });
    }
}
