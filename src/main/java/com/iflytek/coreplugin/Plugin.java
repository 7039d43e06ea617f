package com.iflytek.coreplugin;

/**
 * A plugin loaded into the app.
 */
public interface Plugin {
    boolean isEnabled();

    /**
     * The plugin's implementation object; null while it is not enabled.
     */
    IPlugin getImplementation();
}
