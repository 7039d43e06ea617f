/*
 * Shared base for animation nodes, holding a type value, running and enabled flags, and a shallow
 * clone that subclasses build their copy methods on.
 */
package app;

import android.animation.Animator;

public abstract class BaseAnimationNode implements GridAnimation {

    private int type;
    private boolean running = false;
    private boolean enabled = true;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyNode();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getAnimationCount() {
        // Returns whatever setType stored, 0 by default.
        return type;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void addAnimatorListener(Animator.AnimatorListener l) {

    }

    /**
     * Object.clone copies every field shallowly; subclasses then replace the fields the copy must
     * not share. clone above delegates here, so an override of copyNode also runs for clone.
     */
    public BaseAnimationNode copyNode() {
        BaseAnimationNode o = null;
        try {
            o = (BaseAnimationNode) super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(); // should never happen
        }
        return o;
    }

}
