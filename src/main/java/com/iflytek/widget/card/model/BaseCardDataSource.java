/*
 * Abstract card data source: subclasses do the loading in executeLoadTask and loadInBackground,
 * and this class schedules loads, applies timeouts and delivers results, errors and deletions to
 * callbacks. loadCards starts the first load and refreshCards starts later ones. Each load marks a
 * 2-bit slot of mLoadedState as loading, caches a CardLoadRunnable under the slot number, posts a
 * timeout message and hands the runnable to executeLoadTask. handleCardsLoadResult merges the
 * loaded cards into one cached list, marks the slot loaded and advances mLoadedTimes, or resets
 * the slot on error. Work runs inline on the main thread or is posted to mUiHandler. close cancels
 * everything that is pending.
 */
package com.iflytek.widget.card.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.iflytek.widget.card.view.ItemsRemoveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片数据的抽象实现
 *
 */
public abstract class BaseCardDataSource implements ICardDataSource {
    /**
     * 默认超时时间10s
     */
    private static final int LOADING_TIMEOUT = 10 * 1000;
    /**
     * Each slot holds one of these three states in two bits; STATE_MASK extracts a slot and
     * STATE_OFFSET is the bit width of one slot.
     */
    private static final int STATE_NOT_LOADED = 0;
    private static final int STATE_IS_LOADING = 1;
    private static final int STATE_HAS_LOADED = 2;
    private static final int STATE_MASK = 0x03;
    private static final int STATE_OFFSET = 2;
    /**
     * 已加载状态，假设无穷次加载,用int存储16次状态,每两位表示一个状态,低位存放最先的状态
     * Slot 0 keeps the first load; later loads take slots 1 to 15 in turn.
     */
    private volatile int mLoadedState = STATE_NOT_LOADED;
    /**
     * 加载超时时间,默认10s
     */
    private int mLoadingTimeout = LOADING_TIMEOUT;
    /**
     * 数据源是否关闭,所有加载，状态更新的请求都不再有效
     */
    private boolean mIsClosed = false;
    /**
     * 数据加载次数, counted as the current load's slot: after 15 it goes back to 1.
     */
    private volatile int mLoadedTimes = 0;

    /**
     * 是否开启可合并卡片数据的特性
     *
     * @see #enableMergeCards()
     * @see #mergeCards(List, List)
     */
    private boolean mEnableMergeCards;

    /**
     * 加载任务集合
     */
    private SparseArray<BaseCardDataSource$CardLoadRunnable> mRunningTasks = new SparseArray<>();
    /**
     * 主线程回调
     */
    private Handler mUiHandler;
    /**
     * 卡片数据列表，全部在UI线程维护
     */
    private BaseCardDataSource$CardDataArrayList mCardDataListOnUiThread;

    /**
     * Only loads posted after this call use the new value, because postCardLoadRunnable reads it
     * when it schedules the timeout. Zero or negative values are ignored.
     */
    @Override
    public void setLoadTimeout(int timeout) {
        //超时时间必须是正数
        if (timeout > 0) {
            mLoadingTimeout = timeout;
        }
    }

    @Override
    public boolean loadCards(@NonNull ICardDataSource$LoadCardsCallback callback) {
        //destroyed
        if (isClosed()) {
            return false;
        }
        // Only slot 0, the first load, is checked. If it has loaded, the method returns true
        // without loading again. If it is loading, it returns false. Otherwise a load is posted.
        // After a failed first load, slot 0 is back to not loaded, so this call can retry.
        switch (getDataLoadState(0)) {
            case STATE_HAS_LOADED:
                break;
            case STATE_IS_LOADING:
                return false;
            default:
                postCardLoadRunnable(callback);
                break;
        }
        return true;
    }

    @Override
    public boolean refreshCards(@NonNull ICardDataSource$LoadCardsCallback callback) {
        //destroyed
        if (isClosed()) {
            return false;
        }
        // mLoadedTimes stays 0 until the first load completes. After that it is 1 and slot 1 is
        // clear, so the first refresh posts task 1.
        if (mLoadedTimes <= 0) {
            throw new IllegalStateException("Card data is not initialized, please call getCardDataList first!");
        }
        if (getDataLoadState() == STATE_NOT_LOADED) {
            postCardLoadRunnable(callback);
            return true;
        }
        return false;
    }

