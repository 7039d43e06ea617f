/*
 * Bar that lays out, left to right, a search icon, a horizontally scrolling suggestion list, a
 * divider line and a fixed-width "more" button. Suggestion data notifications are forwarded to the
 * list. layout computes every rect from the bar's bounds and reruns after each bounds change. draw
 * paints the icon and divider after the children. applyTheme pushes key background and foreground
 * to the list and tints both states of the more button.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.main.R;

public class SearchCandidateBar extends GridGroup {
    private SuggestionListGrid suggesitonList;
    private AnchorView moreButton;
    private ResDrawable searchIcon;
    private Pair<Rect, AbsDrawable> linePair;
    private Pair<Rect, AbsDrawable> iconPair;

    public SearchCandidateBar(Context context) {
        super(context);
        // Only notifications of this data type are subscribed to. notifyInputDataChanged checks
        // the same bit again before passing them to the list.
        setDataTypes(new int[]{33554432});
        searchIcon = new ResDrawable(context, R.drawable.word_search_ic);
        iconPair = new Pair<Rect, AbsDrawable>(new Rect(), searchIcon);
        linePair = new Pair<Rect, AbsDrawable>(new Rect(), new ResDrawable(context, R.drawable.search_candidate_line));

        moreButton = new AnchorView(context);
        moreButton.setCell(0, new CellLabel(-9994));
        MultiStateDrawable moreDrawable = new MultiStateDrawable();
        moreDrawable.addState(KeyState.NORMAL_SET, new ResDrawable(context, R.drawable.search_candidate_more_btn));
        moreDrawable.addState(KeyState.PRESSED_SET, new ResDrawable(context, R.drawable.search_candidate_more_btn_pressed).mutate());

        moreButton.setPair(new Pair<Rect, AbsDrawable>(new Rect(), moreDrawable));
        addGrid(moreButton);

        suggesitonList = new SuggestionListGrid(context);
        int padding = (int) context.getResources().getDimension(R.dimen.setting_common_title_sub_padding);
        suggesitonList.setChildPadding(padding, 0, padding, 0);
        addGrid(suggesitonList);
    }

    public void applyTheme(AbsDrawable background, AbsDrawable keyBackground, MultiColorTextDrawable keyForground) {
        setBackground(background);
        suggesitonList.setKeyBackground(keyBackground);
        suggesitonList.setKeyForeground(keyForground);
        suggesitonList.requestLayout();
        requestLayout();
        moreButton.setBackground(keyBackground);
        // The cast holds because the constructor installed a MultiStateDrawable. Indices 0 and 1
        // are tinted with the foreground's normal and pressed colours respectively.
        MultiStateDrawable pair = (MultiStateDrawable) moreButton.getPair().second;
        AbsDrawable drawable = pair.getDrawable(0);
        if (drawable != null) {
            drawable.setColorFilter(drawable.getColorFilter(keyForground.getColor(KeyState.NORMAL_SET)));
        }
        AbsDrawable pressDrawable = pair.getDrawable(1);
        if (pressDrawable != null) {
            pressDrawable.setColorFilter(pressDrawable.getColorFilter(keyForground.getColor(KeyState.PRESSED_SET)));
        }
    }

    @Override
    public void notifyInputDataChanged(int flags, Object data) {
        if (BitFlags.hasFlag(flags, 33554432)) {
            suggesitonList.notifyInputDataChanged(flags, data);
        }
    }

    @Override
    public void onBoundsChange(int left, int top, int right, int bottom) {
        super.onBoundsChange(left, top, right, bottom);
        // Layout is requested on each bounds change, so the rects below always follow the current
        // size.
        requestLayout();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw, so the icon and divider sit over the background and children.
        drawContent(canvas, iconPair.first, iconPair.second, 0);
        drawContent(canvas, linePair.first, linePair.second, 0);
    }

    @Override
    public void layout() {
        super.layout();
        int left = mX, top = mY, right = mX + mWidth;
        int bottom = mY + mHeight;
        // The icon is shown at half its intrinsic size inside a rect that starts half of DIP_10
        // from the left and extends DIP_10 above the top. For example, a 48x48 icon in a bar at
        // (0, 0, 720, 60) with DIP_10 at 10px gives a 24x24 icon centred in (5, -10, 24, 60).
        int w = iconPair.second.getIntrinsicWidth() / 2;
        int h = iconPair.second.getIntrinsicHeight() / 2;
        int offset = (int) mContext.getResources().getDimension(R.dimen.DIP_10);
        mTmpInvalRect.set(left + offset / 2, top - offset, left + w, bottom);
        MeasureUtils.measurePosition(iconPair.first, w, h, ImageView.ScaleType.CENTER_INSIDE, mTmpInvalRect);

        int dis = (int) mContext.getResources().getDimension(R.dimen.DIP_50);
        // The more button takes the rightmost DIP_50. Its drawable area is narrowed to DIP_26 and
        // centred: a 50px button with a 26px area is inset by 12px on each side.
        moreButton.setBounds(right - dis, top, right, bottom);
        Pair<Rect, AbsDrawable> drawablePair = moreButton.getPair();
        int bg = (int) mContext.getResources().getDimension(R.dimen.DIP_26);
        moreButton.getBounds(mTmpInvalRect);
        mTmpInvalRect.inset((moreButton.getWidth() - bg) / 2, 0);
        MeasureUtils.measurePosition(drawablePair.first, drawablePair.second, ImageView.ScaleType.CENTER_INSIDE, mTmpInvalRect);

        // The divider sits flush against the more button's left edge, at 70% of the bar height; a
        // 60px bar gives 42px.
        w = linePair.second.getIntrinsicWidth();
        mTmpInvalRect.set(moreButton.getLeft() - w, top, moreButton.getLeft(), bottom);
        MeasureUtils.measurePosition(linePair.first, w, (int) ((bottom - top) * 0.7f), ImageView.ScaleType.CENTER_INSIDE, mTmpInvalRect);
        // The list fills the gap between the icon's right edge and the divider's left edge, so it
        // must be placed after both rects are computed.
        suggesitonList.setBounds(iconPair.first.right, top, linePair.first.left, bottom);
    }
}
