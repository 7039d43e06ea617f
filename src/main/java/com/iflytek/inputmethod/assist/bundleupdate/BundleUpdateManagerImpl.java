package com.iflytek.inputmethod.assist.bundleupdate;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import app.AssistHandler;
import app.ImeLoggerImpl;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;

/**
 * Bundle updates of the assist process. A check asked for by the user runs at once; otherwise the
 * AssistHandler is asked when the keyboard has just been hidden, and its own interval decides
 * whether a request is due. Nothing runs after destroy.
 */
public class BundleUpdateManagerImpl implements BundleUpdateManager {

    private static final String TAG = "BundleUpdateManagerImpl";

    private final Context context;
    private final BundleContext bundleContext;
    private final ImeLoggerImpl imeLogger;
    private volatile AssistHandler assistCore;
    private volatile boolean stopped;
    private volatile boolean inputViewShown;
    private volatile String currentPackage;

    public BundleUpdateManagerImpl(Context context, BundleContext bundleContext, ImeLoggerImpl imeLogger) {
        this.context = context;
        this.bundleContext = bundleContext;
        this.imeLogger = imeLogger;
    }

    // Accessor for the download listener
    static boolean isStopped(BundleUpdateManagerImpl manager) {
        return manager.stopped;
    }

    public void setAssistCore(AssistHandler assistCore) {
        this.assistCore = assistCore;
    }

    /**
     * The manager holds no IME callback of its own: the AssistHandler gets the IME's once the IME
     * sets one through IRemoteOperationManager.
     */
    public AssistCallback getAssistCallback() {
        return null;
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) {
        if (editorInfo != null) {
            currentPackage = editorInfo.packageName;
        }
    }

    @Override
    public void onStartInputView() {
        inputViewShown = true;
    }

    @Override
    public void onFinishInputView() {
        inputViewShown = false;
        request(false);
    }

    @Override
    public void checkUpdate() {
        request(true);
    }

    private void request(boolean userTrigger) {
        AssistHandler core = assistCore;
        if (stopped || core == null) {
            return;
        }
        if (!userTrigger && inputViewShown) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "request bundle update, user = " + userTrigger + ", app = " + currentPackage);
        }
        core.requestBundleUpdate(true, userTrigger);
    }

    public void destroy() {
        stopped = true;
        assistCore = null;
    }
}
