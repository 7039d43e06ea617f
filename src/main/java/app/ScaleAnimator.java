/*
 * Scales a drawable by posting onto a shared Matrix, with each axis handled on its own. setXScale
 * and setYScale post a one-axis scale around the pivot, invalidate the host and lock that axis
 * until allowUpdate. applyScale re-posts the stored factors for the axes that are still unlocked.
 * The pivot comes from fractions given to setPivot and is resolved against the bounds in
 * setBounds; reset returns both factors to 1.
 */
package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.input.animation.interfaces.IScale;

public class ScaleAnimator implements AnimatorBase<ScaleAnimator>, IScale {
    //0 < the value of scale factor < 1 , target view will scale down
    //scale factor > 1, target view will scale up
    private FrameDrawableListener host;
    private Matrix matrix;
    private float xScale;
    private float yScale;
    private boolean xScaleEnabled;
    private boolean yScaleEnabled;
    private PointF pivotPoint;
    /**
     * Pivot as fractions of the bounds width and height; pivotPoint holds the resulting absolute
     * point.
     */
    private PointF relativePivot;

    public ScaleAnimator(FrameDrawableListener host, Matrix matrix) {
        this.xScale = 1.0f;
        this.yScale = 1.0f;
        this.host = host;
        this.matrix = matrix;
        this.xScaleEnabled = true;
        this.yScaleEnabled = true;
    }

    @Override
    public void setPivot(float x, float y) {
        if (pivotPoint == null) {
            relativePivot = new PointF(x, y);
        } else {
            relativePivot.set(x, y);
        }
    }

    @Override
    public void setXScale(float xScale) {
        if (this.xScale == xScale || !xScaleEnabled) return;
        host.setVisible(true);
        this.xScale = xScale;
        if (pivotPoint == null) {
            matrix.postScale(this.xScale, 1.0f);
        } else {
            // The pivot is mapped through the matrix, so the scale is centred where the pivot
            // lands after the transforms already posted.
            float[] point = pointBuffer.get();
            point[0] = pivotPoint.x;
            point[1] = pivotPoint.y;
            matrix.mapPoints(point);
            matrix.postScale(this.xScale, 1.0f, point[0], point[1]);
        }
        host.invalidate();
        xScaleEnabled = false;
    }

    @Override
    public void setYScale(float yScale) {
        if (this.yScale == yScale || !yScaleEnabled) return;
        host.setVisible(true);
        this.yScale = yScale;
        if (pivotPoint == null) {
            matrix.postScale(1.0f, this.yScale);
        } else {
            float[] point = pointBuffer.get();
            point[0] = pivotPoint.x;
            point[1] = pivotPoint.y;
            matrix.mapPoints(point);
            matrix.postScale(1.0f, this.yScale, point[0], point[1]);
        }
        host.invalidate();
        yScaleEnabled = false;
    }

    @Override
    public float getXScale() {
        return 0;
    }

    @Override
    public float getYScale() {
        return 0;
    }

    public void setBounds(@NonNull Rect bounds) {
        if (relativePivot != null) {
            if (pivotPoint == null) {
                pivotPoint = new PointF();
            }
            // Example: bounds from 0,0 to 200,100 with relative pivot 0.5,1 give the point
            // 100,100.
            pivotPoint.x = bounds.left + bounds.width() * relativePivot.x;
            pivotPoint.y = bounds.top + bounds.height() * relativePivot.y;
        }
    }

    public void applyScale() {
        float xScale;
        float yScale;
        // Only axes not set since the last allowUpdate are re-posted; e.g. after setXScale this
        // frame, with yScale 2, the post is 1 by 2.
        if (xScaleEnabled && yScaleEnabled) {
            xScale = this.xScale;
            yScale = this.yScale;
        } else if (xScaleEnabled) {
            xScale = this.xScale;
            yScale = 1.0f;
        } else if (yScaleEnabled) {
            xScale = 1.0f;
            yScale = this.yScale;
        } else {
            return;
        }
        // Factors of 1 on both axes would not change the matrix, so the post is skipped.
        if (xScale != 1.0f || yScale != 1.0f) {
            if (pivotPoint == null) {
                matrix.postScale(xScale, yScale);
            } else {
                float[] point = pointBuffer.get();
                point[0] = pivotPoint.x;
                point[1] = pivotPoint.y;
                matrix.mapPoints(point);

                matrix.postScale(xScale, yScale, point[0], point[1]);
            }
        }
    }

    public void allowUpdate() {
        xScaleEnabled = true;
        yScaleEnabled = true;
    }

    /**
     * With the factors back at 1, applyScale posts nothing until a new scale is set.
     */
    public void reset() {
        xScale = 1.0f;
        yScale = 1.0f;
        xScaleEnabled = true;
        yScaleEnabled = true;
    }

    public void copyTo(@NonNull ScaleAnimator object) {
        // Shares the PointF instance; the target resolves its own pivot point at its next
        // setBounds.
        object.relativePivot = relativePivot;
    }
}
