/*
 * Keeps recycled AnimationSequence instances in an unbounded FIFO queue and hands them out again
 * before cloning new ones. obtain either clones the given source with the id as offset, or polls a
 * pooled sequence and only sets its level to the id. recycle creates the queue on first use and
 * appends to it.
 */
package app;

import com.iflytek.common.util.log.Logging;

import java.util.LinkedList;
import java.util.Queue;

class AnimationObjectManagerPool {

    private Queue<AnimationSequence> pool;

    AnimationSequence obtain(AnimationSequence source, int id) {
        final AnimationSequence manager;
        if (pool == null || pool.isEmpty()) {
            //nothing pooled, so create a new one from the source.
            manager = source.cloneWithOffset(id);
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("AnimationObjectManagerPool", "reuse animation object manager");
            }
            // A reused sequence is not rebuilt from source; only its level changes, so any other
            // state it held is kept.
            manager = pool.poll();
            manager.setLevel(id);
        }
        return manager;
    }

    void recycle(AnimationSequence object) {
        if (Logging.isDebugLogging()) {
            Logging.d("AnimationObjectManagerPool", "recycle animation object manager");
        }
        if (pool == null) {
            pool = new LinkedList<>();
        }
        pool.add(object);
    }
}
