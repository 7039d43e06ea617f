/*
 * Forwards each AssistCallback query of the assist process to the remote IAssistCallback that the
 * activator holds, fetching that remote object anew on every call rather than keeping it. Each
 * getter returns the remote answer as is. When no remote is set, or the binder call throws
 * RemoteException, the getter falls back to null and the one setter does nothing; the failure is
 * logged in debug builds only. Callers must therefore read null as "unknown", not as an empty
 * value.
 */
package app;

import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.assist.BundleActivatorImpl;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;

/**
 * AssistCallback of the assist process over the IME's remote IAssistCallback, which the IME sets
 * through IRemoteOperationManager. Without it, or when the IME process is gone, the getters answer
 * null.
 */
public class AssistCallbackImpl implements AssistCallback {

    private static final String TAG = "AssistCallbackImpl";

    /**
     * Every call reads the remote callback through this activator, so this object holds no
     * callback of its own.
     */
    final BundleActivatorImpl activator;

    public AssistCallbackImpl(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    /**
     * Looked up on each call, so a callback that is set, replaced or cleared after construction is
     * seen at once.
     */
    private IAssistCallback remote() {
        return BundleActivatorImpl.getRemoteAssistCallback(activator);
    }

    /**
     * The failure is swallowed here: callers only see the null fallback, and nothing is logged
     * outside debug logging.
     */
    private void onRemoteError(RemoteException e) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "remote assist callback failed: " + e);
        }
    }

    @Override
    public String getHotwordTimeStamp() {
        IAssistCallback callback = remote();
        if (callback != null) {
            try {
                return callback.getHotwordTimeStamp();
            } catch (RemoteException e) {
                onRemoteError(e);
            }
        }
        return null;
    }

    @Override
    public String getThemeId() {
        IAssistCallback callback = remote();
        if (callback != null) {
            try {
                return callback.getThemeId();
            } catch (RemoteException e) {
                onRemoteError(e);
            }
        }
        return null;
    }

    @Override
    public String getSearchConfigTimeStamp(boolean isYuYinCaiDan) {
        IAssistCallback callback = remote();
        if (callback != null) {
            try {
                return callback.getSearchConfigTimeStamp(isYuYinCaiDan);
            } catch (RemoteException e) {
                onRemoteError(e);
            }
        }
        return null;
    }

    @Override
    public void setRequestingSearchConfigYuYinCaiDan(boolean requesting) {
        IAssistCallback callback = remote();
        if (callback != null) {
            try {
                // With no remote set, or when this call throws, the request is dropped and the
                // caller gets no sign of it.
                callback.setRequestingSearchConfigYuYinCaiDan(requesting);
            } catch (RemoteException e) {
                onRemoteError(e);
            }
        }
    }

    @Override
    public String getOnlineEmoticonTimeStamp() {
        IAssistCallback callback = remote();
        if (callback != null) {
            try {
                return callback.getOnlineEmoticonTimeStamp();
            } catch (RemoteException e) {
                onRemoteError(e);
            }
        }
        return null;
    }

    @Override
    public String getOnlineFastReplyTimeStamp() {
        IAssistCallback callback = remote();
        if (callback != null) {
            try {
                return callback.getOnlineFastReplyTimeStamp();
            } catch (RemoteException e) {
                onRemoteError(e);
            }
        }
        return null;
    }
}
