package app;

/**
 * Key queries and key actions addressed by key code, also exposed through MainViewHost.
 */
public interface ImeActionCallback {
    boolean isKeyPressed(int keyCode);

    boolean isSlideEnabled();

    boolean handleKey(int key);

    int getKeyboardState();

    boolean isKeyVisible(int keyCode);

    void setKeyPressed(int keyCode);

    boolean isComposingActive();

    boolean isShiftOn();

    void onReset();

    boolean handleKeyCombo(int keyCode, int metaState);

    boolean isKeyLocked(int keyCode);

    void setKeyLocked(int keyCode);
}
