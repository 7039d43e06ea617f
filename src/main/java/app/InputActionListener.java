package app;

/**
 * Where the input view manager sends key events of its own (the translate panel's close, the
 * guides' keys) and which panels' handlers it hands over.
 */
public interface InputActionListener extends InputEventDispatcher {

    boolean onKeyEvent(CellLabel key);

    /** A key event from a place in the views (location -1: none). */
    boolean dispatchKeyEvent(CellLabel key, int location);

    void setThemeListener(ExpressionController listener);

    void setViewManager(InputViewHandler manager);

    // the same under the names the input view manager uses

    default boolean sendEvent(CellLabel key) {
        return onKeyEvent(key);
    }

    default void setExpressionController(ExpressionController controller) {
        setThemeListener(controller);
    }

    default void setViewHandler(InputViewHandler handler) {
        setViewManager(handler);
    }

    default void dispatch(CellLabel key) {
        onKeyEvent(key);
    }
}
