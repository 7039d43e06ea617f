/*
 * Opens an asset path through the given AssetManager, passing any IOException on to the caller.
 */
package com.iflytek.common.util.system;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** Opening of assets. */
public final class AssetHelper {

    private AssetHelper() {
    }

    public static InputStream open(AssetManager assets, String path) throws IOException {
        return assets.open(path);
    }
}
