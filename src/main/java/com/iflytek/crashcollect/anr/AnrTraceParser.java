/*
 * Parses a trace text file into per-process entries by driving a TraceFileParser listener with
 * process starts, threads and process ends. parseFile scans forward with readUntilMatch. A process
 * header gives the pid and time, and the next Cmd line gives the name. Thread header lines are
 * then read, each with three header lines and a capped stack, until the end line of that section.
 * An exception or a false return from the listener stops the scan, and parse returns whatever the
 * listener had put into the list by then.
 */
package com.iflytek.crashcollect.anr;

import android.text.TextUtils;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * trace 文件格式：
 * <p>
 * ----- pid 28848 at 2000-01-01 00:00:00 -----
 * Cmd line: com.example.app
 * JNI: CheckJNI is off; workarounds are off; pins=0; globals=238 (plus 4 weak)
 * DALVIK THREADS:
 * (mutexes: tll=0 tsl=1 tscl=0 ghl=0)
 * "signal_catcher" prio=5 tid=6 RUNNABLE
 * | group="system" sCount=1 dsCount=0 obj=0x4154d6b8 self=0xb8629cf0
 * | sysTid=28872 nice=0 cgrp=apps sched=0/0 handle=0xb79bbd90
 * | schedstat=( 46649200 25628088 82 ) utm=3 stm=1 core=1
 * at dalvik.system.VMStack.getThreadStackTrace(Native method)
 * - waiting to lock <0x41553dd0> (a java.lang.Object) held by thread 2
 * - waiting to lock <0x41553dd0> (a java.lang.Object) held by thread 2
 * at java.lang.Thread.getStackTrace(Thread.java:604)
 * at dalvik.system.SignalCatcher.handleDumpTrace(SignalCatcher.java:116)
 * at dalvik.system.SignalCatcher.handleSigQuit(SignalCatcher.java:74)
 * at dalvik.system.SignalCatcher.run(SignalCatcher.java:52)
 *
 * ----- end 28848 -----
 * ...
 * <p>
 * <p>
 * 说明：例如一个trace文件可能有多个进程的堆栈，以【pid】做为进程的开始，以【end pid】结束该进程的信息
 */

public class AnrTraceParser {
    private TraceFileParser listener;
    private final String tag = "AnrTraceParser";

    public AnrTraceParser() {
    }

    /**
     * Returns null only for an empty file name. For a missing file, parseFile returns at once, so
     * the list gets nothing from the file.
     */
    public List<AnrTraceEntity> parse(String filename) {
        Logging.v(tag, "start | filename = " + filename);
        ArrayList<AnrTraceEntity> entities = null;
        if (TextUtils.isEmpty(filename)) {
            return null;
        } else {
            entities = new ArrayList<>();
            listener = new TraceFileParser(entities);
            parseFile(filename, listener);
        }
        return entities;
    }

