package com.iflytek.inputmethod.plugin.interfaces;

/**
 * install result listener
 */
public interface PluginInstallListener {

    /**
     * will be fire a callback method for installing result
     */
    public void onPluginInstall(String pluginId, String dir, int resultCode);

}
