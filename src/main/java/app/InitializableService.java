/*
 * Adds one-time setup on top of reference counting: the first initialize call runs onInitialize,
 * and later calls do nothing.
 */
package app;

import android.content.Context;

public abstract class InitializableService extends RefCountedService {
    private volatile boolean initialized;

    protected abstract void onInitialize(Context context);

    void initialize(Context appContext) {
        if (!this.initialized) {
            this.initialized = true;
            onInitialize(appContext);
        }
    }
}
