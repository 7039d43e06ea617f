/*
 * Variant of the plugin activity that keeps running when stopped instead of finishing.
 */
package com.iflytek.inputmethod.plugin.view;

public class PluginDefaultLandActivity extends PluginDefaultActivity {

    @Override
    protected void finishOnStop() {
    }

}
