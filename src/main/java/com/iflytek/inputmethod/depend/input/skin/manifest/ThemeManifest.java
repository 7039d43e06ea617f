package com.iflytek.inputmethod.depend.input.skin.manifest;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes shipped in the assets (theme/thememanifest.ini) and which of them is the default.
 */
public class ThemeManifest {

    private final ArrayList<ThemeManifestItem> mItems = new ArrayList<ThemeManifestItem>();

    public void addItem(ThemeManifestItem item) {
        if (item != null) {
            mItems.add(item);
        }
    }

    public List<ThemeManifestItem> getItems() {
        return mItems;
    }

    /** The shipped theme of id (ignoring case), or null. */
    public ThemeManifestItem getThemeManifestItem(String id) {
        if (id == null) {
            return null;
        }
        for (ThemeManifestItem item : mItems) {
            if (id.equalsIgnoreCase(item.getId())) {
                return item;
            }
        }
        return null;
    }

    /** The theme marked default, else the first one, else null. */
    public ThemeManifestItem getDefaultManifestItem() {
        for (ThemeManifestItem item : mItems) {
            if (item.isDefault()) {
                return item;
            }
        }
        return mItems.isEmpty() ? null : mItems.get(0);
    }
}
