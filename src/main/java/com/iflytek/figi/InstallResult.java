package com.iflytek.figi;

/**
 * The outcome of installing a bundle: its code (InstallCode), a message and the bundle it was
 * about.
 */
public class InstallResult {
    private final int code;
    private final String message;
    private final String identify;

    public InstallResult(int code, String identify, String message) {
        this.code = code;
        this.identify = identify;
        this.message = message;
    }

    public static InstallResult success(String identify) {
        return new InstallResult(InstallCode.SUCCESS, identify, InstallCode.getMessage(InstallCode.SUCCESS));
    }

    public static InstallResult fail(int code, String identify, String message) {
        return new InstallResult(code, identify, message != null ? message : InstallCode.getMessage(code));
    }

    public boolean isSuccess() {
        return code == InstallCode.SUCCESS;
    }

    public boolean lowSpace() {
        return code == InstallCode.LOW_SPACE;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    /**
     * The package name of the bundle the result is about.
     */
    public String identify() {
        return identify;
    }

    @Override
    public String toString() {
        return "InstallResult{" + identify + ", " + code + ", " + message + "}";
    }
}
