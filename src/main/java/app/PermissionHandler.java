/*
 * Handles permission work messages for a PermissionImpl on the looper of the thread that creates
 * it. Message 1 marks initialisation finished and calls the OnInitCallback it carries. Message 2
 * starts a permission-app request only when none is pending and init has finished. Message 3
 * passes a result code and a package name on to the cache.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.common.lib.permission.OnInitCallback;
import com.iflytek.common.lib.permission.impl.PermissionImpl;
import com.iflytek.common.util.log.Logging;

/**
 * 处理提权工作消息的异步操作类
 */
public class PermissionHandler extends Handler {
    
    final PermissionImpl impl;
    
    private PermissionHandler(PermissionImpl impl) {
        this.impl = impl;
    }
    
    /**
     * 第二个参数未使用
     */
    public PermissionHandler(PermissionImpl impl, PermissionInitTask initTask) {
        this(impl);
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                //初始化标志
                impl.mInitFlag = true;
                
                // Callers may send message 1 without a callback; the flag is set either way.
                if (msg.obj != null && (msg.obj instanceof OnInitCallback)) {
                    ((OnInitCallback) msg.obj).onInit();
                }
                break;
            case 2:
                if (Logging.isDebugLogging()) {
                    Logging.i("PermissionImpl", "mRequestId = " + impl.mRequestId + "mRequestId = " + impl.mInitFlag);
                }
                // A request id of 0 means no request is pending. A returned -1 is also nonzero, so
                // later update messages are skipped until mRequestId is set back to 0.
                if (impl.mRequestId == 0 && impl.mInitFlag) {
                    if (impl.mBizHelper != null) {
                        impl.mRequestId = impl.mBizHelper.requestPermissionApps(impl);
                    }
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i("PermissionImpl", "update is running or init not ok");
                    }
                }
                break;
            case 3:
                if (msg.obj != null && msg.obj instanceof String) {
                    // The result code travels in arg1 and the package name in obj.
                    int resultCode = msg.arg1;
                    impl.mPermissionCache.updatePermissionCache(resultCode, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
