package app;

import android.graphics.DashPathEffect;
import android.graphics.Path;

/**
 * One dashed ring of SpeechBallView's wave: its inset from the ring outside it, its dash pattern,
 * the direction, step and angle it turns by, and the path it is drawn along.
 */
class WaveRing {
    float radius;
    float spinFactor;
    DashPathEffect dashEffect;
    boolean clockwise;
    float spinStep;
    float angle;
    Path path;
}
