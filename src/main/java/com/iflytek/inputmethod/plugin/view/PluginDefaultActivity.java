/*
 * Generic Activity that shows a plugin's view. onCreate drops the title bar and fetches the plugin
 * registry through a service lookup. initView then reads the plugin package from the intent,
 * titles the window with the plugin's name, and sets the plugin view as content. The activity
 * finishes itself when the package extra, the view or the registry is missing, and by default
 * whenever it is stopped.
 */
package com.iflytek.inputmethod.plugin.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.BusinessHub;
import app.EngineInstaller;
import app.PluginHolder;
import app.ServiceRegistry;

import com.iflytek.coreplugin.AbsPluginActivity;

/**
 * 承载插件界面的通用Activity
 */
public class PluginDefaultActivity extends AbsPluginActivity {
    
    private EngineInstaller pluginManager;
    private BusinessHub pluginService;
    
    /**
     * Set once onDestroy has run; nothing in this class reads it.
     */
    protected boolean destroyed;
    
    private String pluginPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // initView's setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The cast assumes that service id 19 yields a BusinessHub.
        pluginService = (BusinessHub) ServiceRegistry.acquireService(this, 19);
        pluginManager = pluginService.getPluginRegistry();
        initView();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        finishOnStop();
    }
    
    /**
     * Hook called from onStop; subclasses override it to stay alive while stopped, whereas the
     * default ends the activity.
     */
    protected void finishOnStop() {
        finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * 初始化view
     */
    private void initView() {
        pluginPackage = getIntent().getStringExtra(EXTRA_PLUGIN_PACKAGE);
        if (pluginPackage == null) {
            finish();
            return;
        }
        
        View pluginView = getPluginView();
        if (pluginView == null || pluginManager == null) {
            finish();
            return;
        }
        
        PluginHolder pluginHolder = pluginManager.getPluginHolder(pluginPackage);
        setTitle(this.getTitle().toString() + "-" + pluginHolder.getSummary().getPluginName());
        setContentView(pluginView);
    }
}
