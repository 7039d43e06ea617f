/*
 * Horizontal list that shows combination words through a CombinationAdapter. When an input change
 * carries flag 4, it reads the current DecodeResult from the attached input recorder and hands it
 * to the adapter. After each layout pass it scrolls to the decoder's selected combination.
 * Detaching resets the list, and each bounds change sets the fling distance limit to the inner
 * width.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * 组合词候选的横向列表容器。
 */
public class CombinationGrid extends HorizontalListGrid<CombinationAdapter> {

    /**
     * 构造函数。
     */
    public CombinationGrid(Context context) {
        super(context);

        setAdapter(new CombinationAdapter(CombinationGrid.this));
        // Registers for data type 4, the same bit notifyInputDataChanged tests.
        setDataTypes(new int[]{4});
    }

    @Override
    public void dispatchOutputLocation() {
        // Only AnchorView children are logged. Other children are skipped.
        if (LocationLogUtils.isOpen()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i) instanceof AnchorView) {
                    LocationLogger.logLocation((AnchorView) getChildAt(i));
                }
            }
        }
    }

    @Override
    public void notifyInputDataChanged(int typeMask, Object typeValue) {
        if (BitFlags.hasFlag(typeMask, 4)) {
            // Requires the attach interface to be an InputComponents; the cast fails otherwise.
            ImeStateAccessor inputRecorder = ((InputComponents) getAttachInterface()).getInputRecorder();
            DecodeResult decodeResult = inputRecorder.getDecodeResult();
            getAdapter().setDecodeResult(decodeResult);
        }
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
        if (getAdapter().combinationResult != null) {
            int combinationPos = getAdapter().combinationResult.getCombinationSelectPos();
            // A negative selected position means nothing is selected, so the scroll position is
            // left as it is.
            if (combinationPos >= 0) {
                scrollToPosition(combinationPos);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //重置列表状态
        resetList();
    }

    @Override
    public void onBoundsChange(int left, int top, int right, int bottom) {
        super.onBoundsChange(left, top, right, bottom);
        // The maximum scroll distance is one inner width, recomputed whenever the bounds change.
        setMaximumDistance(getInnerWidth());
        setMaximumVelocity(GridConfiguration.get(mContext).getPerfectMaximumFlingVelocity());
    }
}
