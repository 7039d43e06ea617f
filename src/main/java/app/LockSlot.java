/*
 * Pairs a reentrant lock with a reference count for one pooled lock slot.
 */
package app;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class LockSlot {
    final Lock lock = new ReentrantLock();

    int refCount;
}
