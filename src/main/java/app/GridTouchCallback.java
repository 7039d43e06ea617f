/*
 * Callbacks a grid uses to show, move, update and dismiss a touch preview.
 */
package app;

public interface GridTouchCallback {
    public void showPreview(int x, int y);
    public void movePreview(int x, int y);
    public void dismissPreview();
    public void updatePreview(int curX, int curY);
}
