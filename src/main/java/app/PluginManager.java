/*
 * Keeps the loaded plugins by name, plus the client connections that want to hear about them.
 * enable and disable change the plugin map under the manager's lock and post a message to
 * PluginHandler; connect and disconnect only post messages. The handler then runs onEnabled,
 * onDisabled, handleConnect and handleDisconnect on the main thread. In the shown code these are
 * the only places that touch the connections map, so that plain HashMap is used from one thread.
 * PluginConnection callbacks therefore arrive on the main thread, after the call that caused them
 * has returned.
 */
package app;

import android.content.Context;

import com.iflytek.coreplugin.EnableResult;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.Plugin;
import com.iflytek.coreplugin.PluginConnection;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理客户端资源和插件操作的类
 *
 */
public class PluginManager {

    /**
     * 客户端上下文，用于创建插件实例。
     */
    private Context context;

    /**
     * 管理加载到应用的所有插件。
     */
    private ConcurrentHashMap<String, Plugin> plugins;

    /**
     * 插件连接，来自于所有插件。
     */
    private Map<String, Set<PluginConnection>> connections;

    /**
     * 插件管理handler，在主线程处理插件消息。
     */
    private PluginHandler handler;

    /**
     * 插件管理对象。
     *
     * @param context 客户端上下文，用于创建插件实例。
     */
    public PluginManager(Context context) {
        this.context = context;
        this.handler = new PluginHandler(this);
        // A concurrent map because getPlugin and getPlugins read it without the manager's lock,
        // from any thread.
        this.plugins = new ConcurrentHashMap<String, Plugin>();
        this.connections = new HashMap<String, Set<PluginConnection>>();
    }

    /**
     * 使能一个插件，如果插件已经使能，则直接返回成功。
     *
     * @param pluginName 插件名称。
     * @param apkFile    插件apk文件。
     * @return 插件使能结果。
     */
    public synchronized EnableResult enable(String pluginName, File apkFile, File dataPath) {
        // The cast holds because enable is the only shown writer, and it stores PluginInstance
        // objects.
        PluginInstance plugin = (PluginInstance) this.plugins.get(pluginName);
        // An entry that exists but is no longer enabled is rebuilt from the given files, not
        // reused.
        if (plugin != null && plugin.isEnabled()) {
            return EnableResult.OK;
        }
        plugin = new PluginInstance(this.context, pluginName, apkFile, dataPath);
        EnableResult enableResult = plugin.enable();
        // On failure the map is left as it was, so a stale disabled entry for this name stays and
        // no message is posted.
        if (enableResult.isSuccess()) {
            this.plugins.put(pluginName, plugin);
            this.handler.obtainMessage(0, pluginName).sendToTarget();
        }
        return enableResult;
    }

    /**
     * 去使能一个插件，如果插件不存在，则直接返回成功。
     *
     * @param pluginName 插件名称
     * @return 插件去使能结果。
     */
    public synchronized EnableResult disable(String pluginName) {
        PluginInstance plugin = (PluginInstance) this.plugins.get(pluginName);
        // The entry is removed before disabling, so getPlugin callers stop seeing it at once. The
        // message is posted whatever result disable returns.
        this.plugins.remove(pluginName);
        if (plugin != null) {
            EnableResult disable = plugin.disable();
            this.handler.obtainMessage(1, pluginName).sendToTarget();
            return disable;
        }
        return EnableResult.OK;
    }

    /**
     * 创建与插件的连接，一旦插件被连接成功，则异步回调。
     *
     * @param pluginName 插件名称。
     * @param connection 插件连接回调接口。
     */
    public void connect(String pluginName, PluginConnection connection) {
        if (connection == null) {
            throw new NullPointerException("connection can't be null.");
        }
        // The connection is registered later on the main thread. If the plugin is enabled by then,
        // handleConnect calls onEnabled on it right away.
        this.handler.obtainMessage(2, new PluginConnectionEntry(pluginName, connection)).sendToTarget();
    }

