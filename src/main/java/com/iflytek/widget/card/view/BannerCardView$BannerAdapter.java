package com.iflytek.widget.card.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner adapter
 */
public class BannerCardView$BannerAdapter extends PagerAdapter {
    /**
     * Each page is a view holder from the callback. Pages are bound only when they become primary,
     * not when instantiated.
     */
    final BannerCardView bannerView;
    private BannerCardView$BannerCallback mCallback;
    private MultiCardAdapter$ViewHolder mCurrentHolder;
    /**
     * -1 means no page is primary, so the next setPrimaryItem always reports and binds.
     */
    private int mCurPageIndex = -1;
    /**
     * Counts destroyItem calls since the last instantiateItem.
     */
    private int mContinuousDestroyTimes = 0;
    private BannerCardView$BannerRecycler mRecycler = new BannerCardView$BannerRecycler();

    BannerCardView$BannerAdapter(BannerCardView bannerCardView) {
        bannerView = bannerCardView;
    }

    void setViewCallback(BannerCardView$BannerCallback callback) {
        mCallback = callback;
        notifyDataSetChanged();
    }

    public void onPageUpdated(int pageIndex) {
        // Rebinds only the page that is currently primary; other pages are bound when they become
        // primary.
        if (pageIndex == mCurPageIndex && mCurrentHolder != null) {
            mCallback.updateItemViewHolder(mCurrentHolder, mCurPageIndex);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mContinuousDestroyTimes++;
        // Two destroys in a row with no instantiate in between forget the primary page. The next
        // primary page is then reported and rebound even if its index is unchanged.
        if (mContinuousDestroyTimes >= 2) {
            mCurPageIndex = -1;
        }

        MultiCardAdapter$ViewHolder viewHolder = (MultiCardAdapter$ViewHolder) object;
        container.removeView(viewHolder.itemView);
        // The recycler may drop the holder if its cache is full.
        mRecycler.putRecycledView(viewHolder);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Repeated calls for the same position do nothing, so the listener and the bind fire once
        // per page change.
        if (mCurPageIndex != position) {
            mCurPageIndex = position;
            // Keeps the auto-flip counter in step with the page actually shown.
            bannerView.mCurrentItemPos = position;
            mCurrentHolder = (MultiCardAdapter$ViewHolder) object;
            bannerView.mOnBannerShownListener.onBannerPageShown(mCurPageIndex);
            mCallback.updateItemViewHolder((MultiCardAdapter$ViewHolder) object, position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any instantiate breaks the run of consecutive destroys.
        mContinuousDestroyTimes = 0;
        MultiCardAdapter$ViewHolder viewHolder = mRecycler.getRecycledView();
        if (viewHolder == null)
            viewHolder = mCallback.createItemViewHolder(container);
        // Index 0 puts the newest page first in child order; BannerCardView.onMeasure sizes the
        // pager from child 0.
        container.addView(viewHolder.itemView, 0);
        return viewHolder;
    }


    @Override
    public int getCount() {
        // No callback means zero pages.
        return mCallback == null ? 0 : mCallback.getItemCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((MultiCardAdapter$ViewHolder) object).itemView;
    }
}
