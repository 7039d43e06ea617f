package app;

/**
 * Sends a key (a CellLabel) into the keyboard's key handling, as if it were pressed.
 */
public interface InputEventDispatcher {

    void dispatch(CellLabel key);
}
