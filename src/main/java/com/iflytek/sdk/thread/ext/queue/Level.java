package com.iflytek.sdk.thread.ext.queue;

/**
 * 阻塞级别，实现该接口并提供{@code level}方法 主要用于阻塞读取指定level的元素，
 * 即从该线程起(含级别0)至level级别的线程不能访问，直至此级别空闲或新添加时，
 * 才能继续访问。使用时，出于性能考虑，需要首先设计阻塞级别个数，如果数量较小尽量将Level间隔细化
 *
 */
public interface Level {

    /**
     * 获取阻塞级别，不可小于0
     *
     * @return 级别
     */
    int getLevel();
}
