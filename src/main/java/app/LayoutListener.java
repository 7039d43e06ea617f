package app;

public interface LayoutListener {
    /**
     * DefaultInputModeManager fires this only in landscape with the soft keyboard, with the new
     * layout.
     */
    void onLayoutChanged(int layout);
}
