package app;

import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

/**
 * The custom candidate store as the rest of the IME sees it: whether it is loaded, its candidate
 * style per orientation, asynchronous load and update of the candidate list, and whether a plugin
 * or key code is taken by a selected custom candidate.
 */
public interface CustomCandListener {

    boolean isLoaded();

    CandidateStyle getStyle(boolean isLandscape);

    /**
     * Delivers the held data at once, or loads it in the background.
     */
    void loadAsync(ResultCallback8<LocalCustomCandData> callback);

    /**
     * Merges the given data into the held data; the merged result comes through the callback.
     */
    boolean postUpdate(LocalCustomCandData netData, ResultCallback8<LocalCustomCandData> callback);

    /**
     * True when a selected custom candidate carries this plugin id.
     */
    boolean isPluginActive(String pluginId);

    /**
     * True when a selected custom candidate uses this key code.
     */
    boolean hasItem(int keyCode);
}
