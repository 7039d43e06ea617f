/*
 * Adapter that builds and fills the cells of a HorizontalGuideBar from a list of MenuItem objects.
 * getGrid creates or reuses an AnchorView with two content slots and one label, stamps it with the
 * item's key and starts an icon load whose result IconLoadCallback later puts in slot 0.
 * layoutChild places slot 0 through the bar and slot 1 in the bottom third. guideBar must be set
 * before grids are built or laid out, because both paths read it.
 */
package app;

import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;

import java.util.List;

public class GuideAdapter extends BaseAdapter {
    HorizontalGuideBar guideBar;
    private List<MenuItem> items;

    /**
     * Replacing the list calls notifyDataSetChanged; a null list makes getCount return 0.
     */
    public void setItems(List<MenuItem> target) {
        items = target;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Grid getGrid(int position, Grid reused, GridGroup parent) {
        AnchorView anchor;
        GuideTag holder;
        // A new grid gets slot 0 for the icon, slot 1 for the extra-info drawable, a label in mode
        // 3 and a GuideTag whose callback stays bound to this grid; a reused grid keeps all of
        // them and is only refilled below.
        if (reused == null) {
            anchor = new AnchorView(guideBar.mContext);
            anchor.setBackground(guideBar.mKeyBackground);

            Pair<Rect, AbsDrawable> icon = new Pair<Rect, AbsDrawable>(new Rect());
            anchor.addContent(icon);

            Pair<Rect, AbsDrawable> name = new Pair<Rect, AbsDrawable>(new Rect());
            anchor.addContent(name);

            CellLabel cell = new CellLabel();
            cell.setMode(3);
            anchor.setLabel(0, cell);

            holder = new GuideTag();
            holder.callback = new IconLoadCallback(this, holder, anchor);

            anchor.setTag(holder);
        } else {
            anchor = (AnchorView) reused;
            holder = (GuideTag) anchor.getTag();
        }

        MenuItem item = items.get(position);
        // The key changes with each bind, so a late icon result for an item this grid no longer
        // shows fails IconLoadCallback's key check and is dropped.
        holder.key = String.valueOf(item.getOrder());

        IconFactory extraInfo = item.getExtraInfo();
        if (extraInfo != null) {
            // Without extra info, the name slot is cleared so a reused grid shows no earlier name.
            anchor.getContent(1).second = extraInfo.createIcon(holder.key, guideBar.mKeyForeground);
        } else {
            anchor.getContent(1).second = null;
        }

        CellLabel cell = anchor.getLabel(0);
        cell.setKeyId(Integer.valueOf(anchor.getID()));
        cell.setCode(item.getLimit());

        item.getRightSide().loadDrawable(holder.key, false, holder.callback);
        return anchor;
    }

    @Override
    public void layoutChild(int position, Grid child, int left, int top, int right, int bottom) {
        AnchorView view = (AnchorView) child;
        view.setBounds(left, top, right, bottom);

        guideBar.layoutGridContent(view);

        // Slot 1 takes the bottom third of the cell: a grid 90 pixels high with top 0 gets a rect
        // from 60 to 90, full width.
        int height = view.getHeight() / 3;
        top = view.getTop() + height * 2;
        Rect rect = view.getContent(1).first;
        rect.set(view.getLeft(), top, view.getRight(), view.getBottom());
    }
}
