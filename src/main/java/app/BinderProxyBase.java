package app;

import android.os.IBinder;

/**
 * Base of a bundle service that stands for a binder: it keeps the binder and its service name,
 * and subclasses re-resolve their interface when the binder is replaced (the remote process was
 * restarted) or clean up when the service goes away.
 */
public abstract class BinderProxyBase {

    protected IBinder mBinder;
    protected final String mName;

    public BinderProxyBase(IBinder binder, String name) {
        this.mBinder = binder;
        this.mName = name;
    }

    public IBinder getBinder() {
        return mBinder;
    }

    public String getName() {
        return mName;
    }

    /**
     * Replaces the binder; a different one is announced through onBinderChange.
     */
    public void setBinder(IBinder binder) {
        if (binder != mBinder) {
            mBinder = binder;
            onBinderChange();
        }
    }

    /**
     * Called when the service is removed.
     */
    public void release() {
        mBinder = null;
        onDestroy();
    }

    protected abstract void onBinderChange();

    public abstract void onDestroy();
}
