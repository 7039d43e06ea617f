/*
 * A ViewPager that shows pages supplied through a callback and turns to the next page
 * automatically every mDelayTime milliseconds. The view is itself the Runnable it posts, and
 * startAutoFlip and stopAutoFlip use mAutoRunning so that at most one flip is pending from them;
 * touch, attach, screen and visibility events start or stop it. The nested BannerAdapter gets its
 * count and holders from the callback and reuses destroyed holders through a two-slot recycler.
 * Each time a new page becomes primary, it records the position, notifies the shown listener and
 * rebinds that page. Until setBannerViewCallback is called the adapter reports zero pages.
 */
package com.iflytek.widget.card.view;

import android.support.v4.view.PagerAdapter;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class BannerCardView extends ViewPager implements Runnable {
    /**
     * Default flip interval in milliseconds, kept until setDelayTime receives a positive value.
     */
    private static final int DELAY_TIME = 3000;

    /**
     * True while a flip is scheduled; run checks it, so the view stops reposting itself once
     * stopAutoFlip clears it.
     */
    private boolean mAutoRunning;
    private int mDelayTime;
    OnBannerShownListener mOnBannerShownListener;
    /**
     * Page index that run advances from; setPrimaryItem also writes it, so auto-flip continues
     * from a page the user swiped to.
     */
    int mCurrentItemPos;

    BannerCardView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mDelayTime = DELAY_TIME;
        setAdapter(new BannerAdapter(this));
        mCurrentItemPos = 0;
    }

    void setDelayTime(int milliseconds) {
        // Zero or negative values are ignored and the previous delay is kept; the new delay
        // applies from the next post.
        if (milliseconds > 0) {
            mDelayTime = milliseconds;
        }
    }

    int getItemCount() {
        return getAdapter().getCount();
    }

    /**
     * The layout params are copied before setViewCallback, which calls notifyDataSetChanged and
     * lets the pager request pages through the callback.
     */
    void setBannerViewCallback(BannerCardView$BannerCallback callback) {
        BannerAdapter adapter = (BannerAdapter) getAdapter();
        initLayoutParams(callback);
        adapter.setViewCallback(callback);
    }

    public void setOnBannerShownListener(OnBannerShownListener listener) {
        mOnBannerShownListener = listener;
    }

    private void initLayoutParams(BannerCardView$BannerCallback callback) {
        // Creates one extra holder only to read its layout params; that holder is never added to
        // the pager or the recycler.
        MultiCardAdapter.ViewHolder viewHolder = callback.createItemViewHolder(this);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        RecyclerView.LayoutParams viewPagerParams = (RecyclerView.LayoutParams) getLayoutParams();
        // The item's params are copied only when the banner has none yet, so params already set on
        // the banner are kept.
        if (params != null && viewPagerParams == null) {
            setLayoutParams(new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams)params));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final boolean handled = super.onTouchEvent(ev);
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // A finger lift or a cancelled gesture restarts flipping, so the next automatic turn comes
        // one full delay after release.
        if (action == MotionEvent.ACTION_MOVE) {
            // When the user is dragging, stop auto flip content
            stopAutoFlip();
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            startAutoFlip();
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Not set this view's height explicitly
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getChildCount() > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // With a non-exact height, child 0 is measured at the pager's width with unbounded
            // height, and the pager is measured again to that height; for example, width 1080 and
            // a 400 px child give a 1080x400 pager.
            int childMeasuredWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            View child = getChildAt(0);
            child.measure(childMeasuredWidth,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            super.onMeasure(childMeasuredWidth,
                    MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoFlip();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (screenState == View.SCREEN_STATE_ON) {
            startAutoFlip();
        } else {
            stopAutoFlip();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility argument belongs to changedView, which may be an ancestor; startAutoFlip
        // still requires this view's own visibility to be VISIBLE.
        if (visibility == View.VISIBLE) {
            startAutoFlip();
        } else {
            stopAutoFlip();
        }
    }

    @Override
    public void run() {
        if (mAutoRunning) {
            // Past the last page, the position wraps to 0 without animation; with 3 pages,
            // position 2 becomes 3, which is at least 3, so it jumps to 0.
            mCurrentItemPos = mCurrentItemPos + 1;
            boolean isSmooth = true;
            if (mCurrentItemPos >= getAdapter().getCount()) {
                isSmooth = false;
                mCurrentItemPos = 0;
            }
            setCurrentItem(mCurrentItemPos, isSmooth);

            // Any pending copy is removed before reposting, so only one flip stays queued.
            removeCallbacks(this);
            postDelayed(this, mDelayTime);
        }
    }

    private boolean checkAutoFlip() {
        return getVisibility() == View.VISIBLE;
    }

    private void startAutoFlip() {
        // Does nothing if already running or not visible; the first flip comes a full delay after
        // the start.
        if (!mAutoRunning && checkAutoFlip()) {
            mAutoRunning = true;
            postDelayed(this, mDelayTime);
        }
    }

    private void stopAutoFlip() {
        if (mAutoRunning) {
            mAutoRunning = false;
            removeCallbacks(this);
        }
    }

    /**
     * Banner adapter
     */
    public static class BannerAdapter extends PagerAdapter {
        final BannerCardView bannerView;
        private BannerCardView$BannerCallback mCallback;
        private MultiCardAdapter.ViewHolder mCurrentHolder;
        /**
         * -1 means no page is primary, so the next setPrimaryItem call treats its page as newly
         * shown.
         */
        private int mCurPageIndex = -1;
        /**
         * Counts destroyItem calls since the last instantiateItem.
         */
        private int mContinuousDestroyTimes = 0;
        private BannerCardView$BannerRecycler mRecycler = new BannerCardView$BannerRecycler();

        BannerAdapter(BannerCardView bannerCardView) {
            bannerView = bannerCardView;
        }

        void setViewCallback(BannerCardView$BannerCallback callback) {
            mCallback = callback;
            // Makes the pager read the new page count from the callback.
            notifyDataSetChanged();
        }

        public void onPageUpdated(int pageIndex) {
            // Rebinds only the current primary page; other pages get bound when they become
            // primary.
            if (pageIndex == mCurPageIndex && mCurrentHolder != null) {
                mCallback.updateItemViewHolder(mCurrentHolder, mCurPageIndex);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mContinuousDestroyTimes++;
            // Two destroys with no instantiate in between clear mCurPageIndex, so the next primary
            // page is notified and rebound even if its index did not change.
            if (mContinuousDestroyTimes >= 2) {
                mCurPageIndex = -1;
            }

            MultiCardAdapter.ViewHolder viewHolder = (MultiCardAdapter.ViewHolder) object;
            container.removeView(viewHolder.itemView);
            // The detached holder goes back to the recycler, which drops it if two are already
            // cached.
            mRecycler.putRecycledView(viewHolder);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // setPrimaryItem is called repeatedly for the same page, so this check limits the
            // listener call and the rebind to one per page change.
            if (mCurPageIndex != position) {
                mCurPageIndex = position;
                bannerView.mCurrentItemPos = position;
                mCurrentHolder = (MultiCardAdapter.ViewHolder) object;
                bannerView.mOnBannerShownListener.onBannerPageShown(mCurPageIndex);
                mCallback.updateItemViewHolder((MultiCardAdapter.ViewHolder) object, position);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mContinuousDestroyTimes = 0;
            // A reused or new holder is not bound here; data is bound only in setPrimaryItem or
            // onPageUpdated.
            MultiCardAdapter.ViewHolder viewHolder = mRecycler.getRecycledView();
            if (viewHolder == null)
                viewHolder = mCallback.createItemViewHolder(container);
            // Inserting at index 0 makes the newest page child 0, the child onMeasure uses for a
            // wrap-content height.
            container.addView(viewHolder.itemView, 0);
            return viewHolder;
        }


        @Override
        public int getCount() {
            // Without a callback the banner reports zero pages.
            return mCallback == null ? 0 : mCallback.getItemCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((MultiCardAdapter.ViewHolder) object).itemView;
        }
    }
}
