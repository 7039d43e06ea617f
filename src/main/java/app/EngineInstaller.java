/*
 * Declares the plugin manager. It installs, downloads, connects, enables, disables, uninstalls and
 * removes plugins by domain or plugin name. It looks up their summaries, IPlugin objects and
 * PluginHolder entries. Outcomes go to the PluginResultListener and IPluginInitFinish objects
 * registered through it, and notices are shown through showNotice.
 */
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

public interface EngineInstaller {

    void bindConnection(PluginConnection connection);
    void setInitFinishListener(IPluginInitFinish mIPluginInitFinish);
    void uninstallPlugin(String plugin);
    void connectPlugin(String domain, PluginConnection connection);
    PluginSummary getPluginSummary(String domain);
    IPlugin  getIPlugin(String domain);
    void installPlugin(String path, String plugin, DownloadExtraBundle bundle, ImeInstallResultListener mInstallListener);
    void addResultListener(PluginResultListener mCallBack);
    void removeResultListener(PluginResultListener pl);
    void removePlugin(String plugin);
    void downloadPlugin(String plugin, DownloadExtraBundle bundle);
    void clearPlugins();
    void disablePlugin(String domain);
    PluginHolder getPluginHolder(String domain);
    /**
     * Both this map and getPluginItems are keyed by string, while getPluginHolder returns a single
     * holder for one domain.
     */
    HashMap<String, PluginHolder> getPluginHolders();
    HashMap<String, MenuItem> getPluginItems();
    void enablePlugin(String domain);
    void showNotice(NoticeItem item);
    /**
     * Returns a PluginHolder by domain like getPluginHolder, but takes an extra flag.
     */
    PluginHolder getPlugin(String domain, boolean flag);

    /**
     * Looks at the bundled plugins again after the client config changed.
     */
    void reload();

}
