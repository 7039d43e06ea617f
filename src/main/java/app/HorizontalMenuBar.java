/*
 * A horizontally scrolling list of menu items backed by a MenuItemAdapter. It reports child
 * locations for logging and draws dividers between visible children, leaving out those beside the
 * selected item. Touch-down events on child grids are forwarded to an item click listener. Divider
 * margins are recomputed from the bar's height each time its bounds change.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemClickListener;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.main.R;

/**
 * 横向滚动条
 */
public class HorizontalMenuBar extends HorizontalListGrid<MenuItemAdapter>
implements OnGridTouchEventListener {
	/**
	 * Adapter position of the selected item, or -1 for none; subtracting getFirstPosition() gives
	 * the visible child index.
	 */
	int selectedPosition = -1;
	int spacing;
	boolean pressed;
	private OnItemClickListener itemClickListener;
	
	public HorizontalMenuBar(Context context) {
		super(context);
		setDispatchEventToChild(true);
		setAdapter(new MenuItemAdapter(this));
		getAdapter().highlightDrawable = new ResDrawable(mContext, R.drawable.superscript_bg);
		spacing = (int)this.mContext.getResources().getDimension(R.dimen.DIP_4);
	}
	
	@Override
	public void dispatchOutputLocation() {
	    if(LocationLogUtils.isOpen()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Child i shows item i + getFirstPosition(); items must be ExtraItem.
                ExtraItem item = getAdapter().items.get(i + getFirstPosition());
                LocationLogger.recordItemLocation((AnchorView)getChildAt(i), item.isSelectable());
            }
	    }
	}

	@Override
	public void onBoundsChange(int x, int y, int width, int height) {
		super.onBoundsChange(x, y, width, height);
		// The divider covers the middle third of the height: a 90-pixel-tall bar insets it 30
		// pixels from top and bottom.
		setDividerMargin(0, mHeight / 3, 0, mHeight / 3);//计算分割线位置
	}

	@Override
	protected void drawDivider(Canvas canvas) {
		if (mDivider == null || mDividerWidth < 0) {
			return;
		}
		
		int childCount = getChildCount();
		int top = mY + mPadding.top + mDividerMargin.top;
		int bottom = mY + mHeight - mPadding.bottom - mDividerMargin.bottom;
		// Each divider sits right of child i, so the last visible child gets none.
		for (int i = 0; i < childCount - 1; i++) {
			int position = selectedPosition - getFirstPosition();
			// Example: selectedPosition 5 with first position 3 gives position 2, so the dividers
			// after children 1 and 2, on both sides of child 2, are skipped.
			if (position == i || position == i + 1) {//选中单元格左右侧分割线不显示
				continue;
			}
			int left = getChildAt(i).getRight() + mChildMargin.right
					+ mDividerMargin.left;
			mDivider.setBounds(left, top, left + mDividerWidth, bottom);
			mDivider.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(Grid grid, MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
		    if(itemClickListener != null){
			    // The child grid's tag must hold its Integer position; returning false reports the
			    // event as not consumed.
			    int position = (int)grid.getTag();
			    itemClickListener.onItemClick(this, grid, position);
		    }
		}
		return false;
	}
}
