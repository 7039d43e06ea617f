/*
 * Declares resume and pause callbacks, both without arguments or results.
 */
package app;

public interface PauseResumeCallback {
    void resume();

    void pause();
}
