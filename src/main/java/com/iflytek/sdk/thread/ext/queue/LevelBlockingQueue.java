package com.iflytek.sdk.thread.ext.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 主要用于阻塞读取指定level的元素，即从该线程起(含级别0)至level级别的线程不能访问，
 * 程直至此级别空闲或新添加时，才能继续访问。使用时，出于性能考虑，需要首先设定阻塞级别，
 * 如果数量较小，尽量将Level间隔细化
 *
 */
public interface LevelBlockingQueue<E> extends BlockingQueue<E> {

    /**
     * 从指定阻塞级别获取并移除队列的头元素，如果有可用的头元素，
     * 则立即进行处理，否则等待直到有可用的头元素可进行处理，或线程为 interrupted。
     *
     * @param level 阻塞级别
     * @return 头元素
     * @throws InterruptedException 线程 interrupted
     */
    E take(int level) throws InterruptedException;

    /**
     * 获取并移除此队列的头，如果此队列为空，则返回 null。
     *
     * @param level 阻塞级别
     * @return 队头元素，如果此队列为空，则返回 null
     */
    E poll(int level);

    /**
     * 获取并移除此队列的头部，在指定的等待时间前等待可用的元素（如果有必要）。
     * <p/>
     * 此方法可以看作是一个（超时的）{@link #take} 方法版本。在使用时，
     * 需要注意<tt>level</tt>参数决定了优先往level级别队列存取数据
     *
     * @param level   阻塞级别
     * @param timeout 等待的时长
     * @param unit    超时参数的计时单位
     * @return 队头元素，如果超时前还没有可用的元素，则返回 null
     * @throws InterruptedException 如果在等待时被中断。
     */
    E poll(int level, long timeout, TimeUnit unit) throws InterruptedException;

    /**
     * 获取，但是不移除此队列的头；如果此队列为空，则返回 null。
     *
     * @param level 阻塞级别
     * @return 队头元素，如果此队列为空，则返回 null
     */
    E peek(int level);

    /**
     * 向此队列插入指定的元素。如果该等待级别有等待的线程且其等待队列未满，
     * 则向等待级别的队列插入元素。
     *
     * @param e     要添加的元素
     * @param level 等待级别
     * @return 如果插入成功，返回 {@code true}；否则返回 {@code false}
     */
    boolean offerWait(E e, int level);
}
