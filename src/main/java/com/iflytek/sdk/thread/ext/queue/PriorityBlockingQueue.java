/*
 * Keeps its elements as a binary min-heap in one array, guarded by one ReentrantLock. offer writes
 * at the end and sifts up; dequeue takes slot 0 and sifts the last element down from the top; take
 * and the timed poll wait on notEmpty until offer signals it. When the array is full, offer calls
 * tryGrow in a loop, since tryGrow drops the lock while allocating and may return without growing.
 * Size is never bounded, so the blocking and timed offers return at once, and iteration walks a
 * snapshot.
 */
package com.iflytek.sdk.thread.ext.queue;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An unbounded blocking priority queue kept as a binary heap in an array, with its lock,
 * array, size, growing, sifting and removal of the head open to subclasses, so that a
 * subclass can hand out elements by its own rules (see LevelPriorityBlockingQueue).
 * Elements are ordered by the comparator, or by their natural order when there is none.
 */
public class PriorityBlockingQueue<E> extends AbstractQueue<E> implements BlockingQueue<E> {

    /**
     * The first array length of the no-argument constructor; the heap grows from there.
     */
    private static final int DEFAULT_CAPACITY = 11;
    /**
     * The largest length tryGrow asks for; a growth step past it is cut back to this value.
     */
    private static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 8;

    /** The heap: queue[0] is the head, the children of n are 2n+1 and 2n+2. */
    protected Object[] queue;
    /** Number of elements in the heap. */
    protected int size;
    /** Guards every access to the heap. */
    protected final ReentrantLock lock;
    /** Signalled when an element is added. */
    protected final Condition notEmpty;

    /**
     * When null, elements are cast to Comparable in the sift methods, so an element that isn't
     * Comparable fails there with a ClassCastException.
     */
    private final Comparator<? super E> mComparator;
    /** Set while one thread allocates a bigger array without holding the lock. */
    private volatile boolean mAllocating;

    public PriorityBlockingQueue() {
        this(DEFAULT_CAPACITY, null);
    }

    public PriorityBlockingQueue(int initialCapacity, Comparator<? super E> comparator) {
        // At least one slot is needed, because offer writes into the array before any growth.
        if (initialCapacity < 1) {
            throw new IllegalArgumentException();
        }
        this.lock = new ReentrantLock();
        this.notEmpty = lock.newCondition();
        this.mComparator = comparator;
        this.queue = new Object[initialCapacity];
    }

    public Comparator<? super E> comparator() {
        return mComparator;
    }

    /**
     * Makes the array bigger. Called with the lock held; the lock is let go while the new
     * array is allocated and held again on return. The caller re-reads queue and size, since
     * another thread may have grown or changed the heap meanwhile.
     */
    protected void tryGrow(Object[] array, int oldCap) {
        lock.unlock();
        Object[] newArray = null;
        // Only a thread that finds the flag clear makes a new array; one that finds it set makes
        // none and yields below before taking the lock again.
        if (!mAllocating) {
            mAllocating = true;
            try {
                // Small arrays about double, larger ones grow by half: 11 gives 24, 24 gives 50,
                // 64 gives 96, 100 gives 150.
                int newCap = oldCap + ((oldCap < 64) ? (oldCap + 2) : (oldCap >> 1));
                // Written as a subtraction so it still comes out positive when newCap has
                // overflowed to a negative number; the fallback then grows by a single slot if
                // that fits, or gives up with OutOfMemoryError.
                if (newCap - MAX_ARRAY_SIZE > 0) {
                    int minCap = oldCap + 1;
                    if (minCap < 0 || minCap > MAX_ARRAY_SIZE) {
                        throw new OutOfMemoryError();
                    }
                    newCap = MAX_ARRAY_SIZE;
                }
                // No array is made when queue no longer equals the array passed in, as another
                // thread has already replaced it.
                if (newCap > oldCap && queue == array) {
                    newArray = new Object[newCap];
                }
            } finally {
                mAllocating = false;
            }
        }
        if (newArray == null) {
            // another thread is growing the array: let it go first
            Thread.yield();
        }
        lock.lock();
        // The new array is put in place only if the heap still uses the old one; otherwise it is
        // dropped and offer's loop checks the length again.
        if (newArray != null && queue == array) {
            queue = newArray;
            // The whole old array is copied: offer grows only when size equals the length, so
            // every slot is in use.
            System.arraycopy(array, 0, newArray, 0, oldCap);
        }
    }

