package com.iflytek.greenplug.common;

/**
 * Constants shared by the GreenPlug client and server.
 */
public class GPCommon {

    public static final String ACTION_PACKAGE_ADDED = "com.iflytek.greenplug.PACKAGE_ADDED";
    public static final String ACTION_PACKAGE_REMOVED = "com.iflytek.greenplug.PACKAGE_REMOVED";

    /**
     * Result of a GreenPlug task, with the code that travels between the processes.
     */
    public static enum TASK_RESULT {
        SUCCESS(0),
        SUCCESS_PARTIAL(1),
        ERROR(-1),
        ERROR_INVALID_APK(-2),
        ERROR_ALREADY_EXISTS(-3),
        ERROR_NO_REQUESTED_PERMISSION(-4),
        ERROR_NO_SUPPORTED_ABI(-5),
        ERROR_NO_SUCH_PLUGIN(-6),
        ERROR_TIMEOUT(-7),
        ERROR_CALL_IN_MAINTHREAD(-8),
        UNKNOWN_DELAY(-99),
        UNKNOWN_INIT(-100);

        private final int code;

        TASK_RESULT(int code) {
            this.code = code;
        }

        public int CODE() {
            return code;
        }
    }
}
