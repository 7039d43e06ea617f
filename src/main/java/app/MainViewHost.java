/*
 * Combines the value callback, layout provider, IME action and search-suggestion callback
 * contracts into one host type for the main input view, and adds panel, candidate, background and
 * popup-view accessors. The aliases map as follows: notifyView, notifyDataChanged, handleKeyCode,
 * handleViewEvent, updateView, refreshState and sendEvent go to onValue. setLayoutMode, showView,
 * switchMode, showTab and refreshTab open a popup of the given type. The container and panel sizes
 * are the keyboard width and height, and the candidate and focus indexes are getLayoutState. The
 * void aliases discard the results of openPopup, hasLayoutFlag and setLayoutOffset, so their
 * callers cannot tell whether a popup opened or the focus moved.
 */
package app;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugCandidateCallback;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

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

    View getInputView();

    SpaceSpeechPopup getSpeechPopup();

    Rect getCandidateRect();

    // The callers name the members above under other names as well; each of these is the same
    // call.

    default void notifyView(int what, Object data) {
        // The meaning of what and data is set by the onValue implementation; every alias in this
        // group passes both through unchanged.
        onValue(what, data);
    }

    default void notifyDataChanged(int what, Object data) {
        onValue(what, data);
    }

    default void handleKeyCode(int what, Object data) {
        onValue(what, data);
    }

    default void handleViewEvent(int what, Object data) {
        onValue(what, data);
    }

    default void updateView(int what, Object data) {
        onValue(what, data);
    }

    default void refreshState(int what, Object data) {
        onValue(what, data);
    }

    default void sendEvent(int what, Object data) {
        onValue(what, data);
    }

    default View getAnchorView() {
        return getPopupAnchor();
    }

    default View getPopupParentView() {
        return getMainView();
    }

    default int getCandidateIndex() {
        return getLayoutState();
    }

    default int getFocusIndex() {
        return getLayoutState();
    }

    /**
     * Despite its name, this reports the key-focus state from isPopupVisible; no candidate list is
     * consulted.
     */
    default boolean hasCandidates() {
        return isPopupVisible();
    }

    /**
     * Likewise reads whether the keyboard grid is focused, through isKeyboardShown.
     */
    default boolean isCandidateShown() {
        return isKeyboardShown();
    }

    /**
     * The key code is handed to hasLayoutFlag as a direction, so this query can move the key focus
     * one step as a side effect: 0 or 1 moves back, 2 or 3 moves forward.
     */
    default boolean isGroupEnabled(int keyCode) {
        return hasLayoutFlag(keyCode);
    }

    /**
     * Reports whatever isPopupShowing reports; no lock state is kept here.
     */
    default boolean isLocked() {
        return isPopupShowing();
    }

    default void scroll(int direction) {
        hasLayoutFlag(direction);
    }

    /**
     * Moves the key focus to grid position (x, y) through setLayoutOffset, and the success result
     * is dropped.
     */
    default void switchCandidateMode(int x, int y) {
        setLayoutOffset(x, y);
    }

    default void refreshMode(int mode) {
        onModeChanged(mode);
    }

    default void setCandidateState(int mode) {
        onModeChanged(mode);
    }

    default void setLayoutMode(int type) {
        openPopup(type);
    }

    default void showView(int type) {
        openPopup(type);
    }

    default void switchMode(int type) {
        openPopup(type);
    }

    default void showTab(int type) {
        openPopup(type);
    }

    default void refreshTab(int type) {
        openPopup(type);
    }

    default int getContainerWidth() {
        return getKeyboardWidth();
    }

    default int getContainerHeight() {
        return getKeyboardHeight();
    }

    default int getPanelWidth() {
        return getKeyboardWidth();
    }

    default int getPanelHeight() {
        return getKeyboardHeight();
    }

    /**
     * Returns the top padding, not a measured guide height.
     */
    default int getGuideHeight() {
        return getPaddingTop();
    }

    default float getScaleFactor() {
        return getDensityScale();
    }

    default int getDisplayMode() {
        return getKeyboardMode();
    }

    /** Clears the views' input state; the next refresh reloads the layout. */
    void resetDisplay();

    /**
     * Only changes panel visibility and returns that call's result; no layout is reloaded here.
     */
    default boolean reloadKeyboard(boolean visible) {
        return setPanelVisible(visible);
    }
}
