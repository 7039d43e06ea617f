package app;

/**
 * The hardware keyboard as the keyboard last applied it: its state bits (1 present, 2 open) and
 * whether the keyboard follows it. KeyboardController turns following off while it hands the
 * service a configuration of its own, so that configuration is taken as it is.
 */
public class HardKeyboardConfig {

    private int keyboardState;
    private int hardKeyboardState;
    private boolean enabled = true;

    /** The state last reported for the keyboard (present or not). */
    public void setKeyboardState(int state) {
        this.keyboardState = state;
    }

    public int getKeyboardState() {
        return keyboardState;
    }

    /** The state of the attached hardware keyboard. */
    public void setHardKeyboardState(int state) {
        this.hardKeyboardState = state;
    }

    public int getHardKeyboardState() {
        return hardKeyboardState;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Following is on and a hardware keyboard is present. */
    public boolean isHardKeyboardEnabled() {
        return enabled && (hardKeyboardState & 1) != 0;
    }
}
