/*
 * Reads a thread's name from /proc/self/task/<tid>/comm and never throws: any failure comes back
 * as text starting with "Failed".
 */
package com.iflytek.crashcollect.nativecrash;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 按tid取线程名：读取 /proc/self/task/&lt;tid&gt;/comm，返回 "线程名 tid"，失败时返回以 Failed 开头的说明
 */
public class ThreadJni {

    public static String getThreadName(int tid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/task/" + tid + "/comm"));
            String name = reader.readLine();
            // An empty comm file has no line to read.
            if (name == null) {
                return "Failed to read thread name of " + tid;
            }
            // e.g. tid 1234 whose comm file holds "main" gives "main 1234".
            return name.trim() + " " + tid;
        } catch (Exception e) {
            return "Failed to read thread name of " + tid + ": " + e.getMessage();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
