/*
 * Immutable outcome value: a numeric code, where only CODE_OK counts as success, plus an optional
 * message; the shared OK instance carries no message.
 */
package com.iflytek.coreplugin;

/**
 * The outcome of enabling or disabling a plugin: a code (0 = done) and what went wrong.
 */
public class EnableResult {
    public static final int CODE_OK = 0;
    public static final int CODE_APK_MISSING = 1;
    public static final int CODE_NO_IMPLEMENTATION = 2;
    public static final int CODE_LOAD_FAILED = 3;

    public static final EnableResult OK = new EnableResult(CODE_OK, null);

    private final int code;
    private final String message;

    public EnableResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == CODE_OK;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // A null message is left out, so OK prints as EnableResult{0} and new EnableResult(3,
        // "load error") prints as EnableResult{3, load error}.
        return "EnableResult{" + code + (message != null ? ", " + message : "") + "}";
    }
}
