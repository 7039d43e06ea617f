/*
 * Bounded in-memory log of formatted lines, stored newest first and guarded by the lock object.
 * log formats each line with time, pid, thread id, level and tag, then evicts the oldest lines
 * until the character total fits maxSize. dump joins what remains, oldest first, with !@# between
 * lines.
 */
package com.iflytek.crashcollect.log;

import android.util.Log;

import com.iflytek.common.util.data.ArrayUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;

import java.util.LinkedList;

/**
 * 简单的内部日志，用以记录自定义的日志
 */

public final class CustomLogImpl implements CustomLog {

    private LinkedList<String> logLines;
    private StringBuilder buffer;
    /**
     * Character budget for all stored lines; the default is 10240.
     */
    private int maxSize = 10 * 1024;
    /**
     * Running character total of logLines, kept in step on every add, eviction and truncation.
     */
    private int size = 0;
    private byte[] lock = new byte[1];

    private int pid;

    public CustomLogImpl() {
        this.pid = android.os.Process.myPid();
    }

    @Override
    public String dump() {
        synchronized (lock) {

            if (ArrayUtils.isEmpty(logLines)) {
                return null;
            }

            if (buffer == null) {
                buffer = new StringBuilder();
            }

            buffer.delete(0, buffer.length());

            // Lines are stored newest first, so walking from the end yields oldest first. The
            // separator goes only between lines: [new, old] gives old!@#new.
            for (int i = logLines.size() - 1; i >= 0; i--) {
                String str = logLines.get(i);
                buffer.append(str);
                if (i > 0) {
                    buffer.append("!@#");
                }
            }

            String str = buffer.toString();

            buffer.delete(0, buffer.length());

            return str;
        }
    }

    @Override
    public void log(String level, String tag, String msg) {
        synchronized (lock) {

            if (logLines == null) {
                logLines = new LinkedList<String>();
            }

            if (buffer == null) {
                buffer = new StringBuilder();
            }

            buffer.delete(0, buffer.length());

            int tid = android.os.Process.myTid();
            String timeStamp = TimeUtils.getSimpleDateMillisFormatTime();
            buffer.append(timeStamp).append(" ").append(pid).append(" ").append(tid)
                    .append(" ").append(level).append(" ").append(tag).append(": ").append(msg);
            String s = buffer.toString();
            logLines.addFirst(s);
            if (Logging.isDebugLogging()) {
                Logging.d("CustomLogImpl", "log | log = " + s);
            }
            // Counts characters, not bytes.
            size += buffer.length();

            if (size > maxSize) {
                // With maxSize 100, a stored 60-character line plus a new 50-character line makes
                // 110, so the oldest line is dropped and 50 remains. The newest line is never
                // evicted by this loop.
                while (size > maxSize && logLines.size() > 1) {
                    String line = logLines.getLast();
                    logLines.removeLast();
                    size -= line.length();
                }

                // 只剩一行且仍超长时，截断该行
                if (size > maxSize && logLines.size() == 1) {
                    // A lone 150-character line is cut to its first 100 characters, and size is
                    // set to exactly maxSize.
                    String line = logLines.removeFirst();
                    line = line.substring(0, maxSize);
                    logLines.addFirst(line);
                    size = maxSize;
                }
            }

            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void log(String level, String tag, String msg, Throwable tr) {
        String tr_string = Log.getStackTraceString(tr);
        // Appends the stack trace text after a space and goes through the same locked path.
        log(level, tag, msg + " " + tr_string);
    }

    @Override
    public void setMaxSize(int maxSize) {
        synchronized (lock) {
            // Zero or a negative value restores the 10240 default. The new limit is enforced on
            // the next log call, not on lines already stored.
            if (maxSize > 0) {
                this.maxSize = maxSize;
            } else {
                this.maxSize = 10 * 1024;
            }
        }
    }
}
