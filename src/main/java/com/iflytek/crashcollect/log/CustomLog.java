package com.iflytek.crashcollect.log;

/**
 * crashSDK内部日志工具类
 */
public interface CustomLog {

    /**
     * Caps the total characters kept across stored lines.
     */
    void setMaxSize(int maxSize);

    /**
     * 设置日志输出
     *
     * @param level   日志等级
     * @param tag     日志标签
     * @param msg     日志内容
     */
    void log(String level, String tag, String msg);

    /**
     * 设置日志输出
     *
     * @param level 日志等级
     * @param tag   info, user-defined
     * @param msg   日志内容
     * @param tr    额外的内容
     */
    void log(String level, String tag, String msg, Throwable tr);

    /**
     * Returns the stored lines as one string.
     */
    String dump();

}
