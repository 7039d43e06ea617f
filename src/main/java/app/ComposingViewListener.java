package app;

/**
 * The composing window as its view sees it: the view's size changed, so the window is placed
 * again.
 */
public interface ComposingViewListener {

    void refreshPosition();
}
