package com.iflytek.greenplug.common;

import dalvik.system.DexClassLoader;

/**
 * The class loader of a plugin APK: its dex files (optimised into the plugin's cache folder) and
 * its native libraries, with the framework as parent.
 */
public class PluginClassLoader extends DexClassLoader {

    public PluginClassLoader(String apkFile, String optimizedDirectory, String libraryPath, ClassLoader parent) {
        super(apkFile, optimizedDirectory, libraryPath, parent);
    }
}
