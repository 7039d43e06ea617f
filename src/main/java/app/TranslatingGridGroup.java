/*
 * Moves two child cells up or down together, driven by ObjectAnimator, to show or hide them.
 * onGridAdded records the top and bottom cells with their original bounds and their combined
 * height. notifyInputDataChanged reads the voice state and then shows the cells, animates them in,
 * animates them out or hides them. The animators call setYTranslation through the yTranslation
 * property; when each one ends, ShowAnimationListener or HideAnimationListener restores the bounds
 * and moves the voice state on. Both cells must be added before data arrives.
 */
package app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;

/**
 * grid组，支持上下平移操作.
 */

public class TranslatingGridGroup extends GridGroup implements ITranslate {

    /**
     * Package-visible so the animation listeners can reset the cells' position and visibility.
     */
    AnchorView topView;
    AnchorView bottomView;

    /**
     * Original bounds captured when each cell is added; every translation is measured from these.
     */
    Rect topBounds;
    Rect bottomBounds;

    /**
     * Sum of both cells' heights, set once both cells exist; a percent of 1.0 moves them by this
     * amount.
     */
    private int combinedHeight;

    private Animator showAnimator;
    private Animator hideAnimator;


    public TranslatingGridGroup(Context context) {
        super(context);
        setDataTypes(new int[] {128});
    }

    @Override
    protected void onGridAdded(Grid grid) {
        if (!(grid instanceof AnchorView)) {
            return;
        }
        final AnchorView cell = (AnchorView) grid;
        switch (cell.getID()) {
            case 1261:
                topBounds = new Rect();
                cell.getBounds(topBounds);
                topView = cell;
                break;
            case 1262:
                bottomBounds = new Rect();
                cell.getBounds(bottomBounds);
                bottomView = cell;
                break;
        }
        if (topView != null && bottomView != null) {
            combinedHeight = topView.getHeight() + bottomView.getHeight();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Running animators are cancelled when the window hides. Animator.cancel also reports
        // onAnimationEnd, so the listeners still move the cells back to their bounds.
        if (visibility != View.VISIBLE) {
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
        }
    }

    @Override
    public void notifyInputDataChanged(int type, Object data) {
        if (BitFlags.hasFlag(type, 128)) {
            final ImeStateAccessor accessor = ((InputComponents) getAttachInterface()).getInputRecorder();
            final InputStateData inputStateData = accessor.getInputStateData();
            if (inputStateData == null) {
                return;
            }
            // States 0 and 2 start the show and hide animations, state 1 keeps both cells visible
            // in place, and state 3 keeps them hidden. The listeners move state 0 to 1 and state 2
            // to 3 when the animations end. Any other value changes nothing.
            switch (inputStateData.getVoiceState()) {
                case 0:
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    startShowAnimation();
                    break;
                case 1:
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    startHideAnimation();
                    break;
                case 3:
                    topView.setVisibility(View.INVISIBLE);
                    bottomView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    public void setRelativeToParentPosition(boolean relativeToParent) {
        // do nothing.
    }

    @Override
    public void setXTranslation(float percent) {
        /* do nothing. */
    }

    @Override
    public void setYTranslation(float percent) {
        // Example: a combined height of 200 and percent -0.32 give an offset of -64, lifting both
        // cells by 64; a percent of 1.0 pushes them down by 200.
        int offset = (int) (combinedHeight * percent);
        topView.setLocationTo(topBounds.left, topBounds.top + offset);
        bottomView.setLocationTo(bottomBounds.left, bottomBounds.top + offset);
        invalidate();
    }

    /**
     * The getters return 0. ObjectAnimator reads a getter only when it is given a single value,
     * and both animators here pass explicit start values.
     */
    @Override
    public float getXTranslation() {
        return 0;
    }

    @Override
    public float getYTranslation() {
        return 0;
    }

    private void startShowAnimation() {
        if (showAnimator == null) {
            // Rises to -0.32 of the combined height and comes back to 0 over 3000 ms. It is
            // created once and reused, and the property name maps to setYTranslation.
            showAnimator = ObjectAnimator.ofFloat(this, "yTranslation", 0, -0.32f, 0);
            showAnimator.setDuration(3000);

            final ShowAnimationListener listener = new ShowAnimationListener(this);
            showAnimator.addListener(listener);
        }
        // Show and hide cancel each other so that only one moves the cells at a time. The
        // cancelled animator's end listener still runs.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        // An animator that is already running is left alone, not restarted.
        if (!showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    private void startHideAnimation() {
        if (hideAnimator == null) {
            // Slides both cells down by the full combined height over 1800 ms; it is created once
            // and reused.
            hideAnimator = ObjectAnimator.ofFloat(this, "yTranslation", 0, 1.0f);
            hideAnimator.setDuration(1800);

            final HideAnimationListener listener = new HideAnimationListener(this);
            hideAnimator.addListener(listener);
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }
}
