/*
 * Scroll view that wraps an emoticon grid and paints a centred tip in the empty space below the
 * grid. onLayout picks the tip text from the grid's type, the emoticon count, network availability
 * and a run-config flag. draw paints that text after the children. The count and visibility
 * setters request a layout so the text is chosen again. The theme setter only recolours the paint
 * and invalidates.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;

/**
 * [可在内容下方的空白区域绘制提示文字的滚动视图]<br>
 */
public class EmoticonScrollView extends ScrollView {

    private int tipTextSize;
    private int tipColor;
    private Paint tipPaint;
    /**
     * For grids of type 100, onLayout overwrites this with its own choice, so setShowTip only
     * matters for other types.
     */
    private boolean showTip;
    private int emoticonSize;
    private String tipText;
    /**
     * Captured in addView, so the tip logic stays off until a grid child has been added.
     */
    private EmoticonGridView emoticonView;
    private boolean darkTheme;

    /**
     * Creates a new instance of EmoticonScrollView
     *
     * @param context [上下文]<br>
     */
    public EmoticonScrollView(Context context) {
        super(context);
        initView();
    }

    /**
     * [设置滚动视图的文字颜色]<br>
     *
     * @param color [颜色]<br>
     */
    public void setTipColor(int color) {
        // Changes only the paint. The tipColor field is unchanged, so a later theme switch
        // replaces this colour.
        if (tipPaint != null) {
            tipPaint.setColor(color);
        }
    }

    /**
     * [初始化滚动视图和画笔文字颜色]<br>
     */
    private void initView() {
        // Over-scroll effects are turned off and touch splitting is disabled for this view.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        Resources resources = getResources();
        PhoneInfoUtils.setMotionEventSplittingEnabled(this, false);
        tipColor = resources.getColor(R.color.emoticon_custom_tip_color);
        tipTextSize = resources.getDimensionPixelOffset(R.dimen.emoticon_cand_text_size);
        tipPaint = new Paint();
        tipPaint.setStyle(Paint.Style.FILL);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setAntiAlias(true);
        tipPaint.setTextSize(tipTextSize);
        tipPaint.setColor(tipColor);
        setShowTip(false);
    }

    /**
     * [根据传递进来的showTip的取值显示文字或者隐藏文字]<br>
     *
     * @param showTip [是否显示提示文字]<br>
     */
    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
        // A layout is requested because onLayout, not this setter, decides the tip text.
        requestLayout();
    }

    /**
     * [设置表情数量]<br>
     *
     * @param emoticonSize [数量]<br>
     */
    public void setEmoticonSize(int emoticonSize) {
        this.emoticonSize = emoticonSize;
        requestLayout();
    }

    public void setDarkTheme(boolean darkTheme) {
        // Acts only on a real change. darkTheme starts false, so an initial call with false keeps
        // the light colour loaded in initView.
        if (this.darkTheme != darkTheme) {
            this.darkTheme = darkTheme;
            Resources resources = getResources();
            if (this.darkTheme) {
                tipColor = resources.getColor(R.color.emoticon_custom_tip_black_color);
            } else {
                tipColor = resources.getColor(R.color.emoticon_custom_tip_color);
            }
            tipPaint.setColor(tipColor);
            invalidate();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EmoticonGridView) {
            // If more than one grid is added, the last one wins.
            emoticonView = (EmoticonGridView) child;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 根据表情类型和数量决定提示文字
        if (emoticonView != null) {
            // For type 100, a tip shows only when there are no emoticons. It asks the user to
            // check the network when none is available and shows a waiting text otherwise.
            if (emoticonView.getEmoticonType() == 100) {
                if (emoticonSize <= 0) {
                    showTip = true;
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        tipText = getContext().getString(R.string.net_unavailable_check_retry_tip);
                    } else {
                        tipText = getContext().getString(R.string.setting_waiting_button_text);
                    }
                } else {
                    showTip = false;
                    tipText = null;
                }
            } else {
                if (showTip) {
                    // For other types, with the tip enabled: no emoticons gives the add tip.
                    // Otherwise the delete tip appears when the grid's getItemCount for index
                    // emoticonSize - 1 is below 1 and the run config reports no delete operation.
                    if (emoticonSize <= 0) {
                        tipText = getContext().getString(R.string.emoticon_tip_add);
                    } else if (emoticonView.getItemCount(emoticonSize - 1) < 1 && !RunConfig.getEmoticonHasDeleteOperation()) {
                        tipText = getContext().getString(R.string.emoticon_tip_delete);
                    } else {
                        tipText = null;
                    }
                } else {
                    tipText = null;
                }
            }
        } else {
            tipText = null;
        }
        // The text is settled before the children are laid out, so the next draw sees the current
        // choice.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showTip) {
            if (tipText != null) {
                // The baseline sits halfway between the grid's bottom and the view's bottom: a
                // height of 800 and a grid of 400 give y = 600.
                canvas.drawText(tipText, getWidth() / 2.0f, (getHeight() + emoticonView.getMeasuredHeight()) / 2.0f, tipPaint);
            }
        }
    }
}
