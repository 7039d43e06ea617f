package com.iflytek.inputmethod.speech.api.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * msc文本理解的对象表示。详细情况可以参看MSC.
 */
public class SemanticResult {
    public static final int S_NORMAL = 0;
    public static final int S_DONE = 1;
    public static final int S_UNDO = 2;
    public static final int S_REDO = 3;

    public static final int E_UNDEFINE = 0;
    public static final int E_ADD = 1;
    public static final int E_MODIFY = 2;
    public static final int E_DELETE = 3;
    public static final int E_EMPTY = 4;
    public static final int E_UNDO = 5;
    public static final int E_REDO = 6;

    public String cmd;
    public String msg;
    public int status;
    public int error;
    public String originText;

    /**
     * actions is created lazily on the first addAction, so getActions returns null until at least
     * one item is added.
     */
    private List<SemanticItem> actions;

    public void addAction(SemanticItem item) {
        if (null == actions) {
            actions = new ArrayList<SemanticItem>();
        }
        actions.add(item);
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<SemanticItem> getActions() {
        return actions;
    }

    /**
     * One edit of a semantic command on originText: action is one of E_ADD..E_REDO (4 asks for
     * the text before the cursor), text the text to insert or to act on, and the positions a range
     * of originText.
     */
    public static class SemanticItem {
        public int action;
        public String text;
        public int startPosition;
        public int endPosition;
    }
}
