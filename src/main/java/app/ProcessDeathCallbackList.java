/*
 * Turns the death of a registered remote callback into a process-death notice for the owning
 * manager, using the registration cookie as the pid.
 */
package app;

import android.os.RemoteCallbackList;

import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.server.am.ProcessStubBindingManager;
import com.iflytek.greenplug.server.service.aidl.IApplicationCallback;

/**
 * 回调进程死亡时通知 ProcessStubBindingManager
 */
public class ProcessDeathCallbackList extends RemoteCallbackList<IApplicationCallback> {

    private static final String TAG = "ProcessStubBindingManager";

    /**
     * Receives onProcessDied for each dead callback that carries an Integer cookie.
     */
    final ProcessStubBindingManager owner;

    private ProcessDeathCallbackList(ProcessStubBindingManager owner) {
        this.owner = owner;
    }

    public ProcessDeathCallbackList(ProcessStubBindingManager owner, StubBindingInitThread initThread) {
        this(owner);
    }

    @Override
    public void onCallbackDied(IApplicationCallback callback, Object cookie) {
        handleCallbackDied(callback, cookie);
    }

    public void handleCallbackDied(IApplicationCallback callback, Object cookie) {
        DebugLog.d(TAG, "onCallbackDied");
        try {
            super.onCallbackDied(callback, cookie);
            // The cookie must be the Integer pid given at registration; callbacks registered with
            // any other cookie are ignored.
            if (cookie != null && cookie instanceof Integer) {
                Integer mPid = (Integer) cookie;
                owner.onProcessDied(mPid);
            }
        } catch (Exception e) {
            DebugLog.w(TAG, "onCallbackDied error", e);
        }
    }

}
