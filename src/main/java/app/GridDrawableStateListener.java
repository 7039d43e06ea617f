/*
 * Starts and stops an animated drawable as its grid cell is shown or hidden, so the animation runs
 * only while both the cell and its window are VISIBLE. Attach events and both kinds of visibility
 * change go through updateAnimationState. That method either sets the drawable's callback to the
 * owning group and starts the switcher, or stops the switcher and clears the callback. Detaching
 * always stops and clears. TextDrawableGroup passes the same object as both drawable and switcher.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.ISwitcher;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridStateChangeListener;

/**
 * 用于管理Cell中drawable的动画开启关闭.
 * 当Cell进入可视区域时才开启动画效果.
 */

class GridDrawableStateListener implements OnGridStateChangeListener {
    private ISwitcher switcher;
    private AbsDrawable drawable;
    /**
     * Group set back as the drawable's callback each time the cell becomes visible again, because
     * hiding and detaching clear the callback.
     */
    final TextDrawableGroup owner;
        /**
     * 当view移出window时会将callback置空,所以需要记录原来的callback方便下次attach后
     * 重新设置callback
     */
    GridDrawableStateListener(TextDrawableGroup group, AbsDrawable drawable, ISwitcher switcher) {
        owner = group;
        this.drawable = drawable;
        this.switcher = switcher;
    }

    @Override
    public void onAttachedToWindow(Grid grid) {
        updateAnimationState(grid);
    }

    @Override
    public void onDetachedFromWindow(Grid grid) {
        switcher.stop();
        drawable.setCallback(null);
    }

    @Override
    public void onGridVisibilityChanged(Grid grid, int visibility) {
        updateAnimationState(grid);
    }

    @Override
    public void onWindowVisibilityChanged(Grid grid, int visibility) {
        updateAnimationState(grid);
    }

    /**
     * On hide, the switcher is stopped before the callback is cleared. On show, the callback is
     * set before start, so the first frame can reach the group's invalidate.
     */
    private void updateAnimationState(Grid grid) {
        if (grid.getWindowVisibility() != View.VISIBLE || grid.getVisibility() != View.VISIBLE) {
            switcher.stop();
            drawable.setCallback(null);
        } else {
            drawable.setCallback(owner);
            switcher.start();
        }
    }
}
