package app;

/**
 * Key-focus, popup and guide operations of the input view, also exposed through MainViewHost.
 */
public interface ImeActionCallback {
    /** True while an item of the keyboard layout holds the key focus. */
    boolean isPopupVisible();

    /** True when the item at this index can take the key focus. */
    boolean hasView(int index);

    /** True while the keyboard grid itself is focused. */
    boolean isKeyboardShown();

    /** Moves the key focus of the layout to the given grid position. */
    boolean setLayoutOffset(int x, int y);

    /** Moves the key focus one step (0/1 back, 2/3 forward); false when it cannot move. */
    boolean hasLayoutFlag(int direction);

    /** Index of the focused item, -1 when none. */
    int getLayoutState();

    boolean openPopup(int type);

    boolean showGuide(int type);

    /** Closes every popup of the input view. */
    void dismissPopups();

    void dismissIfType(int type);

    void onModeChanged(int mode);

    boolean isPopupShowing();
}
