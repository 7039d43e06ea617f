/*
 * Callback taking a boolean show state, implemented by ImeVisibilityCallback.
 */
package app;

public interface ImeStateListener {
    void onStateChanged(boolean show);
}
