/*
 * Adapts a list of PageItem descriptions to a MenuPager. A type 0 page lazily gets a MenuCellArea
 * set up from the pager's backgrounds, scales and colours. The area is filled with a slice of an
 * item list and cached in the PageItem for reuse. Other types add whatever grid the PageItem
 * already holds.
 */
package app;

import android.util.SparseArray;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridPager;
import com.iflytek.inputmethod.common.view.widget.interfaces.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends PagerAdapter {
	final MenuPager pager;
	private List<PageItem> pages;
	private SparseArray<ItemList> itemLists;
	private int cellColumns;
	private int cellRows;
	
	public MenuPagerAdapter(MenuPager pager) {
		this.pager = pager;
		pages = new ArrayList<PageItem>();
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(GridPager container, int position) {
		// The built grid is stored in pageItem, so destroyItem only detaches it and a later call
		// re-adds the same instance.
		PageItem pageItem = pages.get(position);
		switch(pageItem.type) {
		case 0:
			MenuCellArea cellArea = null;
			if (pageItem.grid != null) {
				cellArea = (MenuCellArea) pageItem.grid;
			} else {
				cellArea = new MenuCellArea(pager.mContext);
				cellArea.setKeyBackground(pager.mKeyBackground);
				cellArea.setKeyForeground(pager.mKeyForeground);
				cellArea.scaleDrawable(pager.cellScale, 1.0f);
				cellArea.setIconScale(pager.iconScale);
				cellArea.setColorDrawable(pager.colorDrawable);
				cellArea.setColumnSpan(cellColumns);
				cellArea.setRowSpan(cellRows);
				// Shows items start to start + count - 1 of the list at listIndex; setItems throws
				// when that list is too short.
				cellArea.setItems(itemLists.get(pageItem.listIndex).getItems(), pageItem.start, pageItem.count);
				pageItem.grid = cellArea;
			}
			break;
			default:
				break;
		}
		
		container.addGrid(pageItem.grid);
		return pageItem;
	}

	@Override
	public void destroyItem(GridPager container, int position, Object object) {
		PageItem pageItem = (PageItem) object;
		if (pageItem.grid != null) {
			container.removeGrid(pageItem.grid);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		int index = pages.indexOf(object);
		if(index == -1) {
			// A page no longer in the list yields -2 instead of -1.
			index = -2;
		}
		return index;
	}

	@Override
	public boolean isGridFromObject(Grid view, Object object) {
		return ((PageItem) object).grid == view;
	}

	@Override
	public void layout(int position, Grid child, int left, int top, int right,
			int bottom) {
		PageItem pageItem = pages.get(position);
		switch(pageItem.type) {
		case 0:
			// Type 0 pages are capped at pageHeight: top 100, bottom 600 and pageHeight 300 end
			// the page at 400.
			child.setBounds(left, top, right, Math.min(pager.pageHeight + top, bottom));
			break;
		default:
			child.setBounds(left, top, right, bottom);
			break;
		}
	}

}
