package com.iflytek.inputmethod.plugin.interfaces;

/**
 * plugin state
 */
public interface PluginResultListener {

    /**
     * install
     */
    public static final int STATE_INSTALL = 1;

    /**
     * enable
     */
    public static final int STATE_ENABLE = 2;

    /**
     * disable
     */
    public static final int STATE_DISABLE = 3;

    /**
     * uninstall
     */
    public static final int STATE_UNINSTALL = 4;

    /**
     * record plugin state
     */
    public void onPluginState(int state, String pluginId, int result);

}
