/*
 * Receives the integer opacity and the reset signal that AlphaAnimator forwards.
 */
package app;

public interface AlphaTarget {
    void setAlphaValue(int value);
    void resetState();
}
