/*
 * Background thread that builds a ComponentStubBindingManager for one stub process index. It
 * stores the manager in the owner's map under a key holding the stub process name, sets the loaded
 * flag, and wakes any threads waiting on the owner's lock.
 */
package app;

import android.content.Context;

import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.server.am.ProcessStubBindingManager;

public class StubBindingInitThread extends Thread {

    final Context context;

    final ProcessStubBindingManager manager;

    /**
     * Appended to both stub actions to pick the stubs of one process.
     */
    final int processIndex;

    public StubBindingInitThread(ProcessStubBindingManager myManager, Context mContext, int processIndex) {
        this.manager = myManager;
        this.context = mContext;
        this.processIndex = processIndex;
    }

    @Override
    public void run() {
        try {
            ComponentStubBindingManager stubBindingManager = new ComponentStubBindingManager();
            // For example, index 1 resolves stubs for actions ending in ".P1".
            stubBindingManager.init(
                            context,
                            "com.iflytek.greenplug.STUB_DEFAULT.P" + processIndex,
                            "com.iflytek.greenplug.DIALOG_STUB_DEFAULT.P" + processIndex);
            ProcessBindingInfo key = new ProcessBindingInfo();
            key.setStubProcessName(stubBindingManager.getProcessName());
            // The key holds only the stub process name, and its pid and uid stay -1.
            manager.mProcessStubBindingMap.put(key, stubBindingManager);
            // The flag is set before notifyAll, so a waiter that wakes and checks it sees true.
            manager.mHasLoadedOk.set(true);
            synchronized (manager.mLock) {
                // 通知等待的线程加载已完成
                manager.mLock.notifyAll();
            }
        } catch (Exception e) {
            // On failure the flag stays unchanged and no notify is sent, so this thread wakes no
            // waiters.
            DebugLog.e("ProcessStubBindingManager", "init error", e);
        }

    }

}
