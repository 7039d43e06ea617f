package com.iflytek.coreplugin;

/**
 * Hears, on the main thread, that a plugin was enabled (with its implementation) or disabled.
 */
public interface PluginConnection {
    void onEnabled(String pluginName, IPlugin plugin);

    void onDisabled(String pluginName);
}
