/*
 * Flattens a CardList of cards into one RecyclerView position space: each card takes a header
 * position, then its content positions, then its bottom positions, and a banner card takes a
 * header and one banner view. calculateItemMap rebuilds the shared lookups from the model: each
 * card's header position, each position's layout row, and the total count. getItemViewType,
 * onCreateViewHolder and onBindViewHolder find a position's card by binary search over those
 * lookups, then pass the inner type and item index to the subclass's abstract create and bind
 * methods. When page loading is on, two extra positions follow the cards, a placeholder and a
 * loading-more hint whose look is driven by the flag setters. The lookups must be rebuilt before
 * the view hears of a change; setCardModel and notifyCardDataRemoved do this themselves, and the
 * registered observer does it on a full data-set change.
 */
package com.iflytek.widget.card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.widget.card.model.CardData;
import com.iflytek.widget.card.model.CardList;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.WeakHashMap;

/**
 * MultiCardAdapter --convert a card model data list into an RecyclerView.Adapter
 */
public abstract class MultiCardAdapter<M extends CardData> extends RecyclerView.Adapter<MultiCardAdapter.ViewHolder>
        implements CardAdapterInfo, OnBannerShownListener {

    private static final String TAG = "MultiCardAdapter";

    /**
     * The card list being shown; null until the first setCardModel.
     */
    private CardList<M> mModelData;

    protected Context mContext;

    private OnBannerShownListener mOnBannerShownListener;

    MultiCardView.OnItemSubClickListener mItemClickListener;

    private int mBannerDelayTime;

    /**
     * Positions taken by all cards, not counting the two trailing ones; the placeholder sits at
     * this position and the loading-more hint at this plus one.
     */
    private int mTotalItemCount;

    /**
     * When true, getItemCount adds the placeholder and loading-more hint positions.
     */
    private boolean mSupportPageLoad;
    boolean mNetworkUnavailable; // 网络不可用标识
    private boolean mAllDataLoaded; // 是否已经加载全部卡片
    private boolean mNeedSetLoadingMoreHintToStateLoading; // 是否恢复加载更多状态为正在加载->重置页数后
    boolean mLoadDataError; // 加载是否出错
    OnRefreshClickListener mOnRefreshClickListener;
    /**
     * Maps card index to the adapter position of that card's header. Keys run 0, 1, 2 and values
     * rise, which the binary search in searchCardIndexForItemPosition relies on. For example,
     * cards of sizes 5, 3 and 4 give 0→0, 1→5 and 2→8.
     */
    private SparseIntArray mItemPositionLookup;
    /**
     * Maps an item position to its layout row as filled by calculateItemMap; read by getRowIndex,
     * getRowCount and hasSameStart.
     */
    private SparseIntArray mItemRowInfo;
    private WeakHashMap<Integer, ViewHolder> mBannerViewHolders; // banner类型viewHolder缓存
    private DataChangeObserver mDataChangeObserver;
    /**
     * Removal details from the last notifyCardDataRemoved that got past its checks, handed out by
     * getItemsRemoveInfo.
     */
    List<ItemsRemoveInfo> mItemsRemoveInfo;
    private SparseArray<SparseIntArray> mOffsetArray = new SparseArray<>();//给cardItemViewType加一个后缀，用来区分onCreateViewHolder()的缓存队列

    public MultiCardAdapter(Context context) {
        mContext = context;
    }

    public void setOnBannerShownListener(OnBannerShownListener listener) {
        mOnBannerShownListener = listener;
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        mOnRefreshClickListener = listener;
    }

    /**
     * 加载数据出错
     */
    public void onDataLoadError(int errorCode) {
        // Read when the hint at mTotalItemCount + 1 is rebound; it stays set until the hint is
        // clicked.
        mLoadDataError = true;
        notifyItemChanged(mTotalItemCount + 1); // 刷新脚步状态
    }

    /**
     * 是否已经加载全部卡片
     */
    public void setAllDataLoaded(boolean loadAll) {
        // Only true is acted on, and this class never clears the flag, so the hint keeps its
        // all-loaded look from then on.
        if (loadAll) {
            mAllDataLoaded = true;
            notifyItemChanged(mTotalItemCount + 1);
        }
    }

    public void setSupportPageLoad(boolean supportPageLoad) {
        mSupportPageLoad = supportPageLoad;
    }

    public void setNetworkUnavailable(boolean networkUnavailable) {
        mNetworkUnavailable = networkUnavailable;
        // Turning the network flag on cancels a pending reset to loading, because onBindViewHolder
        // checks that reset before the network flag and would otherwise hide the network message.
        if (networkUnavailable) {
            mNeedSetLoadingMoreHintToStateLoading = false;
        }
        notifyItemChanged(mTotalItemCount + 1);
    }

    public void setCardModel(@NonNull CardList<M> model) {
        if (mModelData != null) {
            // The old positions are read before calculateItemMap overwrites them. The first card
            // whose old span is smaller than its new size sets the start of the changed range. For
            // example, with old sizes 5 and 3 and a first card that grows to 6, the range starts
            // at 0 + 5 = 5. If no card grew, the start stays at the old total. The range runs to
            // the smaller of the old and new totals; positions past the old total are inserted,
            // and positions past the new total removed.
            int oldItemCount = mTotalItemCount;
            int startChangeIndex = mTotalItemCount;
            for (int i = 0; i < mItemPositionLookup.size(); i++) {
                M m = model.get(i);
                int curSize = i < mItemPositionLookup.size() - 1 ? mItemPositionLookup.get(i + 1)
                        - mItemPositionLookup.get(i) : mTotalItemCount - mItemPositionLookup.get(i);
                if (curSize < getItemSize(m)) {
                    startChangeIndex = mItemPositionLookup.get(i) + curSize;
                    break;
                }
            }
            if (model != mModelData) {
                // A different list changes every position.
                startChangeIndex = 0;
            }
            mModelData = model;
            calculateItemMap();
            // calculateItemMap has already run, so mTotalItemCount holds the new total here while
            // oldItemCount keeps the previous one.
            if (mTotalItemCount > oldItemCount) {
                notifyItemRangeInserted(oldItemCount, mTotalItemCount - oldItemCount);
            } else if (mTotalItemCount < oldItemCount) {
                notifyItemRangeRemoved(mTotalItemCount, oldItemCount - mTotalItemCount);
            }
            notifyItemRangeChanged(startChangeIndex, Math.min(mTotalItemCount, oldItemCount) - startChangeIndex);
        } else {
            // For the first model, notifyDataSetChanged also reaches the observer when one is
            // registered, which runs calculateItemMap again and clears the position offsets.
            mModelData = model;
            calculateItemMap();
            // mModelData 第一次获得数据
            notifyDataSetChanged();
        }
    }

    /**
     * 卡片数据发生变化
     */
    public boolean notifyCardDataChanged(M mainCase, int mainCard, M minorCard, int minorCase) {
        // Each card argument is followed by the item offset inside it. The int after mainCase is
        // the start offset, and the int after minorCard is the end card's offset. Both cards are
        // turned into indexes and passed on, and a negative index makes the int overload return
        // false.
        int startCardIndex = mModelData.indexOf(mainCase);
        int endCardIndex;
        // Passing the same object for both ends skips the second search.
        if (mainCase == minorCard) {
            endCardIndex = startCardIndex;
        } else {
            endCardIndex = mModelData.indexOf(minorCard);
        }

        return notifyCardDataChanged(startCardIndex, mainCard, endCardIndex, minorCase);
    }


    /**
     * Marks items as changed from an offset in one card through an offset in a later card, both
     * inclusive, where offset 0 is the card's header. Example: header positions 0 and 5 with total
     * 9, and the call (0, 2, 1, 1), give from 2 and to 6, so five items from position 2 change.
     * Returns false without notifying when an index or offset is out of range or the end lies
     * before the start.
     */
    public boolean notifyCardDataChanged(int mainCase, int mainCard, int minorCase, int minorCard) {
        if (mainCase < 0 || minorCase < 0 || mainCard < 0 || minorCard < 0 || mainCase >= mModelData.size() ||
                mainCard >= getItemSize(mModelData.get(mainCase))) {
            return false;
        }
        int from = mItemPositionLookup.get(mainCase) + mainCard;
        int to;
        // A card index past the end stretches the range to the last card position.
        if (minorCase >= mModelData.size()) {
            to = mTotalItemCount - 1;
        } else {
            M minorCardData = mModelData.get(minorCase);
            int size = getItemSize(minorCardData);
            if (minorCard >= size) {
                return false;
            }
            to = mItemPositionLookup.get(minorCase) + minorCard;
        }
        if (to < from) {
            return false;
        }
        notifyItemRangeChanged(from, to - from + 1);
        return true;
    }

    /**
     * 卡片数据有变化移除了，
     */
    public boolean notifyCardDataRemoved(int mainCase, int mainCard, int minorCase, int minorCard,
                                         List<ItemsRemoveInfo> itemsRemoveInfo) {
        if (mainCase < 0 || mainCard < 0 || mainCase >= mItemPositionLookup.size()) {
            return false;
        }
        // Sizes come from the current position lookup, not the model, which has already lost the
        // items. The lookup is rebuilt from the model just before the view is told, as the observer
        // only rebuilds on a full data-set change.
        int mainCaseItemSize = mainCase == mItemPositionLookup.size() - 1 ? mTotalItemCount - mItemPositionLookup.get
                (mainCase) :
                mItemPositionLookup.get(mainCase + 1) - mItemPositionLookup
                        .get(mainCase);
        if (mainCard >= mainCaseItemSize) {
            return false;
        }
        // Example: header positions 0, 5 and 8 with total 12, and the call (1, 1, 1, 2), give card
        // 1 a size of 3, from 6 and to 7, so two items are removed starting at position 6.
        int from = mItemPositionLookup.get(mainCase) + mainCard;

        int minorCaseItemSize = minorCase == mItemPositionLookup.size() - 1 ? mTotalItemCount - mItemPositionLookup
                .get
                        (minorCase) :
                mItemPositionLookup.get(minorCase + 1) - mItemPositionLookup.get(minorCase);
        int to;
        // A minor card index past the lookup stretches the range to the last card position.
        if (minorCase >= mItemPositionLookup.size()) {
            to = mTotalItemCount - 1;
        } else {
            if (minorCard >= minorCaseItemSize) {
                return false;
            }
            to = mItemPositionLookup.get(minorCase) + minorCard;
        }
        if (to < from) {
            return false;
        }
        // Stored before the view is told, so getItemsRemoveInfo returns this list while the
        // removal is processed.
        mItemsRemoveInfo = itemsRemoveInfo;
        calculateItemMap();
        notifyItemRangeRemoved(from, to - from + 1);
        return true;
    }

    /**
     * The number of positions a card takes: one header, its content items and its bottom size; a
     * null card takes none.
     */
    private int getItemSize(M m) {
        return m != null ? 1 + m.getContentItemViewSize() + m.getBottomSize() : 0;
    }

    /**
     * Returns the card only when position is its header and the card is not yet marked shown, and
     * marks it. Any other position, a null card or an already shown card gives null.
     */
    public CardData handleOnItemViewAttached(int position) {
        int cardIndex = searchCardIndexForItemPosition(position);
        int cardStart = mItemPositionLookup.get(cardIndex);
        if (position == cardStart) {
            //item可能为null，传出来使用很多情况都会出现空指针异常，在调用的地方判空减少指针检查
            if (mModelData != null && mModelData.get(cardIndex) != null) {
                M card = mModelData.get(cardIndex);
                if (!card.isCardShowed()) {
                    card.setCardShowed(true);
                    return card;
                }
            }
        }
        return null;
    }

    public void setLoadingMoreHintState(int state) {
        switch (state) {
            case 0: // 正在加载
                // Only state 0 is handled. The flag is consumed by the next bind of the hint,
                // which resets it to the loading look once.
                mNeedSetLoadingMoreHintToStateLoading = true;
                notifyItemChanged(mTotalItemCount + 1);
                break;
        }
    }

    void setOnItemSubClickListener(MultiCardView.OnItemSubClickListener listener) {
        mItemClickListener = listener;
    }

    void setBannerAutoFlipInterval(int delayTime) {
        mBannerDelayTime = delayTime;
    }

    int getBannerAutoFlipInterval() {
        return mBannerDelayTime;
    }

    public void setFixHeaderCardEnable(boolean fixed) {
        throw new UnsupportedOperationException("Not support, todo");
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // The merged type from getItemViewType is split into category and inner type. Category 15
        // (headers), 1 (banners) and 14 (bottom items) pick the kind passed to
        // onCreateCardViewHolder: 1 for header, 3 for bottom and 2 for content. These match the
        // kind used when asking getCardItemViewType, and the offset bits are cleared first.
        int itemViewType = CardViewType.getViewType(viewType);
        int cardType = CardViewType.getCategory(viewType);
        if (cardType == 15) {
            // Inner type 65534 is given to headers without title and to the trailing placeholder;
            // both get a NoTitleView.
            if (itemViewType == 65534) {
                viewHolder = createNoTitleViewHolder();
            } else {
                viewHolder = onCreateCardViewHolder(parent, 1, removeOffset
                        (itemViewType));
            }
        } else if (cardType == 1) {
            viewHolder = createBannerViewHolder(removeOffset(itemViewType));
        } else if (cardType == 14) {
            viewHolder = onCreateCardViewHolder(parent, 3, removeOffset
                    (itemViewType));
        } else if (itemViewType == 65533) {
            // Inner type 65533 is the one getItemViewType gives to position mTotalItemCount + 1.
            final LoadingMoreHint hint = new LoadingMoreHint(mContext);
            hint.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click retries only after an error or while the network flag is set. The
                    // error flag is cleared here, but the network flag is left for
                    // setNetworkUnavailable to change.
                    if (mLoadDataError || mNetworkUnavailable) { // 恢复加载更多界面文本
                        mLoadDataError = false;
                        hint.initVisibility();
                        mOnRefreshClickListener.onRefreshClicked();
                    }
                }
            });
            viewHolder = new ViewHolder(hint);
        } else {
            // viewType中带有offset后缀，创建前先去掉
            viewHolder = onCreateCardViewHolder(parent, 2, removeOffset
                    (itemViewType));
        }
        return viewHolder;
    }

    private ViewHolder createBannerViewHolder(int viewType) {
        if (mBannerViewHolders == null) {
            mBannerViewHolders = new WeakHashMap<>();
        }
        // A repeated view type gets back the holder kept in the map, so onBannerPageDataChanged
        // can find the banner view by its type; one whose view is still attached gets a new holder.
        ViewHolder viewHolder = mBannerViewHolders.get(viewType);
        if (viewHolder == null || viewHolder.itemView.getParent() != null) {
            BannerCardView bannerView = new BannerCardView(getContext());
            bannerView.setOnBannerShownListener(this);
            bannerView.setDelayTime(mBannerDelayTime);
            viewHolder = new ViewHolder(bannerView);
            mBannerViewHolders.put(viewType, viewHolder);
        }
        return viewHolder;
    }

    /**
     * Passes a page update to the banner adapter of the holder cached under
     * getBannerContentItemViewType. Subclasses override that method to return the offset-free
     * inner type the banner holder was cached under in createBannerViewHolder.
     */
    public void onBannerPageDataChanged(CardData cardData, int itemIndex) {
        if (cardData.getCategory() != 1) {
            throw new RuntimeException("cardData is not banner card data");
        }
        ViewHolder viewHolder = mBannerViewHolders.get(
                getBannerContentItemViewType(cardData, itemIndex));
        BannerCardView bannerCardView = (BannerCardView) viewHolder.itemView;
        BannerCardView.BannerAdapter adapter = (BannerCardView.BannerAdapter) bannerCardView.getAdapter();
        adapter.onPageUpdated(itemIndex);
    }

    protected int getBannerContentItemViewType(CardData cardData, int itemIndex) {
        return -1;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The hint's look is chosen in a fixed order: all loaded first, then a pending reset, then
        // the network flag, then the error flag, and otherwise the plain loading look.
        if (position == mTotalItemCount) {
            // a placeholder ViewHolder at last, used to draw header shadow of fixed header card
        } else if (position == mTotalItemCount + 1) {
            // 加载更多显示状态
            if (mAllDataLoaded) {
                ((LoadingMoreHint) (viewHolder.itemView)).onAllCardsLoaded();
            } else if (mNeedSetLoadingMoreHintToStateLoading) {
                // The reset is consumed on this bind, so later binds fall through to the network
                // and error checks.
                mNeedSetLoadingMoreHintToStateLoading = false;
                ((LoadingMoreHint) (viewHolder.itemView)).initVisibility();
            } else if (mNetworkUnavailable) {
                ((LoadingMoreHint) (viewHolder.itemView)).onNetworkUnavailable();
            } else if (mLoadDataError) {
                ((LoadingMoreHint) (viewHolder.itemView)).onLoadDataError();
            } else {
                ((LoadingMoreHint) (viewHolder.itemView)).initVisibility();
            }
        } else {
            // cardHeader is the card's header position, so subtracting it and one gives an item's
            // index after the header.
            int cardIndex = searchCardIndexForItemPosition(position);
            M m = mModelData.get(cardIndex);
            int cardHeader = mItemPositionLookup.get(cardIndex);
            int viewtype = viewHolder.getItemViewType();
            int itemViewType = CardViewType.getViewType(viewtype);
            int viewHolderType = CardViewType.getCategory(viewtype);

            // Titled headers are bound with index -1, content items with their index counted from
            // zero after the header, and bottom items with their index counted after the content.
            if (viewHolderType == 15) {
                if (itemViewType != 65534) { // 无标题头不需要绑定
                    onBindCardViewHolder(viewHolder, m, removeOffset
                            (itemViewType), -1);
                }
            } else if (viewHolderType == 1) {
                onBindBannerViewHolder(viewHolder, m, removeOffset(itemViewType));
            } else if (viewHolderType == 14) {
                // Example: header 5 with 3 content items maps position 10 to 10 - 5 - 1 - 3 = 1,
                // the second bottom item.
                int itemIndex = position - cardHeader - 1 - m.getContentItemViewSize();
                onBindCardViewHolder(viewHolder, m, removeOffset(itemViewType), itemIndex);
            } else {
                onBindCardViewHolder(viewHolder, m, removeOffset
                        (itemViewType), position - cardHeader - 1);
            }
        }
    }

    /**
     * The banner view creates and binds its pages through this callback, which calls the
     * subclass's create and bind methods with this card and inner type.
     */
    private void onBindBannerViewHolder(ViewHolder holder, M m, int viewType) {
        BannerCardView bannerCardView = (BannerCardView) holder.itemView;
        bannerCardView.setBannerViewCallback(new BannerCallback(this, m, viewType));
    }

    @Override
    public int getCardSideMargin(int position) {
        return 0;
    }

    @Override
    public int getCardDividerMargin() {
        return 0;
    }

    @Override
    public String getCardId(int position) {
        int cardIndex = searchCardIndexForItemPosition(position);
        M m = mModelData.get(cardIndex);
        return m != null ? m.getCardId() : null;
    }

    @Override
    public boolean isContentItem(int position) {
        int cardIndex = searchCardIndexForItemPosition(position);
        int cardHeader = mItemPositionLookup.get(cardIndex);
        // True only for positions after the header up to the last content item. Example: header 5
        // with 3 content items gives true for 6, 7 and 8, and false for the header and bottom
        // items.
        return position > cardHeader && position <= cardHeader + mModelData.get(cardIndex).getContentItemViewSize();
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;
        if (position == mTotalItemCount) {
            viewType = CardViewType.mergeViewType(15, 65534);
        } else if (position == mTotalItemCount + 1) {
            viewType = CardViewType.mergeViewType(0, 65533);
        } else {
            // Each type packs a category with an inner type: 15 for headers, 14 for bottom items
            // and the card's own category for content. The third argument to getCardItemViewType
            // is the kind: 1 for header, 2 for content, 3 for bottom. A header without title keeps
            // inner type 65534 and gets no offset.
            int cardIndex = searchCardIndexForItemPosition(position);
            M m = mModelData.get(cardIndex);
            int header = mItemPositionLookup.get(cardIndex);
            // footer is the position of the last content item, so any later position in the card
            // is a bottom item.
            int footer = header + m.getContentItemViewSize();
            if (header == position) {
                int itemViewType = 65534;
                if (m.hasTitle()) {
                    itemViewType = getCardItemViewType(m.getCardId(), m.getLayout(), 1,
                            m.getCategory());
                    itemViewType = addOffset(itemViewType, position); // 加个序号后缀做一个区分
                    CardViewType.checkViewType(itemViewType);
                }
                viewType = CardViewType.mergeViewType(15, itemViewType);
            } else if (position <= footer) {
                int itemViewType = getCardItemViewType(m.getCardId(), m.getLayout(), 2, m.getCategory());
                itemViewType = addOffset(itemViewType, position);
                CardViewType.checkViewType(itemViewType);
                viewType = CardViewType.mergeViewType(m.getCategory(), itemViewType);
            } else { // bottom view, footer view must after header view and content view
                int itemViewType = getCardItemViewType(m.getCardId(), m.getLayout(), 3, m.getCategory());
                itemViewType = addOffset(itemViewType, position); // 加个序号后缀做一个区分
                CardViewType.checkViewType(itemViewType);
                viewType = CardViewType.mergeViewType(14, itemViewType);
            }
        }
        return viewType;
    }

    /**
     * 额外给innerViewType加个后缀offset用于区分item
     */
    private int addOffset(int innerViewType, int position) {

        // When recyclingDisabled holds for the inner type, each position gets its own number from
        // 1 upward, kept per position in mOffsetArray and placed in bits 8 to 15. This makes each
        // such position a distinct view type, so holders are not shared between them. Example:
        // inner type 0x12 at position 7 first gives 0x112, and position 9 then gets offset 2 and
        // 0x212. Asking for position 7 again reads offset 1 back.
        if (recyclingDisabled(innerViewType)) {//可以被回收的item不用处理

            SparseIntArray map = mOffsetArray.get(innerViewType);
            if (map != null) {//原来已经有这种类型的filter了
                int offset = map.get(position);
                // Offsets start at 1, so a stored 0 means this position has no number yet.
                if (offset != 0) {//原来已经处理过这个项目了，offset可以直接取出来用了,不用自己累加了
                    innerViewType = innerViewType + (offset << 8 & 0xff00); //左移8位放入offset字段
                } else {//这是个新跑进来的filter
                    // map.size() counts the positions already numbered for this type; the mask
                    // keeps the shifted value in bits 8 to 15.
                    int newOffset = map.size() + 1; //循环自然数作为新的offset，
                    map.put(position, newOffset);
                    innerViewType = innerViewType + (newOffset << 8 & 0xff00); //左移8位放入offset字段
                }
            } else {//原来就没有这种类型的filter,要补一个进去
                SparseIntArray aMap = new SparseIntArray();
                aMap.put(position, 1);
                mOffsetArray.put(innerViewType, aMap);

                innerViewType += 256;
            }
        }

        return innerViewType;
    }

    /**
     * 去掉innerViewType的offset用于onCreateViewHolder
     */
    private int removeOffset(int innerViewType) {
        // Clears bits 8 to 15, undoing addOffset; any of those bits set by getCardItemViewType
        // itself are cleared as well.
        return innerViewType & 0xffff00ff;
    }

    @Override
    public int getCardStartPosition(int position) {
        int cardIndex = searchCardIndexForItemPosition(position);
        return mItemPositionLookup.get(cardIndex);
    }

    @Override
    public int getContentStartPosition(int position) {
        int cardIndex = searchCardIndexForItemPosition(position);
        // Content starts right after the one-position header.
        return mItemPositionLookup.get(cardIndex) + 1;
    }

    @Override
    public int getContentSize(int position) {
        int cardIndex = searchCardIndexForItemPosition(position);
        return mModelData.get(cardIndex).getContentItemViewSize();
    }

    @Override
    public int getBottomSize(int position) {
        int cardIndex = searchCardIndexForItemPosition(position);
        return mModelData.get(cardIndex).getBottomSize();
    }

    @Override
    public int getBottomStartPosition(int position) {
        int cardIndex = searchCardIndexForItemPosition(position);
        M m = mModelData.get(cardIndex);
        // -1 when the card has no bottom items; otherwise the first position after the header and
        // content.
        return !m.hasBottomItems() ? -1 : mItemPositionLookup.get(cardIndex) + 1 + m.getContentItemViewSize();
    }

    @Override
    public int getItemCount() {
        // The two extra positions are the placeholder at mTotalItemCount and the loading-more hint
        // right after it.
        return mTotalItemCount + (mSupportPageLoad ? 2 : 0);
    }

    /**
     * 获取卡片个数
     */
    public int getCardCount() {
        return mModelData.size();
    }

    /**
     * Called by RecyclerView when it starts observing this Adapter.
     * <p>
     * Keep in mind that same adapter may be observed by multiple RecyclerViews.
     *
     * @param recyclerView The RecyclerView instance which started observing this adapter.
     * @see #onDetachedFromRecyclerView(RecyclerView)
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registered only once for this adapter, so a second RecyclerView attaching adds no second
        // observer, and a detach from any view removes it.
        if (mDataChangeObserver == null) {
            mDataChangeObserver = new DataChangeObserver();
            registerAdapterDataObserver(mDataChangeObserver);
        }
    }

    /**
     * Called by RecyclerView when it stops observing this Adapter.
     *
     * @param recyclerView The RecyclerView instance which stopped observing this adapter.
     * @see #onAttachedToRecyclerView(RecyclerView)
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mDataChangeObserver != null) {
            unregisterAdapterDataObserver(mDataChangeObserver);
            mDataChangeObserver = null;
        }
    }

    @Override
    public int getRowIndex(int position) {
        // The position is checked against the entry count rather than the stored keys. Gives -1
        // before any non-empty model has been mapped or when position falls outside that count.
        return mItemRowInfo != null && position >= 0 && position < mItemRowInfo.size() ? mItemRowInfo.get(position)
                : -1;
    }

    @Override
    public int getRowCount() {
        // Rows are numbered from 0, so the row stored for key size - 1, plus one, gives the count.
        return mItemRowInfo != null && mItemRowInfo.size() > 0 ? mItemRowInfo.get(mItemRowInfo.size() - 1) + 1 : 0;
    }

    @Override
    public boolean hasSameStart(int position1, int position2) {
        boolean res = true;
        if (position1 != position2) {
            // The swap makes position1 the larger of the two.
            if (position1 <= position2) {
                int tmp = position1;
                position1 = position2;
                position2 = tmp;
            }
            // A header without title does not advance the row counter in calculateItemMap, so it
            // shares a row number with the item after it. This check still reports those two as
            // starting apart.
            if (CardViewType.getViewType(getItemViewType(position2)) == 65534 &&
                    position1 == position2 + 1) {
                res = false;
            } else if (getRowIndex(position2) != getRowIndex(position1)) {
                res = false;
            }
        }
        return res;
    }

    @Override
    public boolean isGridItem(int position) {
        boolean isGridItem = false;
        int cardIndex = searchCardIndexForItemPosition(position);
        M m = mModelData.get(cardIndex);
        // Only cards with a content span above 1 count, and calculateItemMap gives that only to
        // category 3 cards. Content positions are grid items, positions after the content are grid
        // items when the bottom size exceeds 1, and the header never is.
        if (m.getContentSpan() > 1) {
            int start = getContentStartPosition(position);
            int end = start + m.getContentItemViewSize() - 1;
            if (position >= start) {
                if (position <= end) {
                    isGridItem = true;
                } else if (m.getBottomSize() > 1) { // 有底部
                    isGridItem = true;
                }
            }
        }
        return isGridItem;
    }

    @Override
    public List<ItemsRemoveInfo> getItemsRemoveInfo() {
        return mItemsRemoveInfo;
    }

    /**
     * Both factories return the same listener type, which holds this adapter weakly and reports to
     * the listener set through setOnItemSubClickListener.
     */
    protected View.OnClickListener createOnClickListener(int viewType, CardData data, Object itemTag, int index) {
        return new OnCardItemClickListener(this, viewType, data, itemTag, index);
    }

    protected View.OnLongClickListener createOnLongClickListener(int viewType, CardData data, Object itemTag, int
            index) {
        return new OnCardItemClickListener(this, viewType, data, itemTag, index);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        protected Object tag;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Besides keeping the tag on the holder, this also sets it on itemView.
         */
        public ViewHolder(View itemView, Object tag) {
            super(itemView);
            this.tag = tag;
            this.itemView.setTag(tag);
        }

    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * 返回每个Item标识(viewType)的SpanCount
     *
     * @param viewType 当前卡片Item标识
     * @return viewType对应的SpanCount
     */
    @Override
    abstract public int getSpanCount(int viewType);

    /**
     * searchCardIndexForItemPosition,匹配约定：
     * ①卡片内itemPosition升序、卡片之间cardHeaderIndex升序
     *
     * @param itemPosition item位置信息
     * @return 卡片位置
     */
    private int searchCardIndexForItemPosition(int itemPosition) {
        // Finds the last card whose header position is at or below itemPosition. Example: headers
        // 0, 5 and 8 with itemPosition 6. Mid 1 (5 < 6) moves start to 1, mid 2 (8 > 6) moves end
        // to 2, then mid equals start and card 1 is returned. An exact match returns its key,
        // which equals its index because keys are appended 0, 1, 2. An empty lookup gives 0.
        if (mItemPositionLookup == null) {
            calculateItemMap();
        }
        int tStart = 0;
        int tEnd = mItemPositionLookup.size();
        while (tStart < tEnd) {
            int tmp = (tEnd + tStart) / 2;
            if (tmp == tStart) {
                return tStart;
            }
            int cardHeaderIndexTmp = mItemPositionLookup.keyAt(tmp);
            int itemPositionTmp = mItemPositionLookup.valueAt(tmp);
            if (itemPositionTmp == itemPosition) { // position不会重复
                return cardHeaderIndexTmp;
            } else if (itemPositionTmp < itemPosition) {
                tStart = tmp;
            } else if (itemPositionTmp > itemPosition) {
                tEnd = tmp;
            }
        }
        return tStart;
    }


    /**
     * Rebuilds the header positions, each position's row, each card's content span and the total
     * from the model. A null or empty model clears the header lookup and zeroes the total, but
     * leaves the row map as it was.
     */
    final void calculateItemMap() {
        if (mModelData == null || mModelData.size() == 0) {
            if (mItemPositionLookup == null) {
                mItemPositionLookup = new SparseIntArray();
            } else {
                mItemPositionLookup.clear();
            }
            mTotalItemCount = 0;
            return;
        }
        if (mItemPositionLookup == null) {
            mItemPositionLookup = new SparseIntArray(mModelData.size() * 2);
        } else {
            mItemPositionLookup.clear();
        }

        if (mItemRowInfo == null) {
            mItemRowInfo = new SparseIntArray();
        } else {
            mItemRowInfo.clear();
        }

        int rowInfo = 0; // 布局内容行位置
        int position = 0; // item位置
        int cardIndex = 0; // 卡片位置

        for (M m : mModelData) {
            mItemPositionLookup.append(cardIndex, position);
            int localSize;
            // A banner card takes exactly two positions, whatever its content count.
            if (m.getCategory() == 1) {
                localSize = 2; // a header view and a banner view
            } else {
                localSize = 1 + m.getContentItemViewSize();
                if (m.hasBottomItems()) {
                    localSize += m.getBottomItems().size();
                }
            }
            // Only category 3 cards get a span from getSpanCount, checked through
            // CardViewType.checkViewType; every other card gets span 1.
            if (m.getCategory() == 3) {
                int innerViewType = getCardItemViewType(m.getCardId(), m.getLayout(), 2, m.getCategory());
                final int spanCount = getSpanCount(innerViewType);
                CardViewType.checkViewType(spanCount);
                m.setContentSpan(spanCount);
            } else {
                m.setContentSpan(1);
            }

            mItemRowInfo.append(position, rowInfo);
            // A header without title leaves the row counter where it is, so the first content item
            // shares its row.
            if (CardViewType.getViewType(getItemViewType(position)) != 65534) {
                rowInfo++;
            }

            // content
            int itemPosition = position + 1;
            // Categories 0 and 1 record one content row, category 2 records one row per item, and
            // category 3 packs items into rows of spanCount. Example: 7 items with span 3 give
            // groupCount 3 and rows of 3, 3 and 1, because the tail check stops the last row after
            // one item.
            switch (m.getCategory()) {
                case 0:
                case 1:
                    mItemRowInfo.append(itemPosition, rowInfo);
                    itemPosition++;
                    rowInfo++;
                    break;
                case 2:
                    for (int i = 0; i < m.getContentItemViewSize(); ++i) {
                        mItemRowInfo.append(itemPosition, rowInfo);
                        itemPosition++;
                        rowInfo++;
                    }
                    break;
                case 3:
                    int innerViewType = getCardItemViewType(m.getCardId(), m.getLayout(), 2, m.getCategory());
                    int spanCount = getSpanCount(innerViewType);
                    int groupCount = ((m.getContentItemViewSize() + spanCount - 1) / spanCount);
                    int tail = itemPosition + m.getContentItemViewSize();
                    for (int i = 0; i < groupCount; ++i) {
                        for (int j = 0; j < spanCount; ++j) {
                            if (itemPosition >= tail) {
                                break;
                            }
                            mItemRowInfo.append(itemPosition, rowInfo);
                            itemPosition++;
                        }
                        rowInfo++;
                    }
                    break;
            }
            // All bottom items of a card share one row.
            if (m.hasBottomItems()) {
                for (int i = 0; i < m.getBottomItems().size(); ++i) {
                    mItemRowInfo.append(itemPosition, rowInfo);
                    itemPosition++;
                }
                rowInfo++;
            }

            // position grows by localSize rather than following itemPosition, so header positions
            // always follow the card sizes worked out above.
            position += localSize;
            cardIndex++;
        }
        mTotalItemCount = position;
    }

    private ViewHolder createNoTitleViewHolder() {
        // Used for headers without title and for the trailing placeholder, both of which carry
        // inner type 65534.
        NoTitleView noTitleView = new NoTitleView(mContext);
        return new ViewHolder(noTitleView);
    }

    @Override
    public void onBannerPageShown(int position) {
        // Banner views report to this adapter, which passes the page on only when a listener is
        // set.
        if (mOnBannerShownListener != null) {
            mOnBannerShownListener.onBannerPageShown(position);
        }
    }

    /**
     * Click and long click both report the same onItemSubClick, and a long click is consumed only
     * when it was delivered. Once the weakly held adapter is collected, clicks do nothing.
     */
    private static class OnCardItemClickListener implements View.OnClickListener, View.OnLongClickListener {

        private WeakReference<MultiCardAdapter> mReference;
        private int cardItemViewType;
        private CardData cardData;
        private Object tag;
        private int index;

        OnCardItemClickListener(MultiCardAdapter adapter, int viewType, CardData data, Object itemTag, int i) {
            cardItemViewType = viewType;
            cardData = data;
            tag = itemTag;
            index = i;

            mReference = new WeakReference<>(adapter);
        }

        @Override
        public void onClick(View v) {
            if (mReference != null && mReference.get() != null && mReference.get().mItemClickListener != null) {
                mReference.get().mItemClickListener.onItemSubClick(v, cardItemViewType, cardData, tag, index);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mReference != null && mReference.get() != null && mReference.get().mItemClickListener != null) {
                mReference.get().mItemClickListener.onItemSubClick(v, cardItemViewType, cardData, tag, index);
                return true;
            }
            return false;
        }
    }

    /**
     * Connects banner view requests to the adapter. Pages are created with kind 2 and bound with
     * the page as index, using the card and inner type captured at bind time. Once the adapter is
     * collected, creation returns null and binding does nothing.
     */
    private static class BannerCallback implements OnBannerViewCallback, BannerCardView$BannerCallback {

        private WeakReference<MultiCardAdapter> mReference;
        private CardData mCardData;
        private int mViewType;

        BannerCallback(MultiCardAdapter adapter, CardData cardData, int viewType) {
            mReference = new WeakReference<>(adapter);
            mCardData = cardData;
            mViewType = viewType;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindBannerItem(View view, @NonNull BannerItemData bannerItemData, int page) {
            if (mReference != null && mReference.get() != null) {
                mReference.get().onBindCardViewHolder(new ViewHolder(view), mCardData, mViewType, page);
            }
        }

        @Override
        public View onCreateViewForBannerItem(int bannerItemViewType, int contentViewType, ViewGroup parent) {
            if (mReference != null && mReference.get() != null) {
                return mReference.get().onCreateCardViewHolder(parent, 2, contentViewType).itemView;
            }
            return null;
        }

        @Override
        public int getBannerItemViewType(int page, int contentViewType) {
            // The content type is returned unchanged, so every page of a banner uses the same
            // type.
            return contentViewType;
        }

        @Override
        public int getItemCount() {
            return mCardData.getBannerPageSize();
        }

        @Override
        public ViewHolder createItemViewHolder(ViewGroup parent) {
            MultiCardAdapter adapter = mReference.get();
            return adapter == null ? null : adapter.onCreateCardViewHolder(parent, 2, mViewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void updateItemViewHolder(ViewHolder holder, int itemIndex) {
            MultiCardAdapter adapter = mReference.get();
            if (adapter != null) {
                adapter.onBindCardViewHolder(holder, mCardData, mViewType, itemIndex);
            }
        }

    }

    public class DataChangeObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            super.onChanged();

            // A full data-set change rebuilds the lookups and drops every position offset, so
            // addOffset numbers from 1 again. Range notifications do not reach onChanged, so the
            // range methods call calculateItemMap themselves.
            calculateItemMap();
            mOffsetArray.clear();
        }
    }

    public static class NoTitleView extends View {

        private static final int DEFAULT_HEIGHT = 20; // 20dp
        private int mDefaultSize;

        public NoTitleView(Context context) {
            super(context);
            // 20dp converted to pixels and rounded: density 3 gives 60 + 0.5, stored as 60.
            mDefaultSize = (int) (context.getResources().getDisplayMetrics().density * DEFAULT_HEIGHT + 0.5F);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height is always the fixed size, whatever the parent's height spec.
            setMeasuredDimension(widthMeasureSpec, mDefaultSize);
        }
    }

    /**
     * Called when the loading-more hint is clicked after an error or while the network flag is
     * set.
     */
    public interface OnRefreshClickListener {
        void onRefreshClicked();
    }

    /**
     * 实现cardViewType定义结构对应
     */
    protected abstract int getCardItemViewType(String cardId, int layoutId, int viewType, int contentType);

    @Override
    public boolean useHeightCache(int viewType) {
        return true;//默认为true
    }

    @Override
    public boolean recyclingDisabled(int innerViewType) {
        return false;//默认为false
    }

    /**
     * itemViewType here is the kind (1 header, 2 content, 3 bottom), and viewType is the inner
     * type with its offset bits cleared.
     */
    protected abstract ViewHolder onCreateCardViewHolder(ViewGroup parent, int itemViewType, int viewType);

    /**
     * position is -1 for a titled header, the item index for content and bottom items, and the
     * page for banner pages.
     */
    protected abstract void onBindCardViewHolder(ViewHolder holder, M m, int viewType, int position);


}
