/*
 * Lets the result grid's touch handler ask it to reload candidate data or redraw itself.
 */
package app;

public interface ResultGridCallback {
    void onRequestData();
    void onInvalidate();
}
