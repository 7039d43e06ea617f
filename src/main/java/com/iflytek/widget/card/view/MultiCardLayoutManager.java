/*
 * Lays out adapter items in one vertical column for a RecyclerView, where list items fill the card
 * width and grid items share a row as equal-width cells. onLayoutChildren picks an anchor from a
 * pending scroll position, saved state, the focused or first visible child, or the top. It then
 * calls fill toward the end and toward the start, while one shared LayoutState carries the offset,
 * the space left and the next adapter position. scrollBy reuses fill and recycles views that leave
 * the viewport. Scroll bar values come from mItemLocation, a cache of each position's bottom that
 * the compute methods extend and onItemsRemoved shifts. setAdapterInfo must be called before any
 * layout, because fill and the scroll bar code read mAdapterInfo with no null check.
 */
package com.iflytek.widget.card.view;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义LayoutManager
 */
final class MultiCardLayoutManager extends RecyclerView.LayoutManager {
	/**
	 * 默认无效偏移量
	 */
	public static final int INVALID_OFFSET = Integer.MIN_VALUE;
	/**
	 * 默认项目位置
	 */
	public static final int NO_POSITION = -1;
	/**
	 * 可滚动量因子
	 */
	private static final float MAX_SCROLL_FACTOR = 0.33f;
	/**
     * 无效尺寸
     */
    private static final int INVALID_SIZE = Integer.MIN_VALUE;
	
	/**
	 * 上一次可用空间
	 */
	private int mLastTotalSpace;
	/**
	 * 分布状态对象
	 */
	private LayoutState mLayoutState;
	/**
	 * 待跳转项目位置
	 */
	private int mPendingScrollPosition;
    /**
     * 待滚动追加偏移量
     */
    private int mPendingScrollPositionOffset;
    /**
     * 临时保存对象
     */
    private SavedState mPendingSavedState;
    /**
     * 临时矩形
     */
    private Rect mTempInsets;
    /**
	 * 锚点信息对象
	 */
	private final AnchorInfo mAnchorInfo;
	/**
	 * Content item heights keyed by card id, stored with margins but without the top and bottom
	 * decoration insets. getDecoratedMeasurement fills it lazily, and nothing in this class
	 * removes entries, so a card id keeps its first measured height.
	 */
	private Map<String, Integer> mCachedHeights;
	//是否启用垂直滚动条
	private boolean mVerticalScrollBarEnabled;
	/**
	 * Source of row indices, row count, grid span counts, card side margins, card ids and removal
	 * details; every fill and scroll bar computation reads it.
	 */
	private MultiCardView.AdapterInfo mAdapterInfo;
	//各条目底部位置集合
	private ArrayList<Integer> mItemLocation;
	/**
	 * Per view type, holds span count + 1 x borders, so cell k spans spaces[k] to spaces[k + 1].
	 * It is rebuilt only when the stored array length no longer matches the span count.
	 */
	private SparseArray<int[]> mCachedGridBorders;
	/*保存曾经可见的最大行下标*/
	private int mLowestEverVisibleRowIndex;
	/*保存每一行的平均高度*/
	private int mAvgPerRow;
	// 当前卡片两侧边距(高16位为左侧, 低16位为右侧)
	private int mCurrCardMargin;

	/**
	 * Sentinels mean no layout has completed, no scroll is pending, and no average row height has
	 * been computed yet (row index -1).
	 */
	public MultiCardLayoutManager() {
		mLastTotalSpace = INVALID_OFFSET;
		mPendingScrollPosition = NO_POSITION;
		mPendingScrollPositionOffset = INVALID_OFFSET;
		mLowestEverVisibleRowIndex = -1;
		mAnchorInfo = new AnchorInfo();
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		// Children default to full width and their own content height, matching the single
		// vertical column.
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
	}

	public void setVerticalScrollBarEnabled(boolean enabled) {
		mVerticalScrollBarEnabled = enabled;
	}

	void setAdapterInfo(MultiCardView.AdapterInfo adapterInfo) {
		mAdapterInfo = adapterInfo;
	}

	//以下是ScrollBar相关覆写方法
	@Override
	public int computeVerticalScrollExtent(RecyclerView.State state) {
		// Reports the whole padded viewport height as the extent only when the attached children
		// span at least that height, and 0 otherwise. For example, children covering 500 px in an
		// 800 px space give 0, which shows no thumb.
		if (mVerticalScrollBarEnabled && getChildCount() != 0){
			ensureLayoutState();
			View start = findReferenceChildClosestToStart(null, state);
			View end = findReferenceChildClosestToEnd(null, state);
			int result = 0;
			if (start != null && end != null) {
				int range = getDecoratedEnd(end) - getDecoratedStart(start);
				int space = getEndAfterPadding() - getStartAfterPadding();
				if (range >= space) {
					result = space;
				}
			}
			return result;
		}
		return 0;
	}

	@Override
	public int computeVerticalScrollOffset(RecyclerView.State state) {
		// The offset is the cached bottom of the first visible item, measured from the content
		// top, minus that item's current bottom on screen. For example, a cached bottom of 1200
		// with an on-screen bottom of 300 gives 900 px scrolled.
		if (mVerticalScrollBarEnabled && getChildCount() != 0 && state.getItemCount() != 0) {
			ensureLayoutState();
			View start = findReferenceChildClosestToStart(null, state);
			View end = findReferenceChildClosestToEnd(null, state);
			int result = 0;
			//计算每一个条目的offset
			calculateItemsLocation(end);
			if (start != null) {
				int posit = getPosition(start);
				result = mItemLocation.get(posit) - getDecoratedEnd(start);
			}
			return result;
		}
		return 0;
	}

	@Override
	public int computeVerticalScrollRange(RecyclerView.State state) {
		// When every position is cached, the last cached bottom is the exact content height;
		// otherwise the height is estimated as the average row height times the row count.
		if (mVerticalScrollBarEnabled && getChildCount() != 0 && state.getItemCount() != 0) {
			ensureLayoutState();
			View start = findReferenceChildClosestToStart(null, state);
			View end = findReferenceChildClosestToEnd(null, state);
			if (start == null || end == null || getChildCount() == 0 || state.getItemCount() == 0) {
				return 0;
			}
			//更新已缓存的条目位置
			calculateItemsLocation(end);
			if (mItemLocation.size() >= getItemCount()) {
				//所有条目位置均已缓存
				return mItemLocation.get(mItemLocation.size() - 1);
			} else {
				//最近可见条目所在的行
				int endIndex;
				int lastVisible = getPosition(end);
				// The average is taken as the cached bottom of the last visible item divided by
				// the number of rows up to it, and it is refreshed only when a lower row becomes
				// visible. For example, row index 9 with bottom 2000 gives 200 per row, so 50 rows
				// report a range of 10000.
				if (mLowestEverVisibleRowIndex < 0) {
					endIndex = mAdapterInfo.getRowIndex(lastVisible);
					mAvgPerRow = mItemLocation.get(getPosition(end)) / (endIndex + 1);
					mLowestEverVisibleRowIndex = endIndex;
				} else {
					endIndex = mAdapterInfo.getRowIndex(lastVisible);
					if (endIndex > mLowestEverVisibleRowIndex) {
						mLowestEverVisibleRowIndex = endIndex;
						mAvgPerRow = mItemLocation.get(getPosition(end)) / (mLowestEverVisibleRowIndex + 1);
					}
				}
				endIndex = mAvgPerRow * mAdapterInfo.getRowCount();
				return endIndex;
			}
		}
		return 0;
	}

