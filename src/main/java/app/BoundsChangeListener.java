/*
 * Callback that receives new left, top, right and bottom bounds as four ints.
 */
package app;

public interface BoundsChangeListener {
    void onBoundsChanged(int left, int top, int right, int bottom);
}
