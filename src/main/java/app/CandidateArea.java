/*
 * A horizontally scrolling candidate strip that keeps one cell focused and lets key navigation,
 * touch and dragging move that focus. When data of type 1 changes, it frees the pooled emoji
 * drawables, has the adapter rebuild from the input recorder's state, and requests any arrow or
 * more icon still missing; those icons arrive later through onResult. Every change to the focused
 * position or cell goes through setFocusedItem, which unmarks the old cell, marks the new one and
 * tells the listener. List resets, cell removal, the first fill, touch-down and drag scrolling all
 * feed it.
 */
package app;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateSmartCardData;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.smart.api.interfaces.IEmojiInfo.EmojiDataInfo;

import java.util.ArrayList;
import java.util.List;

public class CandidateArea extends HorizontalListGrid<CandidateAreaAdapter>
		implements ItemBinder, FocusNavigator, DataCallback2<AbsDrawable>, OnGridTouchEventListener {
	private int focusedPosition = -1;
	private AnchorView focusedItem;
	private OnItemFocusChangeListener focusListener;
	private float scale;
	AbsDrawable prevArrowDrawable;
	AbsDrawable nextArrowDrawable;
	AbsDrawable moreDrawable;
	AbsDrawable placeholderDrawable;
	float candidateFontSize;
	private List<EmojiDataInfo> emojiInfos;

	public CandidateArea(Context context) {
		super(context);
		setAdapter(new CandidateAreaAdapter(this));

		// Type 1 is the flag that notifyInputDataChanged checks before it refreshes anything.
		setDataTypes(new int[]{1});
		// Uses 80% of the fitted candidate font size, so a fitted size of 20 gives 16.
		candidateFontSize = DisplayUtils.getFitCandidateFontSize(context) * 0.8f;
		emojiInfos = new ArrayList<EmojiDataInfo>();
	}

	@Override
	public void scaleDrawable(float scale, float scaleY) {
		super.scaleDrawable(scale, scaleY);
		// obtainEmojiDrawable scales every emoji drawable by this value. It stays 0 until the
		// first scaleDrawable call.
		this.scale = scale;
	}

	@Override
	public void dispatchOutputLocation() {
		if (LocationLogUtils.isOpen()) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				LocationLogger.printLocation((AnchorView) getChildAt(i));
			}
		}
	}

	@Override
	public void notifyInputDataChanged(int dataType, Object data) {
		if (BitFlags.hasFlag(dataType, 1)) {
			Logging.i("CandidateArea", "CandidateArea: notifyInputDataChanged: " + dataType);
			ImeStateAccessor state = ((InputComponents) getAttachInterface()).getInputRecorder();
			// The pool is freed before the adapter update, so cells bound in this pass can reuse
			// drawables from the last pass.
			resetEmojiUsage();
			getAdapter().update(state);
			bindDrawables(state);
		}
	}

	private void bindDrawables(ImeStateAccessor state) {
		CandidateViewController candidateViewController = state.getCandidateViewController();
		// Only icons that are still null are requested. onResult stores each one under the same
		// id, so later updates skip it. If a result never arrives, every update asks again.
		if (prevArrowDrawable == null) {
			candidateViewController.loadIcon(2002, this);
		}
		if (nextArrowDrawable == null) {
			candidateViewController.loadIcon(2001, this);
		}
		if (moreDrawable == null) {
			candidateViewController.loadIcon(2005, this);
		}
	}

	@Override
	public void onResult(int drawableResId, boolean isCloseOpen, AbsDrawable drawable) {
		// Ids other than the three requested ones are ignored.
		switch (drawableResId) {
			case 2002:
				prevArrowDrawable = drawable;
				break;
			case 2001:
				nextArrowDrawable = drawable;
				break;
			case 2005:
				moreDrawable = drawable;
				break;
		}
	}

	@Override
	public void onBoundsChange(int l, int t, int r, int b) {
		super.onBoundsChange(l, t, r, b);
		// Each fling or drag distance is capped at one inner width of the strip.
		setMaximumDistance(getInnerWidth());
		setMaximumVelocity(GridConfiguration.get(mContext).getPerfectMaximumFlingVelocity());
	}

	@Override
	public void setFocusListener(OnItemFocusChangeListener listener) {
		this.focusListener = listener;
	}

	@Override
	public void initFillGap(boolean isFillLast) {
		super.initFillGap(isFillLast);
		// After a fill, the first child is focused as position 0.
		if (getChildCount() > 0) {
			setFocusedItem(0, (AnchorView) getChildAt(0));
		}
	}

	@Override
	protected void resetList() {
		super.resetList();
		setFocusedItem(-1, null);
	}

	@Override
	protected void onGridRemoved(Grid item) {
		// Clearing focus here stops the strip from holding on to a cell that is gone.
		if (focusedItem == item) {
			setFocusedItem(-1, null);
		}
	}

	/**
	 * Instead of only reporting, this fires the key action for the focused cell's first label. It
	 * returns false when nothing is focused, the strip is detached, mVisibility is non-zero, or
	 * there is no listener or label.
	 */
	@Override
	public boolean isFirstFocus() {
		if (focusedItem == null) {
			return false;
		}
		if (getAttachInfo() == null) {
			return false;
		}
		if (mVisibility != 0) {
			return false;
		}
		KeyActionListener l = ((InputComponents) getAttachInterface()).getKeyListener();
		if (l == null) {
			return false;
		}
		CellLabel label = focusedItem.getLabel(0);
		if (label == null) {
			return false;
		}
		return l.onKeyAction(label);
	}

	@Override
	public boolean canFocusAt(int direction) {
		if (getAttachInfo() == null) {
			return false;
		}
		if (mVisibility != 0) {
			return false;
		}
		// Directions 0 and 1 step back one position, and 2 and 3 step forward one. Scrolling first
		// brings the target on screen. The child index is target minus first position, so target 7
		// with first position 5 gives child 2. If that child is still null, the method returns
		// false.
		switch (direction) {
			case 0:
			case 1: {
				int target = focusedPosition - 1;
				if (target < 0) {
					return false;
				} else {
					scrollToPosition(target, null);
					AnchorView toFocusView = (AnchorView) getChildAt(target - getFirstPosition());
					if (toFocusView != null) {
						setFocusedItem(target, toFocusView);
						toFocusView.onFocusMoved();
						return true;
					}
				}
				break;
			}
			case 2:
			case 3: {
				int target = focusedPosition + 1;
				if (target >= getCount()) {
					return false;
				} else {
					scrollToPosition(target, null);
					AnchorView toFocusView = (AnchorView) getChildAt(target - getFirstPosition());
					if (toFocusView != null) {
						setFocusedItem(target, toFocusView);
						toFocusView.onFocusMoved();
						return true;
					}
				}
				break;
			}
		}
		return false;
	}

	@Override
	public boolean canFocusTo(int position) {
		if (getAttachInfo() == null) {
			return false;
		}
		if (mVisibility != 0) {
			return false;
		}
		KeyActionListener l = ((InputComponents) getAttachInterface()).getKeyListener();
		if (l == null) {
			return false;
		}
		// Positions that are not on screen give a null child, and the method returns false.
		AnchorView toFocusView = (AnchorView) getChildAt(position - getFirstPosition());
		if (toFocusView == null) {
			return false;
		}
		CellLabel label = toFocusView.getLabel(0);
		if (label == null) {
			return false;
		}
		return l.onKeyAction(label);
	}

	@Override
	public boolean isLastFocus() {
		return mVisibility == 0 && getChildCount() > 0;
	}

	@Override
	public int getFocusIndex() {
		// Returns -1 when the strip is detached or hidden, or when no cell is focused.
		return isAttached() && mVisibility == 0 && focusedPosition >= 0 ? focusedPosition : -1;
	}

	@Override
	public int getItemWidth() {
		return getFirstPosition();
	}

	@Override
	public int getItemHeight() {
		return getChildCount();
	}

	@Override
	protected boolean trackMotionScroll(int rawDeltaX, int zoomDeltaY) {
		boolean result = super.trackMotionScroll(rawDeltaX, zoomDeltaY);
		int count = getChildCount();
		// Focus is only adjusted when the parent's scroll returns false. With a negative
		// zoomDeltaY, the scan moves forward from the focused child, or from child 0, to the first
		// child whose left edge lies inside the left padding. Otherwise it scans backward to the
		// first child whose right edge lies inside the right padding. Either way, focus lands on a
		// cell that is fully visible.
		if (count > 0 && !result) {
			if (zoomDeltaY < 0) {
				int minX = mX + mPadding.left;
				for (int i = focusedPosition != -1 ? (focusedPosition - getFirstPosition()) : 0;
					 i < count; i++) {
					AnchorView view = ((AnchorView) getChildAt(i));
					if (view.getLeft() - mScrollX >= minX) {
						setFocusedItem(i + getFirstPosition(), (AnchorView) getChildAt(i));
						break;
					}
				}
			} else {
				int maxX = mX + mWidth - mPadding.right;
				for (int i = focusedPosition == -1 ? count - 1 : (focusedPosition - getFirstPosition());
					 i >= 0; i--) {
					AnchorView view = ((AnchorView) getChildAt(i));
					if (view.getRight() - mScrollX <= maxX) {
						setFocusedItem(i + getFirstPosition(), (AnchorView) getChildAt(i));
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(Grid grid, MotionEvent event) {
		AnchorView itemAnchorView = (AnchorView) grid;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The cell's tag must hold its position as an Integer. Only ACTION_DOWN moves focus.
			int position = (Integer) itemAnchorView.getTag();
			setFocusedItem(position, itemAnchorView);
		}
		// The cell still handles the whole event itself.
		return itemAnchorView.onTouchEvent(itemAnchorView, event);
	}

	private void setFocusedItem(int position, AnchorView current) {
		// Calling again with the same position does nothing, even if the view is different.
		// Passing -1 with null clears focus without telling the listener.
		if (focusedPosition != position) {
			if (focusedItem != null) {
				focusedItem.setItemFocused(false);
				focusedItem = null;
			}
			focusedPosition = position;
			if (current != null) {
				focusedItem = current;
				focusedItem.setItemFocused(true);
				if (focusListener != null) {
					focusListener.onItemFocus(this, focusedItem, focusedPosition);
				}
			}
		}
	}

	// Reuses a free pooled drawable when there is one; the pool holds at most 10 entries.
	MyBitmapDrawable obtainEmojiDrawable(BitmapDrawable smileDrawable) {
		// A pooled drawable stays marked in use until resetEmojiUsage runs. Once all 10 entries
		// are busy, every further call builds a drawable that never joins the pool.
		MyBitmapDrawable myDrawable = null;
		if (emojiInfos != null) {
			for (EmojiDataInfo info : emojiInfos) {
				if (!info.isInUsed()) {
					info.setInUsed(true);
					myDrawable = info.getDrawable();
					myDrawable.setBitmapDrawable(smileDrawable);
					break;
				}
			}
			if (myDrawable == null) {
				myDrawable = new MyBitmapDrawable(smileDrawable, 0.9f);
				if (emojiInfos.size() < 10) {
					emojiInfos.add(new EmojiDataInfo(true, myDrawable));
				}
			}
			myDrawable.scale(scale);
		} else {
			myDrawable = new MyBitmapDrawable(smileDrawable, 0.9f);
			myDrawable.scale(scale);
		}
		return myDrawable;
	}

	private void resetEmojiUsage() {
		if (emojiInfos != null) {
			for (EmojiDataInfo info : emojiInfos) {
				info.setInUsed(false);
			}
		}
	}

	@Override
	public void bindItem(int dataType, AnimationDrawableSource source) {
		ISearchSugManager sugManager = ((InputComponents) getAttachInterface())
				.getInputRecorder().getSearchSugManager();
		if (null != sugManager) {
			// Works only when the data under key "18" is a smart card and bit 0x20 is set in
			// dataType. The data survives only when value 32 is 2 and value 8 is 0. For example, 2
			// and 0 keep it, while 2 and 1 clear it.
			if (sugManager.getSearchSugCandidateData("18") instanceof SearchSugCandidateSmartCardData) {
				if ((dataType & 0x20) != 0) {
					boolean needClear = source.getValue(32) != 2 || source.getValue(8) != 0;
					if (needClear) {
						sugManager.clearSearchSugCandidateData("18");
					}
				}
			}
		}
	}
}
