package com.iflytek.inputmethod.depend.main.services;


/**
 * The plugin service that the main bundle publishes to other bundles by this interface name.
 */
public interface IBinderPlugin {

    boolean isPluginEnable(String pluginId);

    boolean isGpPluginInstall(String packageName);

    boolean openPluginApp(String packageName);
}
