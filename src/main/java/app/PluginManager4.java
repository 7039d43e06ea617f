package app;

import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.plugin.interfaces.IPluginInitFinish;
import com.iflytek.inputmethod.plugin.interfaces.PluginResultListener;

import java.util.HashMap;

/**
 * The app's plugin manager (service 19's plugin registry): install, enable, disable and uninstall
 * plugins, their data, the connections to running plugins and their results. It is an
 * EngineInstaller as well, whose names some callers use.
 */
public interface PluginManager4 extends EngineInstaller {

    void setPluginInitFinishListener(IPluginInitFinish listener);

    /**
     * The client config changed: bundled plugins are looked at again.
     */
    void onClientConfigChanged();

    /**
     * pluginPath: the downloaded plugin file.
     */
    void installPlugin(String id, String pluginPath, DownloadExtraBundle extraBundle, ImeInstallResultListener listener);

    void uninstallPlugin(String id, DownloadExtraBundle extraBundle);

    void enablePlugin(String id);

    void disablePlugin(String id);

    PluginHolder getPluginData(String pluginId);

    PluginSummary getPluginSummary(String pluginId);

    HashMap<String, PluginHolder> getPluginDatas();

    void deletePluginData(String pluginId);

    void updateNormalApkPluginData(String pluginId);

    IPlugin getPlugin(String pluginId);

    /**
     * Reads a plugin's data from its files (flag: a green plugin).
     */
    PluginHolder createPluginData(String pluginId, boolean flag);

    void registerPluginResultListener(PluginResultListener listener);

    void removePluginResultListener(PluginResultListener listener);

    void registerPluginConnection(String key, PluginConnection connection);

    void removePluginConnection(PluginConnection connection);

    HashMap<String, MenuItem> getMenuItems();

    void processNotice(NoticeItem noticeItem);
}
