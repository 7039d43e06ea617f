package com.iflytek.figi.hook.android;

import android.app.Activity;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The hidden Instrumentation methods that start activities, looked up once by reflection.
 */
public class HookPool {
    private Method execStartActivity;
    private Method execStartFragment;

    public synchronized Method getExecStartActivityMethod() {
        if (execStartActivity == null) {
            execStartActivity = find("execStartActivity", Activity.class);
        }
        return execStartActivity;
    }

    public synchronized Method getExecStartFragmentMethod() {
        if (execStartFragment == null) {
            execStartFragment = find("execStartActivity", Fragment.class);
        }
        return execStartFragment;
    }

    private static Method find(String name, Class<?> target) {
        try {
            Method method = Instrumentation.class.getDeclaredMethod(name, Context.class, IBinder.class,
                    IBinder.class, target, Intent.class, int.class, Bundle.class);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no " + name + " for " + target.getSimpleName(), e);
        }
    }
}
