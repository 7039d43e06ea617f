/*
 * Composite node that forwards event dispatch, recycling, drawing, bounds, listener setup and
 * start to its KeyedAnimationNode children in insertion order. Only the first child's event keys
 * are reported. Copies get their own list but hold the same child objects.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup2 extends BaseAnimationNode {

    /**
     * Created by the first addChild; null and empty both mean no children, and each forwarding
     * method checks both.
     */
    private List<KeyedAnimationNode> children;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyChildren();
    }

    @Override
    public BaseAnimationNode copyNode() {
        return copyChildren();
    }

    /**
     * A null child is ignored, so the list never holds null entries.
     */
    public void addChild(KeyedAnimationNode child) {
        if (child != null) {
            if (children == null) {
                children = new ArrayList<KeyedAnimationNode>();
            }
            children.add(child);
        }
    }

    @Override
    public AnimationEvent[] getGridObjects() {
        if (children == null || children.isEmpty()) {
            return new AnimationEvent[0];
        } else {
            // Only the first child's keys are listed; events registered only on later children are
            // not reported, although dispatch still reaches every child.
            return children.get(0).getGridObjects();
        }
    }

    @Override
    public boolean dispatchGridObject(AnimationEvent event) {
        // Returns true whenever at least one child exists, whatever each child's own dispatch
        // result was.
        boolean ret = false;
        if (children != null && !children.isEmpty()) {
            for (KeyedAnimationNode child : children) {
                child.dispatchGridObject(event);
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public void recycle() {
        if (children != null && !children.isEmpty()) {
            for (KeyedAnimationNode child : children) {
                child.recycle();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (children != null && !children.isEmpty()) {
            for (KeyedAnimationNode child : children) {
                child.draw(canvas);
            }
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        if (children != null && !children.isEmpty()) {
            for (KeyedAnimationNode child : children) {
                if (child != null) {
                    child.setBounds(bounds);
                }
            }
        }
    }

    @Override
    public void setInvalidateListener(LayoutChangeListener listener) {
        if (children != null && !children.isEmpty()) {
            for (KeyedAnimationNode child : children) {
                child.setInvalidateListener(listener);
            }
        }
    }

    @Override
    public void startAnimation() {
        if (children != null && !children.isEmpty()) {
            for (KeyedAnimationNode child : children) {
                child.startAnimation();
            }
        }
    }

    /**
     * super.copyNode gives a shallow field copy; the new list holds the same child instances, so
     * starting or recycling the copy also acts on the original's children.
     */
    public AnimationGroup2 copyChildren() {
        AnimationGroup2 o = (AnimationGroup2) super.copyNode();
        if (children != null) {
            o.children = new ArrayList<>(this.children);
        }
        return o;
    }

    @Override
    public GridAnimation forIndex(int index) {
        // A group offers no per-index copy; callers get null.
        return null;
    }

    @Override
    public void setPosition(int position) {

    }
}
