/*
 * Declares the input method state that other modules read through one accessor. It covers
 * sub-controllers such as emoji, custom candidates, share, search and superscript, the theme and
 * orientation, the editor, panels, plugins, and session data such as decode results and smart
 * suggestions.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import java.util.ArrayList;

/**
 * 输入法状态访问器
 */
public interface ImeStateAccessor {

    EmojiManager getEmojiManager();

    CustomCandAccessor getCustomCandAccessor();

    StyleResolver getKeyboardState();

    /**
     * getThemeAlpha and setBackgroundAlpha2 are the alpha read and write pair.
     */
    int getThemeAlpha();

    /**
     * The theme id is asked per orientation.
     */
    String getThemeId(boolean isLandscape);

    CandidateViewController getCandidateViewController();

    KeyboardSettings getKeyboardSettings();

    ShareController getShareController();
    
    ISearchSugManager getSearchSugManager();

    SearchSugController getSearchSugController();

    void setBackgroundAlpha2(int alpha);

    String getPackageName();

    /** The editor being served; null before the first start of input. */
    EditorInfo getEditorInfo();

    boolean isLandscape();

    boolean isModeActive();

    FontManager getFontManager();

    /**
     * getFloatScale and getAlphaValue return plain floats. This interface does not define their
     * units.
     */
    float getFloatScale();

    SuperscriptController getSuperscriptController();

    PunctuationHandler getPunctuationHandler();

    UserPhraseDict getUserPhraseManager();

    InputStateData getInputStateData();

    MenuLoader getMenuLoader();

    /** Lays the cached panels out again for the keyboard's current width and height ratios. */
    void updatePanelLocations();

    float getAlphaValue();

    PanelController getPanelController();

    PluginManager4 getPluginManager();

    SkinStateProvider getSkinStateProvider();

    /**
     * The session text is a plain read and write pair with setSessionText.
     */
    String getSessionText();

    void setSessionText(String sessionText);

    ArrayList<ISearchSmartSugWord> getSmartSugWords();

    InputModeConfig getInputModeConfig();

    DecodeResult getDecodeResult();

    /**
     * Clears the caches held behind this accessor.
     */
    void clearCaches();

}
