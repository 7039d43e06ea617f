/*
 * A centred text header whose text is a state marker, then the last refresh time. setState and
 * setDate each rebuild the whole text from mState and mDate, so either can be called first and the
 * other value is kept.
 */
package com.iflytek.inputmethod.common.view.drop;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header of the pull-to-refresh lists: tells to pull, to let go, that it is refreshing, and
 * when the list was last refreshed.
 */
class DropRefreshHeader extends TextView {

    static final int IDLE = 0;
    static final int PULLING = 1;
    static final int READY = 2;
    static final int REFRESHING = 3;

    private long mDate;
    private int mState = IDLE;

    DropRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp scaled by screen density and rounded; at density 2.0 this gives 24 px above and
        // below.
        int pad = Math.round(context.getResources().getDisplayMetrics().density * 12);
        setPadding(0, pad, 0, pad);
        setState(IDLE);
    }

    void setDate(long date) {
        mDate = date;
        // Re-applies the current state so the text picks up the new date.
        setState(mState);
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
        String head;
        switch (state) {
            case PULLING:
                head = "\u2193";
                break;
            case READY:
                head = "\u2191";
                break;
            case REFRESHING:
                head = "\u2026";
                break;
            default:
                head = "";
                break;
        }
        // A date of 0 or less counts as none, so no time and no space are added. With no date,
        // IDLE shows empty text and PULLING shows only its marker.
        String when = mDate > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", mDate).toString() : "";
        setText(head + (when.length() > 0 ? " " + when : ""));
    }
}
