package app;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugCandidateCallback;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * Combines the main view's layout, key-action and search-suggestion callbacks. PopupManager uses
 * its root view and keyboard size to place fullscreen popups.
 */
public interface MainViewHost extends ValueCallback2, KeyboardLayoutProvider, ImeActionCallback, ISearchSugCandidateCallback {
    InputViewController getContentPanel();

    boolean setFocusable(boolean focusable);

    boolean setPanelVisible(boolean visible);

    SpeechKeyboardPopup getSymbolView();

    void postAsync(ResultCallback8<Void> callback);

    void refreshLayout();

    Drawable getBackgroundDrawable();

    void setExpanded(boolean expanded);

    void setCandidateBackground(AbsDrawable drawable);

    void setCandidateSelected(int position, boolean selected);

    void setCandidateMode(int mode);

    View getMainView();

    void dismissPanels();

    Grid getGridAt(int position);

    void clearInput();

    View getContentView();

    SpaceSpeechPopup getSpaceSpeechPopup();

    Rect getCandidateRect();
}
