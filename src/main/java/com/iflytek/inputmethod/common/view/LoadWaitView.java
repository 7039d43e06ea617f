package com.iflytek.inputmethod.common.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A waiting indicator: an image turning round while the view is shown.
 */
public class LoadWaitView extends ImageView {

    private int tipColor;

    public LoadWaitView(Context context) {
        super(context);
    }

    public LoadWaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadWaitDrawableRes(int resId) {
        setImageResource(resId);
    }

    /** Tints the turning image with the theme colour. */
    public void setLoadColorFilter(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Colour for the waiting tip text shown with this indicator. */
    public void setLoadWaitTipColor(int color) {
        this.tipColor = color;
    }

    public int getLoadWaitTipColor() {
        return tipColor;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            spin();
        }
    }

    /** Turns while shown; a hidden view holds no animation, so its parent draws nothing of it. */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            clearAnimation();
        } else if (isAttachedToWindow()) {
            spin();
        }
    }

    private void spin() {
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
