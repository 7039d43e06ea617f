/*
 * Supplies AnchorView cells to a MenuCellArea from a window of a MenuItem list, given by offset
 * and count. getGrid reuses or builds a cell and binds the item's id, default icon, foreground
 * icon, enabled state and label. It then starts async loads whose callbacks call back into
 * applyColor, layoutIcon and positionBadge. layoutChild splits each cell into thirds, with the
 * icon in the middle column of the top two rows and the foreground over the lower half. The badge
 * hangs off the icon's top-right corner.
 */
package app;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;

import java.util.List;

public class ItemAdapter extends BaseAdapter{
	List<MenuItem> items;
    /**
     * List index of adapter position 0; every position lookup adds it.
     */
    int offset;
    private int count;
    private AbsDrawable defaultIcon;
    final MenuCellArea area;
    
    protected ItemAdapter(MenuCellArea area) {
		this.area = area;
	}
    
    @Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
    
    public void setDefaultIcon(AbsDrawable defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

    /**
     * A negative count always throws; a zero count accepts any list, even null; otherwise the list
     * needs at least start + count items, so size 10 with start 8 and count 3 throws.
     * notifyDataSetChanged runs only when these checks pass.
     */
    public void setItems(List<MenuItem> items, int start, int count) {
        this.items = items;
        this.offset = start;
        this.count = count;

        if (this.count < 0) {
            throw new IllegalArgumentException(
                    "count can't be less than zero. count = " +
                            count);
        }

        if (this.count == 0) {
        } else if (this.items == null) {
            throw new IllegalArgumentException("items cannot be null.");
        } else if (this.items.size() < start + count) {
            throw new IllegalArgumentException(
                    "error : mItems.size() < start  + count, size = "
                            + this.items.size() + ", start = " + start + ", count = "
                            + count);
        }

        notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Grid getGrid(int position, Grid reuseView, GridGroup parent) {
		AnchorView itemView = null;
		CellViewHolder holder = null;
		// A reused cell already carries its holder, both icon slots and its label, so only new
		// cells create them.
		if(reuseView != null) {
			itemView = (AnchorView) reuseView;
			holder = (CellViewHolder) itemView.getTag();
		} else {
			itemView = new AnchorView(area.mContext);
			itemView.setBackground(area.mKeyBackground);
			// Slots are added in order: index 0 for the main icon, index 1 for the foreground.
			itemView.addIconPair(new Pair<Rect, AbsDrawable>(new Rect()));
			itemView.addIconPair(new Pair<Rect, AbsDrawable>(new Rect()));
			CellLabel anchor = new CellLabel();
			anchor.setType(3);
			itemView.setLabel(POINT_NORMAL, anchor);
			
			holder = new CellViewHolder();
			// Callbacks are created once per cell and share its holder, so each result is compared
			// with whatever key the holder has when it arrives.
			holder.drawableCallback = new IconLoadListener(this, holder, itemView);
			holder.containerCallback = new ContainerIconLoadListener(this, holder, itemView);
			itemView.setTag(holder);
		}
		MenuItem item = items.get(position + offset);
		// The cell id is the item's order; the main icon is then reset to the default logo until
		// the right-side load replaces it.
		itemView.setID(item.getOrder());
		//icon
		itemView.getIconPair(ICON_NORMAL).second = defaultIcon;
		//icon_foreground
		holder.key = String.valueOf(item.getOrder());
		// holder.key, set just above from the item's order, must be assigned before the loads
		// below start so their callbacks can match it.
		IconFactory iconFactory = item.getExtraInfo();
		if(iconFactory != null) {
			itemView.getIconPair(ICON_FOREGROUND).second = iconFactory.createIcon(holder.key, area.mKeyForeground);
		} else {
			itemView.getIconPair(ICON_FOREGROUND).second = null;
		}
		itemView.setItemEnabled(item.isEnabled());
		//badge
		if(item.isHidden() && item.getLeftSide() != null) {
			// Only hidden items with a left side load a badge; the else branch clears any badge
			// left from the cell's previous item.
			item.getLeftSide().loadDrawable(holder.key, item.isChecked(), holder.drawableCallback);
		} else {
			itemView.setBadge((AbsDrawable)null);
		}
		//anchor
		CellLabel anchor = itemView.getLabel(POINT_NORMAL);
		// The label type set when the cell was created is overwritten on every bind.
		anchor.setType(28);
		anchor.setCellId(itemView.getID());
		anchor.setCode(item.getLimit());
		anchor.setStyle(item.getStyle());
		// This load runs on every bind, reused cell or not, so every item must supply a right
		// side.
		item.getRightSide().loadDrawable(holder.key, item.isChecked(), holder.containerCallback);
		
		return itemView;
	}
	
	/**
	 * 染色
	 */
	final void applyColor(AbsDrawable drawable, boolean cached) {
		// Text drawables take the area's colour set, with unset UPDATE_ALL and UPDATE_NINE entries
		// copied from UPDATE_CENTER, or a fixed dark grey without a colour set. They are then
		// scaled by the area scale. Bitmaps are scaled to fit an iconSize square and multiplied by
		// iconScale, and other types are left unchanged.
		if(drawable instanceof MultiColorTextDrawable){
			if(area.colorDrawable != null) {
				SparseIntArray allColors = area.colorDrawable.getAllColors();
				if(allColors.get(UPDATE_ALL) == AbsDrawable.UNSET_COLOR){ 
					allColors.put(UPDATE_ALL, allColors.get(UPDATE_CENTER));
				}
				if(allColors.get(UPDATE_NINE) == AbsDrawable.UNSET_COLOR) {
					allColors.put(UPDATE_NINE, allColors.get(UPDATE_CENTER));
				}
				if(allColors != null && allColors.size() > 0) {
					drawable.setColorFilter(allColors);
				}
			} else {
				((TextDrawable)drawable).setTextColor(0xff242424);
			}
			
			drawable.scale(area.scale);
			
		} else if(drawable instanceof MyBitmapDrawable){
			drawable.scale(BitmapUtils.getSuitRatio(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 
					area.iconSize, area.iconSize, false) * area.iconScale);
		}
	}
	
	@Override
	public void layoutChild(int position, Grid child, int left, int top,
			int right, int bottom) {
		// Order matters: bounds first, then the icon rectangle, then the foreground, then the
		// badge, which reads the icon rectangle.
		AnchorView cellView = (AnchorView) child;
		cellView.setBounds(left, top, right, bottom);	
		layoutIcon(cellView);
		
		Pair<Rect, AbsDrawable> pair = cellView.getIconPair(ICON_FOREGROUND);
		int blockHeight = cellView.getHeight() / 3;
		// Example: a 90-pixel-tall cell gives blockHeight 30, so the foreground area starts 45
		// pixels below the cell top and runs to its bottom.
		int anchorTop = cellView.getTop() + (int)(blockHeight * 1.5);
		pair.first.set(cellView.getLeft(), anchorTop,
				cellView.getRight(), cellView.getBottom());
		positionBadge(cellView);
	}
	
	/**
	 * Slot indices and colour keys; the main icon and the label share index 0.
	 */
	private static final int POINT_NORMAL = 0;
	private static final int ICON_NORMAL = POINT_NORMAL;
	private static final int ICON_FOREGROUND = 1;
	private static final int UPDATE_CENTER = 1;
	private static final int UPDATE_ALL = 3;
	private static final int UPDATE_NINE = 2;
	
	void layoutIcon(AnchorView cellView) {
		// Example: a 90×60 cell at (0,0) gives thirds of 30×20, so the icon is centred inside
		// (30,0)-(60,40).
		int blockWidth = cellView.getWidth() / 3;
		int blockHeight = cellView.getHeight() / 3;
		
		//icon区域，水平居中三分之一
		int left = cellView.getLeft() + blockWidth;
		int top = cellView.getTop();
		int right = left + blockWidth;
		int bottom = cellView.getTop() + 2 * blockHeight;
		
		Pair<Rect, AbsDrawable> pair = cellView
				.getIconPair(ICON_NORMAL);
		// mTmpInvalRect is a static scratch rectangle, valid only until the next user overwrites
		// it.
		Grid.mTmpInvalRect.set(left, top, right, bottom);
		MeasureUtils.measurePosition(pair.first, pair.second,
				ImageView.ScaleType.CENTER, Grid.mTmpInvalRect);
	}
	
	/**
	 * Centres the badge on the icon's right edge and top edge but never above the cell top: icon
	 * right 60 and top 4 with a 20×20 badge gives 4 - 10 = -6, clamped to cell top 0, so bounds
	 * (50,0)-(70,20).
	 */
	final void positionBadge(AnchorView cellView) {
		Pair<Rect, AbsDrawable> pair = cellView
				.getIconPair(ICON_NORMAL);
		AbsDrawable anchor = cellView.getBadge();
		if (anchor != null) {
			int anchorWidth = anchor.getIntrinsicWidth();
			int anchorHeight = anchor.getIntrinsicHeight();
			int half = anchorWidth / 2;
			int right = pair.first.right - half;
			int top = Math.max(pair.first.top - (anchorHeight / 2), cellView.getTop());
			cellView.setBadgeBounds(right, top, right + anchorWidth, top + anchorHeight);
		}
	}
	
    public MenuItem getItemAt(int position) {
    	// Returns null before any list is set; position is relative to the window, so the offset
    	// is added.
    	return items == null ? null : items.get(position + offset) ;
    }
}
