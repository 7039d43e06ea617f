/*
 * Priority blocking queue whose takers wait at a level and accept the heap head only if its
 * getLevel() is at least that level. Each level has its own condition, waiter count and small
 * hand-off queue. offer adds an element to the heap and wakes the levels it qualifies for, while
 * offerWait passes an element straight to the waiting takers of one level. The per-level state is
 * read and changed under the inherited lock, and dequeue(level) checks the hand-off queue before
 * the heap.
 */
package com.iflytek.sdk.thread.ext.queue;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * level阻塞的阻塞优先队列，linked arrays + ordered list
 *
 */
public class LevelPriorityBlockingQueue<E extends Level>
        extends PriorityBlockingQueue<E> implements LevelBlockingQueue<E> {

    /**
     * 每个阻塞级别的非空条件
     */
    private Condition[] mNotEmpty;
    /**
     * Per-level hand-off queues, filled only by offerWait and drained first by dequeue.
     */
    private Queue<E>[] mWaitQueue;
    /**
     * Number of threads currently blocked in take or timed poll at each level.
     */
    private int[] mWaitCount;
    /**
     * Number of levels; valid levels run from 0 to mLevel - 1, so 3 allows 0, 1 and 2.
     */
    private int mLevel;

    /**
     * 创建一个 {@code mLevel PriorityBlockingQueue} 基于通过节点的元素是
     * {@linkplain java.lang.Comparable natural ordering}
     * <p/>
     * <p>The new priority queue is sorted according to the
     * {@linkplain Comparable natural ordering} of its elements.
     *
     * @param level 阻塞级别
     */
    public LevelPriorityBlockingQueue(int level) {
        super();
        init(level);
    }

    /**
     * Creates a {@code mLevel PriorityBlockingQueue} with the specified initial
     * capacity that orders its elements according to the specified
     * comparator.
     *
     * @param level           阻塞级别
     * @param initialCapacity the initial capacity for this priority queue
     * @param comparator      the comparator used to order this priority queue.
     *                        If {@code null} then the order depends on the mLevel's
     *                        {@linkplain Comparable natural ordering}.
     * @throws IllegalArgumentException if {@code initialCapacity} is less
     *                                  than {@code 1}
     */
    public LevelPriorityBlockingQueue(int level, int initialCapacity,
                                      Comparator<? super E> comparator) {
        super(initialCapacity, comparator);
        init(level);
    }

    private void init(int level) {
        if (level < 0) {
            throw new IllegalArgumentException();
        }
        mLevel = level;
        // The conditions come from the inherited lock, so awaiting them releases the same lock
        // that offer and poll acquire.
        mNotEmpty = new Condition[mLevel];
        for (int i = 0; i < mLevel; i++) {
            mNotEmpty[i] = lock.newCondition();
        }
        mWaitCount = new int[mLevel];
        mWaitQueue = new ArrayDeque[mLevel];
        for (int i = 0; i < mLevel; i++) {
            mWaitQueue[i] = new ArrayDeque<E>(2);
        }
    }

    @Override
    public E take() throws InterruptedException {
        return take(0);
    }

    @Override
    public E take(int level) throws InterruptedException {
        checkAvailableLevel(level);
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            // Counted before waiting so offerWait can see this taker; the finally block undoes the
            // count on return or interrupt.
            mWaitCount[level]++;
            E result;
            while ((result = dequeue(level)) == null) {
                mNotEmpty[level].await();
            }
            return result;
        } finally {
            mWaitCount[level]--;
            lock.unlock();
        }
    }

    @Override
    public E poll() {
        return poll(0);
    }

    @Override
    public E poll(int level) {
        checkAvailableLevel(level);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return dequeue(level);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        return poll(0, timeout, unit);
    }

    @Override
    public E poll(int level, long timeout, TimeUnit unit) throws InterruptedException {
        checkAvailableLevel(level);
        long nanos = unit.toNanos(timeout);
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        E result;
        try {
            mWaitCount[level]++;
            // The loop stops when an element is found or when the remaining time from awaitNanos
            // reaches zero, then returns null on timeout; a zero timeout makes one attempt.
            while ((result = dequeue(level)) == null && nanos > 0) {
                nanos = mNotEmpty[level].awaitNanos(nanos);
            }
            return result;
        } finally {
            mWaitCount[level]--;
            lock.unlock();
        }
    }

    @Override
    public E peek(int level) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Only the heap head is checked and the hand-off queues are ignored; a head below the
            // requested level yields null.
            if (size != 0) {
                E e = (E) queue[0];
                if (level <= e.getLevel()) {
                    return e;
                }
            }
            return null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E peek() {
        return peek(0);
    }

    @Override
    public boolean offer(E e) {
        if (e == null) {
            throw new NullPointerException();
        }
        int level = e.getLevel();
        checkAvailableLevel(level);
        final ReentrantLock lock = this.lock;
        lock.lock();
        int n;
        Object[] array;
        // grow the heap array until there is room for the new element
        while (true) {
            n = this.size;
            array = this.queue;
            int cap = array.length;
            if (n < cap) {
                break;
            }
            tryGrow(array, cap);
        }
        try {
            Comparator<? super E> cmp = comparator();
            if (cmp == null) {
                siftUpComparable(n, e, array);
            } else {
                siftUpUsingComparator(n, e, array, cmp);
            }
            this.size = n + 1;
            // Wakes one taker at each level from 0 up to the element's level, since only those may
            // accept it; for example, a level 2 element signals levels 0, 1 and 2.
            for (int i = 0; i <= level; ++i) {
                mNotEmpty[i].signal();
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    @Override
    public boolean offerWait(E e, int level) {
        if (e == null) {
            throw new NullPointerException();
        }
        checkAvailableLevel(level);
        checkAvailableLevel(e.getLevel());
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            int count = mWaitCount[level];
            Queue<E> queue = mWaitQueue[level];
            // Accepts only while the hand-off queue is shorter than the number of threads waiting
            // at that level; otherwise it returns false and the element is not added to the heap.
            if (count > 0 && queue.size() < count) {
                queue.offer(e);
                mNotEmpty[level].signal();
            } else {
                return false;
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    private E dequeue(int level) {
        // Hand-off elements come first and skip the level check. Otherwise the head is taken only
        // when its level is at least the requested one, so a taker at level 1 skips a head of
        // level 0.
        E result = mWaitQueue[level].poll();
        if (result == null) {
            if (size > 0) {
                int comp = ((Level) queue[0]).getLevel();
                if (level <= comp) {
                    result = dequeue();
                }
            }
        }
        return result;
    }

    private void checkAvailableLevel(int level) {
        if (level < 0 || level >= mLevel) {
            throw new IllegalArgumentException("Level is " + mLevel + ", request is " + level);
        }
    }
}
