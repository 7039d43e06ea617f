/*
 * An ExpandableListView whose pull-to-refresh work is done by a DropHelper it creates. The
 * helper's header is added as the first, unselectable row. Each touch goes to the helper first and
 * reaches the list only when the helper does not use it. When the helper asks for a refresh, the
 * listener is told, or the header snaps back at once if there is none.
 */
package com.iflytek.inputmethod.common.view.drop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that refreshes when pulled down at its top, like DropListView.
 */
public class DropExpandableListView extends ExpandableListView implements DropHelper.Host {

    private final DropHelper mDrop;
    private DropListView.OnDropRefreshListener mListener;

    public DropExpandableListView(Context context) {
        this(context, null);
    }

    public DropExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrop = new DropHelper(this);
        // false makes the header unselectable, so it cannot be picked like a group row.
        addHeaderView(mDrop.mHeader, null, false);
    }

    public void setOnDropRefreshListener(DropListView.OnDropRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshDate(long date) {
        mDrop.mHeader.setDate(date);
    }

    public void onRefreshComplete() {
        mDrop.onRefreshComplete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDrop.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    public AbsListView list() {
        return this;
    }

    @Override
    public void onRefreshRequested() {
        if (mListener != null) {
            mListener.onRefresh();
        } else {
            // Without a listener nobody would end the refresh, so the header is reset at once.
            onRefreshComplete();
        }
    }
}
