/*
 * Single-method callback signalling that plugin initialisation has completed as a whole.
 */
package com.iflytek.inputmethod.plugin.interfaces;

public interface IPluginInitFinish {
    /**
     * 插件全部初始化完成. 通知业务调用层
     */
    void onFinish();
}
