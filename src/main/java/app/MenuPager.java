/*
 * A pager of menu pages driven by a MenuPagerAdapter. It holds the cell scale, icon scale, colour
 * set and page height that the adapter copies into each MenuCellArea it builds. scaleDrawable
 * keeps only the horizontal factor as cellScale.
 */
package app;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.iflytek.inputmethod.common.view.widget.GridPager;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;

public class MenuPager extends GridPager {
	private MenuPagerAdapter adapter;
	private SparseBooleanArray checkedStates;
	
	int pageHeight;
	float cellScale;
	float iconScale;//icon大小缩放
	MultiColorDrawable colorDrawable;
	
	public MenuPager(Context context) {
		super(context);
		adapter = new MenuPagerAdapter(this);
		checkedStates = new SparseBooleanArray();
		setAdapter(adapter);
	}

	@Override
	public void scaleDrawable(float scaleX, float scaleY) {
		super.scaleDrawable(scaleX, scaleY);
		cellScale = scaleX;
	}

}
