/*
 * Invoked by the float controller when its switch-keyboard action fires.
 */
package app;

public interface KeyboardSwitchListener {
    void onKeyboardSwitch();
}
