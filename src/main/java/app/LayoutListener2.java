package app;

/**
 * Told on the main thread how the skin data changes: before a theme is reloaded, when it is
 * loaded or reset, when the layout set's tags or the key colours change, and when the keyboard
 * must be redrawn.
 */
public interface LayoutListener2 {
    void onBeforeReload();

    void onLoaded();

    void onReset();

    void notifyRefresh();

    /** The tag of the current layout set: the layout types it holds, or null when it names none. */
    void onLayoutTags(int[] layouts);

    /** The focused and pressed colours of the keys. */
    void onColorsSet(int focusedColor, int pressedColor);
}