	private void calculateItemsLocation(View referenceEndItem) {
		// mItemLocation[i] holds the bottom of adapter position i measured from the top of the
		// content. The first seed takes the attached children only while child index and position
		// agree, that is from position 0 on; the positions after it are added below.
		if (mItemLocation == null) {
			mItemLocation = new ArrayList<>(getItemCount());
			for (int i = 0; i < getChildCount() && getPosition(getChildAt(i)) == i; i++) {
				int refEndIdx = getDecoratedEnd(getChildAt(i));
				mItemLocation.add(refEndIdx);
			}
		}
		// Entries are appended only up to the last visible position, so the cache grows as the
		// user scrolls down and is never refilled for earlier positions here.
		int validIndex = getPosition(referenceEndItem);
		if (mItemLocation.size() <= validIndex) {
			for (int i = mItemLocation.size(); i <= validIndex; i++) {
				// Items that start on the same line as the previous item, such as cells of one
				// grid row, copy its bottom, so each row adds its height once.
				if (i > 0 && mAdapterInfo.hasSameStart(i, i - 1)) {
					mItemLocation.add(i, mItemLocation.get(i -1));
					continue;
				}
				// Children are assumed to be contiguous and to end at validIndex. For example,
				// with validIndex 10, 6 children and i = 8, child index 3 is used. A position
				// above the first child has no view and takes the first child's height.
				View child = getChildAt(Math.max(0, getChildCount() - 1 - (validIndex - i)));
				// The new bottom is the previous bottom, or the top padding for position 0, plus
				// the decorated height of the matching child.
				int v = (i > 0 ? mItemLocation.get(i - 1) : getStartAfterPadding())
						+ (getDecoratedEnd(child) - getDecoratedStart(child));
				mItemLocation.add(i, v);
			}
		}
	}

	@Override
	public void onItemsRemoved(RecyclerView recyclerView, int startPosition, int count) {
		// Works from the adapter's own removal records rather than from count alone, and does
		// nothing unless the scroll bar is on and the cache exists.
		if (mVerticalScrollBarEnabled && mItemLocation != null) {
			List<ItemsRemoveInfo> infos = mAdapterInfo.getItemsRemoveInfo();
			if (infos == null) {
				return;
			}
			for (ItemsRemoveInfo info : infos) {
				int sub;
				// Grid removal: cells after the removed ones reflow into earlier slots, so the
				// entries dropped are the last ones of the grid block and the later entries move
				// up by whole rows.
				if (info.isGridItem()) {
					/*网格被移除*/
					int removeItemCount = info.getItemsCount();
					/*向前查找上一行, 计算单行高度*/
					int rowHeight = 0;
					// The row height is the gap to the nearest earlier position whose bottom
					// differs from the first removed position's bottom; it stays 0 when no earlier
					// row exists.
					for (int leftStart = startPosition - 1; leftStart >= 0; leftStart--) {
						if (!mItemLocation.get(startPosition).equals(mItemLocation.get(leftStart))) {
							rowHeight = mItemLocation.get(startPosition) - mItemLocation.get(leftStart);
							break;
						}
					}
					/*查找非网格化条目起点*/
					int gridEnd = -1;
					for (int i = startPosition + removeItemCount; i < mItemLocation.size(); i++) {
						if (!mAdapterInfo.isGridItem(i - removeItemCount)) {
							gridEnd = i;
							break;
						}
					}
					// Moves the removal index to the end of the grid block. For example, with grid
					// entries 4 to 11, 2 items removed at 5 and the next non-grid item at 12,
					// startPosition becomes 10 and entries 10 and 11 are removed. With no non-grid
					// item cached, the last cached entries are removed.
					if (gridEnd == -1 && startPosition + removeItemCount < mItemLocation.size()) {
						//无非网格化条目
						startPosition += mItemLocation.size() - (startPosition + removeItemCount);
					} else if (gridEnd != -1 && startPosition + removeItemCount < gridEnd) {
						startPosition += gridEnd - (startPosition + removeItemCount);
					}
					for (int i = 0; i < removeItemCount; i++) {
						//移除第一个条目(该条目迭代向后)
						mItemLocation.remove(startPosition);
					}
					// Height removed is the number of removed rows times the row height found
					// above.
					sub = info.getRowsCount() * rowHeight;
					//后续条目位置上移
					for (int i = startPosition; i < mItemLocation.size(); i++) {
						mItemLocation.set(i, mItemLocation.get(i) - sub);
					}
				} else {
					//非网格被移除
					if (info.getItemsCount() + startPosition > mItemLocation.size()) {
						// 移除范围超出已缓存部分, 丢弃起点之后的缓存待重新计算
						if (startPosition < mItemLocation.size()) {
							// Dropping the tail lets calculateItemsLocation rebuild it; the
							// continue also skips the average update because no height was
							// computed.
							mItemLocation.subList(startPosition, mItemLocation.size()).clear();
						}
						continue;
					}
					// sub is the height of the removed block, the bottom of its last item minus
					// the bottom of the item before it. For example, bottoms [100, 250, 400, 500]
					// with one item removed at 1 give sub 150, so the list becomes [100, 250,
					// 350].
					if (startPosition == 0) {
						sub = mItemLocation.get(info.getItemsCount() + startPosition - 1);
					} else {
						sub = mItemLocation.get(info.getItemsCount() + startPosition - 1) - mItemLocation.get(startPosition - 1);
					}
					for (int i = info.getItemsCount() + startPosition; i < mItemLocation.size(); i++) {
						mItemLocation.set(i, mItemLocation.get(i) - sub);
					}
					for (int i = 0; i < info.getItemsCount(); i++) {
						mItemLocation.remove(startPosition);
					}
				}
				int newRowCnt = info.getRowsCount();
				// Rescales the average over the remaining rows, where the row count already
				// excludes the removed rows. For example, 20 rows left, 2 removed, an average of
				// 100 and sub 200 give (22 * 100 - 200) / 20 = 100.
				if ((newRowCnt > 0 || sub > 0) && mAdapterInfo.getRowCount() > 0) {
					/**重新计算平均行高**/
					int eva = mAvgPerRow;
					mAvgPerRow = ((mAdapterInfo.getRowCount() + newRowCnt) * eva - sub) / mAdapterInfo.getRowCount();
				}
			}
		}
	}

	@Override 
	public Parcelable onSaveInstanceState () {
		/**用户配置改变时, 会回调该方法以便将当前状态临时保存用来在重建视图时恢复**/
		if ( mPendingSavedState != null) {
			// A restore that has not been laid out yet is saved again unchanged, so a second
			// configuration change before layout keeps the same anchor.
			return new SavedState(mPendingSavedState);
		}
		SavedState state = new SavedState();
		// The anchor is always the first attached child, stored with its offset from the top
		// padding and the start-anchored flag.
		if (getChildCount() > 0) {
			ensureLayoutState();
			//从start位置开始锚定
			boolean didLayoutFromEnd= false;
			state.mAnchorLayoutFromEnd = didLayoutFromEnd;
			View refChild = getChildClosestToStart();
			state.mAnchorPosition = getPosition(refChild);
			state.mAnchorOffset = getDecoratedStart(refChild) - getStartAfterPadding();
		} else {
			state.invalidateAnchor();
		}
		return state;
	}

	@Override 
	public void onRestoreInstanceState(Parcelable state) {
		/**配置被改变后恢复之前数据**/
		if (state instanceof SavedState) {
			// Only stored here; onLayoutChildren turns it into a pending scroll position on the
			// next pass and then clears it.
			mPendingSavedState = (SavedState) state;
			requestLayout();
		}
	}

	@Override
	public boolean canScrollHorizontally() {
		return false;
	}

	@Override
	public boolean canScrollVertically() {
		return true;
	}

