package com.iflytek.sdk.thread.ext.limit;

import java.util.concurrent.Executor;

/**
 * 限制线程，阻塞指定个{@code group}。
 * 一组任务如果超过{@code group}指定个，其余会排队等待，直到之前的任务执行结束。
 */
public interface LimitExecutor<T> extends Executor {

    /**
     * 提交一个任务用于执行，任务移交给执行引擎执行。
     *
     * @param command 提交的任务
     */
    @Override
    void execute(Runnable command);

    /**
     * 提交一个任务用于执行，任务移交给执行引擎执行，根据指定的{@code base}优先级来确定任务的优先级。
     *
     * @param command 提交的任务
     * @param base    优先级别，如果，线程池不支持任务优先级，此参数可为{@code null}。
     */
    void execute(Runnable command, T base);

    /**
     * 提交一个任务用于执行，任务移交给执行引擎执行，当前任务的组名为{@code group}，组的最大阻塞为{@code limitSize}。
     * 当调用{@code shutdown()}或{@code shutdownNow()}后，会清理之前的所有组状态，此时，使用之前的组名重新提交任务时，
     * {@code limitSize}须与之前使用时提供的相同。
     *
     * @param command   提交的任务
     * @param group     组名
     * @param limitSize 任务的最大阻塞数，须大于{@code 0}
     */
    void execute(Runnable command, String group, int limitSize);

    /**
     * 提交一个任务用于执行，任务移交给执行引擎执行，当前任务的组名为{@code group}，组的最大阻塞为{@code limitSize}。
     * 当调用{@code shutdown()}或{@code shutdownNow()}后，会清理之前的所有组状态，此时，使用之前的组名重新提交任务时，
     * {@code limitSize}须与之前使用时提供的相同。
     *
     * @param command   提交的任务
     * @param group     组名
     * @param limitSize 任务的最大阻塞数，须大于{@code 0}
     * @param base      优先级别，如果，线程池不支持任务优先级，此参数可为{@code null}。
     */
    void execute(Runnable command, String group, int limitSize, T base);
}
