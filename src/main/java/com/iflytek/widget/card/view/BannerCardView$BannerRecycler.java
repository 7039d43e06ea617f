/*
 * Keeps a small stack of detached banner page holders for reuse: getRecycledView pops the most
 * recently stored holder, or returns null when the stack is empty.
 */
package com.iflytek.widget.card.view;

import java.util.ArrayList;

class BannerCardView$BannerRecycler {
    private static final int DEFAULT_CACHE_SIZE = 2;

    final ArrayList<MultiCardAdapter.ViewHolder> mCachedViews = new ArrayList<>();

    public void clear() {
        mCachedViews.clear();
    }

    public MultiCardAdapter.ViewHolder getRecycledView() {
        final int cachedCount = mCachedViews.size();
        if (cachedCount == 0) {
            return null;
        }
        MultiCardAdapter.ViewHolder viewHolder = mCachedViews.get(cachedCount - 1);
        mCachedViews.remove(cachedCount - 1);
        return viewHolder;
    }

    public void putRecycledView(MultiCardAdapter.ViewHolder viewHolder) {
        // A holder is stored only while fewer than two are cached and it is not already in the
        // list; otherwise it is simply dropped.
        if (DEFAULT_CACHE_SIZE > mCachedViews.size()
                && !mCachedViews.contains(viewHolder)) {
            mCachedViews.add(viewHolder);
        }
    }

}
