package app;

/**
 * What the speech dialogs and the input log read of the keyboard's mode state; the keyboard's
 * InputModeManager is the object behind it.
 */
public interface InputState {

    /** Whether speech runs on the speech keyboard (not in the space-key popup). */
    boolean isLoggedIn();

    /** The current value of the mode group (a single-bit mode type, e.g. 32). */
    int getState(int modeType);

    /** The current layout of the mode group (e.g. 16). */
    int getLayout(int modeType);

    /** Whether handwriting is mixed into the current layout. */
    boolean isHcrMixEnabled();
}