    /** Removes and gives the head; null when empty. Called with the lock held. */
    @SuppressWarnings("unchecked")
    protected E dequeue() {
        // n is both the index of the last element and the size after removal.
        int n = size - 1;
        if (n < 0) {
            return null;
        }
        Object[] array = queue;
        E result = (E) array[0];
        E last = (E) array[n];
        // The last slot is cleared so the array holds no stale reference; its element is placed
        // back from the top.
        array[n] = null;
        // With n of 0 the one element was just taken and nothing is left to sift. Example: heap 1,
        // 3, 2, 5 gives result 1, and 5 sifted down from slot 0 among three slots leaves 2, 3, 5.
        if (n > 0) {
            if (mComparator == null) {
                siftDownComparable(0, last, array, n);
            } else {
                siftDownUsingComparator(0, last, array, n, mComparator);
            }
        }
        size = n;
        return result;
    }

    /** Puts x at position k and moves it up until its parent is not greater. */
    @SuppressWarnings("unchecked")
    protected static <T> void siftUpComparable(int k, T x, Object[] array) {
        Comparable<? super T> key = (Comparable<? super T>) x;
        while (k > 0) {
            // The unsigned shift gives the parent: slots 1 and 2 have parent 0, slots 3 and 4 have
            // parent 1.
            int parent = (k - 1) >>> 1;
            Object e = array[parent];
            // Stops on equality too, so a new element never rises above an equal one already
            // there.
            if (key.compareTo((T) e) >= 0) {
                break;
            }
            array[k] = e;
            k = parent;
        }
        array[k] = key;
    }

    @SuppressWarnings("unchecked")
    protected static <T> void siftUpUsingComparator(int k, T x, Object[] array, Comparator<? super T> cmp) {
        while (k > 0) {
            int parent = (k - 1) >>> 1;
            Object e = array[parent];
            if (cmp.compare(x, (T) e) >= 0) {
                break;
            }
            array[k] = e;
            k = parent;
        }
        array[k] = x;
    }

    /** Puts x at position k and moves it down until no child is smaller; n is the heap size. */
    @SuppressWarnings("unchecked")
    protected static <T> void siftDownComparable(int k, T x, Object[] array, int n) {
        // With no elements left, nothing is written, x included.
        if (n <= 0) {
            return;
        }
        Comparable<? super T> key = (Comparable<? super T>) x;
        // Only slots below n/2 have a child: with n of 5, just slots 0 and 1.
        int half = n >>> 1;
        while (k < half) {
            int child = (k << 1) + 1;
            Object c = array[child];
            int right = child + 1;
            // Takes the smaller of the two children so the one moved up is not greater than its
            // sibling.
            if (right < n && ((Comparable<? super T>) c).compareTo((T) array[right]) > 0) {
                c = array[child = right];
            }
            if (key.compareTo((T) c) <= 0) {
                break;
            }
            array[k] = c;
            k = child;
        }
        array[k] = key;
    }

    @SuppressWarnings("unchecked")
    protected static <T> void siftDownUsingComparator(int k, T x, Object[] array, int n,
            Comparator<? super T> cmp) {
        if (n <= 0) {
            return;
        }
        int half = n >>> 1;
        while (k < half) {
            int child = (k << 1) + 1;
            Object c = array[child];
            int right = child + 1;
            if (right < n && cmp.compare((T) c, (T) array[right]) > 0) {
                c = array[child = right];
            }
            if (cmp.compare(x, (T) c) <= 0) {
                break;
            }
            array[k] = c;
            k = child;
        }
        array[k] = x;
    }

    @Override
    public boolean add(E e) {
        return offer(e);
    }

