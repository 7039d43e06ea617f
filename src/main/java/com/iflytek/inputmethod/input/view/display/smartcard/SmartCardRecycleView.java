/*
 * Horizontal card list that, after each user drag, snaps a card so its centre lines up with the
 * centre of a viewWidth-wide area, then reports the newly centred position to the
 * SearchSugContentView. When a drag starts, the scrolled distance is recorded; when scrolling goes
 * idle, the difference decides whether to return to the current card or move to another one. The
 * layout manager must be set before bindData, because snapping reads cardLayoutManager.
 */
package com.iflytek.inputmethod.input.view.display.smartcard;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import app.SmartCardLayoutManager;
import app.SearchSugContentView;

import com.iflytek.common.util.log.Logging;

public class SmartCardRecycleView extends RecyclerView {
    private static final String TAG = "SmartCardRecycleView";
    private int scrollStartDistance; // 滑动开始位置距离左移多少
    private int childWidth;
    /**
     * Starts at NO_POSITION so the first snap to 0 in bindData always notifies the listener.
     */
    private int currentPosition = RecyclerView.NO_POSITION;
    private int viewWidth; // 控件显示范围的宽度
    private int itemCount;
    private SearchSugContentView cardListener;
    private SmartCardLayoutManager cardLayoutManager;
    public SmartCardRecycleView(Context context) {
        super(context);
    }

    public SmartCardRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(int screenWidth, SearchSugContentView listener, int suggestionNum) {
        this.cardListener = listener;
        viewWidth = screenWidth;
        itemCount = suggestionNum;
        if (itemCount > 0) {
            snapToPosition(0);
        }
    }
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            // 开始拖拽，记录开始时距离左边位置
            scrollStartDistance = getScrolledDistance();
        } else if (state == SCROLL_STATE_IDLE) {
            // 手指离开，滚动结束
            // 拖拽距离
            int dragDis = getScrolledDistance() - scrollStartDistance;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "SCROLL_STATE_IDLE: distance: " + dragDis);
            }
            // A positive dragDis means the content moved left, toward later cards.
            snapAfterScroll(dragDis);
        }

    }
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Any LayoutManager that is not a SmartCardLayoutManager throws ClassCastException here.
        cardLayoutManager = (SmartCardLayoutManager) layout;
    }
    private void snapToPosition(int position) {
        if (position < 0) {
            position = 0;
        } else if (position > itemCount - 1) {
            position = itemCount - 1;
        }
        // 某个item的中心位置跟控件的中心位置对齐
        View view = cardLayoutManager.findViewByPosition(position);
        if (view != null) {
            // Example: a card with left 500 and width 200 has its centre at 600; with viewWidth
            // 720 the list scrolls by 600 - 360 = 240.
            int itemCenter = view.getLeft() + (view.getWidth()) / 2;
            smoothScrollBy(itemCenter - viewWidth / 2, 0);
        }
        // When the target card is not laid out, no scroll happens, but a position change is still
        // reported.
        if (currentPosition != position) {
            currentPosition = position;
            cardListener.onItemClicked(currentPosition);
        }
    }
    /**
     * 获取已滑过的距离
     *
     * @return 左移距离
     */
    private int getScrolledDistance() {
        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
        if (layout == null) {
            return 0;
        }
        childWidth = getChildAt(0).getWidth();
        View firstView = getChildAt(0);
        // Assumes equal card widths: the distance is (first visible position + 1) * width minus
        // the first card's decorated right edge. For example, position 2, width 200 and right edge
        // 150 give 450.
        return (layout.findFirstVisibleItemPosition() + 1) * firstView.getWidth()
                - layout.getDecoratedRight(firstView);
    }
    private void snapAfterScroll(int distance) {
        // Drags shorter than a quarter of a card return to the current card.
        if (Math.abs(distance) < childWidth / 4) {
            snapToPosition(currentPosition);
        } else {
            // 先找出靠近中间的那两个
            int firstIndex = cardLayoutManager.findFirstVisibleItemPosition();
            int lastIndex = cardLayoutManager.findLastVisibleItemPosition();
            int middle = (firstIndex + lastIndex) / 2;
            // With one or two cards visible, middle equals one of the ends. The card showing more
            // pixels then wins; on a tie, the drag direction decides, and a negative drag picks
            // the first card.
            if (middle == firstIndex || middle == lastIndex) {
                View fistView = cardLayoutManager.findViewByPosition(firstIndex);
                View lastView = cardLayoutManager.findViewByPosition(lastIndex);
                Rect firstRect = new Rect();
                fistView.getLocalVisibleRect(firstRect);
                Rect lastRect = new Rect();
                lastView.getLocalVisibleRect(lastRect);
                int firstWidth = firstRect.right - firstRect.left;
                int lastWidth = lastRect.right - lastRect.left;
                int targetIndex = distance < 0 ? firstIndex : lastIndex;
                if (firstWidth > lastWidth) {
                    targetIndex = firstIndex;
                } else if (firstWidth < lastWidth) {
                    targetIndex = lastIndex;
                }
                snapToPosition(targetIndex);
            } else {
                snapToPosition(middle);
            }
        }
    }
}
