package com.iflytek.figi.hook.android;

import android.app.Instrumentation;

import app.HookPool;

/**
 * An Instrumentation that stands in front of the process's own one (mBase) and starts activities
 * through it with the methods of mHackPool.
 */
public class DelegateInstrumentation extends Instrumentation {
    public final Instrumentation mBase;
    public final HookPool mHackPool = new HookPool();

    public DelegateInstrumentation(Instrumentation base) {
        this.mBase = base;
    }
}
