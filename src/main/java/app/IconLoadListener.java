/*
 * Receives a loaded badge drawable for a menu cell, scales it by the area's scale and sets it as
 * the cell's badge, ignoring results for a key the cell no longer shows.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

class IconLoadListener implements ResultCallback7<AbsDrawable> {
	final ItemAdapter itemAdapter;
	final CellViewHolder holder;
	final AnchorView cell;
	
	IconLoadListener(ItemAdapter itemAdapter, CellViewHolder holder,
			AnchorView cellView) {
		this.itemAdapter = itemAdapter;
		this.holder = holder;
		this.cell = cellView;
	}

	@Override
	public void onResult(String key, boolean cached, AbsDrawable drawable) {

		if (!key.equals(holder.key) || drawable == null) {
			return;
		}
		
		//缩放
		drawable.scale(itemAdapter.area.scale);
		cell.setBadge(drawable);
		// Badge bounds depend on the icon rectangle, so they are recomputed only for an attached
		// cell before redrawing.
		if(cell.isAttached()) {
			itemAdapter.positionBadge(cell);
			cell.invalidate();
		}
	}

}
