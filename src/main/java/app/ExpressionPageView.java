/*
 * Base for expression grid pages: it wires the load view, the picture grid and a floating tip
 * label from the page layout, and holds the presenter given through setPresenter. initViews must
 * run on the inflated page before any grid or tip method, because those methods use the views it
 * finds. A tip appears with an in animation. hideTipDelayed posts message 0 to a main-looper
 * TipHandler, which later calls hideTip. hideTip plays an out animation whose listener sets the
 * label to GONE when it ends.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.inputmethod.common.mvp.load.BaseLoadView;
import com.iflytek.inputmethod.common.view.LoadWaitView;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public abstract class ExpressionPageView<U, V> extends BaseLoadView<U, List<V>> {
    protected GridView gridView;
    private Animation tipInAnimation;
    private Animation tipOutAnimation;
    protected U presenter;
    protected EmoticonDataSource resources;
    TextView tipView;
    private TipHandler handler;

    public ExpressionPageView(Context context, EmoticonDataSource resources) {
        super(context);
        this.resources = resources;
        this.handler = new TipHandler(this);
    }

    @Override
    public void setPresenter(U presenter) {
        this.presenter = presenter;
    }

    protected final void initViews(View pageView) {
        initLoadView(pageView);
        gridView = (GridView) pageView.findViewById(R.id.expression_doutu_page_grid_view);
        // A transparent selector means pressed cells show no highlight.
        gridView.setSelector(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
        gridView.setGravity(Gravity.CENTER);
        tipView = (TextView) pageView.findViewById(R.id.expression_doutu_tip);
    }

    @Override
    protected void configureLoadView(LoadWaitView loadWaitView) {
        loadWaitView.setLoadWaitDrawableRes(R.drawable.expression_loading);
        // When hasNextPage is false, the wait view gets a transparent background plus the text
        // color and color filter of the normal key state.
        if (!resources.hasNextPage()) {
            loadWaitView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            loadWaitView.setLoadWaitTipColor(resources.getTextColor(KeyState.NORMAL_SET));
            loadWaitView.setLoadColorFilter(resources.getColorFilter(KeyState.NORMAL_SET));
        }
    }


    protected final void showGridView() {
        if (gridView.getVisibility() != View.VISIBLE) {
            gridView.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideGridView() {
        if (gridView.getVisibility() != View.GONE) {
            gridView.setVisibility(View.GONE);
        }
    }

    protected final void showTip2(String tip) {
        // Cancels a hide scheduled for an earlier tip, so the new tip gets its own full delay.
        handler.removeMessages(0);
        // Stops an out animation still running, so the new text is not faded away.
        if (tipOutAnimation != null && tipView.getAnimation() == tipOutAnimation) {
            tipView.clearAnimation();
        }
        tipView.setText(tip);
        // The in animation plays only when the label was not visible; a tip that is already
        // showing just has its text swapped.
        if (tipView.getVisibility() != View.VISIBLE) {
            tipView.setVisibility(View.VISIBLE);
            if (tipInAnimation == null) {
                tipInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.expression_tips_in);
            }
            tipView.startAnimation(tipInAnimation);
        }
    }

    protected final void hideTip() {
        if (tipView.getVisibility() != View.GONE) {
            // The out animation and its listener are built once and reused.
            if (tipOutAnimation == null) {
                tipOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.expression_tips_out);
                tipOutAnimation.setAnimationListener(new TipAnimationListener(this));
            }
            tipView.startAnimation(tipOutAnimation);
        }
    }

    /**
     * Only one hide is pending at a time. Example: hideTipDelayed(800), then hideTipDelayed(1200)
     * 500 ms later, hides the tip 1700 ms after the first call.
     */
    protected final void hideTipDelayed(long delayMillis) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }
}
