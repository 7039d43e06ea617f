package com.iflytek.widget.card.model;

/**
 * Result codes of a card load.
 */
public final class CardLoadError {

    /** the cards were loaded */
    public static final int OK = 0;
    /** loadInBackground threw */
    public static final int EXCEPTION = 1;
    /** the load gave no cards */
    public static final int NO_DATA = 5;
    /** no result came within the load timeout */
    public static final int TIMEOUT = 6;
    /** no result yet: the load goes on and reports later */
    public static final int WAITING = 7;

    private CardLoadError() {
    }

    public static boolean checkOK(int errorCode) {
        return errorCode == OK;
    }

    public static boolean checkNeedWait(int errorCode) {
        return errorCode == WAITING;
    }
}
