package com.iflytek.coreplugin;

import android.view.View;

import com.iflytek.figi.services.FlytekActivity;

/**
 * An activity that shows a plugin (extra "key_plugin_package") in one of its view types (extra
 * "key_view_type"): the view comes from the plugin's implementation when it provides one.
 */
public abstract class AbsPluginActivity extends FlytekActivity {
    public static final String EXTRA_PLUGIN_PACKAGE = "key_plugin_package";
    public static final String EXTRA_VIEW_TYPE = "key_view_type";

    private IPlugin implementation;

    public String getPluginPackageName() {
        return getIntent() != null ? getIntent().getStringExtra(EXTRA_PLUGIN_PACKAGE) : null;
    }

    /**
     * Reads the plugin's implementation again (after it was enabled or disabled).
     */
    public void refreshPlugin() {
        implementation = CorePlugins.getImplementation(getPluginPackageName());
    }

    /**
     * A package was installed: the plugin may have become available.
     */
    public void onPackageAdded() {
        refreshPlugin();
    }

    /**
     * The plugin's view for this activity's view type; null when the plugin is not enabled or
     * has no views.
     */
    public View getPluginView() {
        if (implementation == null) {
            refreshPlugin();
        }
        if (!(implementation instanceof IPluginViewProvider)) {
            return null;
        }
        String viewType = getIntent() != null ? getIntent().getStringExtra(EXTRA_VIEW_TYPE) : null;
        return ((IPluginViewProvider) implementation).getPluginView(this, viewType != null ? viewType : "DefaultView");
    }
}
