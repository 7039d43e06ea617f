package com.iflytek.inputmethod.depend.datacollect;

import java.util.Map;

/**
 * LogAgent 发往辅助进程日志服务的一条日志或命令；对象复用，用完 recycle
 */
public final class ImeLog {

    private static final int MAX_POOL_SIZE = 20;
    private static final Object sPoolLock = new Object();
    private static ImeLog sPool;
    private static int sPoolSize;

    private ImeLog next;

    /** 命令：1 收集日志，2 按类型上传，3 打开设置，4 上传错误日志，5 打开键盘 */
    public int cmd;
    public String type;
    public String controlCode;
    public String eventName;
    public Map<String, String> extras;
    public int count;
    public String content;
    public boolean isBinLog;
    public Map<String, Integer> countExtras;

    private ImeLog() {
    }

    public static ImeLog obtain() {
        synchronized (sPoolLock) {
            if (sPool != null) {
                ImeLog log = sPool;
                sPool = log.next;
                log.next = null;
                sPoolSize--;
                return log;
            }
        }
        return new ImeLog();
    }

    public void recycle() {
        cmd = 0;
        type = null;
        controlCode = null;
        eventName = null;
        extras = null;
        count = 0;
        content = null;
        isBinLog = false;
        countExtras = null;
        synchronized (sPoolLock) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
