/*
 * Callback for a change of bounds; the argument order is top, left, right, bottom.
 */
package app;

public interface LayoutChangeListener {
    public void onBoundsChanged(int top, int left, int right, int bottom);
}
