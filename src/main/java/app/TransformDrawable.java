/*
 * Wraps one AbsDrawable and places it inside given bounds. layout computes a destination rectangle
 * from the intrinsic size, an optional scale and a pivot-based alignment, then passes rectangles
 * to the controllers, which are created on first request. The translate, rotate and scale
 * controllers write into this object's single Matrix. While animating, draw lets each controller
 * apply its part, draws the current drawable through that matrix clipped to destRect, then resets
 * the matrix and calls applyEndState. Alpha arrives through AlphaTarget and frame callbacks
 * through FrameDrawableListener, and the area to repaint is reported through the layout change
 * listener.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;
import com.iflytek.inputmethod.input.animation.interfaces.IRotate;
import com.iflytek.inputmethod.input.animation.interfaces.IScale;
import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;

public class TransformDrawable implements FrameDrawableListener, AlphaTarget, Cloneable {

    private AbsDrawable drawable;
    private Rect sourceRect;
    private Rect destRect;
    /**
     * destRectF is a float copy of destRect used for mapping, cacheRectF holds the last mapped
     * rectangle, and unionRectF and tempRectF are scratch space; the last three are allocated by
     * the first invalidation.
     */
    private RectF destRectF;
    private RectF cacheRectF;
    private RectF unionRectF;
    private RectF tempRectF;
    private Matrix matrix;

    /**
     * Holds fractions of the bounds size: pivot (0.5, 0.5) on bounds (0,0,100,50) gives the point
     * (50,25).
     */
    private PointF pivot;
    private int alignment;
    private int scaleMode;
    /**
     * NaN means no explicit scale, in which case the intrinsic size is used.
     */
    private float scale = Float.NaN;

    private boolean animating = false;

    private LayoutChangeListener invalidateListener;

    private TranslateAnimator translateAnim;
    private RotateAnimator rotateAnim;
    private ScaleAnimator scaleAnim;
    private AlphaAnimator alphaAnim;
    private FrameAnimator frameAnim;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public TransformDrawable(AbsDrawable drawable, float px, float py, int alignment) {
        matrix = new Matrix();
        this.drawable = drawable;
        this.pivot = new PointF(px, py);
        this.alignment = alignment;
    }

    public AbsDrawable getDrawable() {
        return drawable;
    }

    void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    void layout(Rect bounds) {
        if (bounds == null || drawable == null) {
            return ;
        }
        // Recomputes only when the bounds change, so a scale or scaleMode set after layout takes
        // effect only with new bounds.
        if (sourceRect == null || !sourceRect.equals(bounds)) {
            if (sourceRect == null) {
                sourceRect = new Rect(bounds);
            } else {
                sourceRect.set(bounds);
            }

            int iw = drawable.getIntrinsicWidth();
            int ih = drawable.getIntrinsicHeight();

            float actualScale = 1;
            // Float.compare treats NaN as equal to NaN, so this branch runs only for a real scale,
            // whereas scale != Float.NaN would always be true.
            if (Float.compare(scale, Float.NaN) != 0) {
                switch (scaleMode) {
                    case 0 : { // scale relative to the bounds' width
                        // Example: scale 0.5, bounds width 200 and intrinsic width 50 give
                        // actualScale 2.0, so the drawable is drawn 100 wide; other scaleMode
                        // values keep 1.
                        actualScale = scale * bounds.width() / iw;
                        break;
                    }
                    case 1 : { // scale relative to the bounds' height
                        actualScale = scale * bounds.height() / ih;
                        break;
                    }
                }
            }
            // Factors within 0.5 percent of 1, such as 0.997, are ignored; the int fields
            // truncate, so a factor of 2.0 turns 50 into 100.
            if (actualScale != 1 && Math.abs(1 - actualScale) >= 0.005f) {
                iw *= actualScale;
                ih *= actualScale;
            }

            if (destRect == null) {
                destRect = new Rect();
            }
            int px = (int) (bounds.left + bounds.width() * pivot.x);
            int py = (int) (bounds.top + bounds.height() * pivot.y);
            // place the drawable relative to the pivot point
            switch (alignment) {
                // Alignment 0 puts the top-left corner at the pivot, 1 the top-right, 2 the
                // centre, 3 the bottom-left, 4 the bottom-right, and any other value acts like 0.
                // With case 2, pivot (50,25), iw 100 and ih 40 give (0,5,100,45).
                case 0: destRect.set(px, py, px + iw, py + ih); break;
                case 1: destRect.set(px - iw, py, px, py + ih); break;
                case 2: destRect.set(px - iw / 2, py - ih / 2, px + iw / 2, py + ih / 2); break;
                case 3: destRect.set(px, py - ih, px + iw, py); break;
                case 4: destRect.set(px - iw, py - ih, px, py); break;
                default: destRect.set(px, py, px + iw, py + ih); break;
            }
            if (destRectF == null) {
                destRectF = new RectF(destRect);
            } else {
                destRectF.set(destRect);
            }
            if (translateAnim != null) {
                // Translation receives the whole source bounds, while the other controllers
                // receive the destination rectangle.
                translateAnim.setBounds(sourceRect);
            }
            if (rotateAnim != null) {
                rotateAnim.setBounds(destRect);
            }
            if (scaleAnim != null) {
                scaleAnim.setBounds(destRect);
            }
            if (alphaAnim != null) {
                alphaAnim.setBounds(destRect);
            }
            if (frameAnim != null) {
                frameAnim.setBounds(destRect);
            }
        }
    }

    void setInvalidateListener(LayoutChangeListener listener) {
        invalidateListener = listener;
    }

    @Override
    public void setVisible(boolean visible) {
        // Visibility maps straight onto the animating flag, so a hidden frame drawable also stops
        // transformed drawing.
        if (animating != visible) {
            animating = visible;
        }
    }

    @Override
    public void invalidate() {
        updateInvalidRegion();
    }

    @Override
    public void attachDrawable(IFrameDrawable drawable) {
        // Takes the frame drawable's first child only if no drawable was given in the constructor.
        if (this.drawable == null) {
            this.drawable = drawable.getChildAt(0);
        }
    }

    /**
     * Reports the union of the previous mapped rectangle, the current mapped rectangle and the
     * unmapped one, so both the old and the new areas repaint. Example: mapped (0,0,100,40) moved
     * by 20 gives (20,0,120,40) and a union of (0,0,120,40). It relies on layout having set
     * destRect and destRectF.
     */
    private void updateInvalidRegion() {
        if (invalidateListener != null) {
            if (cacheRectF == null) {
                cacheRectF = new RectF(destRect);
            }
            if (unionRectF == null) {
                unionRectF = new RectF();
            }
            if (tempRectF == null) {
                tempRectF = new RectF();
            }
            matrix.mapRect(unionRectF, destRectF);
            // Keeps the current mapped rectangle before the unions enlarge unionRectF, so the
            // cache holds only the current area.
            tempRectF.set(unionRectF);
            unionRectF.union(cacheRectF);
            unionRectF.union(destRectF);
            cacheRectF.set(tempRectF);
            invalidateListener.onBoundsChanged((int)unionRectF.left, (int)unionRectF.top, (int)unionRectF.right, (int)unionRectF.bottom);
        }
    }

    public void draw(Canvas canvas) {
        // When not animating, the matrix is reset and the end state applied, and nothing is drawn.
        if (!animating) {
            matrix.reset();
            applyEndState();
        } else {
            AbsDrawable draw = currentDrawable();
            // Each controller changes the shared matrix in turn, and the order translate, rotate,
            // scale decides how the transforms combine.
            if (translateAnim != null) {
                translateAnim.applyTranslation();
            }
            if (rotateAnim != null) {
                rotateAnim.applyRotation();
            }
            if (scaleAnim != null) {
                scaleAnim.applyScale();
            }
            if (alphaAnim != null) {
                alphaAnim.applyAlpha();
            }
            if (frameAnim != null) {
                frameAnim.allowUpdate();
            }
            // save and restoreToCount keep the matrix and clip from leaking into later drawing on
            // the same canvas.
            int state = canvas.save();
            canvas.concat(matrix);
            canvas.clipRect(destRect);
            draw.setBounds(destRect);
            draw.draw(canvas);
            canvas.restoreToCount(state);

            // Resetting after drawing lets the next frame's controllers start from the identity
            // matrix.
            matrix.reset();
            applyEndState();
        }
    }

    private void applyEndState() {
        if (translateAnim != null) {
            translateAnim.allowUpdate();
        }
        if (rotateAnim != null) {
            rotateAnim.allowUpdate();
        }
        if (scaleAnim != null) {
            scaleAnim.allowUpdate();
        }
        if (alphaAnim != null) {
            alphaAnim.allowUpdate();
        }
        if (frameAnim != null) {
            frameAnim.clear();
        }
    }

    /**
     * Called by KeyedAnimationNode before an animator starts and when it ends; it resets every
     * existing controller and the matrix, then reports the affected region.
     */
    public void resetState2() {
        if (translateAnim != null) {
            translateAnim.reset();
        }
        if (rotateAnim != null) {
            rotateAnim.reset();
        }
        if (scaleAnim != null) {
            scaleAnim.reset();
        }
        if (alphaAnim != null) {
            alphaAnim.reset();
        }
        if (frameAnim != null) {
            frameAnim.reset();
        }
        matrix.reset();
        updateInvalidRegion();
    }

    private AbsDrawable currentDrawable() {
        return frameAnim != null ? frameAnim.getDrawable() : drawable;
    }

    @Override
    public void setAlphaValue(int alpha) {
        // Alpha goes to the base drawable and, when present, to the frame controller's current
        // drawable.
        drawable.setAlpha(alpha);
        if (frameAnim != null && frameAnim.getDrawable() != null) {
            frameAnim.getDrawable().setAlpha(alpha);
        }
    }

    @Override
    public void resetState() {
        // Restores only the base drawable to full opacity.
        drawable.setAlpha(255);
    }

    IAlpha getAlphaAnim() {
        // Controllers are created on first request; translate receives the matrix and the pivot,
        // while rotate and scale receive only the matrix.
        if (alphaAnim == null) {
            alphaAnim = new AlphaAnimator(this, this);
        }
        return alphaAnim;
    }

    ITranslate getTranslateAnim() {
        if (translateAnim == null) {
            translateAnim = new TranslateAnimator(this, matrix, pivot);
        }
        return translateAnim;
    }

    IRotate getRotateAnim() {
        if (rotateAnim == null) {
            rotateAnim = new RotateAnimator(this, matrix);
        }
        return rotateAnim;
    }

    IScale getScaleAnim() {
        if (scaleAnim == null) {
            scaleAnim = new ScaleAnimator(this, matrix);
        }
        return scaleAnim;
    }

    IFrame getFrameAnim() {
        if (frameAnim == null) {
            frameAnim = new FrameAnimator(this);
        }
        return frameAnim;
    }

    /**
     * super.clone copies fields shallowly, so the drawable, pivot, scale, scaleMode, alignment and
     * animating flag carry over. The copy gets a new matrix because its controllers write into it,
     * cleared geometry that its first layout rebuilds, and new controllers created on the copy and
     * filled through copyTo.
     */
    public TransformDrawable copy() {
        TransformDrawable o = null;
        try {
            o = (TransformDrawable) super.clone();
            if (drawable != null) {
                o.drawable = drawable;
            }
            if (pivot != null) {
                o.pivot = pivot;
            }
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(); // should never happen
        }
        o.matrix = new Matrix();
        o.sourceRect = null;
        o.destRect = null;
        o.destRectF = null;
        o.cacheRectF = null;
        o.unionRectF = null;
        o.tempRectF = null;
        o.invalidateListener = null;

        o.alphaAnim = null;
        o.translateAnim = null;
        o.rotateAnim = null;
        o.scaleAnim = null;
        o.frameAnim = null;
        if (translateAnim != null) {
            TranslateAnimator anim = (TranslateAnimator) o.getTranslateAnim();
            translateAnim.copyTo(anim);
        }
        if (rotateAnim != null) {
            RotateAnimator anim = (RotateAnimator) o.getRotateAnim();
            rotateAnim.copyTo(anim);
        }
        if (scaleAnim != null) {
            ScaleAnimator anim = (ScaleAnimator) o.getScaleAnim();
            scaleAnim.copyTo(anim);
        }
        if (alphaAnim != null) {
            AlphaAnimator anim = (AlphaAnimator)o.getAlphaAnim();
            alphaAnim.copyTo(anim);
        }
        if (frameAnim != null) {
            FrameAnimator anim = (FrameAnimator) o.getFrameAnim();
            frameAnim.copyTo(anim);
        }
        return o;
    }
}