	@Override 
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		//不支持水平方向滚动
		return 0;
	}

	@Override 
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		return scrollBy(dy, recycler, state);
	}

	@Override 
	public void assertNotInLayoutOrScroll(String message) {
		// While a restored state waits to be applied, calls that would assert against changes
		// during layout or scroll are let through.
		if (mPendingSavedState != null) {
			/**Ignore any assertions if we are reloading the state.**/
			return;
		}
		super.assertNotInLayoutOrScroll(message);
	}

	//平滑滚至指定位置
	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		super.smoothScrollToPosition(recyclerView, state, position);
	}

	@Override 
	public void scrollToPosition(int position) {
		/**滚动到指定的位置**/
		mPendingScrollPosition = position;
		// No offset is given, so updateAnchorFromPendingData decides where the item lands from its
		// current visibility.
		mPendingScrollPositionOffset = INVALID_OFFSET;
		// Invalidating the saved anchor stops a pending restore from overriding this explicit
		// scroll request.
		if (mPendingSavedState != null) {
			/**如果有位置数据存储,清除位置数据**/
			mPendingSavedState.invalidateAnchor();
		}
		requestLayout();
	}

	@Override
	public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (getChildCount() == 0) {
			return null;
		}
		// Only vertical directions are handled; left, right and unknown directions end the search
		// with no result.
		final int direction = convertFocusDirectionToLayoutDirection(focusDirection);
		if (direction == INVALID_OFFSET) {
			return null;
		}
		ensureLayoutState();
		final View referenceChild = direction == -1 
		? findReferenceChildClosestToStart(recycler, state)
			: findReferenceChildClosestToEnd(recycler, state);
		if (referenceChild == null) {
			return null;
		}
		// 修改滚动偏移, 以便搜寻子View
		final int maxScroll = (int) (MAX_SCROLL_FACTOR * getTotalSpace());
		updateLayoutState(direction, maxScroll, false, state);
		mLayoutState.mScrollingOffset = INVALID_OFFSET;
		mLayoutState.mRecycle = false;
		fill(recycler, mLayoutState, state);
		// 取得填充后对应方向端点的子View
		final View view = direction == -1
		? getChildClosestToStart()
			: getChildClosestToEnd();
		// A result is returned only when fill added a new edge child and that child can take
		// focus.
		if (view == referenceChild || !view.isFocusable()) {
			return null;
		}
		return view;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// With an empty adapter, a pending restore or scroll cannot be applied, so all views are
		// removed and layout stops.
		if ((mPendingSavedState != null || mPendingScrollPosition != NO_POSITION) && state.getItemCount() == 0) {
			removeAndRecycleAllViews(recycler);
			return;
		}
		// The saved anchor position becomes the pending scroll position, so the anchor search uses
		// it before looking at children.
		if (mPendingSavedState != null && mPendingSavedState.hasValidAnchor()) {
			mPendingScrollPosition = mPendingSavedState.mAnchorPosition;
		}
		ensureLayoutState();
		mLayoutState.mRecycle = false;
		mAnchorInfo.reset();
		mAnchorInfo.mLayoutFromEnd = false;//默认从start向下层叠
		updateAnchorInfoForLayout(recycler, state, mAnchorInfo);
		int extraForStart;
		int extraForEnd;
		// The extra space, nonzero only while a smooth scroll has a target, goes to the side the
		// last scroll moved toward.
		final int extraLayoutSpace = getExtraLayoutSpace(state);
		if (mLayoutState.mLastScrollDelta >= 0) {
			extraForEnd = extraLayoutSpace;
			extraForStart = 0;
		} else {
			extraForStart = extraLayoutSpace;
			extraForEnd = 0;
		}
		// Adding the paddings makes fill also cover the strips under the top and bottom padding.
		extraForStart += getStartAfterPadding();
		extraForEnd += getPaddingBottom();
		// In pre-layout with an explicit pending offset, the side the item will move toward gets
		// more room. For example, a target offset of 100 with the item now 40 px below the top
		// adds 60 px to the start.
		if (state.isPreLayout() && mPendingScrollPosition != NO_POSITION
				&& mPendingScrollPositionOffset != INVALID_OFFSET) {
			// 计算正确的偏移量
			final View existing = findViewByPosition(mPendingScrollPosition);
			if (existing != null) {
				final int current = getDecoratedStart(existing) - getStartAfterPadding();
				final int upcomingOffset = mPendingScrollPositionOffset - current;
				if (upcomingOffset > 0) {
					extraForStart += upcomingOffset;
				} else {
					extraForEnd -= upcomingOffset;
				}
			}
		}
		// All views are scrapped first, so fill reuses them through the recycler instead of
		// keeping stale positions.
		detachAndScrapAttachedViews(recycler);
		mLayoutState.mIsPreLayout = state.isPreLayout();
		
		int startOffset;
		int endOffset;
		if (mAnchorInfo.mLayoutFromEnd) {
			/**填充至列表头部**/
			updateLayoutStateToFillStart(mAnchorInfo);
			mLayoutState.mExtra = extraForStart;
			fill(recycler, mLayoutState, state);
			startOffset = mLayoutState.mOffset;
			// The position reached by the start fill is kept so the start can be filled again if
			// the end fill leaves space.
			final int firstElement = mLayoutState.mCurrentPosition;
			if (mLayoutState.mAvailable > 0) {
				extraForEnd += mLayoutState.mAvailable;
			}
			//再填充尾部
			updateLayoutStateToFillEnd(mAnchorInfo);
			mLayoutState.mExtra = extraForEnd;
			// The anchor item was already placed by the start fill, so the end fill begins one
			// position after it.
			mLayoutState.mCurrentPosition += mLayoutState.mItemDirection;
			fill(recycler, mLayoutState, state);
			endOffset = mLayoutState.mOffset;

			if (mLayoutState.mAvailable > 0) {
				// 重新填充头部, 前提是锚定点后尚有富余
				extraForStart = mLayoutState.mAvailable;
				updateLayoutStateToFillStart(firstElement, startOffset);
				mLayoutState.mExtra = extraForStart;
				fill(recycler, mLayoutState, state);
				startOffset = mLayoutState.mOffset;
			}
		} else {
			// 首先填充尾部
			updateLayoutStateToFillEnd(mAnchorInfo);
			mLayoutState.mExtra = extraForEnd;
			fill(recycler, mLayoutState, state);
			endOffset = mLayoutState.mOffset;
			final int lastElement = mLayoutState.mCurrentPosition;
			if (mLayoutState.mAvailable > 0) {
				extraForStart += mLayoutState.mAvailable;
			}
			// 接着填充头部
			updateLayoutStateToFillStart(mAnchorInfo);
			mLayoutState.mExtra = extraForStart;
			mLayoutState.mCurrentPosition += mLayoutState.mItemDirection;
			fill(recycler, mLayoutState, state);
			startOffset = mLayoutState.mOffset;

			// When the start fill reaches position 0 with space left, that space is used to fill
			// further past the previous end.
			if (mLayoutState.mAvailable > 0) {
				extraForEnd = mLayoutState.mAvailable;
				updateLayoutStateToFillEnd(lastElement, endOffset);
				mLayoutState.mExtra = extraForEnd;
				fill(recycler, mLayoutState, state);
				endOffset = mLayoutState.mOffset;
			}
		}
		
		// Closes a gap at the top first, allowing children to be shifted directly, then a gap at
		// the bottom by scrolling only; both shifts move both edges.
		if (getChildCount() > 0) {
			int fixOffset;
			fixOffset = fixLayoutStartGap(startOffset, recycler, state, true);
			startOffset += fixOffset;
			endOffset += fixOffset;
			fixOffset = fixLayoutEndGap(endOffset, recycler, state, false);
			startOffset += fixOffset;
			endOffset += fixOffset;
		}

		// The pending scroll survives pre-layout so the real layout uses it; only a completed real
		// layout clears it and records the current height.
		if (!state.isPreLayout()) {
			mPendingScrollPosition = NO_POSITION;
			mPendingScrollPositionOffset = INVALID_OFFSET;
			onLayoutComplete();
		}
		// The restored state is discarded after any pass, including pre-layout.
		mPendingSavedState = null; // 清除布局状态信息
	}

	/**
	 * Returns -1 for upward or backward, 1 for downward or forward, and INVALID_OFFSET for any
	 * direction the vertical layout cannot serve.
	 */
	private int convertFocusDirectionToLayoutDirection(int focusDirection) {
		switch (focusDirection) {
			case View.FOCUS_BACKWARD:
			case View.FOCUS_UP:
				return -1;
			case View.FOCUS_FORWARD:
				return 1;
			case View.FOCUS_LEFT:
				return INVALID_OFFSET;
			case View.FOCUS_RIGHT:
				return INVALID_OFFSET;
			case View.FOCUS_DOWN:
				return 1;
			default:
				return INVALID_OFFSET;
		}
	}

	/**
	 * Anchor priority is a pending position or restore, then an attached child, then position 0 at
	 * the edge chosen by the layout direction.
	 */
	private void updateAnchorInfoForLayout(RecyclerView.Recycler recycler, RecyclerView.State state, AnchorInfo anchorInfo) {
		if (updateAnchorFromPendingData(state, anchorInfo)) {
			return;
		}
		if (updateAnchorFromChildren(recycler, state, anchorInfo)) {
			return;
		}
		//不存在有效子View(没有输入状态或无匹配View), 则在顶部锚定
		anchorInfo.assignCoordinateFromPadding();
		anchorInfo.mPosition = 0;
	}

	private View findReferenceChildClosestToEnd(RecyclerView.Recycler recycler, RecyclerView.State state) {
		return findLastReferenceChild(recycler, state);
	}

	private View findReferenceChildClosestToStart(RecyclerView.Recycler recycler, RecyclerView.State state) {
		return findFirstReferenceChild(recycler, state);
	}

	private View findFirstReferenceChild(RecyclerView.Recycler recycler, RecyclerView.State state) {
		//准备从第一个条目向后扫描
		return findReferenceChild(recycler, state, 0, getChildCount(), state.getItemCount());
	}

	private View findLastReferenceChild(RecyclerView.Recycler recycler, RecyclerView.State state) {
		//准备从最后一个条目向前扫描
		return findReferenceChild(recycler, state, getChildCount() - 1, -1, state.getItemCount());
	}

	/**
	 * 查询有效的View, 可能需要遍历父布局中所有的child
	 * 
	 * @return 可视范围内的第一个有效Child, 没有则返回越界或已移除的Child
	 */
	private View findReferenceChild(RecyclerView.Recycler recycler, RecyclerView.State state, int start, int end, int itemCount) {
		// Scans child indices from start toward end, excluding end. It returns the first visible
		// child whose adapter position is valid and not removed. Otherwise it returns the first
		// child that lies fully outside the padded area, then the first removed child, or null.
		// Children with positions outside 0 to itemCount - 1 are skipped.
		ensureLayoutState();
		View outOfBoundsMatch = null;
		View invalidMatch = null;
		final int boundsStart = getStartAfterPadding();
		final int boundsEnd = getEndAfterPadding();
		final int diff = end > start ? 1 : -1;
		for (int i = start; i != end; i += diff) {
			final View view = getChildAt(i);
			final int position = getPosition(view);
			if (position >= 0 && position < itemCount) {
				if (((RecyclerView.LayoutParams) view.getLayoutParams()).isItemRemoved()) {
					if (invalidMatch == null) {
						invalidMatch = view; // 记录第一个被移除的Item
					}
				} else if (getDecoratedStart(view) >= boundsEnd
						|| getDecoratedEnd(view) < boundsStart) {
					if (outOfBoundsMatch == null) {//完全越出可视范围
						outOfBoundsMatch = view;
					}
				} else {
					return view;
				}
			}
		}
		return (outOfBoundsMatch != null) ? outOfBoundsMatch : invalidMatch;
	}

	/**
	 * 对齐(补齐)列表末尾处空白部分
	 *
	 * @param endDicVal 当前列表尾部位置
	 * @return 修正的偏移量
	 */
	private int fixLayoutEndGap(int endDicVal, RecyclerView.Recycler recycler, RecyclerView.State state,
			boolean canOffsetChildren) {
		// The gap is the empty space between the content end and the bottom padding. Scrolling by
		// -gap fills items above and moves children down, and the returned correction is positive.
		// For example, content ending at 700 in an 800 px area gives gap 100 and a correction of
		// up to 100.
		int gap = getEndAfterPadding() - endDicVal;
		int fixOffset = 0;
		if (gap > 0) {
			fixOffset = -scrollBy(-gap, recycler, state);
		} else {
			return 0; // 此处不需要修正
		}
		endDicVal += fixOffset;
		// If scrolling could not close the whole gap, for lack of items above, the rest is closed
		// by moving the children without filling.
		if (canOffsetChildren) {
			// 仍有空白时直接平移子View
			gap = getEndAfterPadding() - endDicVal;
			if (gap > 0) {
				offsetChildren(gap);
				fixOffset += gap;
			}
		}
		return fixOffset;
	}

	/**
	 * 对齐(补齐)列表头部空白部分
	 *
	 * @param startDicVal 当前列表头部位置
	 * @return 修正的偏移量
	 */
	private int fixLayoutStartGap(int startDicVal, RecyclerView.Recycler recycler, RecyclerView.State state,
			boolean canOffsetChildren) {
		// The gap is the empty space above the first child. Scrolling by +gap fills items below
		// and moves children up, and the returned correction is negative. For example, a start at
		// 120 with top padding 20 gives gap 100 and a correction of -100.
		int gap = startDicVal - getStartAfterPadding();
		int fixOffset = 0;
		if (gap > 0) {
			fixOffset = -scrollBy(gap, recycler, state);
		} else {
			return 0; // 不需要修正
		}
		startDicVal += fixOffset;
		if (canOffsetChildren) {
			gap = startDicVal - getStartAfterPadding();
			if (gap > 0) {
				offsetChildren(-gap);
				fixOffset -= gap;
			}
		}
		return fixOffset;
	}

	private boolean updateAnchorFromChildren(RecyclerView.Recycler recycler, RecyclerView.State state, AnchorInfo anchorInfo) {
		if (getChildCount() == 0) {
			return false;
		}
		// A focused child is preferred as the anchor, so focus stays in view after the relayout.
		final View focused = getFocusedChild();
		if (focused != null && anchorInfo.isViewValidAsAnchor(focused, state)) {
			anchorInfo.assignFromViewAndKeepVisibleRect(focused);
			return true;
		}
		View referenceChild = anchorInfo.mLayoutFromEnd
		? findReferenceChildClosestToEnd(recycler, state)
		: findReferenceChildClosestToStart(recycler, state);
		if (referenceChild != null) {
			anchorInfo.assignFromView(referenceChild);
			// 如果该锚定元素不在可视窗中, 则强行将其对齐到端点
			if (!state.isPreLayout() && supportsPredictiveItemAnimations()) {
				boolean notVisible = getDecoratedStart(referenceChild) >= getEndAfterPadding()
						|| getDecoratedEnd(referenceChild) < getStartAfterPadding();
				if (notVisible) {
					anchorInfo.mCoordinate = anchorInfo.mLayoutFromEnd
						? getEndAfterPadding() : getStartAfterPadding();
				}
			}
			return true;
		}
		return false;
	}

	private boolean updateAnchorFromPendingData(RecyclerView.State state, AnchorInfo anchorInfo) {
		// Pending data applies only in a real layout; pre-layout keeps anchoring on the current
		// children.
		if (state.isPreLayout() || mPendingScrollPosition == NO_POSITION) {
			return false;
		}
		// 校验锚定位置是否有效
		if (mPendingScrollPosition < 0 || mPendingScrollPosition >= state.getItemCount()) {
			mPendingScrollPosition = NO_POSITION;
			mPendingScrollPositionOffset = INVALID_OFFSET;
			return false;
		}
		// 指定绝对锚点
		anchorInfo.mPosition = mPendingScrollPosition;
		// A restored anchor keeps its saved side and its distance from that padded edge.
		if (mPendingSavedState != null && mPendingSavedState.hasValidAnchor()) {
			// 如果有保存锚点数据
			anchorInfo.mLayoutFromEnd = mPendingSavedState.mAnchorLayoutFromEnd;
			if (anchorInfo.mLayoutFromEnd) {
				anchorInfo.mCoordinate =
					getEndAfterPadding() - mPendingSavedState.mAnchorOffset;
			} else {
				anchorInfo.mCoordinate =
					getStartAfterPadding() + mPendingSavedState.mAnchorOffset;
			}
			return true;
		}
		// 无指定偏移量
		if (mPendingScrollPositionOffset == INVALID_OFFSET) {
			final View child = findViewByPosition(mPendingScrollPosition);
			if (child != null) {
				final int childSize = getDecoratedMeasurement(child);
				// A child taller than the viewport cannot be fully shown, so it is pinned to the
				// edge for the current layout direction.
				if (childSize > getTotalSpace()) {
					// 此时自动校准, 以免异常
					anchorInfo.assignCoordinateFromPadding();
					return true;
				}
				// A child cut off at the top is pinned to the top, and one cut off at the bottom
				// is pinned to the bottom; a fully visible child stays where it is.
				final int startGap = getDecoratedStart(child) - getStartAfterPadding();
				if (startGap < 0) {
					anchorInfo.mCoordinate = getStartAfterPadding();
					anchorInfo.mLayoutFromEnd = false;
					return true;
				}
				final int endGap = getEndAfterPadding() - getDecoratedEnd(child);
				if (endGap < 0) {
					anchorInfo.mCoordinate = getEndAfterPadding();
					anchorInfo.mLayoutFromEnd = true;
					return true;
				}
				anchorInfo.mCoordinate = anchorInfo.mLayoutFromEnd
					? (getDecoratedEnd(child) + getTotalSpaceChange())
						: getDecoratedStart(child);
			} else {
				// 如果锚点不可视, 需要从新计算
				if (getChildCount() > 0) {
					// 通过锚点位置计算布局方向
					int pos = getPosition(getChildAt(0));
					// When the target has no view, a target at or after the first child is laid
					// out from the bottom edge, and an earlier one from the top edge.
					anchorInfo.mLayoutFromEnd = mPendingScrollPosition >= pos;
				}
				anchorInfo.assignCoordinateFromPadding();
			}
			return true;
		}
		// 指定了position和offset
		anchorInfo.mLayoutFromEnd = false;
		// An explicit offset is measured down from the top padding and always anchors from the
		// start.
		anchorInfo.mCoordinate = getStartAfterPadding() + mPendingScrollPositionOffset;
		return true;
	}

	private void updateLayoutStateToFillStart(AnchorInfo anchorInfo) {
		updateLayoutStateToFillStart(anchorInfo.mPosition, anchorInfo.mCoordinate);
	}

	private void updateLayoutStateToFillStart(int itemPosition, int offset) {
		// Space to fill is the distance from the anchor up to the top padding; the position and
		// direction both step backward.
		mLayoutState.mAvailable = offset - getStartAfterPadding();
		mLayoutState.mCurrentPosition = itemPosition;
		mLayoutState.mItemDirection = -1;
		mLayoutState.mLayoutDirection = -1;
		mLayoutState.mOffset = offset;
		mLayoutState.mScrollingOffset = INVALID_OFFSET;
	}

	private void updateLayoutStateToFillEnd(AnchorInfo anchorInfo) {
		updateLayoutStateToFillEnd(anchorInfo.mPosition, anchorInfo.mCoordinate);
	}

	private void updateLayoutStateToFillEnd(int itemPosition, int offset) {
		// Space to fill is the distance from the anchor down to the bottom padding; INVALID_OFFSET
		// for scrolling turns off recycling during layout fills.
		mLayoutState.mAvailable = getEndAfterPadding() - offset;
		mLayoutState.mItemDirection = 1;
		mLayoutState.mCurrentPosition = itemPosition;
		mLayoutState.mLayoutDirection = 1;
		mLayoutState.mOffset = offset;
		mLayoutState.mScrollingOffset = INVALID_OFFSET;
	}

	private void ensureLayoutState() {
		if (mLayoutState == null) {
			mLayoutState = createLayoutState();
		}
	}

	private LayoutState createLayoutState() {
		return new LayoutState();
	}

	/**
	 * Keeps the first child whose bottom passes dy and recycles every child before it; dy is the
	 * scroll distance already covered by existing views.
	 */
	private void recycleViewsFromStart(RecyclerView.Recycler recycler, int dy) {
		if (dy < 0) {
			return;
		}
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (getDecoratedEnd(getChildAt(i)) > dy) {
				//最早被绘制的非可显示Item
				recycleChildren(recycler, 0, i);
				return;
			}
		}
	}

	private void recycleViewsFromEnd(RecyclerView.Recycler recycler, int dy) {
		final int childCount = getChildCount();
		if (dy < 0) {
			return;
		}
		// Scanning from the last child, the first one that starts above the limit is kept and
		// every child after it is recycled.
		final int limit = getHeight() - dy; //起点越过此值的子View需要回收
		for (int i = childCount - 1; i >= 0; i--) {
			if (getDecoratedStart(getChildAt(i)) < limit) {
				recycleChildren(recycler, childCount - 1, i);
				return;
			}
		}
	}

	/**
	 * Removes children in falling index order so the indices not yet removed stay valid. It covers
	 * startIndex to endIndex - 1 when going up, and endIndex + 1 to startIndex when going down.
	 */
	private void recycleChildren(RecyclerView.Recycler recycler, int startIndex, int endIndex) {
		if (startIndex == endIndex) {
			return;
		}
		if (endIndex > startIndex) {
			//从后向前移除
			for (int i = endIndex - 1; i >= startIndex; i--) {
				removeAndRecycleViewAt(i, recycler);
			}
		} else {
			for (int i = startIndex; i > endIndex; i--) {
				removeAndRecycleViewAt(i, recycler);
			}
		}
	}

	private void recycleByLayoutState(RecyclerView.Recycler recycler, LayoutState layoutState) {
		// Layout passes turn this flag off, so only scrolls recycle views.
		if (!layoutState.mRecycle) {
			return;
		}
		if (layoutState.mLayoutDirection == -1) {
			recycleViewsFromEnd(recycler, layoutState.mScrollingOffset);
		} else {
			recycleViewsFromStart(recycler, layoutState.mScrollingOffset);
		}
	}

	/**
	 * Returns how much of mAvailable was consumed, which can exceed it by the part of the last row
	 * that overhangs. For example, 500 px available and rows of 200 each end at -100, so 600 is
	 * returned. During pre-layout nothing is subtracted, so the loop runs until positions run out.
	 */
	private int fill(RecyclerView.Recycler recycler, LayoutState layoutState, RecyclerView.State state) {
		final int start = layoutState.mAvailable;
		if (layoutState.mScrollingOffset != INVALID_OFFSET) {
			// 修改滚动量
			if (layoutState.mAvailable < 0) {
				layoutState.mScrollingOffset += layoutState.mAvailable;
			}
			// 依据进行的滚动量回收parent中的child
			recycleByLayoutState(recycler, layoutState);
		}
		int remainingSpace = layoutState.mAvailable + layoutState.mExtra;
		while (remainingSpace > 0 && layoutState.hasMore(state)) {
			View view = layoutState.next(recycler);
			int addedRow;
			int viewTypeFinal = getItemViewType(view);
			int type = CardViewType.getCategory(viewTypeFinal);
			// The card's side margins are set before each item is handled, because fillList and
			// the grid border computation read them from this field.
			mCurrCardMargin = mAdapterInfo.getCardSideMargin(CardViewType.getViewType(viewTypeFinal));
			// The item's category chooses grid cells, bottom grid cells or full-width list layout.
			if (type == 3) {
				// 网格布局
				addedRow = fillGrid(recycler, state, layoutState, view, viewTypeFinal);
			} else if (type == 14) {
				// 底部网格布局
				addedRow = fillBottomGrid(recycler, state, layoutState, view, viewTypeFinal);
			} else {
				addedRow = fillList(layoutState, view);
			}

			if (addedRow > 0 && !state.isPreLayout()) {
				layoutState.mAvailable -= addedRow;
				remainingSpace -= addedRow;
			}
			// 更新总剩余滚动量
			if (layoutState.mScrollingOffset != INVALID_OFFSET) {
				// 修改滚动量
				layoutState.mScrollingOffset += addedRow;
				if (layoutState.mAvailable < 0) {
					layoutState.mScrollingOffset += layoutState.mAvailable;
				}
				//不断回收渲染完毕的View
				recycleByLayoutState(recycler, layoutState);
			}
		}
		return start - layoutState.mAvailable;
	}

	private int fillList(LayoutState layoutState, View view) {
		final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
		final boolean isFromTop = layoutState.mLayoutDirection == -1;
		if (isFromTop) {
			addView(view, 0);
		} else {
			addView(view);
		}
		//Item默认距离两侧的边沿
		int start = mCurrCardMargin >> 16;
		int end = mCurrCardMargin & 65535;
		// Both margins count as used width, so the item measures to the width between them.
		measureChildWithMargins(view, start + end, 0);
		final int right = getWidth() - getPaddingRight() - end;
		final int left = getPaddingLeft() + start;

		int top;
		int bottom;
		int consumed = getDecoratedMeasurement(view, params, mAdapterInfo.getCardId(getPosition(view)), mAdapterInfo.isContentItem(getPosition(view)));
		// Filling upward places the item above the current offset, and filling downward places it
		// below; the offset then moves by its height in the fill direction.
		if (isFromTop) {
			bottom = layoutState.mOffset;
			top = layoutState.mOffset - consumed;
		} else {
			top = layoutState.mOffset;
			bottom = layoutState.mOffset + consumed;
		}
		layoutDecorated(view, left + params.leftMargin, top + params.topMargin, right - params.rightMargin,
				bottom - params.bottomMargin);
		layoutState.mOffset += layoutState.mLayoutDirection * consumed;
		return consumed;
	}

	private int fillBottomGrid(RecyclerView.Recycler recycler, RecyclerView.State state,
						   LayoutState layoutState, View view, int viewType) {
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
		int viewPos = params.getViewLayoutPosition();
		// All items of a bottom block share one row, because the span count equals the block size;
		// the relative index comes from the block start.
		int spanCount = mAdapterInfo.getBottomSize(viewPos);
		int startPosition = mAdapterInfo.getBottomStartPosition(viewPos);
		return layoutGridChild(layoutState, view, params, spanCount, viewPos - startPosition, spanCount, viewType);
	}

	private int fillGrid(RecyclerView.Recycler recycler, RecyclerView.State state,
			LayoutState layoutState, View view, int viewType) {
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
		int viewPos = params.getViewLayoutPosition();
		// Columns come from the view type, and the relative index and item count from the card's
		// content block, so a partial last row still closes correctly.
		int spanCount = mAdapterInfo.getSpanCount(viewType);
		int startPosition = mAdapterInfo.getContentStartPosition(viewPos);
		int cardItemCount = mAdapterInfo.getContentSize(viewPos);
		return layoutGridChild(layoutState, view, params, spanCount, viewPos - startPosition, cardItemCount, viewType);
	}

	private int layoutGridChild(LayoutState layoutState, View view, RecyclerView.LayoutParams params,
			int cardSpanCount, int relativePosition, int cardItemCount, int viewType) {
		// The column is the relative index modulo the span, and its left and right edges come from
		// the cached borders.
		int cardPosition = relativePosition % cardSpanCount;
		int numberOfConsumed;
		updateGridMeasurements(viewType, cardSpanCount);
		int[] spaces = mCachedGridBorders.get(viewType);
		int left = spaces[cardPosition];
		int right = spaces[cardPosition + 1];
		int widthSpace = right - left;
		if (layoutState.mLayoutDirection != -1) {
			addView(view);
		} else {
			addView(view, 0);
		}
		// A positive cell width measures the child to that width; otherwise it falls back to plain
		// measurement.
		if (widthSpace > 0) {
			measureItemChildForWidth(view, 0, 0, widthSpace);
		} else {
			measureChildWithMargins(view, 0, 0);
		}
		//只有一行的首个(向上填充)或末个(向下填充)条目才会推进offset
		int consumed = getDecoratedMeasurement(view, params, mAdapterInfo.getCardId(getPosition(view)), mAdapterInfo.isContentItem(getPosition(view)));
		int top;
		int bottom;
		boolean putAtEveryView;
		// Only the cell that closes a row moves the offset: column 0 when filling up, and the last
		// column or the card's last item when filling down. Other cells share the same top and
		// return 0. For example, span 3 with 7 items advances at relative indices 2, 5 and 6 when
		// filling down.
		if (layoutState.mLayoutDirection == -1) {
			top = layoutState.mOffset - consumed;
			bottom = layoutState.mOffset;
			putAtEveryView = cardPosition == 0;
		} else {
			top = layoutState.mOffset;
			bottom = layoutState.mOffset + consumed;
			putAtEveryView = cardPosition == (cardSpanCount - 1) || (relativePosition == cardItemCount - 1);
		}
		layoutDecorated(view, left + params.leftMargin, top + params.topMargin,
				right - params.rightMargin, bottom - params.bottomMargin);
		if (putAtEveryView) {
			layoutState.mOffset += layoutState.mLayoutDirection * consumed;
			numberOfConsumed = consumed;
		} else {
			numberOfConsumed = 0;
		}
		return numberOfConsumed;
	}

	/**
	 * widthSpec is a pixel width. Decoration insets and margins are taken off it, and the rest is
	 * passed as the child's width, while the height follows the item's layout height.
	 */
	private void measureItemChildForWidth(View view, int widthUsed, int heightUsed, int widthSpec) {
		final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
		if (mTempInsets == null) {
			mTempInsets = new Rect();
		}
		final Rect insets = mTempInsets;
		calculateItemDecorationsForChild(view, insets);
		// For example, a 240 px cell with insets of 4 and 4 and margins of 8 and 8 leaves 216 px
		// for the child.
		widthUsed += insets.left + insets.right;
		heightUsed += insets.top + insets.bottom;
		widthSpec -= widthUsed + lp.leftMargin + lp.rightMargin;
		final int heightSpec = getChildMeasureSpec(getHeight(),
				getPaddingTop() + getPaddingBottom() + heightUsed
				+ lp.topMargin + lp.bottomMargin, lp.height, canScrollVertically());
		final int widthSpecFinal = getChildMeasureSpec(getWidth(),
			getPaddingLeft() + getPaddingRight() + widthUsed
			+ lp.leftMargin + lp.rightMargin, widthSpec, canScrollHorizontally());
		view.measure(widthSpecFinal, heightSpec);
	}

	private void ensureCachedBorders() {
		if(mCachedGridBorders == null) {
			mCachedGridBorders = new SparseArray<>();
		}
	}

	/**
	 * Splits the width inside the padding, minus the card margins, into equal cells starting at
	 * the left margin; the integer division drops any remainder. For example, 1000 px with margins
	 * of 16 and 16 leaves 968, and span 3 gives 322 per cell with borders 16, 338, 660 and 982.
	 */
	private void updateGridMeasurements(int viewType, int cardSpanCount) {
		ensureCachedBorders();
		int[] cw = mCachedGridBorders.get(viewType);
		if (cw == null || cw.length != (cardSpanCount + 1)) {
			int[] spaces = new int[cardSpanCount + 1];
			int start = mCurrCardMargin >> 16;
			int end = mCurrCardMargin & 65535;
			final int interval = getRealWidth() - start - end;
			int space = interval / cardSpanCount;
			int interSpace = interval % cardSpanCount;
			spaces[0] = start;
			int calc = 0;
			for (int i=1;i <= cardSpanCount; i++) {
				calc += interSpace;
				if (calc > 0 && cardSpanCount - calc < interSpace) {
					calc -= cardSpanCount;
				}
				start += space;
				spaces[i] = start;
			}
			mCachedGridBorders.put(viewType, spaces);
		}
	}

	private int getRealWidth() {
		return getWidth() - getPaddingRight() - getPaddingLeft();
	}

	/**
	 * 获取View(含margin和装饰)的高度, 内容条目可使用高度缓存
	 */
	private int getDecoratedMeasurement(View view, RecyclerView.LayoutParams lp, String cardId, boolean isContentItem) {
		int measurement;
		if (isContentItem && mAdapterInfo.useHeightCache(CardViewType.getViewType(getItemViewType(view)))) {
			if (mCachedHeights == null) {
				mCachedHeights = new HashMap<>();
			}
			Integer key = mCachedHeights.get(cardId);
			int decoratedMeasuredHeight = key == null ? 0 : key;
			int padding = getTopDecorationHeight(view) + getBottomDecorationHeight(view);
			if (decoratedMeasuredHeight <= 0) {
				measurement = getDecoratedMeasuredHeight(view) + lp.topMargin
						+ lp.bottomMargin;
				mCachedHeights.put(cardId, measurement - padding);
			} else {
				measurement = decoratedMeasuredHeight + padding;
			}
		} else {
			measurement = getDecoratedMeasuredHeight(view) + lp.topMargin
					+ lp.bottomMargin;
		}
		return measurement;
	}

	/**
	 * 获取视图布局高度(含margin和装饰)
	 */
	final int getDecoratedMeasurement(View view) {
		final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
		return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
	}

	private int getExtraLayoutSpace(RecyclerView.State state) {
		if (state.hasTargetScrollPosition()) {
			// When a smooth scroll has a target, a full extra viewport is laid out so the target
			// can appear before it is reached.
			return getTotalSpace();
		} else {
			return 0;
		}
	}

	private void offsetChildren(int amount) {
		offsetChildrenVertical(amount);
	}

	private void onLayoutComplete() {
		// Stored so getTotalSpaceChange can compare the next layout's height with this one.
		mLastTotalSpace = getTotalSpace();
	}

	private int getTotalSpace() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	final int getTotalSpaceChange() {
		// Positive when the padded height grew since the last completed layout, negative when it
		// shrank, and 0 before any layout.
		return INVALID_OFFSET == mLastTotalSpace ? 0 : getTotalSpace() - mLastTotalSpace;
	}

	private View getChildClosestToStart() {
		return getChildAt(0);
	}

	private View getChildClosestToEnd() {
		return getChildAt(getChildCount() - 1);
	}

	/**
	 * Both edges include the item's margins, so all gap and visibility checks measure the full
	 * outer box.
	 */
	final int getDecoratedEnd(View child) {
		final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
		return getDecoratedBottom(child) + lp.bottomMargin;
	}

	final int getDecoratedStart(View child) {
		final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
		return getDecoratedTop(child) - lp.topMargin;
	}

	final int getEndAfterPadding() {
		return getHeight() - getPaddingBottom();
	}

	final int getStartAfterPadding() {
		return getPaddingTop();
	}

	/**
	 * Sets up fill to continue from the edge child in the given direction. scrollingOffset is how
	 * far that child already extends past the padded edge, which is scroll distance needing no new
	 * view. For example, a downward scroll of 100 with the last child ending at 850 and the edge
	 * at 800 gives 50, leaving 50 to fill when existing space may be used.
	 */
	private void updateLayoutState(int layoutDirection, int requiredSpace,
			boolean canUseExistingSpace, RecyclerView.State state) {
		mLayoutState.mExtra = getExtraLayoutSpace(state);
		mLayoutState.mLayoutDirection = layoutDirection;
		int scrollingOffset;
		if (layoutDirection == 1) {
			// 如果item是向底部放置, 那么此处需要加上padding来创造更大的渲染空间
			mLayoutState.mExtra += getPaddingBottom();
			final View child = getChildClosestToEnd();
			mLayoutState.mItemDirection = 1;
			mLayoutState.mCurrentPosition = getPosition(child) + mLayoutState.mItemDirection;
			mLayoutState.mOffset = getDecoratedEnd(child);
			scrollingOffset = mLayoutState.mOffset - getEndAfterPadding();
		} else {
			final View child = getChildClosestToStart();
			// 如果item是向头部放置, 那么此处需要加上顶部padding来创造更大的渲染空间
			mLayoutState.mExtra += getStartAfterPadding();
			mLayoutState.mItemDirection = -1;
			mLayoutState.mCurrentPosition = getPosition(child) + mLayoutState.mItemDirection;
			mLayoutState.mOffset = getDecoratedStart(child);
			scrollingOffset = -mLayoutState.mOffset + getStartAfterPadding();
		}
		mLayoutState.mAvailable = requiredSpace;
		if (canUseExistingSpace) {
			mLayoutState.mAvailable -= scrollingOffset;
		}
		mLayoutState.mScrollingOffset = scrollingOffset;
	}

	/**
	 * Scrolls by at most what existing views plus newly filled items can cover. For example, dy
	 * 100 with 50 px of overhang and no items left scrolls only 50. A negative total yields no
	 * scroll at all.
	 */
	private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (getChildCount() == 0 || delta == 0) {
			return 0;
		}
		ensureLayoutState();
		mLayoutState.mRecycle = true;
		final int layoutDirection = delta > 0 ? 1 : -1;
		final int absDelta = Math.abs(delta);
		updateLayoutState(layoutDirection, absDelta, true, state);
		//每次渲染可视Item之前, 会先按照滚动偏移量(剩余滚动空间)回收废弃的视图
		final int consumed = mLayoutState.mScrollingOffset
				+ fill(recycler, mLayoutState, state);
		if (consumed < 0) {
			//如果剩余的空间不足以填充
			return 0;
		}
		final int scrolled = absDelta > consumed ? layoutDirection * consumed : delta;
		// Children move opposite to the delta, so a positive delta shifts content up.
		offsetChildren(-scrolled);
		// The signed distance decides which side gets the extra space in the next
		// onLayoutChildren.
		mLayoutState.mLastScrollDelta = scrolled;
		return scrolled;
	}
	/*************************************************内部类**********************************************/
	/**
	 * 锚点(锚定视图)
	 */
	class AnchorInfo {
		/**
		 * The y pixel where the anchor item's start or end edge goes, the anchor's adapter
		 * position, and whether filling begins at the bottom edge.
		 */
		public int mCoordinate;
		public int mPosition;
		public boolean mLayoutFromEnd;

		public AnchorInfo() {
			reset();
		}

		/**
		 * 重置状态复用
		 */
		public void reset() {
			mCoordinate = INVALID_OFFSET;
			mPosition = NO_POSITION;
			mLayoutFromEnd = false;
		}

		/**
		 * 将该锚点的Y坐标布局到可视区头部或尾部(依据是否LayoutFromEnd)
		 */
		public void assignCoordinateFromPadding() {
			// Puts the anchor on the padded edge the layout starts from, with no offset.
			mCoordinate = mLayoutFromEnd
				? getEndAfterPadding() : getStartAfterPadding();
		}

		/**
		 * 校验该View能否作为锚点
		 * @param child View
		 * @param state 状态
		 * @return 是否合法
		 */
		public boolean isViewValidAsAnchor(View child, RecyclerView.State state) {
			final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			// A removed item or a layout position outside the current item count cannot anchor a
			// layout.
			return !lp.isItemRemoved() && lp.getViewLayoutPosition() >= 0
			&& lp.getViewLayoutPosition() < state.getItemCount();
		}

		/**
		 * When the viewport kept or gained height, the child is anchored where it is. When it
		 * shrank, the child's distance from the old edge is kept. For example, with top padding 0,
		 * a shrink of 200 and a child at 300, the old start is -200, so the coordinate becomes
		 * 500.
		 */
		public void assignFromViewAndKeepVisibleRect(View child) {
			final int spaceChange = getTotalSpaceChange();
			if (spaceChange >= 0) {
				assignFromView(child);
				return;
			}
			mPosition = getPosition(child);
			if (mLayoutFromEnd) {
				final int prevLayoutEnd = getEndAfterPadding() - spaceChange;
				final int childEnd = getDecoratedEnd(child);
				int previousEndMargin = prevLayoutEnd - childEnd;
				mCoordinate = getEndAfterPadding() - previousEndMargin;
				// 避免子View的头部被移出可视区域, 此处需要修正
				if (previousEndMargin > 0) {
					final int estimatedStartMargin = getDecoratedMeasurement(child);
					final int startReference = getStartAfterPadding();
					final int startMargin = getDecoratedStart(child) - startReference;
					final int analyzedMargin = Math.min(startMargin, 0);
					final int childStart = mCoordinate - estimatedStartMargin;
					final int layoutStart = startReference + analyzedMargin;
					if (childStart < layoutStart) {
						final int diff = layoutStart - childStart;
						previousEndMargin -= diff;
						mCoordinate = childEnd + previousEndMargin;
					}
				}
			} else {
				final int prevLayoutStart = getStartAfterPadding() + spaceChange;
				final int previousStartMargin = getDecoratedStart(child) - prevLayoutStart;
				mCoordinate = getStartAfterPadding() + previousStartMargin;
				// A child that began above the old start gets the estimated remaining height added
				// to its coordinate under the conditions checked below.
				if (previousStartMargin < 0) {
					// 如果item没有留满空间进行布局, 则根据当前的分配空间和布局位置修正
					final int mMaxScrollOffset = getEndAfterPadding() - (prevLayoutStart);
					if (mMaxScrollOffset > 0) {
						final int estimatedEnd = mMaxScrollOffset - getDecoratedMeasurement(child);
						if(estimatedEnd > getStartAfterPadding()) {
							final int estimatedStart = mCoordinate + estimatedEnd;
							final int layoutEnd = getEndAfterPadding();
							final int bottomGap = layoutEnd - getDecoratedEnd(child);
							final int childEnd = getDecoratedEnd(child) + bottomGap;
							final int childStart = childEnd - getDecoratedMeasurement(child);
							final int layoutStart = getStartAfterPadding();
							final int startGap = childStart - layoutStart;
							final int useableOffset = layoutStart + Math.min(startGap, 0);
							if (estimatedStart < useableOffset) {
								mCoordinate += estimatedEnd;
							}
						}
					}
				}
			}
		}

		/**
		 * 将锚点分配到该View的位置
		 *
		 * @param child
		 *            the view that serves as the anchor
		 */
		public void assignFromView(View child) {
			// From the end, the anchor follows the child's bottom shifted by the viewport height
			// change; from the start, it is the child's top as it stands.
			if (mLayoutFromEnd) {
				mCoordinate = getDecoratedEnd(child) + getTotalSpaceChange();
			} else {
				mCoordinate = getDecoratedStart(child);
			}
			mPosition = getPosition(child);
		}
	}

	/**
	 * RecyclerView 部分状态控制
	 */
	static class LayoutState {


		/**
		 * 填充时是否回收滚出可视区域的视图
		 */
		boolean mRecycle = true;

		/**
		 * 下一个子view的布局起点
		 */
		int mOffset;

		/**
		 * 新增子view的方向
		 * 向头部添加为-1, 向底部添加为1
		 */
		int mLayoutDirection;

		/**
		 * 当前渲染到了第几个条目
		 * 这个值是不断更新变化的
		 * 它是相对于adapter的真实条目下标
		 */
		int mCurrentPosition;

		/**
		 * 可视区域之外额外需要布局的空间
		 */
		int mExtra;

		/**
		 * 剩余需要填充的空间
		 */
		int mAvailable;

		/**
		 * 可以即刻完成回收的空间
		 */
		int mScrollingOffset;

		/**
		 * 根据layoutDirection的方向来决定条目位置是++还是--
		 * 该值永远都是1或者-1
		 */
		int mItemDirection;

		/**
		 * 上一次滚动的距离
		 */
		int mLastScrollDelta;

		/**
		 * 当前是否为前布局(Pre)
		 */
		boolean mIsPreLayout;

		/**
		 * 是否还有条目需要填充
		 */
		boolean hasMore(RecyclerView.State state) {
			// True while the next position lies inside the adapter; fill stops at either end
			// through this check.
			return mCurrentPosition >= 0 && mCurrentPosition < state.getItemCount();
		}

		/**
		 * Takes the view for the current position from the recycler and steps the position once in
		 * the fill direction.
		 */
		View next(RecyclerView.Recycler recycler) {
			View view = recycler.getViewForPosition(mCurrentPosition);
			mCurrentPosition += mItemDirection;
			return view;
		}
	}

	/**
	 * Holds an anchor position, its offset from the padded edge and the side flag. The Parcel
	 * constructor and writeToParcel must use the same order: position, offset, flag as an int.
	 */
	static class SavedState implements Parcelable {
		/**
		 * anchor item的position
		 */
		int mAnchorPosition;
		/**
		 * 锚点相对可视区域端点的偏移
		 */
		int mAnchorOffset;
		/**
		 * 是否从末尾锚定
		 */
		boolean mAnchorLayoutFromEnd;

		public SavedState() {

		}

		SavedState(Parcel in) {
			mAnchorPosition = in.readInt();
			mAnchorOffset = in.readInt();
			mAnchorLayoutFromEnd = in.readInt() == 1;
		}

		public SavedState(SavedState other) {
			mAnchorPosition = other.mAnchorPosition;
			mAnchorOffset = other.mAnchorOffset;
			mAnchorLayoutFromEnd = other.mAnchorLayoutFromEnd;
		}

		/**
		 * A negative position, including NO_POSITION after invalidateAnchor, makes restore fall
		 * back to normal anchoring.
		 */
		boolean hasValidAnchor() {
			return mAnchorPosition >= 0;
		}

		void invalidateAnchor() {
			mAnchorPosition = NO_POSITION;
		}

		@Override public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(mAnchorPosition);
			dest.writeInt(mAnchorOffset);
			dest.writeInt(mAnchorLayoutFromEnd ? 1 : 0);
		}

		/**
		 * Android rebuilds this state through a static field with this exact name.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
