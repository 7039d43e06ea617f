/*
 * Tracks one pull gesture for a Host list. The start point is taken on touch-down, or on the first
 * move once the list reaches its top. The finger's travel, halved, becomes header padding, and the
 * header moves from IDLE to PULLING or READY as that passes the threshold. A release in READY
 * starts REFRESHING, and all touches are ignored until onRefreshComplete() resets the header.
 */
package com.iflytek.inputmethod.common.view.drop;

import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * The pull-to-refresh behaviour shared by the drop lists: pulling down at the top of the list
 * stretches the header; let go past the threshold and the list refreshes until told it is done.
 */
class DropHelper {

    interface Host {
        AbsListView list();

        void onRefreshRequested();
    }

    private static final float RESISTANCE = 0.5f;

    private final Host mHost;
    final DropRefreshHeader mHeader;
    private final int mThreshold;
    /**
     * -1 means no pull is being tracked for the current gesture.
     */
    private float mStartY = -1;
    /**
     * Set while a synthetic cancel goes back through the host's onTouchEvent, so this helper lets
     * it pass straight to the list.
     */
    private boolean mCancelling;

    DropHelper(Host host) {
        mHost = host;
        mHeader = new DropRefreshHeader(host.list().getContext());
        // 60 dp, measured after halving; at density 2.0 that is 120 px of padding, reached by 240
        // px of finger travel.
        mThreshold = Math.round(host.list().getResources().getDisplayMetrics().density * 60);
    }

    private boolean atTop() {
        AbsListView l = mHost.list();
        // At the top when the first row is shown and its top has not scrolled above the list's top
        // padding.
        return l.getFirstVisiblePosition() == 0 && (l.getChildCount() == 0 || l.getChildAt(0).getTop() >= l.getPaddingTop());
    }

    /** Returns true when the event was used for pulling. */
    boolean onTouchEvent(MotionEvent ev) {
        if (mCancelling || mHeader.getState() == DropRefreshHeader.REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = atTop() ? ev.getY() : -1;
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (mStartY < 0 && atTop()) {
                    mStartY = ev.getY();
                }
                if (mStartY < 0) {
                    return false;
                }
                // A 100 px drag gives a pull of 50.
                int pull = (int) ((ev.getY() - mStartY) * RESISTANCE);
                if (pull <= 0) {
                    setPull(0);
                    mHeader.setState(DropRefreshHeader.IDLE);
                    return false;
                }
                if (mHeader.getState() == DropRefreshHeader.IDLE) {
                    // When a pull starts, the list gets a cancel so that it drops its own press or
                    // scroll for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mCancelling = true;
                    mHost.list().onTouchEvent(cancel);
                    mCancelling = false;
                    cancel.recycle();
                }
                setPull(pull);
                mHeader.setState(pull >= mThreshold ? DropRefreshHeader.READY : DropRefreshHeader.PULLING);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a release counts; a cancel in READY falls back to IDLE without a refresh.
                boolean ready = mHeader.getState() == DropRefreshHeader.READY && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mStartY = -1;
                if (ready) {
                    mHeader.setState(DropRefreshHeader.REFRESHING);
                    // The header is held at the threshold height for as long as the refresh runs.
                    setPull(mThreshold);
                    mHost.onRefreshRequested();
                    return true;
                }
                mHeader.setState(DropRefreshHeader.IDLE);
                setPull(0);
                return false;
            }
            default:
                return false;
        }
    }

    private void setPull(int pull) {
        // The pull is split between top and bottom padding; for example 121 gives 60 on each side.
        mHeader.setPadding(mHeader.getPaddingLeft(), pull / 2, mHeader.getPaddingRight(), pull / 2);
    }

    void onRefreshComplete() {
        mHeader.setState(DropRefreshHeader.IDLE);
        setPull(0);
    }
}
