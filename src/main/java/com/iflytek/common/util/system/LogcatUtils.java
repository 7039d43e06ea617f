/*
 * Runs "logcat -d" as a child process and reads its output line by line into a buffer that keeps
 * only the tail. The reader is closed and the process destroyed in the finally block, whether the
 * read ends, fails or returns.
 */
package com.iflytek.common.util.system;

import com.iflytek.common.util.io.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Reads this process's logcat. */
public final class LogcatUtils {

    private LogcatUtils() {
    }

    /** The last characters (at most maxLength) of "logcat -d"; "" when it can't be run. */
    public static String getSystemLogCat(int maxLength) {
        java.lang.Process process = null;
        BufferedReader reader = null;
        try {
            // "-d" dumps the current log and exits, so the read loop ends. Merging stderr into
            // stdout puts error text into the result and avoids a second pipe that nobody reads.
            process = new ProcessBuilder("logcat", "-d", "-v", "threadtime").redirectErrorStream(true).start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
                // Trimming only once the buffer passes twice the limit keeps memory bounded with
                // few deletes. With maxLength 1000, a buffer of 2050 chars is cut to its last
                // 1000.
                if (sb.length() > maxLength * 2) {
                    sb.delete(0, sb.length() - maxLength);
                }
            }
            // Final cut, so the result never exceeds maxLength.
            if (sb.length() > maxLength) {
                sb.delete(0, sb.length() - maxLength);
            }
            return sb.toString();
        } catch (IOException e) {
            return "";
        } finally {
            IOUtils.closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }
    }
}
