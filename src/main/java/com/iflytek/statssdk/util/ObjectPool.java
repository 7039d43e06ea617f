/*
 * A fixed-size stack of reusable objects. release pushes onto the top, acquire pops the most
 * recently released one, and both methods are synchronized on the pool.
 */
package com.iflytek.statssdk.util;

/**
 * 对象池：复用日志实体，避免频繁创建
 *
 * @param <T> 池中对象类型
 */
public class ObjectPool<T> {

    private final Object[] pool;
    private int size;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxSize];
    }

    /**
     * @return 池中的对象，池为空时返回null
     */
    @SuppressWarnings("unchecked")
    public synchronized T acquire() {
        if (size > 0) {
            int last = size - 1;
            T instance = (T) pool[last];
            pool[last] = null;
            size--;
            return instance;
        }
        return null;
    }

    /**
     * @return 是否放入池中；池满或已在池中时返回false
     */
    public synchronized boolean release(T instance) {
        // The scan compares by identity, so one instance is never held twice and handed out to two
        // callers. Its cost grows with the number of pooled objects.
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                return false;
            }
        }
        if (size < pool.length) {
            pool[size++] = instance;
            return true;
        }
        return false;
    }
}
