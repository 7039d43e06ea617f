package com.iflytek.widget.card.view;

import android.view.View;

import com.iflytek.widget.card.model.CardData;

/**
 * The interface to notify user of item clicking in each card.
 */
public interface MultiCardView$OnItemSubClickListener {
    /**
     * Called for both taps and long presses; viewType carries the bound sub-click code.
     */
    void onItemSubClick(View v, int viewType, CardData cardData,
            Object content, int contentPos);
}
