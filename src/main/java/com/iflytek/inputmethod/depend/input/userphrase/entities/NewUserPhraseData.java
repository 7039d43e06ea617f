package com.iflytek.inputmethod.depend.input.userphrase.entities;

/**
 * One user phrase: its text, the index of the group it belongs to, its place in the group and
 * its sync status (0 unchanged, 1 added, 2 changed, 3 deleted).
 */
public class NewUserPhraseData {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_ADDED = 1;
    public static final int STATUS_CHANGED = 2;
    public static final int STATUS_DELETED = 3;

    private String content;
    private int parent;
    private int sortIndex;
    private int status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
