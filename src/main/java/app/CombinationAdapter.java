/*
 * Supplies the cells of the horizontal combination-word list from a DecodeResult. CombinationGrid
 * passes each new result to setDecodeResult, and notifyDataSetChanged then makes the list ask
 * again for getCount and getGrid. getGrid builds or reuses an AnchorView whose first pair holds a
 * Rect and a text drawable. measureChild sizes the cell from that drawable's width plus the
 * container's child padding, and layoutChild insets the Rect by the same padding. Each cell also
 * carries a CandidateWord2 of type 5 with the word and its position, and is checked when its
 * position is the decoder's selected one.
 */
package app;

import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * 组合词容器的适配器。
 *
 */
public class CombinationAdapter extends BaseAdapter {
    final CombinationGrid grid;//所属的组合词容器

    /**
     * Null until the first setDecodeResult, and in that state getCount reports zero items.
     */
    DecodeResult combinationResult;//数据来源

    /**
     * 构造函数。
     *
     * @param grid 所属的组合词容器。
     */
    protected CombinationAdapter(CombinationGrid grid) {
        this.grid = grid;
    }

    @Override
    public void measureChild(int position, Grid grid, int widthMeasureSpec, int heightMeasureSpec) {
        // The grid parameter hides the field, so this.grid below still means the owning container
        // while this cast targets the cell.
        AnchorView result = (AnchorView) grid;

        // Example: a 60px-wide word with 8px padding on each side gives a 76px cell. The height is
        // reported as 0.
        int childWidth = result.getPair().second.getIntrinsicWidth() + this.grid.mChildPadding.left + this.grid.mChildPadding.right;
        int childHeight = 0;
        result.setMeasuredDimens(childWidth, childHeight);
    }

    @Override
    public void layoutChild(int position, Grid grid, int left, int top, int right, int bottom) {
        AnchorView result = (AnchorView) grid;
        result.setBounds(left, top, right, bottom);
        Rect rect = result.getPair(0).first;
        // Example: cell bounds 0..76 with 8px side padding place the text rect at 8..68.
        rect.set(left + this.grid.mChildPadding.left, top + this.grid.mChildPadding.top, right - this.grid.mChildPadding.right, bottom - this.grid.mChildPadding.bottom);
    }

    /**
     * 结果发生改变时，通知组合词的容器，界面发生变化。
     * @param decodeResult 解码结果。
     */
    public void setDecodeResult(DecodeResult decodeResult) {
        this.combinationResult = decodeResult;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return combinationResult == null ? 0 : combinationResult.getCombinationWordCount();
    }

    @Override
    public Grid getGrid(int position, Grid view, GridGroup parent) {
        final AnchorView result;
        // A reused cell already has its drawable, candidate and touch listener, so only the
        // per-position data below is refreshed.
        if (view != null) {
            result = (AnchorView) view;
        } else {
            result = new AnchorView(grid.mContext);
            result.setBackground(grid.mKeyBackground);
            MultiColorTextDrawable drawable = new MultiColorTextDrawable();
            drawable.merge(grid.mKeyForeground, true);

            Rect rect = new Rect();

            result.setContent(new Pair<Rect, AbsDrawable>(rect, drawable));

            CandidateWord2 word = new CandidateWord2();
            result.setCandidate(0, word);
            result.setOnGridTouchEventListener(new CombinationTouchListener(CombinationAdapter.this));
        }

        Pair<Rect, AbsDrawable> pair = result.getPair(0);

        TextDrawable textDrawable = (TextDrawable) pair.second;
        // The text size is set again on every bind, so reused cells follow the foreground's
        // current scaled size.
        textDrawable.setTextSize(grid.mKeyForeground.getScaleTextSize());
        textDrawable.setText(combinationResult.getCombinationWord(position));

        CandidateWord2 word = result.getCandidateAt(0);

        word.setType(5);
        word.setText(combinationResult.getCombinationWord(position));
        word.setIndex(position);

        // The checked state is written in both branches because cells are reused and may still be
        // checked from an earlier position.
        if (combinationResult.getCombinationSelectPos() == position) {
            result.setChecked(true);
        } else {
            result.setChecked(false);
        }
        return result;
    }
}
