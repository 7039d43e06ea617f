/*
 * Hosts a RecyclerView of cards that accepts only a MultiCardAdapter and a MultiCardLayoutManager,
 * and rejects any other with IllegalArgumentException. One AdapterInfo is created with the first
 * layout manager and wraps the current adapter. It is handed to the layout manager and to every
 * decoration added through the divider and indicator setters, so they all read card geometry from
 * the same adapter. The constructors install the layout manager before setAdapter can run, because
 * setAdapter writes into that AdapterInfo. Child attachment is reported through the adapter to an
 * optional card listener. Each time scrolling goes idle, the last laid-out child is checked to
 * report reaching or leaving the end of the list.
 */
package com.iflytek.widget.card.view;

import java.util.List;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.widget.card.model.CardData;

/**
 * Recycler view that supports cards display, such as banner, list and grid cards.
 *
 * @see MultiCardAdapter
 */
public class MultiCardView extends RecyclerView {
    /**
     * Created once in setLayoutManager and kept for the view's lifetime; setAdapter swaps the
     * adapter inside it.
     */
    private AdapterInfo mAdapterInfo;    // 适配器信息实现类
    private MultiCardLayoutManager mLayout;
    private BaseCardView$OnCardAttachedListener mOnCardAttachedListener;
    private MultiCardView$OnScrollBottomListener mOnScrollBottomListener;
    /**
     * Set when an idle check finds the last item's top within the padded height, and cleared once
     * a later idle check finds the last child is no longer the last item; this makes
     * onLoadMoreHintScrolledOut fire once per departure.
     */
    private boolean mLoadMoreHintTotallyVisible;
    
    public MultiCardView(Context context) {
        super(context);
        initView();
    }
    
    public MultiCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public MultiCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnCardAttachedListener(BaseCardView$OnCardAttachedListener onCardAttachedListener) {
        mOnCardAttachedListener = onCardAttachedListener;
    }

