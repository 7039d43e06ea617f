/*
 * Shows a LayoutArea on screen by adopting its bounds, background and grids. It holds a fixed main
 * grid and a KeyboardContainer2 flipper that hosts the area's secondary grid. bindArea is the
 * entry point: it copies the area's settings and hands the secondary grid to the flipper, with an
 * optional flip direction. Most queries go to the main grid first and fall back to the flipper's
 * current grid. updateLoc rescales the area's clip rect into scaledBounds, and setLocationBy then
 * shifts it. The container also serves as the Drawable.Callback for its background, so animated
 * backgrounds can schedule frames on its handler.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;

public class LayoutContainer extends GridGroup
    implements android.graphics.drawable.Drawable.Callback
{

    /**
     * Direct child taken from the area's primary grid; null when no area, or no primary grid, is
     * bound.
     */
    private CandidateView3 mainGrid;
    /**
     * Created once in the constructor and never replaced, so it is never null after construction.
     */
    private KeyboardContainer2 flipper;
    /**
     * Unscaled rect from the bound area; updateLoc rebuilds scaledBounds from it.
     */
    private Rect baseBounds;
    /**
     * Result of scaling baseBounds, then shifted by setLocationBy. Created lazily.
     */
    private Rect scaledBounds;
    private int layoutMode;
    /**
     * When false, drawBackground skips the background even though one is set.
     */
    private boolean backgroundEnabled;

    public LayoutContainer(Context context)
    {
        super(context);
        backgroundEnabled = true;
        flipper = new KeyboardContainer2(context);
        // The flipper is the first child and stays for the container's lifetime; main grids are
        // added and removed around it.
        addGridInLayout(flipper);
    }

    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    public void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Rebinding the same drawable only re-registers this container as its callback. A new drawable
     * detaches the old one's callback first, so the old drawable stops scheduling frames or
     * invalidating here.
     */
    public void setBackground(AbsDrawable backgroundDrawable)
    {
        if(mBackground == backgroundDrawable)
        {
            if(mBackground != null)
                mBackground.setCallback(this);
        }
        else
        {
            if(mBackground != null)
                mBackground.setCallback(null);
            mBackground = backgroundDrawable;
            if(mBackground != null)
            {
                mBackground.setCallback(this);
                invalidate();
            }
        }
    }

    public void setBackgroundEnabled(boolean en)
    {
        backgroundEnabled = en;
    }

    protected void drawBackground(Canvas canvas)
    {
        if(backgroundEnabled)
            super.drawBackground(canvas);
    }

    /**
     * The order matters here. The mode and base bounds are set before the flipper swaps grids, and
     * direction chooses between an animated flip and an immediate swap.
     */
    public void bindArea(LayoutArea area, int direction)
    {
        initBounds(area);
        setBounds(area);
        setBackground(area.getBackground());
        setMainGrid(area.getPrimaryGrid());
        setLayoutMode(area.getStyle());
        setBaseBounds(area.getClipRect());
        flipper.setGridAnimated(area.getSecondaryGrid(), direction);
    }

    public void setBaseBounds(Rect bounds)
    {
        baseBounds = bounds;
    }

    /**
     * Returns a zero rect if updateLoc has not yet run with base bounds. This is the same mutable
     * instance that later calls change in place.
     */
    public Rect getScaledBounds()
    {
        if(scaledBounds == null)
            scaledBounds = new Rect(0, 0, 0, 0);
        return scaledBounds;
    }

    public void setLayoutMode(int mode)
    {
        layoutMode = mode;
    }

    public int getLayoutMode()
    {
        return layoutMode;
    }

    /**
     * Setting the grid already shown does nothing. Otherwise the old grid is removed and redrawn,
     * and the new grid is added and redrawn; null simply clears the slot.
     */
    public void setMainGrid(CandidateView3 grid)
    {
        if(mainGrid == grid)
            return;
        if(mainGrid != null)
        {
            removeGridInLayout(mainGrid);
            mainGrid.invalidate();
        }
        mainGrid = grid;
        if(mainGrid != null)
        {
            addGridInLayout(mainGrid);
            mainGrid.invalidate();
        }
    }

    public CandidateView3 getMainGrid()
    {
        return mainGrid;
    }

    public KeyboardContainer2 getFlipper()
    {
        return flipper;
    }

    /**
     * The position goes to both the main grid and the flipper's current grid, so they stay
     * aligned.
     */
    public void setGridPosition(int x, int y)
    {
        if(mainGrid != null)
            mainGrid.setGridPosition(x, y);
        CandidateView3 grid = flipper.getGrid();
        if(grid != null)
            grid.setGridPosition(x, y);
    }

    /**
     * The flipper's grid is not consulted; false comes back whenever no main grid is set.
     */
    public boolean isKeyHandled(int keyCode)
    {
        if(mainGrid != null)
            return mainGrid.isKeyHandled(keyCode);
        else
            return false;
    }

    public boolean isGridFocused()
    {
        if(mainGrid != null)
            return mainGrid.isGridFocused();
        else
            return false;
    }

    public void setItemFocusListener(OnItemFocusChangeListener listener)
    {
        // The flipper's grid gets the listener only when there is no main grid or the main grid
        // declines it by returning false.
        if(mainGrid == null || !mainGrid.setItemFocusListener(listener))
        {
            CandidateView3 grid = flipper.getGrid();
            if(grid != null)
                grid.setItemFocusListener(listener);
        }
    }

    public boolean hasSelection()
    {
        if(mainGrid != null)
            return mainGrid.hasSelection();
        else
            return false;
    }

    public boolean canSelectAt(int index)
    {
        if(mainGrid != null)
            return mainGrid.canSelectAt(index);
        else
            return false;
    }

    /**
     * -1 means no main grid, and so no selection.
     */
    public int getSelectedIndex()
    {
        if(mainGrid != null)
            return mainGrid.getSelectedIndex();
        else
            return -1;
    }

    /**
     * Uses the main grid's binder when there is one, otherwise the flipper grid's binder,
     * otherwise 0.
     */
    public int getItemHeight()
    {
        if(mainGrid != null)
        {
            ItemBinder binder = mainGrid.getItemBinder();
            if(binder != null)
                return binder.getItemHeight();
        }
        CandidateView3 grid = flipper.getGrid();
        if(grid != null)
        {
            ItemBinder binder = grid.getItemBinder();
            if(binder != null)
                return binder.getItemHeight();
        }
        return 0;
    }

    public int getItemWidth()
    {
        if(mainGrid != null)
        {
            ItemBinder binder = mainGrid.getItemBinder();
            if(binder != null)
                return binder.getItemWidth();
        }
        CandidateView3 grid = flipper.getGrid();
        if(grid != null)
        {
            ItemBinder binder = grid.getItemBinder();
            if(binder != null)
                return binder.getItemWidth();
        }
        return 0;
    }

    /**
     * The main grid's binder binds the item first, then both grids refresh their content for the
     * same position and state.
     */
    public void bindContent(int position, AnimationDrawableSource state)
    {
        if(mainGrid != null)
        {
            ItemBinder binder = mainGrid.getItemBinder();
            if(binder != null)
                binder.bindItem(position, state);
        }
        if(mainGrid != null)
            mainGrid.bindContent(position, state);
        CandidateView3 grid = flipper.getGrid();
        if(grid != null)
            grid.bindContent(position, state);
    }

    /**
     * The base rect is scaled by the factors and each edge is cut toward zero. For example, base
     * (10, 20, 110, 220) with x 1.5 and y 0.5 gives (15, 10, 165, 110). Offsets applied earlier by
     * setLocationBy are lost, because the rect is rebuilt from the base.
     */
    public void updateLoc(float x, float y)
    {
        super.updateLoc(x, y);
        if(baseBounds != null)
        {
            int left = (int)((float)baseBounds.left * x);
            int top = (int)((float)baseBounds.top * y);
            int right = (int)((float)baseBounds.right * x);
            int bottom = (int)((float)baseBounds.bottom * y);
            if(scaledBounds == null)
                scaledBounds = new Rect();
            scaledBounds.set(left, top, right, bottom);
        }
    }

    /**
     * The shift is added to the scaled rect in place, so it holds only until the next updateLoc.
     */
    public void setLocationBy(int i, int j)
    {
        super.setLocationBy(i, j);
        if(scaledBounds != null)
        {
            Rect rect = scaledBounds;
            rect.offset(i, j);
        }
    }

    public void notifyInputDataChanged(int actionId, Object data)
    {
        if(mainGrid != null)
            mainGrid.notifyInputDataChanged(actionId, data);
        // The main grid has already received the original id; only the flipper's grid gets the id
        // after clearFlag.
        actionId = BitFlags.clearFlag(actionId, BitFlags.noFlags());
        CandidateView3 grid = flipper.getGrid();
        if(grid != null)
            grid.notifyInputDataChanged(actionId, data);
    }

    /**
     * Every child gets the alpha, which includes the flipper and the main grid.
     */
    public void dispatchSetBackgroundAlpha(int alpha)
    {
        int count = getChildCount();
        for(int index = 0; index < count; index++)
            getChildAt(index).dispatchSetBackgroundAlpha(alpha);
    }

    public void resetGrids()
    {
        setMainGrid(null);
        // setGrid is used so that clearing never starts a flip animation.
        getFlipper().setGrid(null);
    }

    @Override
    @Deprecated
    public void addGrid(Grid grid)
    {
        // Throwing keeps the children limited to the flipper and the main grid, which this class
        // manages.
        throw new UnsupportedOperationException("addGrid(Grid) is not supported in LayoutContainer");
    }

    @Override
    @Deprecated
    public void addGrid(Grid grid, int i)
    {
        throw new UnsupportedOperationException("addGrid(Grid,int) is not supported in LayoutContainer");
    }

    @Override
    @Deprecated
    public void removeAllGrids()
    {
        throw new UnsupportedOperationException("removeAllGrids() is not supported in LayoutContainer");
    }

    @Override
    @Deprecated
    public void removeGrid(Grid grid)
    {
        throw new UnsupportedOperationException("removeGrid(Grid) is not supported in LayoutContainer");
    }

    @Override
    @Deprecated
    public void removeGridAt(int i)
    {
        throw new UnsupportedOperationException("removeGridAt(int) is not supported in LayoutContainer");
    }

    @Override
    @Deprecated
    public void removeGrids(int i, int j)
    {
        throw new UnsupportedOperationException("removeGrids(int, int) is not supported in LayoutContainer");
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable)
    {
        // The runnable is removed whatever drawable asks, since all drawables here share the one
        // handler.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long when)
    {
        // Android's Drawable scheduling gives when on the uptime clock, which postAtTime expects.
        mHandler.postAtTime(runnable, when);
    }

    @Override
    public void invalidateDrawable(Drawable drawable)
    {
        // Any drawable change redraws the whole container.
        invalidate();
    }

    public void setGridState(int state, boolean flag)
    {
        // Forwards the state to the flipper's current grid, if there is one.
        if(flipper != null)
            flipper.setCurrentGridState(state, flag);
    }

}
