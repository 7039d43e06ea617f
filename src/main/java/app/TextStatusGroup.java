/*
 * Shows a status line taken from the shared input state. Children with IDs 1265 and 1266 are
 * recorded as they are added. On type flag 128 or 134217728, the group's visibility follows
 * whether the status is shown, and the status text is copied into the first cell's TextDrawable.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;

/**
 * 按键上状态的提示文本块.
 */

public class TextStatusGroup extends GridGroup {

    private AnchorView statusTextView;  //  主文字view.
    private AnchorView secondaryView; // 辅助文字，视图

    public TextStatusGroup(Context context) {
        super(context);
        setDataTypes(new int[] {128});
    }

    @Override
    public void notifyInputDataChanged(int type, Object data) {
        // The base class handles the update first; this group then applies its own visibility and
        // text.
        super.notifyInputDataChanged(type, data);
        if (BitFlags.hasFlag(type, 128)
                || BitFlags.hasFlag(type, 134217728)) {
            final ImeStateAccessor imeStateAccessor = ((InputComponents) getAttachInterface()).getInputRecorder();
            final InputStateData inputStateData = imeStateAccessor.getInputStateData();
            if (inputStateData != null) {
                // 更新状态文本内容
                if (inputStateData.isStatusShown()) {
                    // A styled state 6 hides the group even when the status is shown. The text
                    // below is still updated, so it is current when the group shows again.
                    if (inputStateData.isStyled()
                        && inputStateData.getInputState() == 6) {
                        setVisibility(View.INVISIBLE);
                    } else {
                        setVisibility(View.VISIBLE);
                    }
                    if (statusTextView != null) {
                        Pair<Rect, AbsDrawable> pair = statusTextView.getDrawablePair();
                        // Only a TextDrawable receives the status text; any other drawable is left
                        // alone.
                        if (pair != null && pair.second instanceof TextDrawable) {
                            ((TextDrawable) pair.second).setText(inputStateData.getStatusText());
                        }
                    }
                } else {
                    setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onGridAdded(Grid grid) {
        // Base handling runs first. Only AnchorViews with the two known IDs are kept, and a later
        // cell with the same ID replaces the earlier one.
        super.onGridAdded(grid);
        if (!(grid instanceof AnchorView)) {
            return;
        }
        final AnchorView cell = (AnchorView) grid;
        switch (cell.getID()) {
            case 1265:
                statusTextView = cell;
                break;
            case 1266:
                secondaryView = cell;
                break;
        }
    }
}
