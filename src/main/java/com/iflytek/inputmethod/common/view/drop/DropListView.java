package com.iflytek.inputmethod.common.view.drop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its top (see OnDropRefreshListener); the
 * header tells when it was last refreshed.
 */
public class DropListView extends ListView implements DropHelper.Host {

    /** Told when the user pulled the list to refresh it; answer with onRefreshComplete(). */
    public interface OnDropRefreshListener {
        void onRefresh();
    }

    private final DropHelper mDrop;
    private OnDropRefreshListener mListener;

    public DropListView(Context context) {
        this(context, null);
    }

    public DropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrop = new DropHelper(this);
        addHeaderView(mDrop.mHeader, null, false);
    }

    public void setOnDropRefreshListener(OnDropRefreshListener listener) {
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
            onRefreshComplete();
        }
    }
}
