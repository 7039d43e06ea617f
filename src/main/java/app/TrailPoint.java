package app;

/**
 * One sampled point of a stroke trail, with the width and alpha it is drawn with now; both fade
 * frame by frame. A point that is not connected starts a new segment.
 */
class TrailPoint {
    float x;
    float y;
    float strokeWidth;
    int alpha;
    boolean connected;

    TrailPoint(float x, float y, float strokeWidth, int alpha, boolean connected) {
        this.x = x;
        this.y = y;
        this.strokeWidth = strokeWidth;
        this.alpha = alpha;
        this.connected = connected;
    }
}
