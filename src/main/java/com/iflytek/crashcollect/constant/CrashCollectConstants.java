/*
 * Shared string constants for the crash collector: Intent extra keys, plus action suffixes that
 * start with a dot so they can follow an app's package name, as CrashDataManagerImpl does with
 * ACTION_CRASH to build its broadcast action.
 */
package com.iflytek.crashcollect.constant;

public class CrashCollectConstants {
    public static final String CRASH_INFO = "crash_info";
    public static final String ACTION_CRASH_LIST = ".action_crash_list";
    public static final String SPACE = "";
    public static final String LINE_BREAK = "!@#";
    public static final String ACTION_FLUSH_CRASHLOG = ".action_flush_crashlog";

    public static final String EXTRA_CRASH_LIST = "extra_crash_list";
    public static final String EXTRA_PID = "extra_pid";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_CRASH_INFO = "extra_crash_info";
    public static final String EXTRA_MILLISSINCESTART = "millis_since_start";
    public static final String EXTRA_STACK = "extra_stack";
    public static final String EXTRA_UID = "extra_uid";
    public static final String ACTION_CRASH = ".action_crash";
    public static final String ACTION_NEW_CRASH = ".action_new_crash";
    public static final String ACTION_GET_CRASH_LIST = ".action_get_crash_list";
    public static final String ACTION_TRIGGER_UPLOAD_CHANGE = ".action_trigger_upload_change";
    public static final String ACTION_UID_CHANGE = ".action_uid_change";

    public static final String UNKNOWN_THREADNAME = "unknown_thread";
	/**
	 * Same text as the prefix of each frame line that Throwable.printStackTrace writes: a tab
	 * followed by "at ".
	 */
	public static final String TAB_AT_SPACE="\tat ";

}
