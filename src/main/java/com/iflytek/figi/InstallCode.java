/*
 * Defines the integer result codes a bundle install or start reports, and turns each into a short
 * English message; InstallResult.fail uses that message when given none of its own.
 */
package com.iflytek.figi;

/**
 * Result codes of a bundle install.
 */
public final class InstallCode {
    /**
     * Zero is the only code InstallResult.isSuccess accepts; every other value counts as a
     * failure.
     */
    public static final int SUCCESS = 0;
    public static final int UNKNOWN_BUNDLE = 1;
    public static final int LOW_SPACE = 2;
    public static final int ACTIVATOR_NOT_FOUND = 3;
    public static final int START_FAILED = 4;
    public static final int CANCELED = 5;
    public static final int DEGRADE_UNSUPPORTED = 6;
    public static final int DISABLED = 7;
    public static final int INVALID_FILE = 8;

    private InstallCode() {
    }

    /**
     * Any int is accepted and mapped to a fixed message, never null.
     */
    public static String getMessage(int code) {
        switch (code) {
            case SUCCESS:
                return "success";
            case UNKNOWN_BUNDLE:
                return "no such bundle";
            case LOW_SPACE:
                return "not enough storage space";
            case ACTIVATOR_NOT_FOUND:
                return "bundle activator class not found";
            case START_FAILED:
                return "bundle activator failed to start";
            case CANCELED:
                return "install canceled";
            case DEGRADE_UNSUPPORTED:
                return "no older version of the bundle is held";
            case DISABLED:
                return "bundle framework disabled in this process";
            case INVALID_FILE:
                return "bundle file missing or not newer than the pending version";
            // A value outside the list, say 42, yields "unknown code 42" rather than an exception.
            default:
                return "unknown code " + code;
        }
    }
}