    /**
     * 释放与插件的连接。
     *
     * @param connection 插件连接回调接口。
     */
    public void disconnect(PluginConnection connection) {
        if (connection == null) {
            throw new NullPointerException("connection can't be null.");
        }
        // The removal happens later on the main thread, so callbacks queued ahead of it can still
        // reach this connection.
        this.handler.obtainMessage(3, connection).sendToTarget();
    }

    /**
     * 获取一个使能插件。
     *
     * @param pluginName 插件名称。
     * @return 使能的plugin。
     */
    public Plugin getPlugin(String pluginName) {
        return this.plugins.get(pluginName);
    }

    /**
     * 获取所有使能插件。
     *
     * @return 使能插件类表。
     */
    public Map<String, Plugin> getPlugins() {
        // Returns a copy, so the caller can iterate or change it without affecting the manager.
        return new HashMap<String, Plugin>(this.plugins);
    }

    /**
     * 插件使能成功后，回调插件连接对象。
     * 将插件实例回调给client
     *
     * @param pluginName 插件名称。
     */
    final void onEnabled(String pluginName) {
        Plugin plugin = this.plugins.get(pluginName);
        // The plugin may have been removed or disabled after this message was posted. Then any
        // queued code-1 message whose object is this same name instance is dropped, and no one is
        // notified.
        if (plugin == null || !plugin.isEnabled()) {
            this.handler.removeMessages(1, pluginName);
            return;
        }
        IPlugin implementation = plugin.getImplementation();
        // Connections registered before the plugin was enabled are notified here; later ones are
        // notified by handleConnect.
        Set<PluginConnection> pluginConnections = this.connections.get(pluginName);
        if (pluginConnections != null) {
            for (PluginConnection connection : pluginConnections) {
                connection.onEnabled(pluginName, implementation);
            }
        }
    }

    /**
     * 插件去使能成功后，回调插件连接对象。
     *
     * @param pluginName 插件名称。
     */
    final void onDisabled(String pluginName) {
        // PluginStatus.markDisabled runs before any connection is told.
        PluginStatus.markDisabled(pluginName);
        Set<PluginConnection> pluginConnections = this.connections.get(pluginName);
        if (pluginConnections != null) {
            for (PluginConnection disabled : pluginConnections) {
                disabled.onDisabled(pluginName);
            }
        }
    }

    /**
     * 插件连接建立连接。
     *
     * @param pluginConnectionEntry 要连接的插件连接对象。
     */
    void handleConnect(PluginConnectionEntry pluginConnectionEntry) {
        String str = pluginConnectionEntry.pluginName;
        PluginConnection pluginConnection = pluginConnectionEntry.connection;
        Set<PluginConnection> pluginConnections = this.connections.get(str);
        // A set is created on the first connect for a name, even if that plugin is not loaded, so
        // connections can wait for a later enable.
        if (pluginConnections == null) {
            pluginConnections = new HashSet<PluginConnection>();
            this.connections.put(str, pluginConnections);
        }
        // add returns false for a connection already in the set, so a repeated connect neither
        // adds a duplicate nor repeats onEnabled.
        if (pluginConnections.add(pluginConnection)) {
            Plugin plugin = this.plugins.get(str);
            if (plugin != null && plugin.isEnabled()) {
                pluginConnection.onEnabled(str, plugin.getImplementation());
            }
        }
    }

    /**
     * 插件连接释放连接。
     *
     * @param pluginConnection 要断开的插件连接对象。
     */
    void handleDisconnect(PluginConnection pluginConnection) {
        // The message carries no plugin name, so the connection is removed from every plugin's
        // set. Sets left empty stay in the map.
        for (Set<PluginConnection> pluginConnections : this.connections.values()) {
            pluginConnections.remove(pluginConnection);
        }
    }
}
