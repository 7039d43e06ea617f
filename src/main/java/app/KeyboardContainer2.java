/*
 * Swaps one candidate grid in and out of a flipper, optionally animating the change, and filters
 * swipe gestures by where the touch began. setGridAnimated chooses between an animated flip and an
 * immediate replace. The animation callbacks then set the animating flag, and onAnimationEnd drops
 * the outgoing grid. While animating, touchEvent ignores input. touchEvent records the down
 * position that canSwipe compares against. Children change only through the layout helpers, so the
 * public add and remove methods throw.
 */
package app;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridFlipper;
import com.iflytek.inputmethod.common.view.widget.constants.Direction;

public class KeyboardContainer2 extends GridFlipper implements Animation.AnimationListener, SwipeGate
{
    /**
     * The grid shown now; its bounds are copied onto this container whenever it is set.
     */
    private CandidateView3 currentGrid;
    /**
     * The outgoing grid during a flip. It stays in the layout until onAnimationEnd removes it, and
     * is null otherwise.
     */
    private CandidateView3 previousGrid;
    private boolean animating;
    private float touchStartY;

    private SwipeGestureListener gestureListener;
    private GestureDetector gestureDetector;

    public KeyboardContainer2(Context context)
    {
        super(context);

        setAnimationListener(this);

        // The listener consults this object through canSwipe before it acts on a swipe.
        gestureListener = new SwipeGestureListener(this, true);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public boolean canSwipe(int direction)

    {
        // Only swipes that started in the lower quarter of the container are handled
        if(touchStartY - (float) mY < (float) (mHeight / 4 * 3))
            return false;

        // Only directions 0 and 2 are accepted; every other value refuses the swipe.
        switch(direction)
        {
        case 0:
            ((InputComponents) getAttachInterface()).getCandidateStore().canHandleKey(0);
            return true;

        case 2:
            ((InputComponents) getAttachInterface()).getCandidateStore().canHandleKey(2);
            return true;
        }
        return false;
    }

    public void setGridAnimated(CandidateView3 grid, int option)
    {
        // Any running flip is stopped first, so a new grid never overlaps a half-finished
        // animation.
        stopFlipping();

        if(grid != null)
        {
            initBounds(grid);
            setBounds(grid);
        }
        else
        {
            // With no grid the container collapses to empty bounds instead of keeping the old
            // size.
            setBounds(0, 0, 0, 0);
        }

        if(currentGrid != grid)
        {
            // A flip needs a valid direction and both an old and a new grid. Otherwise the old
            // grid is removed at once and the new one shown without animation.
            if(Direction.isValid(option) && currentGrid != null && grid != null)
            {
                previousGrid = currentGrid;
                currentGrid = grid;
                addGridInLayout(currentGrid);
                startFlipping(option);
            }
            else
            {
                previousGrid = null;
                currentGrid = grid;
                removeAllGridsInLayout();
                if(currentGrid != null)
                    addGridInLayout(currentGrid);
            }
            invalidate();
        }
    }

    public void setGrid(CandidateView3 grid)
    {
        // Same as setGridAnimated with -1 as the direction option.
        setGridAnimated(grid, -1);
    }

    public CandidateView3 getGrid()
    {
        return currentGrid;
    }

    public boolean touchEvent(MotionEvent event)
    {
        // Touches during a flip are refused so that they do not reach a grid that is being
        // removed.
        if(animating)
            return false;

        // canSwipe measures its threshold from this start position.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            touchStartY = event.getY();

        gestureDetector.onTouchEvent(event);
        return super.touchEvent(event);
    }

    public void onAnimationStart(Animation animation)
    {
        // Pending touch targets are cancelled as the flip starts, so a press begun on the old grid
        // does not finish on it.
        cancelAndClearTouchTargets(null);
        animating = true;
    }

    public void onAnimationEnd(Animation animation)
    {
        animating = false;
        // Removing the previous grid here, not when the flip starts, keeps it drawn while it
        // animates out.
        removeGridInLayout(previousGrid);
        previousGrid = null;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    @Deprecated
    public void addGrid(Grid grid)
    {
        // Throwing keeps the children limited to currentGrid and previousGrid, which the layout
        // helpers manage.
        throw new UnsupportedOperationException("addGrid(Grid) is not supported in KeyboardContainer");
    }

    @Override
    @Deprecated
    public void addGrid(Grid grid, int i)
    {
        throw new UnsupportedOperationException("addGrid(Grid,int) is not supported in KeyboardContainer");
    }

    @Override
    @Deprecated
    public void removeAllGrids()
    {
        throw new UnsupportedOperationException("removeAllGrids() is not supported in KeyboardContainer");
    }

    @Override
    @Deprecated
    public void removeGrid(Grid grid)
    {
        throw new UnsupportedOperationException("removeGrid(Grid) is not supported in KeyboardContainer");
    }

    @Override
    @Deprecated
    public void removeGridAt(int i)
    {
        throw new UnsupportedOperationException("removeGridAt(int) is not supported in KeyboardContainer");
    }

    @Override
    @Deprecated
    public void removeGrids(int i, int j)
    {
        throw new UnsupportedOperationException("removeGrids(int, int) is not supported in KeyboardContainer");
    }

    /**
     * Does nothing when no grid is shown.
     */
    public void setCurrentGridState(int state, boolean flag)
    {
        if(currentGrid != null)
            currentGrid.setGridState(state, flag);
    }
}
