/*
 * Adds a finishAnimation callback to AnimationObserver.
 */
package app;

public interface ExtendedAnimationObserver extends AnimationObserver {
    void finishAnimation();
}
