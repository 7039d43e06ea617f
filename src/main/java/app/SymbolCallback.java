package app;

/**
 * Told on the main thread when the user's symbol definitions were added to or cleared.
 */
public interface SymbolCallback {
    void onSymbolsChanged();
}
