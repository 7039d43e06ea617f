/*
 * Declares skin operations for other bundles: a listener register and unregister pair, the asset
 * paths of layout info and the theme manifest as strings, enabling a theme by id and layout or a
 * layout by int id, uninstalling themes, a get and set pair for the default SoundEggItem list, and
 * refresh calls.
 */
package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import java.util.List;

/**
 * The skin service that the main bundle publishes to other bundles by this interface name.
 */
public interface IBinderSkin {

    void regesterSkinOperationCallback(ISkinOperationListener listener);

    void unregesterSkinOperationCallback(ISkinOperationListener listener);

    String getAssetLayoutInfoPath();

    String getAssetThemeManifestPath();

    void enableTheme(String id, String layout, boolean onlyActive, boolean dirty);

    /**
     * Takes the ids as one string, not as a list.
     */
    void unistallTheme(String ids);

    void enableLayout(int id);

    void setDefaultCaidanList(List<SoundEggItem> caidanlist);

    List<SoundEggItem> getDefaultCaidanList();

    boolean isCarouselFrequencyEditable();

    void updateDrawableContent();

    void updateCapital();
}
