/*
 * Wraps another ExecutorService and forwards shutdown, the termination queries and execute to it.
 * AbstractExecutorService builds submit, invokeAll and invokeAny on top of execute, so those calls
 * also reach the wrapped service, going through any execute that a subclass overrides.
 */
package com.iflytek.sdk.thread.ext.limit;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 继承{@link ExecutorService}的适配类
 */
public class AdapterExecutorService extends AbstractExecutorService {

    /**
     * Wrapped service that receives the forwarded calls; subclasses also use it directly.
     */
    protected ExecutorService mService;

    public AdapterExecutorService(ExecutorService service) {
        mService = service;
    }

    @Override
    public void shutdown() {
        mService.shutdown();
    }

    @NonNull
    @Override
    public List<Runnable> shutdownNow() {
        return mService.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return mService.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return mService.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return mService.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        mService.execute(command);
    }
}
