/*
 * Callback that reports a change from one integer index to another.
 */
package app;

public interface IndexChangeListener {
    void onIndexChanged(int oldIndex, int newIndex);
}
