/*
 * Contract for the plugin manager. It is initialised with plugin info and download records, and
 * tracks a connection for each plugin id. It drives install, uninstall, enable and disable,
 * reporting states to registered PluginResultListeners and install outcomes to a per-call
 * PluginInstallListener. It also exposes PluginHolder data by id.
 */
package com.iflytek.inputmethod.plugin.interfaces;

import app.PluginHolder;
import app.PluginDownloadRecord;
import app.PluginInfo;

import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

import java.util.HashMap;
import java.util.List;

public interface IPluginManager {

    /**
     * 初始化并加载插件信息
     */
    public void init(List<PluginInfo> shadowInfoList, List<PluginDownloadRecord> downloadedInfoList);

    /**
     * 注册插件连接
     */
    public void registerPluginConnection(String pluginId, PluginConnection connection);

    /**
     * Takes only the connection, so removal matches on the connection object rather than on a
     * plugin id.
     */
    public void removePluginConnection(PluginConnection connection);

    public IPlugin getPlugin(String pluginId);

    /**
     * add listener
     */
    public void registerPluginResultListener(PluginResultListener listener);

    /**
     * remove listener
     */
    public void removePluginResultListener(PluginResultListener listener);

    /**
     * plugin install
     */
    public void install(String pluginId, String dir, DownloadExtraBundle downloaded,
            PluginInstallListener pluginInstallListener);

    /**
     * uninstall
     */
    public void uninstall(String pluginId, DownloadExtraBundle downloaded);

    public void disable(String pluginId);

    /**
     * Takes a package name, whereas disable takes a plugin id.
     */
    public void enable(String pluginPackage);

    public void updateNormalApkPluginData(String pluginId);
    
    public PluginHolder getPluginData(String id);
    
    /**
     * Bulk form of getPluginData, returning the holders in a map keyed by string.
     */
    public HashMap<String, PluginHolder> getPluginDatas();

    /**
     * 释放方法
     */
    public void release();

    /**
     * 通知插件安装管理器初始化全部完成
     */
    public void notifyPluginInitFinish();

    /**
     * Deletes by url, unlike the id-keyed lookups above.
     */
    public void deletePluginData(String url);
    
    public void onClientConfigChanged(List<PluginHolder> inputSupportedPluginList, boolean isInputView);
    
}
