/*
 * A horizontal linear layout manager whose programmatic smooth scrolls go through
 * SmartCardSmoothScroller. That scroller sets its own pace but reuses this manager's direction
 * calculation.
 */
package app;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.State;

public class SmartCardLayoutManager extends LinearLayoutManager {
    public SmartCardLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call starts a new scroller aimed at the requested adapter position.
        LinearSmoothScroller smoothScroller = new SmartCardSmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
