/*
 * Listener that MultiCardView calls when idle scrolling reaches or leaves the list end.
 */
package com.iflytek.widget.card.view;

import android.view.View;

public interface MultiCardView$OnScrollBottomListener {
        void onScrollBottom(View v, int lastCardIndex);
        void onLoadMoreHintScrolledOut();
}
