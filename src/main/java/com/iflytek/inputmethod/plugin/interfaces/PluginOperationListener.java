package com.iflytek.inputmethod.plugin.interfaces;

/**
 * 监听插件操作结果
 */
public interface PluginOperationListener {
    
    /**
     * 操作结束回调
     * 
     * @param packageName 所操作的插件包名
     * @param resultCode 结果码
     */
    public void onFinish(String packageName, int resultCode);
}
