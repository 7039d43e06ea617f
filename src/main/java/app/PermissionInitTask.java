/*
 * Loads the permission cache under the impl's lock on a worker thread, then posts message 1 so the
 * handler marks initialisation finished and calls the callback.
 */
package app;

import com.iflytek.common.lib.permission.OnInitCallback;
import com.iflytek.common.lib.permission.impl.PermissionImpl;

/**
 * 初始化提权工作任务器
 */
public class PermissionInitTask implements Runnable {

    final PermissionImpl impl;
    
    final OnInitCallback callback;
    
    /**
     * 构造函数，初始化关联对象
     */
    public PermissionInitTask(PermissionImpl impl, OnInitCallback callback) {
        this.impl = impl;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        synchronized (impl.mLock) {
            if (impl.mPermissionCache != null) {
                // The load finishes before the message is posted, so the callback sees a filled
                // cache; with no cache, nothing is posted and the init flag stays false.
                impl.mPermissionCache.loadPermissions();
                impl.sendPermissionMessage(1, 0, callback);
            }
        }
    }
}
