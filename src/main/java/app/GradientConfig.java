/*
 * Carries the inputs of a gradient: the stop positions, the matching colors and the bounds
 * rectangle. The setters keep the given arrays and RectF by reference, so later changes made by
 * the caller show through.
 */
package app;

import android.graphics.RectF;

public class GradientConfig {
    private float[] positions;
    private int[] colors;
    private RectF bounds;
    public float[] getPositions() {
        return positions;
    }
    public void setPositions(float[] positions) {
        this.positions = positions;
    }
    public int[] getColors() {
        return colors;
    }
    public void setColors(int[] colors) {
        this.colors = colors;
    }
    public RectF getBounds() {
        return bounds;
    }
    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }
    
    
}
