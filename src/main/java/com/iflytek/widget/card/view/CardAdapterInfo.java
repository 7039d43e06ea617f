/*
 * Queries that a card adapter answers for each position in its flat item list: whether an item is
 * a grid or content item, its span count, which card owns it, where that card's content and bottom
 * sections start and how large they are, margins, row index, and height-cache and recycling flags.
 */
package com.iflytek.widget.card.view;

import java.util.List;

interface CardAdapterInfo {
    int NO_SPAN_COUNT = -1;

    boolean isGridItem(int position);

    boolean isContentItem(int position);

    int getSpanCount(int position);

    int getBottomSize(int position);

    String getCardId(int position);

    int getCardStartPosition(int position);

    int getContentSize(int position);

    int getContentStartPosition(int position);

    int getBottomStartPosition(int position);

    int getCardDividerMargin();

    int getCardSideMargin(int position);

    int getRowIndex(int position);

    List<ItemsRemoveInfo> getItemsRemoveInfo();

    boolean useHeightCache(int position);

    int getRowCount();

    /**
     * 判断两个位置是否是同一个 Card 的开头。
     */
    boolean hasSameStart(int position1, int position2);

    /**
     * 判断某个 Item 是否不支持被回收复用。
     */
    boolean recyclingDisabled(int position);

}
