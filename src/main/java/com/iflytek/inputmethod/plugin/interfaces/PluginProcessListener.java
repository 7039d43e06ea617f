/*
 * Callback surface for plugin processing: results come back through notifyResult, and plugin data
 * is looked up, pooled by id, deleted by url or written to the database.
 */
package com.iflytek.inputmethod.plugin.interfaces;

import app.PluginHolder;
import app.PluginResult2;

public interface PluginProcessListener {
    
    /**
     * callback
     */
    public void notifyResult(int resultType, PluginResult2 result);


    /**
     * get plugin's data
     */
    public PluginHolder getPluginData(String id);
    
    public void addToDataPool(String id, PluginHolder configInfo);

    public void deletePluginData(String url);
    
    public void updatePlugin2Db(PluginHolder configInfo);
}
