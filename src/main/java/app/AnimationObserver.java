/*
 * Callbacks that an animation uses to drive an observer through its lifecycle and frame changes.
 */
package app;

public interface AnimationObserver {
    void start();
    void setFrame(int index);
    void setDrawableSource(AnimationDrawableSource source);
    void setPattern(MainViewHost host);
    void stop();
    void reset();
    void pause();
    void resume();
    void finish();
}
