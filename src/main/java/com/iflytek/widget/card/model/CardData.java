package com.iflytek.widget.card.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One card: its id, layout and category (see
 * {@link com.iflytek.widget.card.view.CardCategory}), an optional title, the content items and
 * the bottom items. A normal card shows its content as one view and a banner card as one pager
 * whose pages are the content items; list and grid cards show one view per content item, a grid
 * card in rows of {@link #getContentSpan()} items.
 */
public class CardData {

    private static final int CATEGORY_NORMAL = 0;
    private static final int CATEGORY_BANNER = 1;

    private String mCardId;
    private int mLayout;
    private int mCategory;
    private String mTitle;
    private List<Object> mContentItems = new ArrayList<Object>();
    private List<Object> mBottomItems;
    private int mContentSpan = 1;
    private boolean mCardShowed;

    public CardData() {
    }

    public CardData(String cardId, int layout, int category) {
        mCardId = cardId;
        mLayout = layout;
        mCategory = category;
    }

    public String getCardId() {
        return mCardId;
    }

    public void setCardId(String cardId) {
        mCardId = cardId;
    }

    public int getLayout() {
        return mLayout;
    }

    public void setLayout(int layout) {
        mLayout = layout;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        mCategory = category;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean hasTitle() {
        return mTitle != null && mTitle.length() > 0;
    }

    /**
     * The content items, live: changes made through it show in the card.
     */
    public List<Object> getContentItems() {
        return mContentItems;
    }

    public void setContentItems(List<Object> items) {
        mContentItems = items == null ? new ArrayList<Object>() : items;
    }

    /**
     * How many views the content takes: one for a normal or banner card, one per content item
     * otherwise.
     */
    public int getContentItemViewSize() {
        if (mCategory == CATEGORY_NORMAL || mCategory == CATEGORY_BANNER) {
            return 1;
        }
        return mContentItems.size();
    }

    /**
     * The pages of a banner card: its content items.
     */
    public int getBannerPageSize() {
        return mContentItems.size();
    }

    /**
     * The bottom items, live, or null without any.
     */
    public List<Object> getBottomItems() {
        return mBottomItems;
    }

    public void setBottomItems(List<Object> items) {
        mBottomItems = items;
    }

    public boolean hasBottomItems() {
        return mBottomItems != null && !mBottomItems.isEmpty();
    }

    public int getBottomSize() {
        return mBottomItems == null ? 0 : mBottomItems.size();
    }

    /**
     * Items in a row of the content; set by the adapter when it lays the cards out.
     */
    public int getContentSpan() {
        return mContentSpan;
    }

    public void setContentSpan(int span) {
        mContentSpan = span;
    }

    /**
     * Whether the card has been on screen once.
     */
    public boolean isCardShowed() {
        return mCardShowed;
    }

    public void setCardShowed(boolean showed) {
        mCardShowed = showed;
    }

    @Override
    public String toString() {
        return "CardData{id=" + mCardId + ", category=" + mCategory + ", items=" + mContentItems.size()
                + ", bottom=" + getBottomSize() + "}";
    }
}
