/*
 * Shows a guide around the key returned by controller.getGridAt(4002). createView inflates the
 * layout and makes an arrow container three key widths wide, centred on that key. It sizes a
 * dismiss button and an up arrow from the keyboard dimensions, and starts looping horizontal
 * animations that move the left and right arrows in opposite directions. A missing view,
 * controller or key makes createView return null instead of a view. Clicking the button or the
 * background dismisses the guide, stops both animations and drops the view references.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.main.R;

public class EditLongPressGuide extends BaseGuideView {

	private RelativeLayout arrowContainer;
	private View leftArrow;
	private View rightArrow;

	private TextView middleArrow;
	private View upArrow;

	private TextView knowButton;
	private Grid targetKey;
	/**
	 * Both animations are kept so stopAnimations can cancel them; each is set by its create
	 * method.
	 */
	private TranslateAnimation leftAnimation;
	private TranslateAnimation rightAnimation;
	private MainViewHost controller;

	@Override
	public void onClick(View v)
	{
		// The whole content view is clickable as well, so a tap anywhere on the guide dismisses
		// it, not just the button.
		if (v == knowButton || v == contentView)
		{
			dismissWithAnimation();
			// Stopping the animations clears them from the arrow views and nulls the animations
			// and arrows, so a later call to stopAnimations does nothing.
			stopAnimations();
			arrowContainer = null;
			knowButton = null;
			middleArrow = null;
		}
	}

	public EditLongPressGuide(Context context, MainViewHost controller,
			GuideCallback listener)
	{
		super(context, controller, listener);
		this.controller = controller;
	}

    @Override
    protected View createView()
    {
        contentView = inflater
                .inflate(R.layout.edit_longpress_guide, null);

        if (null == contentView) {
            return null;
        }

        contentView.setOnClickListener(this);

        arrowContainer = (RelativeLayout) contentView
                .findViewById(R.id.edit_longpress_guide_layout_arrow_container);

        if (null == arrowContainer) {
            return null;
        }

        if (null == controller) {
            return null;
        }
        targetKey = controller.getGridAt(4002);
        if (null == targetKey) {
            return null;
        }

        // Guide height drives the arrow container height and the sizes of the three inner arrows.
        int guideHeight = controller.getGuideHeight();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) arrowContainer
                .getLayoutParams();
        if (null != targetKey) {
            // Left margin is the key centre minus one and a half key widths, which centres the
            // three-key-wide container on the key; e.g. left 100 and width 60 give 100 + 30 - 90 =
            // 40, so the container spans 40..220 with its centre 130 at the key centre.
            lp.setMargins((int) (targetKey.getLeft() + targetKey.getWidth()
                    / 2.0 - targetKey.getWidth() * 3.0 / 2.0), 0, 0, 0);
            lp.width = targetKey.getWidth() * 3;
            lp.height = guideHeight;

            arrowContainer.setLayoutParams(lp);

            // 我知道了
            knowButton = (TextView) contentView
                    .findViewById(R.id.edit_longpress_guide_know);
            if (knowButton == null) {
                return null;
            }
            RelativeLayout.LayoutParams knowLayoutParams = (RelativeLayout.LayoutParams) knowButton
                    .getLayoutParams();
            // Button placement scales with the keyboard: top at height/1.5, width/1.9 wide,
            // height/6.3 tall; e.g. a 630 px tall keyboard gives top 420 and height 100.
            knowLayoutParams.setMargins(0,
                    (int) (pageHost.getKeyboardHeight() / 1.5), 0, 0);
            knowLayoutParams.width = (int) (pageHost.getKeyboardWidth() / 1.9);
            knowLayoutParams.height = (int) (pageHost.getKeyboardHeight() / 6.3);
            knowButton.setLayoutParams(knowLayoutParams);

            knowButton.setOnClickListener(this);
            leftArrow = arrowContainer
                    .findViewById(R.id.edit_longpress_guide_layout_left_arrow);
            if (null == leftArrow) {
                return null;
            }
            RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftArrow
                    .getLayoutParams();
            // The left arrow is a square a quarter of the guide height wide. Its margin is 3 × key
            // width divided by 5.3 and then truncated; e.g. width 60 gives 180 / 5.3 ≈ 33.96, so
            // 33.
            leftLayoutParams.width = (int) (guideHeight / 4.0);
            leftLayoutParams.height = (int) (guideHeight / 4.0);
            leftLayoutParams.setMargins(
                    (int) (targetKey.getWidth() * 3 / 5.3), 0, 0, 0);
            leftArrow.setLayoutParams(leftLayoutParams);


            middleArrow = (TextView) arrowContainer
                    .findViewById(R.id.edit_longpress_guide_layout_middle_arrow);
            if (null == middleArrow) {
                return null;
            }

            ViewGroup.LayoutParams middleLayoutParams = middleArrow
                    .getLayoutParams();

            // The middle arrow is a square half the guide height wide.
            middleLayoutParams.height = (int) (guideHeight * 0.5);
            middleLayoutParams.width = middleLayoutParams.height;
            middleArrow.setLayoutParams(middleLayoutParams);

            rightArrow = arrowContainer
                    .findViewById(R.id.edit_longpress_guide_layout_right_arrow);
            if (null == rightArrow) {
                return null;
            }
            RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightArrow
                    .getLayoutParams();
            rightLayoutParams.width = (int) (guideHeight / 4.0);
            rightLayoutParams.height = (int) (guideHeight / 4.0);
            // Mirrors the left arrow's size and margin, but on the right side.
            rightLayoutParams.setMargins(0, 0,
                    (int) (targetKey.getWidth() * 3 / 5.3), 0);
            rightArrow.setLayoutParams(rightLayoutParams);

            upArrow = contentView.findViewById(R.id.edit_longpress_guide_up_arrow);
            if (null == upArrow) {
                return null;
            }
            RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) upArrow
                    .getLayoutParams();
            // The up arrow is sized and placed from the keyboard size alone; its top margin uses
            // integer division of the height by 5.
            arrowLayoutParams.width = (int) (pageHost.getKeyboardWidth() / 10.8);
            arrowLayoutParams.height = (int) (pageHost.getKeyboardHeight() / 5.9);
            arrowLayoutParams.setMargins(
                    (int) (pageHost.getKeyboardWidth() / 1.8),
                    pageHost.getKeyboardHeight() / 5, 0, guideHeight / 4);
            upArrow.setLayoutParams(arrowLayoutParams);

            // The int key width is negated, then divided by 3.5; e.g. width 70 gives -20, so the
            // left arrow slides 0→-20 px and the right arrow 0→+20 px, both moving outward from
            // the middle.
            int dis = (int) (-targetKey.getWidth() / 3.5);
            leftArrow.startAnimation(createLeftAnimation(0, dis));
            rightArrow.startAnimation(createRightAnimation(0, -dis));
        }

        return contentView;
    }

	@Override
	protected int getId()
	{
		return 12;
	}

	/**
	 * Runs for 1000 ms each way with INFINITE repeats in REVERSE mode, so the arrow swings back
	 * and forth until stopAnimations cancels it.
	 */
	private TranslateAnimation createLeftAnimation(int from, int to)
	{
		leftAnimation = new TranslateAnimation(from, to, 0, 0);
		leftAnimation.setDuration(1000);
		leftAnimation.setRepeatCount(TranslateAnimation.INFINITE);
		leftAnimation.setRepeatMode(TranslateAnimation.REVERSE);
		return leftAnimation;
	}

	private TranslateAnimation createRightAnimation(int from, int to)
	{
		rightAnimation = new TranslateAnimation(from, to, 0, 0);
		rightAnimation.setDuration(1000);
		rightAnimation.setRepeatCount(TranslateAnimation.INFINITE);
		rightAnimation.setRepeatMode(TranslateAnimation.REVERSE);
		return rightAnimation;
	}

	@Override
	protected boolean isAnimated()
	{
		return true;
	}

	/**
	 * Each side is cleared only when both its animation and its view are still set; clearAnimation
	 * detaches the animation from the view, and cancel stops the animation itself.
	 */
	private void stopAnimations()
	{
		if (leftAnimation != null && leftArrow != null)
		{
			leftArrow.clearAnimation();
			leftAnimation.cancel();
			leftAnimation = null;
			leftArrow = null;
		}
		if (rightAnimation != null && rightArrow != null)
		{
			rightArrow.clearAnimation();
			rightAnimation.cancel();
			rightAnimation = null;
			rightArrow = null;
		}
	}

}
