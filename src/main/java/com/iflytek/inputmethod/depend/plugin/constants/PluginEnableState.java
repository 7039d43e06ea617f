package com.iflytek.inputmethod.depend.plugin.constants;

/**
 * 插件 是否可用的标记
 */
public class PluginEnableState 
{
    /** 插件处于安装中 */
    public static final int PLUGIN_INSTALL = 0;
    /** 插件处于禁用状态 */
    public static final int PLUGIN_DISABLE = 1;
    /** 插件处于可用状态 */
    public static final int PLUGIN_ENABLE = 2;
    /** 插件已安装 */
    public static final int PLUGIN_INSTALLED = 3;
}
