/*
 * Declares a mode setter, a keyboard refresh, and getters for controller, layout, state and
 * settings.
 */
package app;

public interface ImeContextProvider {
    void setInputMode(int mode);

    ImeStateAccessor getImeController();

    KeyboardLayoutProvider getLayoutProvider();

    KeyActionListener getImeState();

    void refreshKeyboard();

    ThemeConfig getImeSettings();
}
