package com.iflytek.inputmethod.depend.input.customphrase.bean;

import java.io.Serializable;

/**
 * A row of customphrase.db: its id and when it was last written.
 */
public abstract class CustomPhraseBaseDbData implements Serializable {

    private static final long serialVersionUID = 1L;

    protected long mId;
    protected long mTime;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
