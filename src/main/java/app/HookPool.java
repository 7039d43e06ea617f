/*
 * Each getter resolves its reflective method on first use and then returns the cached
 * MethodInvoker. The getters are synchronized, so concurrent callers share a single lookup. A
 * missing method surfaces as IllegalStateException.
 */
package app;

import android.app.Activity;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The hidden framework methods the bundle framework calls, looked up once: Instrumentation's
 * execStartActivity (for an activity or a fragment; with the options Bundle above SDK 15) and
 * ClassLoader.findLibrary.
 */
public class HookPool {
    private MethodInvoker execStartActivity;
    private MethodInvoker execStartFragment;
    private MethodInvoker findLibrary;

    /**
     * getDeclaredMethod matches only a method declared on owner itself with exactly these
     * parameter types. A miss is rethrown unchecked with the original as its cause.
     */
    private static Method find(Class<?> owner, String name, Class<?>... parameterTypes) {
        try {
            return owner.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no " + owner.getSimpleName() + "." + name, e);
        }
    }

    private static Method findExecStart(Class<?> target) {
        // SDK 16 and later resolve the seven-parameter form ending in Bundle; SDK 15 resolves the
        // six-parameter form. The target type selects the Activity or the Fragment overload.
        if (Build.VERSION.SDK_INT > 15) {
            return find(Instrumentation.class, "execStartActivity", Context.class, IBinder.class,
                    IBinder.class, target, Intent.class, int.class, Bundle.class);
        }
        return find(Instrumentation.class, "execStartActivity", Context.class, IBinder.class,
                IBinder.class, target, Intent.class, int.class);
    }

    /**
     * If the lookup throws, the field stays null, and the next call tries again.
     */
    public synchronized MethodInvoker getExecStartActivityMethod() {
        if (execStartActivity == null) {
            execStartActivity = new MethodInvoker(findExecStart(Activity.class));
        }
        return execStartActivity;
    }

    public synchronized MethodInvoker getExecStartFragmentMethod() {
        if (execStartFragment == null) {
            execStartFragment = new MethodInvoker(findExecStart(Fragment.class));
        }
        return execStartFragment;
    }

    public synchronized MethodInvoker getFindLibraryMethod() {
        if (findLibrary == null) {
            findLibrary = new MethodInvoker(find(ClassLoader.class, "findLibrary", String.class));
        }
        return findLibrary;
    }
}
