package com.iflytek.inputmethod.blc.entity;

/**
 * A piece of content sent with a request: its type and its bytes.
 */
public class ContentInfo {

    private final int mType;
    private final byte[] mContent;

    public ContentInfo(int type, byte[] content) {
        mType = type;
        mContent = content;
    }

    public int getType() {
        return mType;
    }

    public byte[] getContent() {
        return mContent;
    }
}
