/*
 * Supplies the suggestion list with one AnchorView per suggested word. It reuses recycled grids
 * and styles new ones from the owner's key background, foreground and text colour. Each bind
 * rescales the text by the keyboard's candidate text size ratio and stores the position in the
 * cell. Measuring adds the owner's child padding to the text's intrinsic size, and layout gives
 * the grid and its text rect the same area.
 */
package app;

import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter {
    private ArrayList<ISearchSmartSugWord> words;
    final SuggestionListGrid owner;

    protected SuggestionAdapter(SuggestionListGrid grid) {
        this.owner = grid;
    }

    public void setWords(ArrayList<ISearchSmartSugWord> words) {
        // A null or empty list is ignored and the previous words stay, so this method cannot clear
        // the list.
        if (words == null || words.size() == 0) return;
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 until the first non-empty word list is set.
        return words == null ? 0 : words.size();
    }

    @Override
    public Grid getGrid(int position, Grid grid, GridGroup GridGroup) {
        AnchorView anchorView;
        // A recycled grid keeps the background and colours it was created with; only text size,
        // text and position are updated below.
        if (grid != null) {
            anchorView = (AnchorView) grid;
        } else {
            anchorView = new AnchorView(owner.mContext);
            anchorView.setBackground(owner.mKeyBackground);
            MultiColorTextDrawable drawable = new MultiColorTextDrawable();
            drawable.merge(owner.mKeyForeground, true);
            drawable.addColor(KeyState.NORMAL_SET, owner.textScale);
            anchorView.setPair(new Pair<Rect, AbsDrawable>(new Rect(), drawable));
            anchorView.setCell(0, new CellLabel(3, -9995));
        }
        final KeyboardSettings settings = ((InputComponents) owner.getAttachInterface()).getInputRecorder().getKeyboardSettings();
        float ratio = settings.getCandidateTextSizeRatio();
        MultiColorTextDrawable textDrawable = (MultiColorTextDrawable) anchorView.getPair().second;
        float baseSize = owner.mKeyForeground.getScaleTextSize();
        // The ratio is a percentage: a base size of 40 with a ratio of 120 gives 40 * 120 / 100 =
        // 48.
        textDrawable.setTextSize(baseSize * ratio / 100f);
        textDrawable.setText(words.get(position).getWord());
        // The position (the word the tap selects, -9995) is reset on every bind, since a recycled
        // grid may have held another position.
        anchorView.getCell(0).setParam(position);
        return anchorView;
    }

    @Override
    public void measureChild(int index, Grid grid, int widthSize, int heightSize) {
        AnchorView anchor = (AnchorView) grid;
        AbsDrawable drawable = anchor.getPair().second;
        // Size is the text's intrinsic size plus padding. An 80x30 text with padding p left and
        // right and 0 top and bottom measures (80 + 2p) x 30.
        anchor.setMeasuredDimens(drawable.getIntrinsicWidth() + owner.mChildPadding.left + owner.mChildPadding.right,
                drawable.getIntrinsicHeight() + owner.mChildPadding.top + owner.mChildPadding.bottom);
    }

    @Override
    public void layoutChild(int index, Grid grid, int left, int top, int right, int bottom) {
        AnchorView anchor = (AnchorView) grid;
        anchor.setBounds(left, top, right, bottom);
        anchor.getPair().first.set(left, top, right, bottom);
    }
}
