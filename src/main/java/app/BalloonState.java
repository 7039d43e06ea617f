package app;

/**
 * Geometry and content of the balloon being built. At most one of text and content is set. visible
 * marks letter-grid mode.
 */
class BalloonState {
    BalloonState (BalloonManager manager) {
        this.owner = manager;
    }

    BalloonManager owner;

    int x;

    int y;

    int width;

    int height;

    int offsetX;

    int offsetY;

    DrawableCallback content;

    String text;

    // key of the drawable that is loaded asynchronously through content
    String contentKey;

    boolean visible;
    int selectedIndex;

}
