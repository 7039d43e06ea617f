/*
 * Sample plugin contract that adds a string value setter and getter to IPlugin.
 */
package com.iflytek.inputmethod.plugin.interfaces;

import com.iflytek.coreplugin.IPlugin;

/**
 * sample
 */
public interface IPluginDemo extends IPlugin {
    void setValue(String value);
    String getValue();
}
