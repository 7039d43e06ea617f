/*
 * Packs a card category and an item view type into one adapter view type: the category goes in the
 * bits above 16 and the item view type in the low 16.
 */
package com.iflytek.widget.card.view;

final class CardViewType {

    public static final int NO_VIEW_TYPE = 0xffff;

    private static final int OFFSET = 0x10;

    private static final int MASK = 0xffff;

    private static final int MAX_VIEW_TYPE = 0xfff0;

    /** 没有标题栏 */
    static final int NO_TITLE_VIEW = 0xfffe;

    /** 加载数据提示 */
    static final int LOADING_DATA_HINT_VIEW = 0xfffd;


    public static int mergeViewType(int cardType, int viewType) {
        // For example, category 3 with view type 5 gives 0x30005, and then getCategory returns 3
        // and getViewType returns 5. The view type has to fit in 16 bits.
        return (cardType << OFFSET | viewType);
    }

    public static int getViewType(int viewType) {
        return viewType & MASK;
    }

    public static int getCategory(int viewType) {
        return (viewType >> OFFSET) & MASK;
    }

    public static void checkViewType(int viewType) {
        if (viewType < 0 || viewType > MAX_VIEW_TYPE) {
            throw new IllegalArgumentException("View type must between 0 and 200!");
        }
    }
}
