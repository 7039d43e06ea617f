/*
 * Runnable that calls handleScrollBottom on its card view; BaseCardView posts it 200 ms after
 * items are removed.
 */
package com.iflytek.widget.card.view;

class BaseCardView$ScrollBottomRunnable implements Runnable {
    final BaseCardView baseCardView;
    final MultiCardView cardView;

    BaseCardView$ScrollBottomRunnable(BaseCardView baseCardView, MultiCardView multiCardView) {
        this.baseCardView = baseCardView;
        cardView = multiCardView;
    }

    public void run() {
        cardView.handleScrollBottom();
    }
}
