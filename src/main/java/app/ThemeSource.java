package app;

/**
 * The skin's run-time UI state for one input session: the surface that plays the theme's
 * keyboard animation and the controller of the candidate-bar animation, with the input events
 * that drive them.
 */
public interface ThemeSource {
    StateCache getComposingState();

    AnimationController getCandidateState();

    void bindListener(PopupHeightView view);

    void finishInput();

    void onCommit();

    boolean hasComposing();

    void onKey(int keyCode);

    void onText(String text);

    void onFlush();
}
