/*
 * Callback that decides how a task and its priority value are handed to an executor.
 */
package com.iflytek.sdk.thread.ext.limit;

import java.util.concurrent.Executor;

/**
 * 当使用优先级接口时，执行任务前回调优先级过滤器。可以按{@code base}优先级对
 * {@code command} 进行处理。要使线程池支持任务优先级，需要提供此接口的实现。
 *
 */
public interface ExecutorFilter<T> {

    void execute(Executor executor, Runnable command, T base);
}
