/*
 * Plain holder for one running process's pid, uid and name.
 */
package com.iflytek.crashcollect.base;

/**
 * 运行中的进程
 */
public class ProcessInfo {
    public int pid;
    public int uid;
    public String processName;
}
