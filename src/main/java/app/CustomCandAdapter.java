/*
 * Supplies the panel's grid cells from a list of LocalCustomCandItem entries. getGrid recycles or
 * creates an AnchorView and binds one item's icon, highlight, key actions and layer manager to it.
 * layoutChild places the icon once the cell has bounds. The item list and the scale are shared
 * state set through updateItems, which asks the panel to refresh at once so the new data is pulled
 * through getGrid.
 */
package app;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

import java.util.List;

/**
 * Binds LocalCustomCandItem entries to recycled AnchorView cells of the panel.
 */
class CustomCandAdapter extends BaseAdapter {
    final CustomCandidateGroup panel;
    private List<LocalCustomCandItem> items;
    private float scale;

    CustomCandAdapter(CustomCandidateGroup panel) {
        this.panel = panel;
    }

    /**
     * Replaces the list and the scale together before refreshing the panel, so the getGrid calls
     * that follow already see both.
     */
    public void updateItems(List<LocalCustomCandItem> items, float scale) {
        this.items = items;
        this.scale = scale;
        this.panel.refresh();
    }

    public List<LocalCustomCandItem> getItems() {
        return this.items;
    }

    /**
     * Unlike updateItems this does not refresh, so the new scale reaches drawables only when
     * getGrid next binds them.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Grid getGrid(int position, Grid convertGrid, GridGroup parent) {
        Object result;
        // Recycled grids are cast straight to AnchorView and expected to carry the icon pair and
        // the slot 0 action that the branch below creates.
        if (convertGrid != null) {
            AnchorView reused = (AnchorView)convertGrid;
            result = reused;
        } else {
            AnchorView created = new AnchorView(this.panel.mContext);
            created.setBackground(this.panel.mKeyBackground);
            created.setIconPair(new Pair<Rect, AbsDrawable>(new Rect()));
            CandidateWord2 mainAction = new CandidateWord2();
            mainAction.setActionType(3);
            created.setKeyAction(0, mainAction);
            result = created;
        }

        AnchorView grid = (AnchorView)result;
        LocalCustomCandItem item = this.items.get(position);
        AbsDrawable drawable = item.getDrawable();
        // Switch state and the foreground overlay are applied before scaling, and only when the
        // item has a drawable; a null drawable leaves the cell's icon slot null.
        if (drawable != null) {
            this.panel.applySwitchState(item.getKeyCode(), drawable);
            if (item.isVisible()) {
                drawable.merge(this.panel.mKeyForeground, false);
            }

            drawable.scale(this.scale);
        }

        grid.setID(item.getKeyId());
        this.panel.updateGridState(item, grid);
        ((Pair)grid.getIconPair()).second = drawable;
        if (this.isFeatureEnabled(item)) {
            grid.setHighlight(true);
        } else {
            grid.setHighlight(false);
        }

        CandidateWord2 action = grid.getKeyAction(0);
        action.setKeyCode(item.getKeyCode());
        action.setExtra(item.getPluginId());
        // Items with a long press get a second action in slot 1 and leave single-action mode;
        // other items use slot 0 only.
        if (item.hasLongPress()) {
            grid.setSingleAction(false);
            action = new CandidateWord2(item.getLongPressCode());
            grid.setKeyAction(1, action);
        } else {
            grid.setSingleAction(true);
        }

        // Layer managers are looked up by key id and re-hosted on this grid; when the map is null,
        // the grid's layer manager is left as it was.
        if (this.panel.gridsById != null) {
            GridLayerManager animation = this.panel.gridsById.get(item.getKeyId());
            if (animation != null) {
                animation.setHost(grid);
                grid.setLayerManager(animation);
            } else {
                grid.setLayerManager((GridLayerManager)null);
            }
        }

        return grid;
    }

    @Override
    public void layoutChild(int position, Grid child, int left, int top, int right, int bottom) {
        AnchorView grid = (AnchorView)child;
        Pair iconPair = grid.getIconPair();
        // Centers the icon inside the cell through the shared scratch rect, then sets the bounds,
        // so key 4001 reaches the panel only after its bounds are final.
        Grid.mTmpInvalRect.set(left, top, right, bottom);
        MeasureUtils.measurePosition((Rect)iconPair.first, (Drawable)iconPair.second, ImageView.ScaleType.CENTER, Grid.mTmpInvalRect);
        grid.setBounds(left, top, right, bottom);
        int id = grid.getID();
        if (id == 4001) {
            this.panel.applyDrawable(grid);
        }

    }

    /**
     * True for key 4002 when input style custom type 5 is set, or for key 4000 when custom type 10
     * is set; every other key is unhighlighted.
     */
    private boolean isFeatureEnabled(LocalCustomCandItem item) {
        boolean first = false;
        boolean second = false;
        if (item.getKeyId() == 4002 && this.panel.inputStyle.isCustomType(5)) {
            first = true;
        }

        if (item.getKeyId() == 4000 && this.panel.inputStyle.isCustomType(10)) {
            second = true;
        }

        return first || second;
    }
}
