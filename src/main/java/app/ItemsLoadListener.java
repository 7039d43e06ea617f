/*
 * Handles a loaded menu configuration by setting the logo and the full item list on the area. It
 * then consumes one pending scroll request from the superscript controller, clearing it so it runs
 * only once. The request scrolls either to the first selectable item or to the item with a target
 * id.
 */
package app;

import java.util.List;

class ItemsLoadListener implements DataCallback2<MenuConfig> {
	final MenuCellArea area;
	final ImeStateAccessor dataSource;
	final int targetIndex;

	ItemsLoadListener(MenuCellArea area, ImeStateAccessor dataSource,
						int targetIndex) {
		this.area = area;
		this.dataSource = dataSource;
		this.targetIndex = targetIndex;
	}

	@Override
	public void onResult(int aType, boolean isFromCache, MenuConfig result) {
		area.setLogo(dataSource.getMenuLoader().getLogo());
		List<MenuItem> items = result.getItems();
		area.setItems(items, 0, items.size());

		SuperscriptController superscript = dataSource.getSuperscriptController();
		// With no controller nothing scrolls; a selectable request wins over a target id, and a
		// target id of 0 means no request.
		if (superscript == null) {
		} else if (superscript.isScrollToSelectable()) {
			superscript.setScrollToSelectable(false);

			area.scrollToSelectable(items, targetIndex);
		} else {
			int targetLimit = superscript.getScrollTargetId();
			if (targetLimit != 0) {
				superscript.setScrollTargetId(0);
				area.scrollToId(items, targetLimit);
			}
		}		
	}
}
