/*
 * A grid holding references to a CellRowGroup and a MenuPager, each assigned through its own
 * setter.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.Grid;

public class MenuContainer extends Grid {
	private CellRowGroup cellGroup;
	private MenuPager pager;
	
	public MenuContainer(Context context) {
		super(context);
	}
	
	public void setCellGroup(CellRowGroup cellGroup) {
		this.cellGroup = cellGroup;
	}

	public void setPager(MenuPager pager) {
		this.pager = pager;
	}
}
