/*
 * Declares an input-active query and a check on whether a key code can be handled.
 */
package app;

public interface InputStateChecker {
    boolean isInputActive();

    boolean canHandleKey(int keyCode);
}
