/*
 * A callback that the menu view invokes with the new state each time a vertical fling toggles
 * fullscreen.
 */
package app;

public interface FullscreenListener {
    void onFullscreenChanged(boolean fullscreen);
}
