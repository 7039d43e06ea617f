package app;

import android.content.Context;
import android.graphics.Canvas;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;

/**
 * The grid group of one keyboard half (ElementLayout.buildGrid): its keys and key lists, drawn
 * over the background, a footer layer (the keyboard's Back_Style) and a header layer (the
 * Cand_Back_Style), in that order, each covering the group's bounds. The first child that is an
 * ItemBinder (the candidate list of a keyboard) binds the items and, when it is a FocusNavigator,
 * carries the key-navigation focus that the keyboard container asks about.
 */
public class CandidateView3 extends GridGroup {

    private AbsDrawable headerDrawable;
    private AbsDrawable footerDrawable;
    private int selectionStart = -1;
    private int selectionEnd = -1;

    public CandidateView3(Context context) {
        super(context);
    }

    /**
     * The candidate-list child that binds items, or null.
     */
    public ItemBinder getItemBinder() {
        for (int i = 0; i < mGrids.size(); i++) {
            Grid grid = mGrids.get(i);
            if (grid instanceof ItemBinder) {
                return (ItemBinder) grid;
            }
        }
        return null;
    }

    public ItemBinder getBinder() {
        return getItemBinder();
    }

    private FocusNavigator getNavigator() {
        ItemBinder binder = getItemBinder();
        return binder instanceof FocusNavigator ? (FocusNavigator) binder : null;
    }

    /**
     * False when no child takes the focus, so the caller can give the listener elsewhere.
     */
    public boolean setItemFocusListener(OnItemFocusChangeListener listener) {
        FocusNavigator navigator = getNavigator();
        if (navigator == null) {
            return false;
        }
        navigator.setFocusListener(listener);
        return true;
    }

    public boolean isGridFocused() {
        FocusNavigator navigator = getNavigator();
        return navigator != null && navigator.isFirstFocus();
    }

    public boolean hasSelection() {
        FocusNavigator navigator = getNavigator();
        return navigator != null && navigator.isLastFocus();
    }

    /**
     * Moves the focus one step in a direction (0/1 back, 2/3 forward); false when it cannot move.
     */
    public boolean isKeyHandled(int direction) {
        FocusNavigator navigator = getNavigator();
        return navigator != null && navigator.canFocusAt(direction);
    }

    public boolean canSelectAt(int index) {
        FocusNavigator navigator = getNavigator();
        return navigator != null && navigator.canFocusTo(index);
    }

    public int getSelectedIndex() {
        FocusNavigator navigator = getNavigator();
        return navigator == null ? -1 : navigator.getFocusIndex();
    }

    /**
     * Binds the item to every other item-binding child; the main binder is bound by the caller.
     */
    public void bindContent(int position, AnimationDrawableSource source) {
        ItemBinder main = getItemBinder();
        for (int i = 0; i < mGrids.size(); i++) {
            Grid grid = mGrids.get(i);
            if (grid instanceof ItemBinder && grid != main) {
                ((ItemBinder) grid).bindItem(position, source);
            }
        }
    }

    /**
     * Records the editor's selection (start and end offsets), which the editing keys of this
     * keyboard show; the keys are redrawn.
     */
    public void setGridPosition(int start, int end) {
        if (selectionStart != start || selectionEnd != end) {
            selectionStart = start;
            selectionEnd = end;
            invalidate();
        }
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    /**
     * Enables or disables the key with the given id.
     */
    public void setGridState(int id, boolean enabled) {
        Grid grid = findViewById(id);
        if (grid != null) {
            grid.setEnabled(enabled);
        }
    }

    /**
     * The keyboard's own background layer (its Back_Style), drawn over the plain background.
     */
    public AbsDrawable getCustomBackground() {
        return footerDrawable;
    }

    public AbsDrawable getBackgroundDrawable() {
        return getBackground();
    }

    public int getAlpha() {
        return mBackgroundAlpha;
    }

    public void setHeaderDrawable(AbsDrawable drawable) {
        headerDrawable = attachLayer(headerDrawable, drawable);
    }

    public AbsDrawable getHeaderDrawable() {
        return headerDrawable;
    }

    public void setFooterDrawable(AbsDrawable drawable) {
        footerDrawable = attachLayer(footerDrawable, drawable);
    }

    public AbsDrawable getFooterDrawable() {
        return footerDrawable;
    }

    private AbsDrawable attachLayer(AbsDrawable old, AbsDrawable drawable) {
        if (old != null && old != drawable) {
            old.setCallback(null);
        }
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setAlpha(mBackgroundAlpha);
        }
        invalidate();
        return drawable;
    }

    /**
     * Gives the header and footer layers the alpha the background got.
     */
    public void updateBackgroundAlpha(int alpha) {
        if (headerDrawable != null) {
            headerDrawable.setAlpha(alpha);
        }
        if (footerDrawable != null) {
            footerDrawable.setAlpha(alpha);
        }
        invalidate();
    }

    @Override
    public void scaleDrawable(float scaleX, float scaleY) {
        super.scaleDrawable(scaleX, scaleY);
        float scale = Math.min(scaleX, scaleY);
        if (headerDrawable != null) {
            headerDrawable.scale(scale);
        }
        if (footerDrawable != null) {
            footerDrawable.scale(scale);
        }
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        super.drawBackground(canvas);
        drawLayer(canvas, footerDrawable);
        drawLayer(canvas, headerDrawable);
    }

    private void drawLayer(Canvas canvas, AbsDrawable layer) {
        if (layer != null && layer != mBackground) {
            layer.setBounds(mX, mY, mX + mWidth, mY + mHeight);
            layer.draw(canvas);
        }
    }
}
