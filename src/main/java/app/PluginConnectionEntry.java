/*
 * Pairs a plugin name with a connection so both travel as one Message object to PluginHandler.
 */
package app;

import com.iflytek.coreplugin.PluginConnection;

class PluginConnectionEntry {
    PluginConnection connection;
    String pluginName;

    PluginConnectionEntry(String pluginName, PluginConnection connection) {
        this.pluginName = pluginName;
        this.connection = connection;
    }
}
