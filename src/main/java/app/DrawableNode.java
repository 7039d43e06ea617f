/*
 * Leaf node that draws one Drawable inside the last bounds it received; it has no events or
 * animation, and its dispatch, recycle and start methods do nothing.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableNode extends BaseAnimationNode {

    /**
     * Private copy of the bounds; it stays null until setBounds is called while a drawable is set.
     */
    private Rect bounds;
    private Drawable drawable;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyDrawableNode();
    }

    @Override
    public BaseAnimationNode copyNode() {
        return copyDrawableNode();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public AnimationEvent[] getGridObjects() {
        return new AnimationEvent[0];
    }

    @Override
    public boolean dispatchGridObject(AnimationEvent event) {
        return false;
    }

    @Override
    public void recycle() {

    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        // Bounds are dropped while no drawable is set, so setDrawable must come before setBounds.
        if (bounds == null || drawable == null) {
            return ;
        }
        if (this.bounds == null) {
            // Copying the Rect keeps later changes to the caller's Rect from moving this node;
            // later calls reuse the same Rect through set.
            this.bounds = new Rect(bounds);
        } else {
            this.bounds.set(bounds);
        }
        drawable.invalidateSelf();
    }

    @Override
    public void setInvalidateListener(LayoutChangeListener listener) {

    }

    @Override
    public void startAnimation() {

    }

    /**
     * The drawable is shared with the copy, while bounds are cleared so the copy takes its own
     * from its next setBounds.
     */
    public DrawableNode copyDrawableNode() {
        DrawableNode o = (DrawableNode) super.copyNode();
        o.drawable = this.drawable;
        o.bounds = null;
        return o;
    }

    @Override
    public GridAnimation forIndex(int index) {
        return null;
    }

    @Override
    public void setPosition(int position) {

    }
}
