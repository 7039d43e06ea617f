/*
 * Tracks holders with an atomic counter: retain adds one, and release returns true only when the
 * count falls exactly to zero.
 */
package app;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RefCountedService {
    protected static final String TAG = RefCountedService.class.getSimpleName();
    private AtomicInteger refCount = new AtomicInteger(0);

    void retain() {
        this.refCount.addAndGet(1);
    }

    boolean release() {
        if (this.refCount.decrementAndGet() == 0) {
            return true;
        }
        return false;
    }
}
