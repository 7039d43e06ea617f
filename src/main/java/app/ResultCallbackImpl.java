package app;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.assist.BundleActivatorImpl;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.impl.BlcResultHelper;
import com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener;

/**
 * Hands the answers of the assist process's server requests to the operation-result listeners
 * that other processes registered through IRemoteOperationManager.
 */
public class ResultCallbackImpl implements ResultCallback {

    private static final String TAG = "ResultCallbackImpl";

    final BundleActivatorImpl activator;

    public ResultCallbackImpl(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    /**
     * Text answers are parsed by request type; a type without its own result class reaches the
     * listeners as a plain BasicInfo with the answer's status (uploads), a failed request with a
     * null result and its error code.
     */
    @Override
    public void onResult2(int errorCode, String content, long requestId, int requestType) {
        BasicInfo info = errorCode == 0 ? BlcResultHelper.obtain(requestType, content) : null;
        dispatch(errorCode, info, null, requestId, requestType);
    }

    /**
     * Protobuf answers reach the listeners as the serialized message of their request type.
     */
    @Override
    public void onResultBytes(int errorCode, byte[] content, long requestId, int requestType) {
        dispatch(errorCode, null, content, requestId, requestType);
    }

    private void dispatch(int errorCode, BasicInfo info, byte[] content, long requestId, int requestType) {
        RemoteCallbackList<IBlcOperationResultListener> listeners =
                BundleActivatorImpl.getResultListenerManager(activator);
        if (listeners == null) {
            return;
        }
        // RemoteCallbackList allows one broadcast at a time.
        synchronized (listeners) {
            int count = listeners.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    try {
                        if (content != null) {
                            listeners.getBroadcastItem(i).onResultBytes(errorCode, content, requestId, requestType);
                        } else {
                            listeners.getBroadcastItem(i).onResult(errorCode, info, requestId, requestType);
                        }
                    } catch (RemoteException e) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "result listener gone: " + e);
                        }
                    }
                }
            } finally {
                listeners.finishBroadcast();
            }
        }
    }
}
