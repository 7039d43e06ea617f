/*
 * Touch listener for each combination cell: on ACTION_UP it marks the cell checked, then hands
 * every event to the cell's own handler.
 */
package app;

import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;

/**
 * 组合词容器接收到触摸事件的监听。
 *
 */
class CombinationTouchListener implements OnGridTouchEventListener {
    final CombinationAdapter adapter;

    CombinationTouchListener(CombinationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouchEvent(Grid view, MotionEvent event) {
        AnchorView result = (AnchorView) view;

        // The cell is checked before the event is delegated, so the cell's handler already sees
        // the checked state on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            result.setChecked(true);
        }
        return result.onTouchEvent(result, event);
    }
}
