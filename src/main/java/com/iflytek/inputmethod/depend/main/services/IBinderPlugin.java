package com.iflytek.inputmethod.depend.main.services;


/**
 * The plugin service that the main bundle publishes to other bundles by this interface name.
 */
public interface IBinderPlugin {

    boolean isPluginEnable(String paramString);

    boolean isGpPluginInstall(String paramString);

    boolean openPluginApp(String paramString);
}
