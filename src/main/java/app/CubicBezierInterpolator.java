/*
 * Evaluates a cubic Bernstein polynomial in t with x1, y1, x2 and y2 as its four control values in
 * that order, so t = 0 returns x1 and t = 1 returns y2.
 */
package app;

import android.view.animation.Interpolator;

final class CubicBezierInterpolator implements Interpolator {
    private float x1;
    private float y1;
    private float x2;
    private float y2;

    CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float t) {
        return (float)(this.x1 * Math.pow(1.0F - t, 3.0D) + Math.pow(1.0F - t, 2.0D) * 3.0D * t * this.y1 + 3.0F * (1.0F - t) * Math.pow(t, 2.0D) * this.x2 + Math.pow(t, 3.0D) * this.y2);
    }
}
