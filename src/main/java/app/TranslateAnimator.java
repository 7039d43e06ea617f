/*
 * Shifts a drawable by posting translations onto a shared Matrix. setXTranslation and
 * setYTranslation turn a fraction into a pixel offset from the bounds, post it, invalidate the
 * host and lock that axis until allowUpdate. applyTranslation re-posts the stored offsets for
 * unlocked axes. setBounds must come before any translation, because the offsets read the bounds
 * size.
 */
package app;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;

public class TranslateAnimator implements AnimatorBase<TranslateAnimator>, ITranslate {

    private FrameDrawableListener host;
    private Matrix matrix;
    private float xTranslation;
    private float yTranslation;
    /**
     * When true and a pivot was given, the pivot's coordinate is subtracted from the translation,
     * so both are in the same fractional units.
     */
    private boolean relativeToParent;
    private PointF pivotPoint;
    private Rect bounds;
    private int xOffset;
    private int yOffset;
    private boolean xEnabled;
    private boolean yEnabled;

    public TranslateAnimator(@NonNull FrameDrawableListener host, @NonNull Matrix matrix,
                      @Nullable PointF pivotPoint) {
        this.relativeToParent = true;
        this.xTranslation = Float.NaN;
        this.yTranslation = Float.NaN;
        this.xOffset = 0;
        this.yOffset = 0;
        this.xEnabled = true;
        this.yEnabled = true;
        this.host = host;
        this.matrix = matrix;
        this.pivotPoint = pivotPoint;
    }

    public void setBounds(@NonNull Rect bounds) {
        // Keeps the given Rect itself, so later changes to it show up in the next offset computed.
        this.bounds = bounds;
    }

    @Override
    public void setRelativeToParentPosition(boolean relative) {
        relativeToParent = relative;
    }

    @Override
    public void setXTranslation(float xTranslation) {
        // Starting from NaN, the first value is always accepted, including 0.
        if (Float.compare(this.xTranslation, xTranslation) == 0 || !xEnabled) return;
        host.setVisible(true);
        this.xTranslation = xTranslation;
        if (relativeToParent && pivotPoint != null) {
            // Example: width 200, translation 0.75 and pivot x 0.5 give (0.75 - 0.5) × 200 = 50;
            // without the relative mode the offset is 150.
            xOffset = (int) ((this.xTranslation - pivotPoint.x) * bounds.width());
        } else {
            xOffset = (int) (bounds.width() * this.xTranslation);
        }
        matrix.postTranslate(xOffset, 0);

        host.invalidate();
        xEnabled = false;
    }

    @Override
    public void setYTranslation(float yTranslation) {
        if (Float.compare(this.yTranslation, yTranslation) == 0 || !yEnabled) return;
        host.setVisible(true);
        this.yTranslation = yTranslation;
        if (relativeToParent && pivotPoint != null) {
            yOffset = (int) ((this.yTranslation - pivotPoint.y) * bounds.height());
        } else {
            yOffset = (int) (bounds.height() * this.yTranslation);
        }
        matrix.postTranslate(0, yOffset);
        host.invalidate();
        yEnabled = false;
    }

    @Override
    public float getXTranslation() {
        return 0;
    }

    @Override
    public float getYTranslation() {
        return 0;
    }

    /**
     * Posts the stored offsets only for axes not set since the last allowUpdate; e.g. after
     * setXTranslation this frame, only yOffset is posted.
     */
    public void applyTranslation() {
        float xOffset;
        float yOffset;
        if (xEnabled && yEnabled) {
            xOffset = this.xOffset;
            yOffset = this.yOffset;
        } else if (xEnabled) {
            xOffset = this.xOffset;
            yOffset = 0;
        } else if (yEnabled) {
            xOffset = 0;
            yOffset = this.yOffset;
        } else {
            return;
        }

        if (xOffset != 0 || yOffset != 0) {
            matrix.postTranslate(xOffset, yOffset);
        }
    }

    public void allowUpdate() {
        xEnabled = true;
        yEnabled = true;
    }

    public void reset() {
        xTranslation = Float.NaN;
        yTranslation = Float.NaN;
        xOffset = 0;
        yOffset = 0;
        xEnabled = true;
        yEnabled = true;
    }

    public void copyTo(@NonNull TranslateAnimator object) {
        // Only the relative mode is copied; the target keeps its own pivot, bounds and offsets.
        object.relativeToParent = relativeToParent;
    }
}
