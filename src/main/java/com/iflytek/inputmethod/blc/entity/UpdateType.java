package com.iflytek.inputmethod.blc.entity;

/**
 * The server's "needupdate" answer: no update, an update the user may take, or one the user
 * must take.
 */
public enum UpdateType {
    NoNeed, Normal, Force;

    /**
     * "1" is a normal update, "2" a forced one; anything else (missing, "0") means none.
     */
    public static UpdateType getUpdateType(String value) {
        if ("1".equals(value)) {
            return Normal;
        }
        if ("2".equals(value)) {
            return Force;
        }
        return NoNeed;
    }
}
