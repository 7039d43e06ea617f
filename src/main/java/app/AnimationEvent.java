/*
 * Pooled value object for an animation trigger, made of a type, an optional string and an integer
 * argument, which KeyedAnimationNode uses as a map key. obtain reuses an instance from a small
 * free list when one is available, and recycle clears an instance and returns it to that list.
 * equals and hashCode compare all three fields.
 */
package app;

import android.text.TextUtils;

public final class AnimationEvent {

    /**
     * Head of a singly linked free list threaded through nextInPool; it is read and written only
     * under poolLock, together with poolSize.
     */
    private static AnimationEvent pool;
    private static int poolSize = 0;
    private static final int POOL_MAX = 10;
    private AnimationEvent nextInPool;
    private static final Object poolLock = new Object();

    private int type;
    private String extra;
    private int arg;

    private AnimationEvent(int type, String extra, int arg) {
        init(type, extra, arg);
    }

    private void init(int type, String extra, int arg) {
        this.type = LevelUtils.clampLevel(type);
        this.extra = extra;
        this.arg = arg;
    }

    public int getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public int getArg() {
        return arg;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = true;
        if (obj != this) {
            if (!(obj instanceof AnimationEvent)) {
                ret = false;
            } else {
                AnimationEvent event = (AnimationEvent) obj;
                // Recycled events carry type -1 and compare unequal to every other instance, so a
                // recycled key never matches a stored one; the identity check above still makes an
                // event equal to itself.
                if (type == -1) {
                    ret = false;
                } else if (type != event.type || !TextUtils.equals(extra, event.extra) || arg != event.arg) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + type;
        // A null extra adds nothing to the hash, which matches TextUtils.equals treating two nulls
        // as equal.
        if (extra != null) {
            result = 31 * result + extra.hashCode();
        }
        result = 31 * result + arg;
        return result;
    }

    @Override
    public String toString() {
        return "{ mType=" + type + ", mExtra=" + extra + ", mArg=" + arg + " }";
    }

    /**
     * Pops the most recently recycled event under the lock, or allocates outside it when the pool
     * is empty; with three pooled events, poolSize drops from 3 to 2.
     */
    public static AnimationEvent obtain(int type, String extra, int arg) {
        synchronized (poolLock) {
            if (pool != null) {
                AnimationEvent event = pool;
                pool = pool.nextInPool;
                event.nextInPool = null;
                event.init(type, extra, arg);
                poolSize--;
                return event;
            }
        }
        return new AnimationEvent(type, extra, arg);
    }

    /**
     * Fields are cleared before the event is pushed; once 10 events are pooled, further ones are
     * simply not kept, and an event handed back here may be returned by obtain with new values.
     */
    public void recycle() {
        type = -1;
        extra = null;
        arg = -1;
        synchronized (poolLock) {
            if (poolSize < POOL_MAX) {
                nextInPool = pool;
                pool = this;
                poolSize++;
            }
        }
    }

}