    @Override
    public void deleteAllCards(@NonNull ICardDataSource$CardsChangeCallback callback) {
        if (isClosed()) {
            return;
        }
        // The -1 values mean that no index and no item position were given.
        handleCardDelete(BaseCardDataSource$DeleteType.ALL, callback, null, -1, -1);
    }

    @Override
    public void deleteOneCard(@NonNull String cardId, @NonNull ICardDataSource$CardsChangeCallback callback) {
        if (isClosed()) {
            return;
        }
        // With a non-null id, onCardDelete searches by id and ignores the index.
        handleCardDelete(BaseCardDataSource$DeleteType.CARD, callback, cardId, -1, -1);
    }

    @Override
    public void deleteOneCard(int cardIndex, @NonNull ICardDataSource$CardsChangeCallback callback) {
        if (isClosed()) {
            return;
        }
        handleCardDelete(BaseCardDataSource$DeleteType.CARD, callback, null, cardIndex, -1);
    }

    @Override
    public void deleteCardItem(@NonNull String cardId, int itemPos, @NonNull ICardDataSource$CardsChangeCallback callback) {
        if (isClosed()) {
            return;
        }
        handleCardDelete(BaseCardDataSource$DeleteType.ITEM, callback, cardId, -1, itemPos);
    }

    @Override
    public void deleteCardItem(int cardIndex, int itemPos, @NonNull ICardDataSource$CardsChangeCallback callback) {
        if (isClosed()) {
            return;
        }
        handleCardDelete(BaseCardDataSource$DeleteType.ITEM, callback, null, cardIndex, itemPos);
    }

    /**
     * 关闭数据源
     */
    @Override
    public void close() {
        // Runs only once; afterwards every public load and delete call returns early.
        // abortLoadTask is a subclass hook. Queued tasks are then cancelled and every pending
        // handler message is removed, including timeouts.
        if (!mIsClosed) {
            mIsClosed = true;
            //终止正在进行的任务
            abortLoadTask();
            //移除消息
            removeAllCardLoadRunnable();
        }
    }

    protected boolean isClosed() {
        return mIsClosed;
    }

    /**
     * Empty by default, so closing stops nothing that executeLoadTask has already started unless a
     * subclass overrides this.
     */
    protected void abortLoadTask() {
    }

    /**
     * Receives the CardLoadRunnable from postCardLoadRunnable after the task has been cached and
     * its timeout posted.
     */
    protected abstract void executeLoadTask(Runnable runnable);

    /**
     * 使能卡片内的条目合并
     *
     * @see #mergeCards(List, List)
     */
    protected final void enableMergeCards() {
        mEnableMergeCards = true;
    }

    /**
     * 合并cards集合中的卡片条目到prevCards集合中，最后返回一个条目合并后的卡片集合<br/>
     * prevCards和cards的卡片条目必须保证顺序一致，避免多次合并后卡片顺序的混乱<br/>
     * 卡片合并的原则：</br>
     * <p/>
     * 1.如果卡片拥有ID，那只需要比较卡片ID，如果相同，就将新卡片的条目合并到原先的卡片；
     * </p>
     * <p/>
     * 2.如果都没有合并，那就把新卡片添加到尾部
     * </p>
     *
     * @see ICardDataSource#loadCards(ICardDataSource$LoadCardsCallback)
     */
    protected List<CardData> mergeCards(@NonNull List<CardData> prevCards, @NonNull List<CardData>
            cards) {
        // prevCards is modified in place and returned, so the cached list grows with each load.
        for (CardData card : cards) {
            insertCard(card, prevCards);
        }
        return prevCards;
    }

    private void insertCard(CardData card, List<CardData> cardList) {
        // Ids are compared with equals, so a card with a null id is always appended. Only the
        // first cached card with the same id receives the new items.
        if (mEnableMergeCards) {
            boolean merged = false;
            for (CardData cachedCard : cardList) {
                //ID相同
                if (card.getCardId() != null && card.getCardId().equals(cachedCard.getCardId())) {
                    merged = true;
                    cachedCard.getContentItems().addAll(card.getContentItems());
                    break;
                }
            }
            if (!merged) {
                cardList.add(card);
            }
        } else {
            cardList.add(card);
        }
    }