    private void parseFile(String filename, TraceFileParser listener) {
        Logging.v(tag, "parser | filename = " + filename);
        if (!TextUtils.isEmpty(filename)) {
            File file = new File(filename);
            if (!file.exists()) return;

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                // readUntilMatch uses matches(), so a header line must be exactly dashes, pid N,
                // at, a date and a time, then dashes; any other layout is skipped.
                Pattern begin_process_pattern = Pattern.compile("-{5}\\spid\\s\\d+\\sat\\s\\d+-\\d+-\\d+\\s\\d{2}:\\d{2}:\\d{2}\\s-{5}");
                Pattern end_process_pattern = Pattern.compile("-{5}\\send\\s\\d+\\s-{5}");
                Pattern cmdline_pattern = Pattern.compile("Cmd\\sline:\\s(\\S+)");
                // A thread header is a quoted name, an optional "daemon ", prio and tid, for
                // example "signal_catcher" prio=5 tid=6 RUNNABLE.
                Pattern begin_thread_pattern = Pattern.compile("\".+\"\\s(daemon\\s){0,1}prio=\\d+\\stid=\\d+\\s.*");

                // Locale.US fixes how the digits are parsed. The default time zone applies, so the
                // header time is read as local time.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                while (true) {
                    Object[] begin_process = readUntilMatch(reader, new Pattern[]{begin_process_pattern});
                    if (begin_process == null) {
                        break;
                    }

                    // Splitting a header on whitespace gives [-----, pid, 28848, at, <date>,
                    // <time>, -----]. Index 2 is therefore the pid, and indexes 4 and 5 are the
                    // date and time.
                    String[] begin_process_parser = begin_process[1].toString().split("\\s");
                    long process_pid = Long.parseLong(begin_process_parser[2]);
                    long process_time = dateFormat.parse(begin_process_parser[4] + " " + begin_process_parser[5]).getTime();

                    // The Cmd line is searched from here on, skipping any lines in between. If
                    // none is left, the whole scan ends.
                    Object[] cmdline_process = readUntilMatch(reader, new Pattern[]{cmdline_pattern});
                    if (cmdline_process == null) {
                        break;
                    }

                    Matcher cmdline_process_matcher = cmdline_pattern.matcher(cmdline_process[1].toString());
                    // find succeeds because the same pattern already matched the whole line. Group
                    // 1 is the single non-space token after "Cmd line:".
                    cmdline_process_matcher.find();

                    String process_name = cmdline_process_matcher.group(1);
                    // A false return from startProcess ends the scan before any thread of this
                    // process is read.
                    boolean endProcess = listener.startProcess(process_pid, process_time, process_name);
                    if (!endProcess) {
                        break;
                    }

                    while (true) {
                        // Lines that are neither a thread header nor the end line are skipped.
                        // This is how lines between threads are passed over.
                        Object[] thread_end_process = readUntilMatch(reader, new Pattern[]{begin_thread_pattern, end_process_pattern});
                        if (thread_end_process == null) {
                            break;
                        }

                        // readUntilMatch returns the Pattern object itself, so an identity test
                        // tells which of the two patterns matched.
                        if (thread_end_process[0] != begin_thread_pattern) {
                            //end process
                            String[] end_process_parser = thread_end_process[1].toString().split("\\s");
                            // For "----- end 28848 -----", index 2 is 28848. A false from
                            // endProcess ends the whole parse, and true moves on to the next
                            // process header.
                            long process_end_pid = Long.parseLong(end_process_parser[2]);
                            boolean endthread = listener.endProcess(process_end_pid);
                            if (!endthread) {
                                //end trace
                                return;
                            }
                            // look for the next process
                            break;

                        } else {
                            //begin thread
                            String begin_thread = thread_end_process[1].toString();
                            // The greedy quoted match spans from the first to the last quote on
                            // the line, and the substring strips the outer quotes. For example,
                            // "signal_catcher" prio=5 tid=6 RUNNABLE gives signal_catcher.
                            Matcher matcher = Pattern.compile("\".+\"").matcher(begin_thread);
                            matcher.find();

                            String thread_name = matcher.group();
                            thread_name = thread_name.substring(1, thread_name.length() - 1);

                            // A thread counts as native when NATIVE appears anywhere in its header
                            // line.
                            boolean isNativeThread = begin_thread.contains("NATIVE");

                            Matcher tidMatcher = Pattern.compile("tid=\\d+").matcher(begin_thread);
                            tidMatcher.find();
                            String thread_id = tidMatcher.group();
                            // tid=6 yields 6 by parsing the digits after '='. A value beyond int
                            // range throws, and the outer catch ends the scan.
                            int threadid = Integer.parseInt(thread_id.substring(thread_id.indexOf("=") + 1));

                            // Order matters: exactly the three lines after the thread line are
                            // taken as the header, and the lines up to the next blank line are
                            // taken as the stack.
                            String thread_header = readThreadHeader(reader);

                            String thread_trace = readStackTrace(reader);

                            boolean addend = listener.addThread(thread_name, threadid, thread_header, thread_trace, isNativeThread);
                            if (!addend) {
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logging.e(tag, "parser error", e);
            } finally {
                IOUtils.closeQuietly(reader);
            }
        }
    }

    /**
     * Reads lines until one fully matches a pattern, testing the patterns in array order, and
     * returns {pattern, line}. Returns null at end of input or for null arguments. Lines read
     * without a match are consumed and lost to later reads.
     */
    protected static Object[] readUntilMatch(BufferedReader reader, Pattern[] matches) throws IOException {
        Object[] reuslt=null;
        if (reader == null || matches == null) {
            return reuslt;
        }

        boolean find=false;
        while (true) {
            String read = reader.readLine();
            if (read != null) {
                for (Pattern match : matches) {
                    if (match.matcher(read).matches()) {
                        find = true;
                        reuslt = new Object[]{match, read};
                        break;
                    }
                }
                if (find) {
                    break;
                }
            } else {
                break;
            }
        }

        return reuslt;
    }

    /**
     * Joins the next three lines, each followed by the !@# marker. Returns null, dropping the
     * partial text, if input ends before three lines are read.
     */
    protected static String readThreadHeader(BufferedReader reader) throws IOException {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 3; i++) {
            String read = reader.readLine();
            if (read == null) {
                return null;
            } else {
                buffer.append(read).append("!@#");
            }
        }

        return buffer.toString();
    }

    //一个thread最多不能超过100行或者非空内容不能超过10KB
    protected static String readStackTrace(BufferedReader reader) throws IOException {
        // Reads until a blank line or end of input. It keeps at most 100 lines, and only while the
        // total, markers included, stays under 10240 characters. Lines beyond these limits are
        // still consumed but dropped, so the reader ends at the end of this thread. Example: with
        // 9000 characters kept, a 1300-character line is dropped, but a later 100-character line
        // is still added.
        StringBuilder builder = new StringBuilder();
        int threadstackLimit100 = 0;
        while (true) {
            String read = reader.readLine();
            if (read != null && read.trim().length() > 0) {
                if (threadstackLimit100 < 100 && (builder.length() + read.length()) < (10*1024)) {
                    builder.append(read).append("!@#");
                    threadstackLimit100++;
                }
            } else {
                break;
            }
        }

        return builder.toString();
    }
}
