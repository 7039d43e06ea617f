/*
 * Candidate item that draws the parent's centred text and adds a two-state icon below it.
 * layoutContent places the text inside a fixed-height band under a top padding and centres the
 * icon horizontally under its own padding. A touch in the icon region reports selection type 1 to
 * the listener, and any other touch goes to the parent's handling. The icon's drawable state
 * follows setIconSelected at draw time. Its colour filter follows the pressed and selected state
 * and the colours given to setFilterColors.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;

import com.iflytek.common.util.display.DrawingUtils;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.main.R;

/**
 * [由文字（不支持换行）和图标组成的候选项。触摸图标区域时以类型1通知监听器]<br>
 */
public class EmoticonOnlineCandidateView extends TextCandidateView {

    /**
     * Icon bounds, written by layoutContent and read by the touch test, so touches before the
     * first layout see zeros.
     */
    private int iconTop;
    private int iconLeft;
    private int iconBottom;
    private int iconRight;
    /**
     * These defaults make onPressedChanged skip refiltering until setFilterColors replaces at
     * least one of them.
     */
    private int normalColor = Color.WHITE;
    private int pressedColor = Color.TRANSPARENT;
    /**
     * Drives only the icon's drawable state; applyColorFilter reads the inherited isSelected()
     * instead.
     */
    private boolean selected;
    private StateListDrawable iconDrawable;
    private int textPaddingTop;
    private int imagePaddingTop;
    private int textHeight;

    /**
     * Creates a new instance of EmoticonOnlineCandidateView
     *
     * @param context
     */
    public EmoticonOnlineCandidateView(Context context) {
        super(context);
        this.context = context;
        // Height of the text band that layoutContent centres the baseline in, instead of using the
        // whole cell height.
        textHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.emoticon_online_text_height);
        textPaddingTop = this.context.getResources().getDimensionPixelOffset(R.dimen.emoticon_online_text_padding_top);
        imagePaddingTop = this.context.getResources().getDimensionPixelOffset(R.dimen.emoticon_online_image_padding_top);
        iconDrawable = new StateListDrawable();
        // The selected state is added first so StateListDrawable tries it before the normal state.
        iconDrawable.addState(KeyState.SELECTED_SET, this.context.getResources().getDrawable(R.drawable.collection_ic_pressed));
        iconDrawable.addState(KeyState.NORMAL_SET, this.context.getResources().getDrawable(R.drawable.collection_ic));
    }

    /**
     * [设置候选项中图标的选中状态。]<br>
     *
     * @param selected
     */
    public void setIconSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * [查询候选项中图标是否被选中。]<br>
     *
     * @return true表示该图标被选中，否则为false。
     */
    public boolean isIconSelected() {
        return this.selected;
    }

    @Override
    public void drawCandidate(Canvas canvas) {
        // The icon is drawn after the text, so it paints over the text if the two overlap.
        super.drawCandidate(canvas);
        if (iconDrawable != null) {
            // The state is reapplied on every draw, so setIconSelected shows up only on the next
            // redraw, which it does not request itself.
            if (selected) {
                iconDrawable.setState(KeyState.SELECTED_SET);
            } else {
                iconDrawable.setState(KeyState.NORMAL_SET);
            }
            iconDrawable.draw(canvas);
        }
    }

    @Override
    public void layoutContent(int left, int top, int right, int bottom) {
        Paint paint = this.paint;
        paint.reset();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        textPosition.x = (left + right) / 2.0f;
        int textTop = top + textPaddingTop;
        int textBottom = top + textPaddingTop + textHeight;
        // Centres the font's top-to-bottom box inside the band from textTop to textBottom, then
        // subtracts the descent to get the baseline.
        textPosition.y = textTop + (textBottom - textTop + fontMetrics.bottom - fontMetrics.top) / 2.f - fontMetrics.descent;
        iconLeft = (left + right - iconDrawable.getIntrinsicWidth()) / 2;
        iconTop = top + imagePaddingTop;
        iconRight = iconLeft + iconDrawable.getIntrinsicWidth();
        iconBottom = iconTop + iconDrawable.getIntrinsicHeight();
        iconDrawable.setBounds(iconLeft, iconTop, iconRight, iconBottom);
    }

    @Override
    public boolean onTouch(float x, float y) {
        // An icon touch with no listener reports false, so the event is not treated as consumed.
        boolean consumed = true;
        if (isTouchInIconArea(x, y)) {
            if (listener != null) {
                listener.onSelected(this, 1);
            } else {
                consumed = false;
            }
        } else {
            consumed = super.onTouch(x, y);
        }
        return consumed;
    }

    /**
     * [查询指定的点是否位于图标部分。]<br>
     *
     * @param x x坐标
     * @param y y坐标
     * @return true表示该点位于图标中，否则为false。
     */
    private boolean isTouchInIconArea(float x, float y) {
        // The region starts textPaddingTop above the icon and runs to the item's bottom edge: with
        // top 0, imagePaddingTop 40 and textPaddingTop 10, any inside point with y ≥ 30 counts.
        return isPointInside(x, y)
                && y >= (iconTop - textPaddingTop);
    }

    @Override
    public void setDarkTheme(boolean darkTheme) {
        super.setDarkTheme(darkTheme);
        // The selected state may change with the theme, so the icon filter is recomputed here.
        applyColorFilter();
    }

    @Override
    public void onPressedChanged(boolean pressed) {
        super.onPressedChanged(pressed);

        // Both values are still the constructor defaults, so no filter has been configured and no
        // refilter is done.
        if (normalColor == Color.WHITE && pressedColor == Color.TRANSPARENT) {
            return;
        }

        applyColorFilter();
    }

    public void setFilterColors(int normalColor, int pressedColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        // Applied at once, so the icon picks up the new colours for its current state.
        applyColorFilter();
    }

    private void applyColorFilter() {
        // Pressed wins over selected, and selected wins over normal. The selected case uses a
        // fixed colour instead of either configured colour.
        if (isPressed()) {
            DrawingUtils.setColorFilter(iconDrawable, pressedColor);
        } else if (isSelected()) {
            DrawingUtils.setColorFilter(iconDrawable, 0xffb0b5bb);
        } else {
            DrawingUtils.setColorFilter(iconDrawable, normalColor);
        }
    }
}
