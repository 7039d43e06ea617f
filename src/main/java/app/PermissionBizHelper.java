/*
 * Requests permission app lists and per-app permission configs from an operation manager obtained
 * through the assist process service, and hands the asynchronous results to one
 * PermissionCallback. Each request method first stores its callback in the shared listener field.
 * It then obtains the manager, or obtains it again, registering this helper as its result
 * listener, and returns the manager's request id, or -1 when no manager is available. Results come
 * back through onResult, which passes a successful payload on by opCode and otherwise reports
 * failure with a null payload. forwardResult lets a caller replay a result into a given callback.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.PermissionAppData;
import com.iflytek.inputmethod.blc.entity.PermissionConfigData;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import java.util.List;

/**
 * 提权业务处理帮助类
 */
public class PermissionBizHelper implements BlcOperationResultListener {

    /** 上下文实例 */
    private Context context;
    
    /** 操作记录器实例 */
    private IOperationManager operationManager;
    
    /** 达克支持服务提权子服务实例 */
    private AssistProcessService processService;
    
    /**
     * Holds only the callback passed most recently, so results of an earlier request go to
     * whichever callback a later request stored.
     */
    private PermissionCallback listener;
    
    /**
     * 构造函数，初始化对象
     * @param context
     * @param processService
     */
    public PermissionBizHelper(Context context, AssistProcessService processService) {
        this.context = context;
        this.processService = processService;
    }
    
    /**
     * 设置达客支持服务提权子服务实例
     * @param processService
     */
    public void setProcessService(AssistProcessService processService) {
        this.processService = processService;
    }
    
    /**
     * 确认提权子服务的业务接口对象是否存活，若不存活则每次都重新绑定
     * @return
     */
    private IOperationManager ensureOperationManager() {
        // A manager that is null or no longer alive is replaced by a fresh one from
        // processService, and the new one gets this helper registered as its listener;
        // processService must be non-null here or this throws.
        if (operationManager == null || !operationManager.isAlive()) {
            operationManager = processService.getOperationManager();
            if (operationManager != null) {
                operationManager.registerOperationResultListener(this);
            }
        }
        return operationManager;
    }
    
    /**
     * 发送获取所有的权限app请求
     * @param listener
     * @return
     */
    public long requestPermissionApps(PermissionCallback listener) {
        long requestId = -1;
        
        // The listener is stored before the manager check, so it stays set even when -1 is
        // returned.
        this.listener = listener;
        
        ensureOperationManager();
        if (operationManager != null) {
            requestId = operationManager.getPermissionApps();
        }

        return requestId;
    }
    
    /**
     * 转发回调结果
     * @param listener
     * @param resultCode
     * @param resultInfo
     * @param requestId
     * @param opCode
     */
    public void forwardResult(PermissionCallback listener, int resultCode, BasicInfo resultInfo, long requestId, int opCode) {
        this.listener = listener;
        
        onResult(resultCode, resultInfo, requestId, opCode);
    }
    
    /**
     * 发送获取私有配置请求
     * @param appIds
     * @param listener
     * @return
     */
    public long requestPermissionConfigs(List<String> appIds, PermissionCallback listener) {
        long requestId = -1;
        
        // A null or empty id list returns -1 without storing the listener or contacting the
        // manager, so no callback follows from this call.
        if (appIds == null || appIds.size() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.i("PermissionBizHelper", "requestPermissionConfigs appid list is empty");
            }
        } else {
            this.listener = listener;
            
            ensureOperationManager();
            if (operationManager != null) {
                requestId = operationManager.getPermissionConfigs(appIds);
            }
        }
        
        return requestId;
    }
    
    @Override
    public void onResult(int resultCode, BasicInfo resultInfo, long requestId, int opCode) {
        // Stays false unless a callback actually received a payload; an unsuccessful result, a
        // null payload or an absent listener all lead to notifyFailure below.
        boolean notifySuccess = false;
        
        if (null != resultInfo && resultInfo.isSuccessful()) {
            switch (opCode) {
                // The cast expects opCode 87 to carry PermissionAppData; its items go to the app
                // callback with code 0.
                case 87:
                    PermissionAppData permissionAppsData = (PermissionAppData) resultInfo;
                    if (permissionAppsData != null && permissionAppsData.getItems() != null) {
                        if (listener != null) {
                            listener.onPermissionAppCallback(0, permissionAppsData.getItems());
                            
                            notifySuccess = true;
                        }
                    }
                    break;
                // The cast expects opCode 88 to carry PermissionConfigData; its configs go to the
                // config callback with code 0.
                case 88:
                    PermissionConfigData permissionConfigData = (PermissionConfigData) resultInfo;
                    if (permissionConfigData != null && permissionConfigData.getPermissionConfigs() != null) {
                        if (listener != null) {
                            listener.onPermissionConfigCallback(0, permissionConfigData.getPermissionConfigs());
                            
                            notifySuccess = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        
        // For example, a successful opCode 87 result whose item list is null is reported as
        // onPermissionAppCallback(resultCode, null).
        if (!notifySuccess) {
            notifyFailure(resultCode, requestId, opCode);
        }
    }
    
    /**
     * 根据操作码执行回调
     * @param resultCode
     * @param requestId
     * @param opCode
     */
    private void notifyFailure(int resultCode, long requestId, int opCode) {
        // A null listener or an opCode other than 87 or 88 produces no callback at all.
        if (listener != null) {
            switch (opCode) {
                case 87:
                    listener.onPermissionAppCallback(resultCode, null);
                    break;
                case 88:
                    listener.onPermissionConfigCallback(resultCode, null);
                    break;
                default:
                    break;
            }
        }
    }
}
