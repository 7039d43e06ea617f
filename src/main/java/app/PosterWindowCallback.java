package app;

/**
 * Told when the poster window of a search plan has been shown.
 */
public interface PosterWindowCallback {
    void onShow();
}
