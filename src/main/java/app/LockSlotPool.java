/*
 * Recycles LockSlot objects. acquire takes a pooled slot or creates a new one. release keeps at
 * most ten idle slots and drops any beyond that.
 */
package app;

import java.util.ArrayDeque;
import java.util.Queue;

class LockSlotPool {

    private static final int MAX_POOL_SIZE = 10;

    private final Queue<LockSlot> pool = new ArrayDeque<>();

    LockSlot acquire() {
        LockSlot slot;
        synchronized (pool) {
            slot = pool.poll();
        }
        if (slot == null) {
            slot = new LockSlot();
        }
        return slot;
    }

    void release(LockSlot slot) {
        synchronized (pool) {
            if (pool.size() < MAX_POOL_SIZE) {
                pool.offer(slot);
            }
        }
    }
}
