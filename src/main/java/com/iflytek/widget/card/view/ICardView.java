package com.iflytek.widget.card.view;

import android.support.annotation.NonNull;

import com.iflytek.widget.card.model.CardData;
import com.iflytek.widget.card.model.CardList;
import com.iflytek.widget.card.presenter.ICardPresenter;

import java.util.List;

/**
 * Card list screen driven by an ICardPresenter set through setPresenter.
 */
public interface ICardView {

    /**
     * 设置Presenter
     * @param presenter
     */
    void setPresenter(@NonNull ICardPresenter presenter);

    int[] getTouchCoordinates();

    /**
     * 显示等待界面
     *
     * @param isShow
     */
    void showWaitingView(boolean isShow);

    /**
     * 显示错误界面
     *
     * @param isShow
     */
    void showErrorView(int type, boolean isShow);

    /**
     * 显示加载后的卡片列表
     * @param cardList 需要显示的卡片
     * @param clearing 是否清空已经存在的所有卡片
     */
    void showCardView(@NonNull CardList cardList, boolean clearing);

    /**
     * 重新刷新卡片
     *
     * @param cardList 需要刷新的卡片
     */
    void refreshCardView(@NonNull CardList cardList);

    /**
     * 加载数据错误时调用
     */
    void onDataLoadError(int type);

    /**
     * 所有卡片加载完成时调用
     */
    void onAllCardsLoaded();


    /**
     * Overload of the positional onItemsChanged. It is told apart from it only by the argument
     * types, so keep the signatures distinct.
     */
    void onItemsChanged(CardData oldCard, int nextPicPos, CardData newCard, int replaceItemCount);

    /**
     * 移除了items
     *
     * @param cardPos     移除items所在的card的position
     * @param startItemPos 移除items起始的item在整个CardList中的position
     * @param itemsCount   移除items的个数
     * @param removeInfoList   移除items的list的详细信息：items的个数和占用满行的个数
     */
    void onItemsRemoved(int cardPos, int startItemPos,
                        int itemsCount, int remainingCards, List<ItemsRemoveInfo> removeInfoList);

    /**
     * items改变
     *
     * @param cardPos     items所在的card的position
     * @param startItemPos items的起始位置
     * @param itemsCount   items的个数
     * @param remainingCards 之后剩余的card数目
     */
    void onItemsChanged(int cardPos, int startItemPos,
                        int itemsCount, int remainingCards);


    /**
     * 轮播图页面改变时的监听
     */
    void onBannerPageDataChanged(CardData card, int realItemPos);
}
