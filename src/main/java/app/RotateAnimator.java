/*
 * Rotates a drawable by posting onto a shared Matrix. setRotation posts a new angle around the
 * pivot, invalidates the host and blocks further changes until allowUpdate. applyRotation re-posts
 * the stored angle while nothing new has been set. The pivot is given as fractions of the bounds,
 * and setBounds turns it into a point.
 */
package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.input.animation.interfaces.IRotate;

public class RotateAnimator implements AnimatorBase<RotateAnimator>, IRotate {
    private FrameDrawableListener host;
    private Matrix matrix;
    private int rotation;
    private PointF pivotPoint;
    private PointF relativePivot;
    private boolean enabled;

    public RotateAnimator(FrameDrawableListener host, Matrix matrix) {
        this.rotation = 0;
        this.host = host;
        this.matrix = matrix;
        this.enabled = true;
    }

    public void setBounds(@NonNull Rect bounds) {
        if (relativePivot != null) {
            if (pivotPoint == null) {
                pivotPoint = new PointF();
            }
            // Example: bounds from 10,20 to 110,220 with relative pivot 0.5,0.5 give the point
            // 60,120.
            pivotPoint.x = bounds.left + bounds.width() * relativePivot.x;
            pivotPoint.y = bounds.top + bounds.height() * relativePivot.y;
        }
    }

    /**
     * Takes effect only at the next setBounds, which converts the fractions into pivotPoint.
     */
    @Override
    public void setPivot(float x, float y) {
        if (pivotPoint == null) {
            relativePivot = new PointF(x, y);
        } else {
            relativePivot.set(x, y);
        }
    }

    @Override
    public void setRotation(int rotation) {
        if (this.rotation == rotation || !enabled) return;
        host.setVisible(true);
        this.rotation = rotation;
        if (pivotPoint == null) {
            matrix.postRotate(this.rotation);
        } else {
            // The pivot is mapped through the matrix first, so the rotation turns around where the
            // pivot lands after the transforms already posted.
            float[] point = pointBuffer.get();
            point[0] = pivotPoint.x;
            point[1] = pivotPoint.y;
            matrix.mapPoints(point);
            matrix.postRotate(this.rotation, point[0], point[1]);
        }
        host.invalidate();
        enabled = false;
    }

    @Override
    public int getRotation() {
        return 0;
    }

    /**
     * Runs only while setRotation has not posted since the last allowUpdate or reset; with no
     * pivot, an angle of 0 leaves the matrix unchanged.
     */
    public void applyRotation() {
        if (!enabled) return;
        if (pivotPoint == null) {
            matrix.postRotate(rotation);
        } else {
            float[] point = pointBuffer.get();
            point[0] = pivotPoint.x;
            point[1] = pivotPoint.y;
            matrix.mapPoints(point);
            matrix.postRotate(rotation, point[0], point[1]);
        }
    }

    public void allowUpdate() {
        enabled = true;
    }

    public void reset() {
        rotation = 0;
        enabled = true;
    }

    public void copyTo(@NonNull RotateAnimator object) {
        // Shares the same PointF instance rather than a copy; the target computes its own pivot
        // point at its next setBounds.
        object.relativePivot = relativePivot;
    }
}
