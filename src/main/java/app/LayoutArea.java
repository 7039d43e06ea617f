/*
 * Holds the description of one keyboard area, without hosting grids itself. It keeps the area's
 * size, clip rect, style, a primary and a secondary grid, an index, a keyboard style and a theme
 * resource. LayoutContainer.bindArea reads these values to place the grids on screen. The add and
 * remove methods throw, so the two grids are held only as references, never as children. Lookups,
 * alpha changes and drawable scaling are passed to whichever grids are set.
 */
package app;

import android.content.Context;
import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;

public class LayoutArea extends GridGroup
{
    /**
     * Scale factors last passed to updateLoc. They start at 1.0, meaning unscaled.
     */
    private float scaleX;
    private float scaleY;
    /**
     * Unscaled size recorded by initBounds; later bound changes do not update it.
     */
    private int areaWidth;
    private int areaHeight;
    private int style;
    /**
     * Rect that bindArea hands to the container as its base bounds for scaling.
     */
    private Rect clipRect;
    /**
     * Grid that bindArea makes the container's main child.
     */
    private CandidateView3 primaryGrid;
    /**
     * Grid that bindArea passes to the flipper, which may animate it in.
     */
    private CandidateView3 secondaryGrid;
    private boolean enabledArea;
    private int index;
    private CandidateStyle keyboardStyle;
    private DrawablePadding themeResource;

    public LayoutArea(Context context)
    {
        super(context);

        scaleX = scaleY = 1.0f;
    }

    public boolean isEnabledArea()
    {
        return enabledArea;
    }

    public void setEnabledArea(boolean en)
    {
        enabledArea = en;
    }

    public void initBounds(Grid grid)
    {
        super.initBounds(grid);

        // The grid's current width and height are recorded as the area's size.
        areaWidth = grid.getWidth();
        areaHeight = grid.getHeight();
    }

    public void initBounds(int left, int top, int right, int bottom)
    {
        super.initBounds(left, top, right, bottom);

        // For example, left 10 and right 110 give a width of 100.
        areaWidth = right - left;
        areaHeight = bottom - top;
    }

    public float getLayoutScaleX()
    {
        return scaleX;
    }

    public float getLayoutScaleY()
    {
        return scaleY;
    }

    public int getAreaWidth()
    {
        return areaWidth;
    }

    public int getAreaHeight()
    {
        return areaHeight;
    }

    public void setClipRect(Rect rect)
    {
        clipRect = rect;
    }

    public Rect getClipRect()
    {
        return clipRect;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public int getStyle()
    {
        return style;
    }

    public void setPrimaryGrid(CandidateView3 grid)
    {
        primaryGrid = grid;
    }

    public void setSecondaryGrid(CandidateView3 grid)
    {
        secondaryGrid = grid;
    }

    public CandidateView3 getPrimaryGrid()
    {
        return primaryGrid;
    }

    public CandidateView3 getSecondaryGrid()
    {
        return secondaryGrid;
    }

    /**
     * Searches the primary grid before the secondary one, so an id found in both resolves to the
     * primary grid. Returns null when neither grid has the id or neither is set.
     */
    public Grid findViewById(int id)
    {
        Grid grid;
        if(primaryGrid != null)
        {
            grid = primaryGrid.findViewById(id);
            if(grid != null)
                return grid;
        }
        if(secondaryGrid != null)
        {
            grid = secondaryGrid.findViewById(id);
            if(grid != null)
                return grid;
        }
        return null;
    }

    public void dispatchSetBackgroundAlpha(int alpha)
    {
        if(primaryGrid != null)
        {
            primaryGrid.dispatchSetBackgroundAlpha(alpha);
            // Only the primary grid also gets updateBackgroundAlpha; the secondary grid only
            // receives the dispatch.
            primaryGrid.updateBackgroundAlpha(alpha);
        }
        if(secondaryGrid != null)
            secondaryGrid.dispatchSetBackgroundAlpha(alpha);
    }

    @Override
    @Deprecated
    public void addGrid(Grid grid)
    {
        // Throwing keeps the grids attached only by reference and never as children of this group.
        throw new UnsupportedOperationException("addGrid(Grid) is not supported in LayoutArea");
    }

    @Override
    @Deprecated
    public void addGrid(Grid grid, int i)
    {
        throw new UnsupportedOperationException("addGrid(Grid,int) is not supported in LayoutArea");
    }

    @Override
    @Deprecated
    public void removeAllGrids()
    {
        throw new UnsupportedOperationException("removeAllGrids() is not supported in LayoutArea");
    }

    @Override
    @Deprecated
    public void removeGrid(Grid grid)
    {
        throw new UnsupportedOperationException("removeGrid(Grid) is not supported in LayoutArea");
    }

    @Override
    @Deprecated
    public void removeGridAt(int i)
    {
        throw new UnsupportedOperationException("removeGridAt(int) is not supported in LayoutArea");
    }

    @Override
    @Deprecated
    public void removeGrids(int i, int j)
    {
        throw new UnsupportedOperationException("removeGrids(int, int) is not supported in LayoutArea");
    }

    /**
     * Each grid that is set is scaled by the same factors; grids that are not set are skipped.
     */
    public void scaleDrawable(float xScale, float yScale)
    {
        if(primaryGrid != null)
            primaryGrid.scaleDrawable(xScale, yScale);
        if(secondaryGrid != null)
            secondaryGrid.scaleDrawable(xScale, yScale);
    }

    public void updateLoc(float x, float y)
    {
        super.updateLoc(x, y);
        // The factors are recorded after the superclass applies them, so the layout scale getters
        // report the latest call.
        scaleX = x;
        scaleY = y;
    }

    /**
     * A position number held for callers; nothing here reads it.
     */
    public int getIndex()
    {
        return index;
    }

    public void setIndex(int i)
    {
        index = i;
    }

    /**
     * Styling data held for callers of the area; this class itself only stores it.
     */
    public CandidateStyle getKeyboardStyle()
    {
        return keyboardStyle;
    }

    public void setKeyboardStyle(CandidateStyle style)
    {
        keyboardStyle = style;
    }

    public DrawablePadding getThemeResource()
    {
        return themeResource;
    }

    public void setThemeResource(DrawablePadding padding)
    {
        themeResource = padding;
    }
}