    private CardData searchCard(String cardId, int cardIndex, List<CardData> cardList) {
        CardData targetCard = null;

        // An id takes precedence over the index and is matched case-insensitively. An index
        // outside 0 to size-1 finds nothing, and null is returned.
        if (cardId != null) {
            for (CardData card : cardList) {
                if (cardId.equalsIgnoreCase(card.getCardId())) {
                    targetCard = card;
                    break;
                }
            }
        } else if (cardIndex >= 0 && cardIndex < cardList.size()) {
            targetCard = cardList.get(cardIndex);
        }
        return targetCard;
    }

    /**
     * 删除卡片或卡片内的条目
     *
     * @param deleteType 删除类型，参考{@link BaseCardDataSource$DeleteType}
     * @param callback   回调
     * @param cardId     卡片ID
     * @param cardIndex  卡片位置
     * @param itemPos    卡片内的条目位置
     */
    protected void onCardDelete(int deleteType, ICardDataSource$CardsChangeCallback callback, String cardId, int cardIndex, int itemPos) {
        BaseCardDataSource$CardDataArrayList cardDataList = mCardDataListOnUiThread;
        // The list exists only after the first completed load, so deletes requested before that do
        // nothing.
        if (cardDataList == null) {
            return;
        }
        if (deleteType == BaseCardDataSource$DeleteType.ALL) {
            // An empty list produces no callback. Sizes come from the last card before the clear:
            // with three cards and a last card of 4 content views and 1 bottom item, the callback
            // gets (0, 0, 2, 5, null).
            if (!cardDataList.isEmpty()) {
                //删除列表前记录数据
                int lastCardIndex = cardDataList.size() - 1;
                int totalItemSize = cardDataList.get(lastCardIndex).getContentItemViewSize()
                        + cardDataList.get(lastCardIndex).getBottomSize();

                //客户端删除卡片
                cardDataList.clear();
                //回调客户端删除
                callback.onItemsRemoved(0, 0, lastCardIndex, totalItemSize, null);
            }
        } else {
            CardData card = searchCard(cardId, cardIndex, cardDataList.getCardDataList());
            if (card != null) {
                if (cardId != null) {
                    // A card found by id gets its real position here, because the callers passed
                    // -1 as the index.
                    cardIndex = cardDataList.getCardDataList().indexOf(card);
                }
                switch (deleteType) {
                    case BaseCardDataSource$DeleteType.CARD:
                        //删除列表前记录数据
                        int totalItemSize = card.getContentItemViewSize() + card.getBottomSize();
                        //客户端删除卡片
                        cardDataList.remove(card);
                        //生成item信息
                        List<ItemsRemoveInfo> infoList = new ArrayList<>();
                        ItemsRemoveInfo titleInfo = new ItemsRemoveInfo();
                        titleInfo.setGridItem(false);
                        titleInfo.setItemsCount(1);
                        if (card.hasTitle()) {
                            titleInfo.setRowsCount(1);
                        } else {
                            titleInfo.setRowsCount(0);
                        }

                        ItemsRemoveInfo contentInfo = new ItemsRemoveInfo();
                        contentInfo.setGridItem(card.getCategory() == 3);
                        // Rounds the content rows up; with 7 views and a span of 3, (7 + 2) / 3
                        // gives 3 rows. getContentSpan must not return 0 here.
                        contentInfo.setRowsCount((card.getContentItemViewSize() + card.getContentSpan() - 1) / card.getContentSpan());
                        contentInfo.setItemsCount(card.getContentItemViewSize());

                        ItemsRemoveInfo bottomInfo = new ItemsRemoveInfo();
                        if (card.hasBottomItems()) {
                            bottomInfo.setGridItem(card.getBottomSize() > 1);
                            bottomInfo.setRowsCount(1);
                            bottomInfo.setItemsCount(card.getBottomSize());
                        } else {
                            bottomInfo = null;
                        }

                        // Non-grid content absorbs the title entry, and also the bottom entry when
                        // that is not grid either. For example, a list card with a title, 5
                        // content views at span 1 and one bottom item yields a single entry of 7
                        // items and 7 rows.
                        if (!contentInfo.isGridItem()) {
                            contentInfo.setItemsCount(contentInfo.getItemsCount() + titleInfo.getItemsCount());
                            contentInfo.setRowsCount(contentInfo.getRowsCount() + titleInfo.getRowsCount());
                            titleInfo = null;

                            //Bottom部分 也 不是Grid条目
                            if (bottomInfo != null && !bottomInfo.isGridItem()) {
                                contentInfo.setItemsCount(contentInfo.getItemsCount() + card.getBottomSize());
                                contentInfo.setRowsCount(contentInfo.getRowsCount() + 1);
                                bottomInfo = null;
                            }
                        }

                        // The list keeps title, content and bottom order, leaving out any part
                        // that was merged or absent.
                        if (titleInfo != null) {
                            infoList.add(titleInfo);
                        }
                        infoList.add(contentInfo);
                        if (bottomInfo != null) {
                            infoList.add(bottomInfo);
                        }

                        //回调客户端删除
                        callback.onItemsRemoved(cardIndex, 0, cardIndex, totalItemSize, infoList);
                        break;
                    case BaseCardDataSource$DeleteType.ITEM:
                        //删除条目
                        if (itemPos > 0 && itemPos <= card.getContentItems().size() + card.getBottomSize()) {
                            List<ItemsRemoveInfo> itemInfoList = new ArrayList<>();
                            ItemsRemoveInfo itemInfo = new ItemsRemoveInfo();
                            itemInfoList.add(itemInfo);
                            //删除的是正文类型条目
                            if (itemPos <= card.getContentItems().size()) {
                                itemInfo.setGridItem(card.getCategory() == 3);
                                itemInfo.setItemsCount(1);
                                // This is tested before the removal: with 7 views and span 3, 7 %
                                // 3 is 1, so one row is reported as removed.
                                if (card.getContentItemViewSize() % card.getContentSpan() == 1) {
                                    itemInfo.setRowsCount(1);
                                } else {
                                    itemInfo.setRowsCount(0);
                                }
                                card.getContentItems().remove(itemPos - 1);
                            } else {//删除的是底部条目
                                if (card.getBottomItems() != null) {
                                    itemInfo.setGridItem(card.getBottomSize() > 1);
                                    itemInfo.setItemsCount(1);
                                    if (card.getBottomSize() == 1) {
                                        itemInfo.setRowsCount(1);
                                    } else {
                                        itemInfo.setRowsCount(0);
                                    }
                                    // Converts the position to a bottom index: with 4 content
                                    // items, itemPos 6 removes bottom item 1.
                                    card.getBottomItems().remove(itemPos - 1 - card.getContentItems().size());
                                }
                            }
                            //回调客户端删除
                            callback.onItemsRemoved(cardIndex, itemPos, cardIndex, itemPos, itemInfoList);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 继承于{@link BaseCardDataSource}的数据源需要在主线程中执行保存数据的操作
     *
     * @param cards    卡片数据
     * @param callback 回调
     */
    protected void onCardsLoadComplete(List<CardData> cards, ICardDataSource$LoadCardsCallback callback) {
        // Merging comes first so the callback sees the updated list. isLoadingMore must be read
        // before the state change, because marking the slot loaded advances mLoadedTimes to a
        // clear slot and would make the read false.
        checkAndMergeCards(cards);
        final boolean onScrolledToBottom = isLoadingMore();
        setDataLoadState(STATE_HAS_LOADED);
        //回调
        callback.onCardsLoaded(mCardDataListOnUiThread, onScrolledToBottom);
    }

    /**
     * 继承于{@link BaseCardDataSource}的数据源需要在主线程中执行错误回调的操作
     *
     * @param errorCode 错误码
     * @param callback  回调
     * @see CardLoadError
     */
    protected void onCardsLoadError(int errorCode, ICardDataSource$LoadCardsCallback callback) {
        // This is read before the slot returns to not loaded, which would make isLoadingMore
        // false. mLoadedTimes does not change, so the next attempt reuses the same slot and task
        // id.
        final boolean onScrolledToBottom = isLoadingMore();
        setDataLoadState(STATE_NOT_LOADED);
        //回调错误
        callback.onDataNotAvailable(errorCode, onScrolledToBottom);
    }

    /**
     * 获取指定卡片的索引位置
     *
     * @param card 卡片
     * @return 指定卡片的索引位置
     */
    public int getCardIndex(CardData card) {
        // Returns -1 if the card is absent. It assumes a load has completed, because the list is
        // first created in checkAndMergeCards.
        return mCardDataListOnUiThread.getCardDataList().indexOf(card);
    }

    /**
     * 卡片数据是否触底
     */
    private boolean isLoadingMore() {
        // True for any load in progress after the first completed one, and never for the first
        // load itself.
        return mLoadedTimes > 0 && getDataLoadState() == STATE_IS_LOADING;
    }

    protected static boolean checkOnUiThread() {
        // Compares thread ids with the main looper's thread to decide whether work can run inline
        // or must be posted.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    /**
     * 在后台线程中加载数据
     *
     * @param cardLoadResult 异步回调的数据
     * @param onScrolledToBottom 是否刷新到底部
     * @throws Exception 异常
     */
    protected abstract void loadInBackground(ICardDataSource$LoadResult cardLoadResult, boolean onScrolledToBottom)
            throws Exception;

    /**
     * Post卡片加载任务
     */
    private int postCardLoadRunnable(ICardDataSource$LoadCardsCallback callback) {
        //在主线程中标记加载状态
        final int currentTaskId = mLoadedTimes;
        // The task id is the current slot: 0 for the first load and 1 to 15 afterwards. The slot
        // is marked loading before isLoadingMore is read, so that read is true exactly when
        // mLoadedTimes is above 0.
        setDataLoadState(STATE_IS_LOADING);
        final boolean isLoadingMore = isLoadingMore();
        BaseCardDataSource$CardLoadRunnable runnable = new BaseCardDataSource$CardLoadRunnable(this, callback, isLoadingMore, currentTaskId);
        // The task is cached before it runs so that removeCardLoadRunnable or close can cancel its
        // result.
        safeCacheTask(currentTaskId, runnable);
        //超时机制
        Message msg = Message.obtain();
        // Timeout messages use what = 100 + task id, giving 100 to 115, which is apart from the 1
        // to 5 codes of the other messages. The timeout is posted before executeLoadTask, so a
        // load that finishes synchronously can still remove it.
        msg.what = convertTaskId2MsgWhat(currentTaskId);
        msg.obj = callback;
        postMessageOnUiThreadDelayed(msg, mLoadingTimeout);
        executeLoadTask(runnable);
        return currentTaskId;
    }

    /**
     * 删除卡片加载任务
     *
     * @param taskId 任务Id
     */
    private void removeCardLoadRunnable(int taskId) {
        // Cancelling marks the shared result so that a late handleCardsLoadResult drops it. The
        // timeout message for the same id is removed too.
        BaseCardDataSource$CardLoadRunnable task = safeGetAndDeleteTask(taskId);
        if (task != null) {
            task.cancel();
        }
        if (mUiHandler != null) {
            mUiHandler.removeMessages(convertTaskId2MsgWhat(taskId));
        }
    }

    /**
     * 移除所有的卡片加载任务
     */
    private void removeAllCardLoadRunnable() {
        safeClearTask();
        if (mUiHandler != null) {
            // A null token removes every pending message and callback on the handler, not only
            // load timeouts.
            mUiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 安全得缓存任务
     *
     * @param taskId   任务ID
     * @param runnable 任务
     */
    private synchronized void safeCacheTask(int taskId, BaseCardDataSource$CardLoadRunnable runnable) {
        // The task methods synchronize on this object because removal can run on whichever thread
        // calls handleCardsLoadResult. Putting an id that is still present replaces the older
        // runnable.
        mRunningTasks.put(taskId, runnable);
    }

    /**
     * 安全得获取并清除任务
     *
     * @return 任务
     */
    private synchronized BaseCardDataSource$CardLoadRunnable safeGetAndDeleteTask(int taskId) {
        BaseCardDataSource$CardLoadRunnable task = mRunningTasks.get(taskId);
        mRunningTasks.delete(taskId);
        return task;
    }

    /**
     * 安全得清除任务
     */
    private synchronized void safeClearTask() {
        for (int i = 0, size = mRunningTasks.size(); i < size; i++) {
            // Each runnable is cancelled before the map is cleared, so any result it produces
            // later is ignored.
            mRunningTasks.valueAt(i).cancel();
        }
        mRunningTasks.clear();
    }

    /**
     * 合并卡片数据
     */
    private boolean checkAndMergeCards(List<CardData> cardDatas) {
        if (mCardDataListOnUiThread == null) {
            // Created lazily on the first completed load.
            mCardDataListOnUiThread = new BaseCardDataSource$CardDataArrayList();
        }
        List<CardData> cardDataList = mCardDataListOnUiThread.getCardDataList();
        // When a subclass returns the cached list itself, merging is skipped, since the list would
        // otherwise be merged into itself.
        if (cardDataList == cardDatas) {
            return false;
        } else {
            mCardDataListOnUiThread.setCardDataList(mergeCards(cardDataList, cardDatas));
            return true;
        }
    }

    /**
     * 在UI线程中存储当前加载状态，记录卡片加载次数
     */
    private void setDataLoadState(int state) {
        final int currentState = getDataLoadState();
        // Setting the state a slot already has changes nothing, so marking a slot loaded twice
        // does not advance mLoadedTimes twice.
        if (state != currentState) {
            final int stateOffset = mLoadedTimes * STATE_OFFSET;
            // The slot sits at bit offset 2 * mLoadedTimes; this expression replaces that slot's
            // two bits and keeps all the others. Starting from 0, marking slot 0 as loading gives
            // 1, and marking it loaded gives 2.
            mLoadedState = state << stateOffset | ~(STATE_MASK << stateOffset) & mLoadedState;
            if (state == STATE_HAS_LOADED) {
                // With mLoadedTimes at 15, 15 % 15 + 1 gives 1, so the counter never returns to 0
                // and slot 0 keeps the first load's state.
                mLoadedTimes = mLoadedTimes % 15 + 1;
                // A slot used again starts as NOT_LOADED.
                mLoadedState &= ~(STATE_MASK << mLoadedTimes * STATE_OFFSET);
            }
        }
    }

    /**
     * 在UI线程中获得当前加载状态
     */
    private int getDataLoadState() {
        return getDataLoadState(mLoadedTimes);
    }

    /**
     * 在UI线程中获得指定索引的加载状态
     */
    private int getDataLoadState(int index) {
        // Shifts the slot down and masks off two bits. After a first load and one completed
        // refresh the field is 10 (binary 1010), so slot 0 reads 2 and slot 1 reads 2.
        return ((mLoadedState >> (index * STATE_OFFSET)) & STATE_MASK);
    }

    private Message createDeleteMessage(int type, ICardDataSource$CardsChangeCallback callback, String id, int index, int pos) {
        BaseCardDataSource$DelMsgObj delMsgObj = new BaseCardDataSource$DelMsgObj();
        delMsgObj.mCallback = callback;
        delMsgObj.mDeleteType = type;
        delMsgObj.mCardId = id;
        delMsgObj.mCardIndex = index;
        delMsgObj.mItemPos = pos;

        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = delMsgObj;
        return msg;
    }

    private Message createLoadCompleteMessage(List<CardData> cards, ICardDataSource$LoadCardsCallback callback) {
        BaseCardDataSource$LoadMsgObj loadMsgObj = new BaseCardDataSource$LoadMsgObj();
        loadMsgObj.mCallback = callback;
        loadMsgObj.mDatas = cards;

        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = loadMsgObj;
        return msg;
    }

    private Message createLoadErrorMessage(int errorCode, ICardDataSource$LoadCardsCallback callback) {
        BaseCardDataSource$LoadMsgObj loadMsgObj = new BaseCardDataSource$LoadMsgObj();
        loadMsgObj.mCallback = callback;
        loadMsgObj.mErrorCode = errorCode;

        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = loadMsgObj;
        return msg;
    }

    private Message createAllCardsLoadedMessage(ICardDataSource$LoadCardsCallback callback) {
        BaseCardDataSource$LoadMsgObj loadMsgObj = new BaseCardDataSource$LoadMsgObj();
        loadMsgObj.mCallback = callback;

        Message msg = Message.obtain();
        msg.what = 5;
        msg.obj = callback;
        return msg;
    }

    private void postMessageOnUiThread(Message message) {
        postMessageOnUiThreadDelayed(message, 0);
    }

    protected void postUpdateMessageOnUiThread(int arg1, int arg2, ICardDataSource$CardsChangeCallback callback) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = callback;
        postMessageOnUiThreadDelayed(msg, 0);
    }

    /**
     * 卡片刷新，有卡片发生变化
     *
     * @param cardIndex 卡片在列表中的位置
     * @param flag      标识卡片变化情况的值
     * @param callback  回调
     */
    protected void onCardUpdate(int cardIndex, int flag, ICardDataSource$CardsChangeCallback callback) {
        // get returns null for an out-of-range index, so handleOnCardUpdate can receive a null
        // card. This assumes the list exists, which requires a completed load.
        CardData cardToBeUpdated = mCardDataListOnUiThread.get(cardIndex);
        handleOnCardUpdate(cardIndex, cardToBeUpdated, flag, callback);
    }

    /**
     * 卡片刷新，有卡片发生变化
     *
     * @param cardIndex 卡片在列表中的位置
     * @param card      卡片
     * @param flag      标识卡片变化情况的值
     * @param callback  回调
     */
    protected boolean handleOnCardUpdate(int cardIndex, CardData card, int flag, ICardDataSource$CardsChangeCallback callback) {
        // The default does nothing and returns false; subclasses override it to apply the change.
        return false;
    }

    // ~ LOAD DATA AREA
    protected void handleCardsLoadResult(ICardDataSource$LoadResult cardLoadResult) {
        BaseCardDataSource$CardLoadResult result = (BaseCardDataSource$CardLoadResult) cardLoadResult;
        // Results cancelled by close, by a timeout or by an earlier delivery are dropped here. So
        // are codes that checkNeedWait accepts; in that case the task and its timeout stay in
        // place.
        if (CardLoadError.checkNeedWait(result.mErrorCode) || result.mCancel) {
            return;
        }
        if (CardLoadError.checkOK(result.mErrorCode)) {
            // A success code with null or empty data is reported as error 5 rather than as an
            // empty load.
            if (result.mCardDataList == null || result.mCardDataList.isEmpty()) {
                handleCardsLoadError(5, result.mLoadCallback);
            } else {
                handleCardsLoadComplete(result.mCardDataList, result.mLoadCallback);
            }
        } else {
            handleCardsLoadError(result.mErrorCode, result.mLoadCallback);
        }
        // Removing the task also removes its pending timeout message, so no timeout follows a
        // delivered result.
        removeCardLoadRunnable(result.mTaskId);
    }

    protected void handleAllCardsLoaded(ICardDataSource$LoadResult cardLoadResult) {
        BaseCardDataSource$CardLoadResult result = (BaseCardDataSource$CardLoadResult) cardLoadResult;
        // On the main thread the callback runs at once; elsewhere it is posted as a what = 5
        // message.
        if (checkOnUiThread()) {
            result.mLoadCallback.onAllCardsLoaded();
        } else {
            postMessageOnUiThread(createAllCardsLoadedMessage(result.mLoadCallback));
        }
    }

    private void handleCardDelete(int deleteType, ICardDataSource$CardsChangeCallback callback, String cardId, int cardIndex,
                                  int itemPos) {
        if (checkOnUiThread()) {
            onCardDelete(deleteType, callback, cardId, cardIndex, itemPos);
        } else {
            postMessageOnUiThread(createDeleteMessage(deleteType, callback, cardId, cardIndex, itemPos));
        }
    }

    private void handleCardsLoadComplete(List<CardData> cards, ICardDataSource$LoadCardsCallback callback) {
        if (checkOnUiThread()) {
            onCardsLoadComplete(cards, callback);
        } else {
            postMessageOnUiThread(createLoadCompleteMessage(cards, callback));
        }
    }

    private void handleCardsLoadError(int errorCode, ICardDataSource$LoadCardsCallback callback) {
        if (checkOnUiThread()) {
            onCardsLoadError(errorCode, callback);
        } else {
            postMessageOnUiThread(createLoadErrorMessage(errorCode, callback));
        }
    }

    /**
     * Reports error 6 and then removes the task. That cancels its result, so a load that finishes
     * later is ignored.
     */
    final void handleCardsLoadTimeout(int taskId, ICardDataSource$LoadCardsCallback callback) {
        if (checkOnUiThread()) {
            onCardsLoadError(6, callback);
        } else {
            postMessageOnUiThread(createLoadErrorMessage(6, callback));
        }
        removeCardLoadRunnable(taskId);
    }

    private static int convertTaskId2MsgWhat(int taskId) {
        return taskId + 100;
    }

    /**
     * The inverse of convertTaskId2MsgWhat: 103 maps back to task 3.
     */
    static int convertMsgWhat2TaskId(int msgWhat) {
        return msgWhat - 100;
    }

    private void postMessageOnUiThreadDelayed(Message message, int delay) {
        if (mUiHandler == null) {
            // The handler is created on first use, by whichever thread posts first.
            mUiHandler = new BaseCardDataSource$TransformHandler(this);
        }
        // A delay of zero or less sends the message immediately.
        if (delay <= 0) {
            mUiHandler.sendMessage(message);
        } else {
            mUiHandler.sendMessageDelayed(message, delay);
        }
    }
}
