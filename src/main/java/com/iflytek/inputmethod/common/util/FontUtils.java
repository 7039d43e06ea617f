/*
 * Loads Typefaces once and keeps them in one static map. Keys carry an "asset:" or "file:" prefix,
 * so an asset and a file with the same path never collide. Both loaders are synchronized on the
 * class because the map is a plain HashMap. A failed load returns null and is not cached, so the
 * next call tries again.
 */
package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Typefaces from assets or files, loaded once. */
public final class FontUtils {

    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    private FontUtils() {
    }

    public static synchronized Typeface createFontFromAsset(Context context, String assetPath) {
        Typeface tf = CACHE.get("asset:" + assetPath);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                // An asset that is missing or unreadable makes createFromAsset throw, and nothing
                // is put in the cache.
                return null;
            }
            CACHE.put("asset:" + assetPath, tf);
        }
        return tf;
    }

    public static synchronized Typeface createFontFromFile(String path) {
        Typeface tf = CACHE.get("file:" + path);
        if (tf == null) {
            // A null path or a path that is not a regular file returns null before the loader is
            // tried. The lookup before this uses the key "file:null", which is never stored.
            if (path == null || !new File(path).isFile()) {
                return null;
            }
            try {
                tf = Typeface.createFromFile(path);
            } catch (RuntimeException e) {
                return null;
            }
            CACHE.put("file:" + path, tf);
        }
        return tf;
    }

    /** Sets the asset font on the paint; the paint keeps its font when the asset can't be read. */
    public static void setAssetFont(Context context, String assetPath, Paint paint) {
        Typeface tf = createFontFromAsset(context, assetPath);
        if (tf != null && paint != null) {
            paint.setTypeface(tf);
        }
    }

    /**
     * Works like setAssetFont: if the file can't be loaded, the paint keeps its current typeface.
     */
    public static void setFileFont(String path, Paint paint) {
        Typeface tf = createFontFromFile(path);
        if (tf != null && paint != null) {
            paint.setTypeface(tf);
        }
    }
}
