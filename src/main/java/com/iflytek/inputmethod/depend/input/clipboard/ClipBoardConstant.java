package com.iflytek.inputmethod.depend.input.clipboard;

/**
 * Constants of the clipboard history.
 */
public class ClipBoardConstant {

    /**
     * Version of the clipboard.db cache.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Most clips kept in the history.
     */
    public static final int MAX_CLIP_COUNT = 100;

    /**
     * Clipboard state: not decided yet, on, off.
     */
    public static final int STATUS_UNDECIDED = 0;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSE = 2;
}
