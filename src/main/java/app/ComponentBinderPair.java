/*
 * Bundles a component name with its binder in two final fields set once by the constructor.
 */
package app;

import android.content.ComponentName;
import android.os.IBinder;

class ComponentBinderPair {
    /**
     * Create a new ComponentBinderPair
     */
    public ComponentBinderPair(ComponentName componentName, IBinder binder) {
        this.component = componentName;
        this.binder = binder;
    }

    final ComponentName component;

    final IBinder binder;

}
