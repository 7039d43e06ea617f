/*
 * Builds plugin data from a file path, and reads a list of download records for a package path.
 */
package com.iflytek.inputmethod.plugin.interfaces;

import app.PluginDownloadRecord;
import app.PluginHolder;

import java.util.ArrayList;

public interface PluginResult {
    public PluginHolder getPluginDataFromFile(String filePath);
    
    public ArrayList<PluginDownloadRecord> getAssertPluginConfig(String pkgPath);
}
