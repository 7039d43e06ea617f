/*
 * Maps a native thread id to the collector's ThreadInfo by asking native code for a name string,
 * then looking the thread up by name.
 */
package com.iflytek.crashcollect.nativecrash;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadInfo;
import com.iflytek.common.util.system.ThreadUtils;

public class ThreadHelper {

    /**
     * @param tid 线程ID
     * @return ThreadInfo 线程信息
     */
    public static ThreadInfo getThreadByTid(int tid) {
        String threadName = ThreadJni.getThreadName(tid);
        if (TextUtils.isEmpty(threadName) || threadName.startsWith("Failed")) {
            return null;
        }

        int threadId;
        try {
            // The text after the last space must parse as an integer, and the rest is the name:
            // "main 1" gives id 1 and name "main". A string without such a trailing number throws
            // and yields null. The parsed id is only logged; the lookup uses the name alone.
            threadId = Integer.valueOf(threadName.substring(threadName.lastIndexOf(' ') + 1));
            threadName = threadName.substring(0, threadName.lastIndexOf(' '));
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("ThreadHelper", "getThreadById | error", e);
            }
            return null;
        }
        Logging.d("ThreadHelper", "getThreadByTid | tid = " + tid + ", threadId = " + threadId + ", threadName = " + threadName);

        return ThreadUtils.getThreadInfo(threadName);
    }
}
