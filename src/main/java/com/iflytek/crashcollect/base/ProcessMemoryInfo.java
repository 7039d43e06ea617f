/*
 * Memory sample for one process: its name, memory in KB, and a count.
 */
package com.iflytek.crashcollect.base;

/**
 * 各个进程采样的内存信息
 */

public class ProcessMemoryInfo {
    public String processName;
    public int memory; //单位KB
    public int count;
}
