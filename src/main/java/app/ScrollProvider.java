/*
 * Exposes a vertical scroll offset, visibility, and a point hit test.
 */
package app;

public interface ScrollProvider {
    int getScrollY();
    boolean isVisible();
    boolean pointInView(float x, float y);
}
