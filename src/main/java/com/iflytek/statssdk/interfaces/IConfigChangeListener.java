/*
 * Callback interface whose single method signals a configuration change.
 */
package com.iflytek.statssdk.interfaces;

public interface IConfigChangeListener {

    /**
     * Config changed.
     */
    void onConfigChange();
}
