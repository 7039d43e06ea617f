/*
 * A RelativeLayout that holds up to three state views (waiting, error and the card list), stored
 * by state in mViewsForState, and shows one at a time. The presenter calls showWaitingView,
 * showErrorView and showCardView; setStateAndLayout switches mState and, when not animating, sets
 * the visibilities, and the onSwitch hooks let subclasses react. Model changes, item updates and
 * removals, banner page changes, load errors and the all-loaded signal are passed to the card
 * view's MultiCardAdapter. Item clicks go back to the presenter, and refresh clicks and bottom
 * scrolls ask it for more cards when moreDataAvailable allows. Subclasses must supply the card
 * view, while the waiting and error views are optional.
 */
package com.iflytek.widget.card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.iflytek.widget.card.model.CardData;
import com.iflytek.widget.card.model.CardList;
import com.iflytek.widget.card.presenter.ICardPresenter;

import java.util.List;

/**
 * Base card view which support switch to card view, error view, waiting view, and
 * can also be <em>switch back</em> to card view from either error view or waiting view.
 * <p/>
 * If you want to support data reloading, {@link #setSupportPageLoad(boolean)}.
 */
public abstract class BaseCardView extends RelativeLayout implements ICardView,
        MultiCardAdapter.OnRefreshClickListener, MultiCardView.OnItemSubClickListener,
        MultiCardView$OnScrollBottomListener {

    /**
     * Set by onAllCardsLoaded and never cleared in this class; once set, bottom scrolls no longer
     * trigger loading.
     */
    private boolean mAllDataLoaded;
    /**
     * Gates paging on bottom scroll and the forwarding of load errors to the adapter.
     */
    private boolean mSupportPageLoad;
    /**
     * Starting at UNINITIALIZED makes the first show call always count as a change.
     */
    private int mState = BaseCardView$CardViewState.UNINITIALIZED;
    private ICardPresenter mPresenter;
    /**
     * Maps state constants to their views; a state whose view is null has no entry.
     */
    private SparseArray<View> mViewsForState;

    public BaseCardView(Context context) {
        super(context);
        initView(context);
    }

    public BaseCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor, so subclass hooks such as onCreateCardView execute before the
     * subclass's own field initializers.
     */
    private void initView(Context context) {
        mViewsForState = new SparseArray<>(3);
        View waitingView = onCreateWaitingView(context);
        // Views are added as waiting, error and then card, so the card view is drawn on top.
        addStateView(BaseCardView$CardViewState.WAITING, waitingView);

        View errorView = onCreateErrorView(context);
        addStateView(BaseCardView$CardViewState.ERROR, errorView);

        MultiCardView cardView = onCreateCardView(context);
        // The click and refresh listeners are wired only if the card view already has an adapter
        // at this point.
        MultiCardAdapter adapter = (MultiCardAdapter) cardView.getAdapter();
        if (adapter != null) {
            adapter.setOnItemSubClickListener(this);
            adapter.setOnRefreshClickListener(this);
        }
        addStateView(BaseCardView$CardViewState.CARD, cardView);
    }

    /**
     * Null views are skipped, so getStateView returns null for a state the subclass did not
     * provide.
     */
    private void addStateView(int state, View stateView) {
        if (stateView != null) {
            mViewsForState.put(state, stateView);
            addView(stateView);
        }
    }

    /**
     * Create a card view.
     *
     * @param context The {@link Context} as the card view's context
     * @return A card view to show card
     */
    @NonNull
    protected abstract MultiCardView onCreateCardView(Context context);

    /**
     * Create a error view.
     *
     * @param context The {@link Context} as the error view's context
     * @return A error view to show
     */
    protected View onCreateErrorView(Context context) {
        return null;
    }

    /**
     * Create a waiting view.
     *
     * @param context The {@link Context} as the waiting view's context
     * @return A waiting view to show
     */
    protected View onCreateWaitingView(Context context) {
        return null;
    }

    /**
     * Judge if there are more card data available, which will be called before loading more cards
     *
     * @return true if has more data after current card list
     */
    protected boolean moreDataAvailable() {
        // With the default false, onScrollBottom and onRefreshClicked mark the network unavailable
        // instead of asking the presenter for cards.
        return false;
    }

    /**
     * Callback when switched to waiting view
     *
     * @param waitingView The waiting view being showed. It may be null
     * @param animate     Play animation or not
     */
    protected void onSwitchWaitingView(View waitingView, boolean animate) {
    }

    /**
     * Callback when switched to error view
     *
     * @param errorView The error view being showed. It may be null
     * @param animate   Play animation or not
     */
    protected void onSwitchErrorView(View errorView, int errorCode, boolean animate) {
    }

    /**
     * Callback when switched to card view
     *
     * @param cardView The card view being showed. It may be null
     * @param animate  Play animation or not
     */
    protected void onSwitchCardView(MultiCardView cardView, boolean animate) {
    }

    protected ICardPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Set support for refreshing cards.
     *
     * @param supportPageLoad true if support for refreshing cards, false otherwise. Default false
     */
    public void setSupportPageLoad(boolean supportPageLoad) {
        mSupportPageLoad = supportPageLoad;
        // The card view's bottom-scroll events reach onScrollBottom only while page loading is
        // enabled.
        MultiCardView cardVew = (MultiCardView) getStateView(BaseCardView$CardViewState.CARD);
        if (supportPageLoad) {
            cardVew.setOnScrollBottomListener(this);
        } else {
            cardVew.setOnScrollBottomListener(null);
        }
    }

    @Override
    public void setPresenter(ICardPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showWaitingView(boolean animate) {
        // The hook runs only when the state actually changes; a repeated call with the same state
        // does nothing.
        if (setStateAndLayout(BaseCardView$CardViewState.WAITING, animate)) {
            View waitingView = getStateView(BaseCardView$CardViewState.WAITING);
            onSwitchWaitingView(waitingView, animate);
        }
    }

    @Override
    public void showErrorView(int errorCode, boolean animate) {
        if (setStateAndLayout(BaseCardView$CardViewState.ERROR, animate)) {
            View errorView = getStateView(BaseCardView$CardViewState.ERROR);
            onSwitchErrorView(errorView, errorCode, animate);
        }
    }

    @Override
    public void showCardView(CardList cardModel, boolean animate) {
        // Calling this while already in CARD state does not load cardModel; refreshCardView does
        // that without a state change.
        if (setStateAndLayout(BaseCardView$CardViewState.CARD, animate)) {
            MultiCardView cardView = (MultiCardView) getStateView(BaseCardView$CardViewState.CARD);
            MultiCardAdapter adapter = (MultiCardAdapter) cardView.getAdapter();
            if (adapter == null) {
                throw new NullPointerException("Need set adapter first!");
            }
            adapter.setCardModel(cardModel);
            onSwitchCardView(cardView, animate);
        }
    }

    @Override
    public void onDataLoadError(int errorCode) {
        // Load errors are ignored unless page loading is enabled.
        if (mSupportPageLoad) {
            MultiCardView cardView = (MultiCardView) getStateView(BaseCardView$CardViewState.CARD);
            MultiCardAdapter adapter = (MultiCardAdapter) cardView.getAdapter();
            adapter.onDataLoadError(errorCode);
        }
    }

    @Override
    public void onAllCardsLoaded() {
        mAllDataLoaded = true;
        MultiCardView cardView = (MultiCardView) getStateView(BaseCardView$CardViewState.CARD);
        MultiCardAdapter adapter = (MultiCardAdapter) cardView.getAdapter();
        adapter.setAllDataLoaded(true);
    }

    @Override
    public void refreshCardView(@NonNull CardList cardModel) {
        // Replaces the model without touching mState or the visibilities, unlike showCardView.
        MultiCardAdapter adapter = (MultiCardAdapter) ((MultiCardView) getStateView(BaseCardView$CardViewState.CARD))
                .getAdapter();
        if (adapter != null) {
            adapter.setCardModel(cardModel);
        }
    }

    @Override
    public void onItemsRemoved(final int cardIndex, int startIndex, int endIndex, int remainDataCount,
                               List<ItemsRemoveInfo> removeInfos) {
        MultiCardView cardView = (MultiCardView) getStateView(BaseCardView$CardViewState.CARD);
        MultiCardAdapter adapter = (MultiCardAdapter) cardView.getAdapter();
        // Only when notifyCardDataRemoved returns true does the card view's handleScrollBottom
        // run, 200 ms later, through a posted runnable.
        if (adapter != null && adapter.notifyCardDataRemoved(cardIndex, startIndex,
                endIndex, remainDataCount, removeInfos)) {
            postDelayed(new BaseCardView$ScrollBottomRunnable(this, cardView), 200L);
        }
    }

    @Override
    public void onItemsChanged(int cardIndex, int startIndex, int endIndex, int remainDataCount) {
        MultiCardAdapter adapter = (MultiCardAdapter) ((MultiCardView) getStateView(BaseCardView$CardViewState.CARD))
                .getAdapter();
        if (adapter != null) {
            adapter.notifyCardDataChanged(cardIndex, startIndex,
                    endIndex, remainDataCount);
        }
    }

    @Override
    public void onItemsChanged(CardData oldCard, int startIndex, CardData newCard, int endIndex) {
        MultiCardAdapter adapter = (MultiCardAdapter) ((MultiCardView) getStateView(BaseCardView$CardViewState.CARD))
                .getAdapter();
        if (adapter != null) {
            adapter.notifyCardDataChanged(oldCard, startIndex, newCard, endIndex);
        }
    }

    @Override
    public void onBannerPageDataChanged(CardData card, int pageIndex) {
        MultiCardAdapter adapter = (MultiCardAdapter) ((MultiCardView) getStateView(BaseCardView$CardViewState.CARD))
                .getAdapter();
        if (adapter != null) {
            adapter.onBannerPageDataChanged(card, pageIndex);
        }
    }

    @Override
    public void onItemSubClick(View clickedView, int cardIndex, CardData card,
                               Object element, int elementIndex) {
        // mPresenter must already be set when a click arrives.
        mPresenter.clickCard(cardIndex, card, element, elementIndex);
    }

    @Override
    public void onScrollBottom(View view, int visibleItemCount) {
        // Paging happens only while loading is enabled and the presenter has not reported that all
        // cards are loaded.
        if (mSupportPageLoad && !mAllDataLoaded) {
            MultiCardAdapter adapter = (MultiCardAdapter)
                    ((MultiCardView) getStateView(BaseCardView$CardViewState.CARD)).getAdapter();
            // Reset the loading-more hint state so that the card view is able to load
            // more cards again
            adapter.setLoadingMoreHintState(0);
            // moreDataAvailable chooses between asking the presenter for cards and flagging the
            // network as unavailable in the adapter.
            if (moreDataAvailable()) {
                mPresenter.refreshMoreCards();
                adapter.setNetworkUnavailable(false);
            } else {
                adapter.setNetworkUnavailable(true);
            }
        }
    }

    @Override
    public void onLoadMoreHintScrolledOut() {
        if (mSupportPageLoad && !mAllDataLoaded) {
            ((MultiCardAdapter) ((MultiCardView) getStateView(BaseCardView$CardViewState.CARD)).getAdapter())
                    .setLoadingMoreHintState(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each state view is placed by layoutChildView instead of by RelativeLayout's own rules.
        int size = mViewsForState.size();
        for (int i = 0; i < size; i++) {
            int state = mViewsForState.keyAt(i);
            View view = mViewsForState.valueAt(i);
            layoutChildView(view, state);
        }
    }

    @Override
    public int[] getTouchCoordinates() {
        return null;
    }

    private void layoutChildView(View view, int state) {
        int visibility = view.getVisibility();
        // Only VISIBLE views are laid out; hidden ones keep their previous bounds.
        if (visibility == View.VISIBLE) {
            int width = getWidth();
            int height = getHeight();

            int left;
            int right;
            int top;
            int bottom;
            if (state != BaseCardView$CardViewState.CARD) {
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                // Centers the view in the padded area: with width 1080, zero padding and a 400 px
                // child, diffX is 340, so the child spans 340 to 740; a child wider than the area
                // gets a negative offset and overflows evenly on both sides.
                int diffX = (width - childWidth
                        - getPaddingLeft() - getPaddingRight()) / 2;
                left = getPaddingLeft() + diffX;
                right = left + childWidth;

                int diffY = (height - childHeight
                        - getPaddingTop() - getPaddingBottom()) / 2;
                top = getPaddingTop() + diffY;
                bottom = top + childHeight;
            } else {
                // The card view fills the whole padded area regardless of its measured size.
                left = getPaddingLeft();
                right = width - getPaddingRight();

                top = getPaddingTop();
                bottom = height - getPaddingBottom();
            }

            view.layout(left, top, right, bottom);
        }
    }

    /**
     * Takes the spec size for EXACTLY and AT_MOST, uses the view's minimum size only for
     * UNSPECIFIED, and does not measure children.
     */
    private void defaultOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;
        switch (widthSpecMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            default:
                width = ViewCompat.getMinimumWidth(this);
                break;
        }
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                height = ViewCompat.getMinimumHeight(this);
                break;
        }
        setMeasuredDimension(width, height);
    }

    private View getStateView(int state) {
        return mViewsForState.get(state);
    }

    private boolean setStateAndLayout(int newState, boolean animate) {
        boolean changed = false;
        if (newState != mState) {
            mState = newState;

            // When animating, visibility is left unchanged here, and the onSwitch hooks must show
            // and hide the views; without animation, for example, switching to CARD makes the card
            // view VISIBLE and the waiting and error views GONE.
            if (animate) {
                changed = true;
            } else {
                int stateViewSize = mViewsForState.size();
                for (int i = 0; i < stateViewSize; i++) {
                    int stateTemp = mViewsForState.keyAt(i);
                    View stateViewTemp = mViewsForState.valueAt(i);
                    if (stateTemp == newState) {
                        stateViewTemp.setVisibility(VISIBLE);
                    } else {
                        stateViewTemp.setVisibility(GONE);
                    }
                }
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void onRefreshClicked() {
        // Makes the same choice as onScrollBottom, but without the page-load and all-loaded checks
        // and without resetting the hint state.
        MultiCardAdapter adapter = (MultiCardAdapter)
                ((MultiCardView) getStateView(BaseCardView$CardViewState.CARD)).getAdapter();
        if (moreDataAvailable()) {
            mPresenter.refreshMoreCards();
            adapter.setNetworkUnavailable(false);
        } else {
            adapter.setNetworkUnavailable(true);
        }
    }
}
