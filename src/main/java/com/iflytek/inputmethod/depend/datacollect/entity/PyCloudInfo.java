/*
 * Holds one pinyin cloud request sample as final fields: the input, a filter length, the context
 * text, the result type, the timeout and a time.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

/**
 * 一次拼音云输入请求的性能采样
 */
public class PyCloudInfo {

    /** 输入串 */
    public final String input;
    /**
     * Stored as given; it is not checked against the input length.
     */
    public final int filterLen;
    /** 上文 */
    public final String context;
    public final int resultType;
    public final int timeout;
    /** 总耗时或时间戳 */
    public final long time;

    public PyCloudInfo(String input, int filterLen, String context, int resultType, int timeout, long time) {
        this.input = input;
        this.filterLen = filterLen;
        this.context = context;
        this.resultType = resultType;
        this.timeout = timeout;
        this.time = time;
    }
}