    @Override
    public boolean offer(E e) {
        if (e == null) {
            throw new NullPointerException();
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        int n;
        Object[] array;
        // A loop, because tryGrow may return without growing when another thread is allocating or
        // has swapped the array, and size and queue must be read again after each call.
        while ((n = size) >= (array = queue).length) {
            tryGrow(array, array.length);
        }
        // The lock is already held on entering this block, so it is let go in finally even if a
        // sift throws.
        try {
            if (mComparator == null) {
                siftUpComparable(n, e, array);
            } else {
                siftUpUsingComparator(n, e, array, mComparator);
            }
            size = n + 1;
            // Wakes one thread waiting in take or the timed poll.
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
        return true;
    }

    @Override
    public void put(E e) {
        // Never blocks, as the queue has no size bound.
        offer(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) {
        // The timeout is not used: offer cannot wait for room, so it always adds at once.
        return offer(e);
    }

    @Override
    public E poll() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return dequeue();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E take() throws InterruptedException {
        final ReentrantLock lock = this.lock;
        // Waits for the lock interruptibly, so an interrupt ends the call with
        // InterruptedException even before the queue is checked.
        lock.lockInterruptibly();
        E result;
        try {
            // Looped because a woken thread can find the element already taken by another one;
            // dequeue gives null while empty.
            while ((result = dequeue()) == null) {
                notEmpty.await();
            }
        } finally {
            lock.unlock();
        }
        return result;
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        E result;
        try {
            // awaitNanos gives the time still left, so the total wait stays within the timeout;
            // with 100 ms and a wakeup after 30 ms that finds nothing, about 70 ms remain. Null is
            // returned if the time runs out while the queue is still empty.
            while ((result = dequeue()) == null && nanos > 0) {
                nanos = notEmpty.awaitNanos(nanos);
            }
        } finally {
            lock.unlock();
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E peek() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return size == 0 ? null : (E) queue[0];
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return size;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int remainingCapacity() {
        return Integer.MAX_VALUE;
    }

    /**
     * Called with the lock held; scans in array order, not priority order, and matches by equals,
     * so it finds the first equal element.
     */
    private int indexOf(Object o) {
        if (o != null) {
            Object[] array = queue;
            for (int i = 0; i < size; i++) {
                if (o.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void removeAt(int i) {
        Object[] array = queue;
        int n = size - 1;
        // Removing the last slot needs no reordering.
        if (n == i) {
            array[i] = null;
        } else {
            // The last element fills the hole at i and sifts down; if it stays at i it may be
            // smaller than the parent of i, so it then sifts up. Example: removing slot 3 from 1,
            // 5, 2, 6, 7, 3, 4 moves 4 into slot 3, then up past 5, giving 1, 4, 2, 5, 7, 3.
            E moved = (E) array[n];
            array[n] = null;
            if (mComparator == null) {
                siftDownComparable(i, moved, array, n);
            } else {
                siftDownUsingComparator(i, moved, array, n, mComparator);
            }
            // Compared by identity: the element still sits at i only when sifting down left it
            // there.
            if (array[i] == moved) {
                if (mComparator == null) {
                    siftUpComparable(i, moved, array);
                } else {
                    siftUpUsingComparator(i, moved, array, mComparator);
                }
            }
        }
        size = n;
    }

    @Override
    public boolean remove(Object o) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            int i = indexOf(o);
            if (i == -1) {
                return false;
            }
            removeAt(i);
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean contains(Object o) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return indexOf(o) != -1;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object[] toArray() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return Arrays.copyOf(queue, size);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        if (c == null) {
            throw new NullPointerException();
        }
        // Draining into itself is refused, since it would add back each element it takes.
        if (c == this) {
            throw new IllegalArgumentException();
        }
        if (maxElements <= 0) {
            return 0;
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // The count is fixed before the loop and the lock is held throughout, so each dequeue
            // gives an element; they reach c in priority order.
            int n = Math.min(size, maxElements);
            for (int i = 0; i < n; i++) {
                c.add(dequeue());
            }
            return n;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Object[] array = queue;
            // Only slots in use are cleared; the array keeps its grown length.
            for (int i = 0; i < size; i++) {
                array[i] = null;
            }
            size = 0;
        } finally {
            lock.unlock();
        }
    }

    /** Walks a copy taken now; remove() takes the element out of the queue. */
    @Override
    public Iterator<E> iterator() {
        // The snapshot is in heap order, not sorted order, and does not show later changes to the
        // queue.
        final Object[] snapshot = toArray();
        return new Iterator<E>() {
            private int mCursor;
            private int mLast = -1;

            @Override
            public boolean hasNext() {
                return mCursor < snapshot.length;
            }

            @Override
            @SuppressWarnings("unchecked")
            public E next() {
                if (mCursor >= snapshot.length) {
                    throw new NoSuchElementException();
                }
                mLast = mCursor;
                return (E) snapshot[mCursor++];
            }

            @Override
            public void remove() {
                // remove needs a next call before it and works once per element returned.
                if (mLast < 0) {
                    throw new IllegalStateException();
                }
                Object target = snapshot[mLast];
                mLast = -1;
                final ReentrantLock lock = PriorityBlockingQueue.this.lock;
                lock.lock();
                try {
                    // Matched by identity in the live heap; if the element was taken meanwhile,
                    // nothing is removed.
                    for (int i = 0; i < size; i++) {
                        if (queue[i] == target) {
                            removeAt(i);
                            break;
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }
        };
    }
}
