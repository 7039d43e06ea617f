/*
 * A scrolling grid of menu cells with four columns, or five in landscape outside fullscreen. Its
 * content comes from an ItemAdapter wrapped in a HeaderGridAdapter. On an input data change it
 * loads the menu for its mode, and ItemsLoadListener feeds the result back through setLogo,
 * setItems and the scroll methods. scrollState gates touches: scheduling a scroll sets 0, the
 * posted runnable sets 1, and touchEvent restores 2 once the fling stops. Only state 2 passes
 * touches on.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.CellGrid;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public class MenuCellArea extends CellGrid<HeaderGridAdapter> {
	private HeaderGridAdapter cellAdapter;
	private ItemAdapter itemAdapter;
	float scale = 1.0f;
	float iconScale = 1.0f;//icon大小缩放
	/**
	 * 2 lets touches through; 0 and 1 mark a scheduled or running programmatic scroll.
	 */
	int scrollState = 2;
	MultiColorDrawable colorDrawable;
	int iconSize;

	// The menu type asked of the menu loader (1 logo, 2 switch, 3 edit). Nothing in the layouts
	// sets it, and the grid is the logo menu panel's (onAttachedToWindow), so it starts as 1.
	private int mode = 1;
	
	public MenuCellArea(Context context) {
		super(context);
		cellAdapter = new HeaderGridAdapter(mContext, this);
		itemAdapter = new ItemAdapter(this);
		cellAdapter.setContentAdapter(itemAdapter);
		setAdapter(cellAdapter);
		setDataTypes(new int [] { 32 });
		if (PhoneInfoUtils.isLandscape(context) && !CandidatePosition.isFullscreenMode()) {
			setColumnSpan(5);
		} else {
			setColumnSpan(4);
		}
		setRowSpan(3);
		
		Resources resources = mContext.getResources();
		int padding = (int) resources.getDimension(R.dimen.DIP_12);
		setPadding(padding, 0, padding, 0);

		int verticalSpacing = (int) resources.getDimension(R.dimen.DIP_8);
		setVerticalSpacing(verticalSpacing);
		setHorizontalSpacing((int) resources.getDimension(R.dimen.DIP_20));
		
		// The header height is the DIP_12 padding minus the DIP_8 row spacing.
		cellAdapter.setHeaderHeight(padding - verticalSpacing);
		int[] screenArr = new int[2];
		PhoneInfoUtils.getScreenResolution(context, screenArr);
		int screenWidth = screenArr[0];
        int screenHeight = screenArr[1];
        final int MINSIDE = Math.min(screenWidth, screenHeight);
		// Icon size scales with the shorter screen side at 40 pixels per 480: a 1080×1920 screen
		// gives 1080 / 480 * 40 = 90.
		iconSize = (int)((float)MINSIDE / 480f * 40f);
		setLogo(new ResDrawable(mContext, R.drawable.def_logo));
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Recomputed on attach, since orientation and fullscreen mode are read again here rather
		// than kept from construction.
		if (PhoneInfoUtils.isLandscape(mContext) && !CandidatePosition.isFullscreenMode()) {
			setColumnSpan(5);
		} else {
			setColumnSpan(4);
		}

		if(mode == 1){
			Grid grid = getAttachInfo().getRootGrid().findViewById(1229);
			if(grid!=null&&grid instanceof AnchorView){
				((AnchorView)grid).setItemEnabled(true);
			}
		}
	}
	
	@Override
	public boolean touchEvent(MotionEvent me) {
		// A running scroll (state 1) counts as finished once no fling is active, and touches are
		// then handled again.
		if (scrollState == 1 && !isFling()) {
            scrollState = 2;
        }
		boolean result = false;
        if (scrollState != 2) {
            // During a scroll, touches only clear the current touch targets and are reported as
            // unhandled.
            cancelAndClearTouchTargets(null);
        } else {
        	result = super.touchEvent(me);
        }
        return result;
	}
	
	final void scrollToSelectable(final List<MenuItem> items, int targetId) {
		final int targetIndex = findSelectableIndex(items, targetId);
		// Index 0 needs no scroll, and -1 means nothing was found.
		if (targetIndex > 0) {
			scrollState = 0;
			mHandler.post(new ScrollToPageRunnable(this, targetIndex));
		}
	}
	
	final void scrollToId(List<MenuItem> items, int id) {
		if(items == null || items.size() == 0) {
			return;
		}
		int index;
		// Matches on getLimit(); the first match wins, and no match leaves index equal to the
		// size, so nothing is scheduled.
		for(index = 0; index < items.size(); index++) {
			if(items.get(index).getLimit() == id)
				break;
		}
		
		if(index < items.size()) {
			scrollState = 0;
			// Posting defers the scroll to the handler, so it runs after this call and the item
			// update have returned.
			mHandler.post(new ScrollToPositionRunnable(this, index));
		}
	}
	
	private int findSelectableIndex(List<MenuItem> items, int targetId) {
		for(int i = 0; i < items.size(); i++){
			MenuItem item = items.get(i);
			// Items with limit -10 or -56 are never chosen; the first other hidden item is
			// returned.
			if(item.getLimit() == -10 || item.getLimit() == -56) {
				continue;
			}
			if(item.isHidden()) {
				return i;
			}
		}
		
		return -1;
	}
	
	@Override
	public void notifyInputDataChanged(int dataType, Object data) {
		// The attach interface must be an InputComponents; dataType is passed to the listener as
		// its target index.
		ImeStateAccessor recorder = ((InputComponents) getAttachInterface()).getInputRecorder();
		
		if(recorder == null || recorder.getMenuLoader() == null)
			return;
		
		recorder.getMenuLoader().loadMenu(mode, new ItemsLoadListener(this, recorder, dataType));
	}
	
	@Override
	public void dispatchOutputLocation() {
		List<MenuItem> items = itemAdapter.items;
		if(LocationLogUtils.isOpen() && items != null) {
			int childCount = getChildCount();
			int offset = itemAdapter.offset;
			final int count = items.size();
			for (int i = 0; i < childCount; i++) {
		        // The first getColumnSpan() children are not item cells; the rest shift back by
		        // the span, so with span 4, offset 0 and first position 8, child 5 maps to item 9.
		        if (i < getColumnSpan()) {
		            continue;
		        }
		        int index = i + offset + getFirstPosition() - getColumnSpan();
		        
		        if(index < 0 || index >= count) {
		        	continue;
		        }
		        
		        MenuItem item = items.get(index);
		        
		        if(getChildAt(i) instanceof AnchorView) {
			        LocationLogger.recordMenuItemLocation((AnchorView)getChildAt(i), item.isChecked(), item.isHidden());
		        }
			}
		}
	}
	
	public void setLogo(AbsDrawable logo) {
		itemAdapter.setDefaultIcon(logo);
	}

	public void setItems(List<MenuItem> items, int start, int count) {
		itemAdapter.setItems(items, start, count);
	}

	@Override
	public void scaleDrawable(float scaleX, float scaleY) {
		super.scaleDrawable(scaleX, scaleY);
		// Only the horizontal factor is kept, for ItemAdapter to scale text and badge drawables.
		scale = scaleX;
	}

	public void setIconScale(float iconScale) {
		this.iconScale = iconScale;
	}

	public void setColorDrawable(
			MultiColorDrawable colorDrawable) {
		this.colorDrawable = colorDrawable;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
}