    /**
     * Called by every constructor: layout params are forced to fill the parent, and a
     * MultiCardLayoutManager is installed so mAdapterInfo exists before any setAdapter call.
     */
    private void initView() {
        // Calls the super version directly, because the override casts and uses
        // getLayoutManager(), which this class has not set yet and may still be null.
        super.setVerticalScrollBarEnabled(false);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
        }
        MultiCardLayoutManager manager = new MultiCardLayoutManager();
        setLayoutManager(manager);
    }

    /**
     * Keeps the RecyclerView flag and the layout manager's flag in step; the cast holds because
     * setLayoutManager rejects every other type.
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        MultiCardLayoutManager layoutManager = (MultiCardLayoutManager) getLayoutManager();
        layoutManager.setVerticalScrollBarEnabled(enabled);
    }
    
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (!(adapter instanceof MultiCardAdapter)) {
            throw new IllegalArgumentException("MultiCardView must use MultiCardAdapter");
        }
        
        // 设置最新的adapter
        mAdapterInfo.setAdapter((MultiCardAdapter) adapter);
        
        // 提前将原来的adapter中的设置传递给新的adapter
        MultiCardAdapter oldAdapter = (MultiCardAdapter) getAdapter();
        // getAdapter() still returns the previous adapter here because super.setAdapter has not
        // run yet, so its banner flip interval is copied onto the new one; on the first call there
        // is no previous adapter and the new adapter keeps its own interval.
        if (oldAdapter != null) {
            ((MultiCardAdapter) adapter).setBannerAutoFlipInterval(oldAdapter.getBannerAutoFlipInterval());
        }
        
        super.setAdapter(adapter);
    }

    @Override
    public final void setLayoutManager(LayoutManager layout) {
        if (!(layout instanceof MultiCardLayoutManager)) {
            throw new IllegalArgumentException("MultiCardView must use MultiCardLayoutManager");
        }
        // The typed reference is stored before the shared AdapterInfo is attached, and the super
        // call comes last.
        mLayout = (MultiCardLayoutManager) layout;
        // One AdapterInfo is shared by every layout manager, so the current adapter carries over.
        // Decorations added earlier keep using the same instance.
        if (mAdapterInfo == null) {
            mAdapterInfo = new AdapterInfo();
        }
        mLayout.setAdapterInfo(mAdapterInfo);
        super.setLayoutManager(layout);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);

        // Casts without a check, relying on setAdapter accepting only MultiCardAdapter; a child
        // with no adapter position passes NO_POSITION (-1) through unchanged. The listener is told
        // only when the adapter returns non-null card data.
        CardData cardData = ((MultiCardAdapter) getAdapter()).handleOnItemViewAttached(getChildAdapterPosition(child));
        if (mOnCardAttachedListener != null && cardData != null) {
            mOnCardAttachedListener.onCardFirstlyAttached(cardData);
        }
    }

    public void setOnScrollBottomListener(MultiCardView$OnScrollBottomListener onScrollBottomListener) {
        mOnScrollBottomListener = onScrollBottomListener;
    }
    
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state triggers the end check, so drags and flings are not checked until
        // they stop.
        if (state == SCROLL_STATE_IDLE) {
            handleScrollBottom();
        }
    }

    /**
     * @return true 如果已到达底部，或未设置监听
     */
    protected boolean handleScrollBottom() {
        // Starts true, so with no listener the method returns true without inspecting children;
        // with a listener it becomes true only when the end is reached.
        boolean isFinalCard = mOnScrollBottomListener == null;
        if (mOnScrollBottomListener != null) {
            RecyclerView.LayoutManager manager = getLayoutManager();
            
            int childCount = manager.getChildCount();
            // With a listener but no children laid out, returns false and leaves the hint flag
            // unchanged.
            if (childCount == 0) {
                return isFinalCard;
            }
            int dataCount = manager.getItemCount();
            View lastChild = manager.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (LayoutParams) lastChild.getLayoutParams();
            // The last child in view order supplies the layout position that is compared against
            // the item count.
            int lastChildIndex = params.getViewLayoutPosition();
            // Example: with 20 items, a last child at position 19 gives 19 >= 19 and takes the end
            // branch, while one at position 17 takes the else branch.
            if (lastChildIndex >= dataCount - 1) {
                // 最后的child是最后一个item
                int childTop = manager.getDecoratedTop(lastChild);
                int bottomPadding = getPaddingBottom();
                // Example: height 1000 and bottom padding 40 give 960, so a last item whose
                // decorated top is 900 counts as reached and one at 980 does not. Only the top
                // edge is tested, so the item need not be fully visible.
                int containerHeight = getHeight() - bottomPadding;
                if (childTop <= containerHeight) {
                    isFinalCard = true;
                    mLoadMoreHintTotallyVisible = true;
                    // Fires on every idle check that finds the end, not only the first, because
                    // nothing here guards against repeats.
                    mOnScrollBottomListener.onScrollBottom(this, lastChildIndex);
                }
            } else {
                // 最后的child不是列表尾部
                if (mLoadMoreHintTotallyVisible) {
                    // 加载更多提示曾显示在屏幕最底部
                    mLoadMoreHintTotallyVisible = false;
                    // Runs once per departure because the flag is cleared just before it; the next
                    // call needs another end hit.
                    mOnScrollBottomListener.onLoadMoreHintScrolledOut();
                }
            }
        }
        return isFinalCard;
    }
    
    /**
     * Set divider for card.
     */
    public void setCardDivider(CardDivider divider) {
        // Card dividers use the filter value 65535, as do the single-argument setters below.
        addItemDivider(divider, 65535);
    }
    
    /**
     * Set divider between list items.
     *
     * @param divider   Divider
     * @see ListCardItemDivider
     */
    public void setListCardItemDivider(ListCardItemDivider divider) {
        setListCardItemDivider(divider, 65535);
    }
    
    /**
     * Set the divider for list items of the specified view type.
     *
     * @param divider   Divider
     * @param viewType  Specified item view type
     * @see #setListCardItemDivider(ListCardItemDivider)
     */
    public void setListCardItemDivider(ListCardItemDivider divider, int viewType) {
        addItemDivider(divider, viewType);
    }
    
    /**
     * Set divider between grid items.
     *
     * @param divider   Divider
     * @see GridCardItemDivider
     */
    public void setGridCardItemDivider(GridCardItemDivider divider) {
        setGridCardItemDivider(divider, 65535);
    }
    
    /**
     * Same as the list variant; only the decoration type differs.
     */
    public void setGridCardItemDivider(GridCardItemDivider divider, int viewType) {
        addItemDivider(divider, viewType);
    }
    
    /**
     * Set bottom item divider.
     *
     * @param divider Divider
     * @see CardBottomItemDivider
     */
    public void setCardBottomItemDivider(CardBottomItemDivider divider) {
        setCardBottomItemDivider(divider, 65535);
    }
    
    /**
     * @see #setCardBottomItemDivider(CardBottomItemDivider)
     */
    public void setCardBottomItemDivider(CardBottomItemDivider divider, int viewType) {
        addItemDivider(divider, viewType);
    }
    
    public void setBannerCardIndicator(BannerCardIndicator indicator) {
        setBannerCardIndicator(indicator, 65535);
    }
    
    public void setBannerCardIndicator(BannerCardIndicator indicator, int viewType) {
        addItemDivider(indicator, viewType);
    }
    
    private void addItemDivider(CardItemDecoration divider, int viewType) {
        // Every decoration gets the shared AdapterInfo, so an adapter set later through setAdapter
        // is seen without adding the decoration again.
        divider.setFilterViewType(viewType);
        divider.setAdapterInfo(mAdapterInfo);
        // The CardDivider margin is read only once, here. If no adapter is set yet, AdapterInfo
        // returns 0, and the margin is not updated when an adapter arrives later.
        if (divider instanceof CardDivider) {
            ((CardDivider) divider).setDividerMargin(mAdapterInfo.getCardDividerMargin());
        }
        addItemDecoration(divider);
    }

    /**
     * Set the Banner auto flip interval. Must be called after setAdapter.
     */
    public void setBannerAutoFlipInterval(int interval) {
        final MultiCardAdapter adapter = (MultiCardAdapter) getAdapter();
        // Throws instead of storing the value when no adapter is set; once one exists, setAdapter
        // carries the interval over to later adapters.
        if (adapter == null) {
            throw new NullPointerException("setBannerAutoFlipInterval must call after setAdapter!");
        }
        adapter.setBannerAutoFlipInterval(interval);
    }

    /**
     * Null-safe forwarder to the current adapter. With no adapter, positions come back as -1,
     * sizes and counts as 0, booleans as false and lists and ids as null, except useHeightCache,
     * which returns true.
     */
    static class AdapterInfo implements CardAdapterInfo {
            MultiCardAdapter mAdapter;
        
            public void setAdapter(MultiCardAdapter adapter) {
                mAdapter = adapter;
            }
        
            @Override
            public int getSpanCount(int index) {
                int spanCount = -1;
                // CardViewType splits the index into a category and a view type; only category 3
                // asks the adapter, and any other category or a missing adapter yields -1.
                if (mAdapter != null && CardViewType.getCategory(index) == 3) {
                    int type = CardViewType.getViewType(index);
                    spanCount = mAdapter.getSpanCount(type);
                }
                return spanCount;
            }
        
            @Override
            public int getRowIndex(int itemIndex) {
                return mAdapter == null ? 0 : mAdapter.getRowIndex(itemIndex);
            }

            @Override
            public int getRowCount() {
                return mAdapter == null ? 0 : mAdapter.getRowCount();
            }

            @Override
            public boolean hasSameStart(int itemIndex1, int itemIndex2) {
                return mAdapter != null && mAdapter.hasSameStart(itemIndex1, itemIndex2);
            }

            @Override
            public boolean isGridItem(int itemIndex) {
                return mAdapter != null && mAdapter.isGridItem(itemIndex);
            }

            @Override
            public List<ItemsRemoveInfo> getItemsRemoveInfo() {
                return mAdapter == null ? null : mAdapter.getItemsRemoveInfo();
            }
        
            @Override
            public int getCardStartPosition(int adapterPosition) {
                return mAdapter == null ? -1 : mAdapter.getCardStartPosition(adapterPosition);
            }
        
            @Override
            public int getContentStartPosition(int adapterPosition) {
                return mAdapter == null ? -1 : mAdapter.getContentStartPosition(adapterPosition);
            }
        
            @Override
            public int getContentSize(int adapterPosition) {
                return mAdapter == null ? 0: mAdapter.getContentSize(adapterPosition);
            }
        
            @Override
            public int getBottomStartPosition(int adapterPosition) {
                return mAdapter == null ? -1 : mAdapter.getBottomStartPosition(adapterPosition);
            }
        
            @Override
            public int getBottomSize(int adapterPosition) {
                return mAdapter == null ? 0 : mAdapter.getBottomSize(adapterPosition);
            }

            @Override
            public int getCardSideMargin(int adapterPosition) {
                return mAdapter == null ? 0 : mAdapter.getCardSideMargin(adapterPosition);
            }

            @Override
            public int getCardDividerMargin() {
                return mAdapter == null ? 0 : mAdapter.getCardDividerMargin();
            }
        
            @Override
            public String getCardId(int cardIndex) {
                return mAdapter == null ? null : mAdapter.getCardId(cardIndex);
            }
        
            @Override
            public boolean isContentItem(int itemIndex) {
                return mAdapter != null && mAdapter.isContentItem(itemIndex);
            }
        
            @Override
            public boolean useHeightCache(int itemIndex) {
                return mAdapter == null || mAdapter.useHeightCache(itemIndex);
            }
        
            @Override
            public boolean recyclingDisabled(int itemIndex) {
                return mAdapter != null && mAdapter.recyclingDisabled(itemIndex);
            }
    }

    /**
     * The interface to notify user of item clicking in each card.
     */
    public interface OnItemSubClickListener {
        /**
         * Reports a click inside a card with the card's view type and data, plus the clicked
         * content object and its position.
         */
        void onItemSubClick(View v, int viewType, CardData cardData,
                Object content, int contentPos);
    }
}
