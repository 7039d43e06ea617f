package app;

/**
 * Told when the keyboard's floating window is shown or closed (ImeFloatingCallback passes it on
 * to the input view as a key).
 */
public interface TabChangeListener2 {

    /** The floating window is shown. */
    void enableFloating();

    /** The floating window is closed. */
    void disableFloating();
}
