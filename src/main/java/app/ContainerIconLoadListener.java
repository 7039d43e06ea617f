/*
 * Receives the asynchronously loaded right-side drawable for a menu cell and installs it as the
 * cell's main icon. The adapter colours and scales it first. A result whose key differs from the
 * holder's current key is dropped, because the reused cell may have been bound to another item
 * since the load started.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawableContainer;

class ContainerIconLoadListener implements ResultCallback7<AbsDrawable> {
	final ItemAdapter itemAdapter;
	final CellViewHolder holder;
	final AnchorView cell;
	
	ContainerIconLoadListener(ItemAdapter itemAdapter, CellViewHolder holder,
			AnchorView cellView) {
		this.itemAdapter = itemAdapter;
		this.holder = holder;
		this.cell = cellView;
	}

	@Override
	public void onResult(String key, boolean cached, AbsDrawable drawable) {

		// holder.key changes whenever the cell is rebound, so a mismatched key marks a result for
		// a previous item.
		if (!key.equals(holder.key) || drawable == null) {
			return;
		}
		
		if(Logging.isDebugLogging()) {
			Logging.i("MenuCellArea", "drawbale|id: " + drawable + " " + key);
		}
		
		// For a container, each child is coloured instead of the container itself.
		if(drawable instanceof AbsDrawableContainer){
			AbsDrawableContainer container = (AbsDrawableContainer)drawable;
			int count = container.getChildCount();
			for(int i = 0; i < count; i++) {
				AbsDrawable child = container.getChildAt(i);
				itemAdapter.applyColor(child, cached);
			}
		}else{
			itemAdapter.applyColor(drawable, cached);
		}
		
		// Slot 0 is the main icon; the icon and badge are relaid out and the area redrawn only
		// while the cell is attached.
		cell.getIconPair(0).second = drawable;
		if(cell.isAttached()) {
			itemAdapter.layoutIcon(cell);
			itemAdapter.positionBadge(cell);
			itemAdapter.area.invalidate();
		}
	}

}
