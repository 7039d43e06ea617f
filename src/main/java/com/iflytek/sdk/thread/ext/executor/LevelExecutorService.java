package com.iflytek.sdk.thread.ext.executor;

import java.util.concurrent.ExecutorService;

/** 支持优先级和层次的线程池 */
public interface LevelExecutorService extends LevelExecutor, ExecutorService {
}
