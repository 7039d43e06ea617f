package com.iflytek.inputmethod.plugin.interfaces.pretend;

import com.iflytek.coreplugin.IPlugin;

/**
 * The "pretend" plugin: opens its own screen.
 */
public interface IPluginPretendManager extends IPlugin {

    void launchPluginPretendActivity();
}
