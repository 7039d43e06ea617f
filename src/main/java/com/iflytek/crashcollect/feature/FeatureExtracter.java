/*
 * Turns a CrashInfo into an exception name and a signature string: up to three stack frames,
 * preferring lines that mention com.iflytek, else the first frames of any origin, else the crash
 * message.
 */
package com.iflytek.crashcollect.feature;

import android.text.TextUtils;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * 崩溃特征提取：同一位置的同一种异常得到相同的特征，用于生成bugId
 */
public class FeatureExtracter {

    /** 只取堆栈中前几帧作为特征 */
    private static final int MAX_FRAMES = 3;

    /**
     * @return {异常名, 特征}
     */
    public static String[] extract(CrashInfo info) {
        // ANR records (type 2) take their stack from anrthread.
        String stack = info.type == 2 ? info.anrthread : info.crashStack;
        String[] lines = splitLines(stack);

        String exname = info.exname;
        if (TextUtils.isEmpty(exname)) {
            // With no exname, the first word of the first line is used, e.g.
            // "java.lang.NullPointerException: x" gives "java.lang.NullPointerException:".
            exname = lines.length > 0 ? firstWord(lines[0]) : "";
        }

        // Prefer the frames of the app's own code; fall back to the first frames of the stack.
        StringBuilder feature = new StringBuilder();
        int count = 0;
        for (String line : lines) {
            if (isFrame(line) && line.contains("com.iflytek")) {
                count = appendFrame(feature, line, count);
                if (count >= MAX_FRAMES) {
                    break;
                }
            }
        }
        // No frame mentioned com.iflytek, so the first frames of any origin are used instead.
        if (count == 0) {
            for (String line : lines) {
                if (isFrame(line)) {
                    count = appendFrame(feature, line, count);
                    if (count >= MAX_FRAMES) {
                        break;
                    }
                }
            }
        }
        // A stack with no "at " lines falls back to the message, so the signature is empty when
        // that is empty too.
        if (count == 0 && !TextUtils.isEmpty(info.crashMsg)) {
            feature.append(info.crashMsg);
        }
        return new String[] {exname, feature.toString()};
    }

    private static String[] splitLines(String stack) {
        if (TextUtils.isEmpty(stack)) {
            return new String[0];
        }
        // The marker "!@#" is treated as a line break, the same as a real newline.
        return stack.replace("!@#", "\n").split("\n");
    }

    private static boolean isFrame(String line) {
        return line.trim().startsWith("at ");
    }

    private static int appendFrame(StringBuilder feature, String line, int count) {
        if (count > 0) {
            feature.append('|');
        }
        // Drops the leading "at ", e.g. "  at a.B.c(B.java:5)" becomes "a.B.c(B.java:5)"; each
        // later frame is preceded by '|'.
        feature.append(line.trim().substring(3).trim());
        return count + 1;
    }

    private static String firstWord(String line) {
        String trimmed = line.trim();
        int index = trimmed.indexOf(' ');
        return index > 0 ? trimmed.substring(0, index) : trimmed;
    }
}
