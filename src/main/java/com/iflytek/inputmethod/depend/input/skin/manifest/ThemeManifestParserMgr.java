package com.iflytek.inputmethod.depend.input.skin.manifest;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the theme manifest from the assets: one section per theme, named by its id, with
 * VERSION, PATH (its folder under theme/) and DEFAULT (1 for the default theme).
 */
public class ThemeManifestParserMgr {

    private final Context mContext;

    public ThemeManifestParserMgr(Context context) {
        mContext = context;
    }

    /** The manifest at assetPath, or null when it cannot be read. */
    public ThemeManifest getParsedThemeManifestData(String assetPath) {
        HashMap<String, HashMap<String, String>> sections =
                new IniPropFileReader().readPropFile(mContext, assetPath, true);
        if (sections == null) {
            return null;
        }
        ThemeManifest manifest = new ThemeManifest();
        for (Map.Entry<String, HashMap<String, String>> e : sections.entrySet()) {
            HashMap<String, String> p = e.getValue();
            ThemeManifestItem item = new ThemeManifestItem();
            item.setId(e.getKey());
            try {
                item.setVersion(p.get("VERSION") != null ? Float.parseFloat(p.get("VERSION").trim()) : 0f);
            } catch (NumberFormatException ex) {
                item.setVersion(0f);
            }
            item.setPath(p.get("PATH") != null ? p.get("PATH") : e.getKey());
            item.setDefault("1".equals(p.get("DEFAULT")) || "true".equalsIgnoreCase(p.get("DEFAULT")));
            manifest.addItem(item);
        }
        return manifest;
    }
}
